/*
 * Paces outgoing request bodies so that all uploads in progress together share one global byte
 * rate. Each body write registers its own Throttler in a static list, the rate is re-split evenly
 * across that list, and the throttler is removed and the rate re-split when the write ends.
 * Requests without a body pass through unchanged.
 */
package com.lorletix.http.core.interceptor;

import app.parcel.CollectionUtils;
import app.parcel.MediaType;
import app.parcel.Chain;
import app.parcel.Request;
import common.DataBuffer;
import common.RequestBody;
import app.parcel.RequestBuilder;
import app.parcel.Response;
import app.parcel.RequestInterceptor;

import com.facebook.infer.annotation.Nullsafe;
import com.lorletix.http.core.util.Throttler;
import com.lorletix.http.core.util.ThrottledSink;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class ThrottleRequestInterceptor implements RequestInterceptor {

  /**
   * Shared by all instances and guarded by synchronizing on the list itself; cleared references
   * still count toward the list size.
   */
  public static final List<WeakReference<Throttler>> sThrottlerList = CollectionUtils.newArrayList();

  /**
   * Throttlers only pick up a new value here when distributeBytesPerSecond runs.
   */
  public static long mBytesPerSecond;

  public ThrottleRequestInterceptor() {
  }

  private void noop() {}

  // Splits the overall rate evenly among the registered throttlers and wakes them up.
  public static void distributeBytesPerSecond() {
    synchronized(sThrottlerList) {
      if (sThrottlerList.isEmpty()) return;
      // Integer division: 1000 bytes/s over 3 entries gives 333 each and drops the remainder; a
      // cleared reference still takes a share that nobody uses.
      long bytesPerSecond = mBytesPerSecond / sThrottlerList.size();
      for (WeakReference<Throttler> ref : sThrottlerList) {
        Throttler throttler = ref.get();
        if (throttler != null) {
          throttler.lock.lock();
          try {
            // Setting the rate under the throttler's lock and then calling signalAll wakes any
            // writer waiting on its condition so it sees the new rate.
            throttler.mBytesPerSecond = bytesPerSecond;
            throttler.condition.signalAll();
          } finally {
            throttler.lock.unlock();
          }
        }
      }
    }
  }

  public static void removeThrottler(Throttler throttler) {
    synchronized(sThrottlerList) {
      for(Iterator<WeakReference<Throttler>> it = sThrottlerList.iterator(); it.hasNext(); ) {
        Throttler t = it.next().get();
        // Matches by identity; cleared references are skipped, not removed. The nested distribute
        // call re-enters the same monitor, and the remaining throttlers then get a larger share.
        if (t == throttler) {
          it.remove();
          distributeBytesPerSecond();
          return;
        }
      }
    }
  }

  @Override
  public final Response intercept(Chain chain) throws IOException {
    Request originalRequest = chain.request;

    RequestBody adapter = originalRequest.body;
    if (adapter != null) {
      RequestBuilder builder = new RequestBuilder(originalRequest);
      // The wrapper keeps the method, content type and length, so only the write path changes.
      builder.method(originalRequest.method, new RequestBody() {
        @Override
        public MediaType contentType() {
          return adapter.contentType();
        }

        @Override
        public long contentLength() {
          return adapter.contentLength();
        }

        /** The body goes out through its own throttler, which holds a share of the rate meanwhile. */
        @Override
        public void writeTo(OutputStream out) throws IOException {
          Throttler throttler = new Throttler();
          synchronized (sThrottlerList) {
            sThrottlerList.add(new WeakReference<>(throttler));
            distributeBytesPerSecond();
          }
          try {
            // The whole body is first written into memory, then drained to out through the
            // ThrottledSink.
            DataBuffer buffer = new DataBuffer();
            adapter.writeTo(buffer);
            new ThrottledSink(throttler, (source, byteCount) -> source.moveTo(out, byteCount))
                .write(buffer, buffer.size());
          } finally {
            // Runs even when writing fails, so the share is always returned to the other
            // throttlers.
            removeThrottler(throttler);
          }
        }
      });
      originalRequest = builder.build();
    }

    return chain.proceed(originalRequest);
  }
}
