/*
 * Empty generic interface annotated @ThreadSafe, declaring no methods.
 */
package app.parcel;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public interface ThreadSafeType<T> {}
