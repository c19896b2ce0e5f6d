/*
 * Decompresses gzip response bodies after the request proceeds. A response whose Content-Encoding
 * is gzip, in any letter case, gets its body wrapped in a gzip source. It keeps its parsed content
 * type and loses the Content-Encoding header. Every other response, including one without a body,
 * passes through unchanged.
 */
package com.lorletix.http.core.interceptor;

import app.parcel.BufferedSource;
import app.parcel.GzipSource;
import app.parcel.Headers;
import app.parcel.MediaType;
import app.parcel.RealResponseBody;
import app.parcel.RequestInterceptor;
import app.parcel.Response;
import app.parcel.ResponseBody;
import app.parcel.ResponseBuilder;
import app.parcel.Chain;

import com.facebook.infer.annotation.Nullsafe;

import java.io.IOException;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class GzipInterceptor implements RequestInterceptor {
  public static final String HEADER_CONTENT_ENCODING = "Content-Encoding";

  public GzipInterceptor() {}

  public GzipInterceptor(int i) {}

  @Override
  public final Response intercept(Chain chain) throws IOException {
    Response response = chain.proceed(chain.request);
    ResponseBody body = response.body;
    if (body != null) {
      Headers headers = response.headers;
      String encoding = headers.get(HEADER_CONTENT_ENCODING);
      // A missing header becomes empty, so the comparison below simply fails.
      if (encoding == null) {
        encoding = "";
      }

      if ("gzip".equalsIgnoreCase(encoding)) {
        GzipSource gzipSource = new GzipSource(body.source());
        String contentTypeHeader = headers.get("Content-Type");
        MediaType contentType = null;
        if (contentTypeHeader != null) {
          try {
            // A malformed Content-Type leaves the type null instead of failing the response.
            contentType = MediaType.parse(contentTypeHeader);
          } catch (IllegalArgumentException e) {
            // ignore
          }
        }
        RealResponseBody realBody =
            new RealResponseBody(contentType, new BufferedSource(gzipSource), -1L);
        ResponseBuilder responseBuilder = new ResponseBuilder(response);
        responseBuilder.body = realBody;
        // The header is removed because the body is now plain, so later readers must not
        // decompress it again.
        responseBuilder.headersBuilder.removeAll(HEADER_CONTENT_ENCODING);
        response = responseBuilder.build();
      }
    }

    return response;
  }
}
