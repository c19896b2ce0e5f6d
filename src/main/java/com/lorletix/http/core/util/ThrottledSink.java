/*
 * Rate-limits writes to a wrapped sink using state kept in a Throttler: a lock, its condition, the
 * committed-until time mAllocatedUntil and the rate, burst and minimum-chunk settings. write
 * splits a request into chunks. For each chunk it works out under the lock how many bytes the
 * budget allows now, sleeping on the condition when too few fit. It then unlocks and writes that
 * chunk to the wrapped sink. Sinks built on the same Throttler draw from one budget, because all
 * of that state is read and updated under its lock.
 */
package com.lorletix.http.core.util;

import app.parcel.BooleanUtils;
import common.DataBuffer;
import common.DelegatingSink;
import common.Sink;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * Sink that splits writes so the average rate stays at mBytesPerSecond, with bursts up to
 * mMaxByteCount.
 */
public class ThrottledSink extends DelegatingSink {
    public final Throttler throttler;
    
    public ThrottledSink(final Throttler throttler, final Sink sink) {
        super(sink);
        this.throttler = throttler;
    }
    
    @Override
    public final void write(final DataBuffer dataBuffer, long byteCount) throws IOException {
        // Each pass writes one chunk; a throttled write may take several passes.
        while (byteCount > 0L) {
            try {
                final Throttler throttler = this.throttler;
                throttler.lock.lock();
                // Bytes to write now, or the negated nanoseconds to wait first.
                long toWrite;
                try {
                    // Loops until a non-negative chunk size is found. Each wakeup rereads nanoTime
                    // and the Throttler fields, which other writers may have changed meanwhile.
                    while (true) {
                        final long nanoTime = System.nanoTime();
                        final long requested = byteCount;
                        final long mBytesPerSecond = throttler.mBytesPerSecond;
                        // A rate of zero turns throttling off: the whole remainder goes out in one
                        // pass and mAllocatedUntil is left untouched.
                        if (mBytesPerSecond != 0L) {
                            // How far the budget is already committed into the future, never
                            // negative.
                            final long idleNanos = Math.max(throttler.mAllocatedUntil - nanoTime, 0L);
                            final long mMaxByteCount = throttler.mMaxByteCount;
                            // Bytes writable now: the burst limit minus what the committed time
                            // covers. At 1,000,000 B/s with 100 ms committed and 256 KiB max, that
                            // is 262144 - 100000 = 162144.
                            final long immediateBytes = mMaxByteCount - idleNanos * mBytesPerSecond / 1000000000L;
                            if (immediateBytes >= byteCount) {
                                // Whole request fits; extend the committed time by its transfer
                                // duration.
                                throttler.mAllocatedUntil = nanoTime + idleNanos + byteCount * 1000000000L / mBytesPerSecond;
                                toWrite = requested;
                            }
                            else {
                                final long mWaitByteCount = throttler.mWaitByteCount;
                                // A partial write is taken only if at least mWaitByteCount fits,
                                // to avoid many tiny writes.
                                if (immediateBytes >= mWaitByteCount) {
                                    // A partial chunk commits the full burst window. Example: with
                                    // the figures above and mWaitByteCount 8192, a 200000-byte
                                    // request writes 162144 bytes and commits now plus 262,144,000
                                    // ns. The remaining 37856 bytes go through later passes.
                                    throttler.mAllocatedUntil = nanoTime + mMaxByteCount * 1000000000L / mBytesPerSecond;
                                    toWrite = immediateBytes;
                                }
                                else {
                                    toWrite = Math.min(mWaitByteCount, byteCount);
                                    // Time until toWrite bytes fit; returned negated so the loop
                                    // sleeps instead of writing.
                                    final long minWaitNanos = idleNanos + (toWrite - mMaxByteCount) * 1000000000L / mBytesPerSecond;
                                    if (minWaitNanos != 0L) {
                                        toWrite = -minWaitNanos;
                                    }
                                    else {
                                        throttler.mAllocatedUntil = nanoTime + mMaxByteCount * 1000000000L / mBytesPerSecond;
                                    }
                                }
                            }
                        }
                        else {
                            toWrite = requested;
                        }
                        if (toWrite >= 0L) {
                            break;
                        }
                        // Sleeps with the lock released; awaitNanos also returns early on signal,
                        // and the budget is then recomputed.
                        throttler.condition.awaitNanos(-toWrite);
                    }
                }
                finally {
                    throttler.lock.unlock();
                }
                // Written outside the lock so slow I/O does not block other writers.
                super.write(dataBuffer, toWrite);
                byteCount -= toWrite;
            }
            catch (InterruptedException e) {
                // Restores the interrupt flag before reporting it as an I/O error.
                BooleanUtils.interruptCurrentThread();
                // Only awaitNanos throws InterruptedException here, so the interrupt lands before
                // any byte of the current chunk is written. Chunks written earlier stay written.
                throw new InterruptedIOException("interrupted");
            }
        }
    }
}
