/*
 * A ResponseBody that returns the media type, source and length it was built with and never reads
 * the source itself, so a length of -1 passed in is reported as unknown.
 */
package app.parcel;

public final class RealResponseBody extends ResponseBody {
  private final MediaType contentType;
  private final BufferedSource source;
  private final long contentLength;

  public RealResponseBody(MediaType contentType, BufferedSource source, long contentLength) {
    this.contentType = contentType;
    this.source = source;
    this.contentLength = contentLength;
  }

  @Override
  public MediaType contentType() {
    return contentType;
  }

  @Override
  public long contentLength() {
    return contentLength;
  }

  @Override
  public BufferedSource source() {
    return source;
  }
}
