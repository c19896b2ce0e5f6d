// Stand-in for the OS's lockscreen service: escrow tokens are kept in memory and a password reset
// succeeds only with the token stored under the given handle.
package vros.os.lockscreen;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class LockscreenManager {
  private static final Map<Long, byte[]> sTokens = new ConcurrentHashMap<>();
  private static final AtomicLong sNextHandle = new AtomicLong(1);

  /** Returns the handle under which the token is kept. */
  public long addEscrowToken(byte[] token) {
    long handle = sNextHandle.getAndIncrement();
    sTokens.put(handle, token.clone());
    return handle;
  }

  /** A null password removes the lockscreen password. */
  public boolean resetPasswordWithToken(String password, long handle, byte[] token) {
    byte[] stored = sTokens.get(handle);
    return stored != null && token != null && Arrays.equals(stored, token);
  }
}
