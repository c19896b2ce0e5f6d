// Stand-in for the OS's lockscreen service: escrow tokens and the lockscreen password are kept in
// memory; a password reset sets the password only with the token stored under the given handle.
package vros.os.lockscreen;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class LockscreenManager {
  private static final Map<Long, byte[]> sTokens = new ConcurrentHashMap<>();
  private static final AtomicLong sNextHandle = new AtomicLong(1);
  /** The lockscreen password; null while none is set. */
  private static volatile String sPassword;

  /** Whether a lockscreen password is set; the keyguard is secure while one is. */
  public static boolean isPasswordSet() {
    return sPassword != null;
  }

  /** Sets the password as the user does in the OS's settings; null removes it. */
  public static void setPassword(String password) {
    sPassword = password;
  }

  /** Returns the handle under which the token is kept. */
  public long addEscrowToken(byte[] token) {
    long handle = sNextHandle.getAndIncrement();
    sTokens.put(handle, token.clone());
    return handle;
  }

  /** A null password removes the lockscreen password. */
  public boolean resetPasswordWithToken(String password, long handle, byte[] token) {
    byte[] stored = sTokens.get(handle);
    if (stored == null || token == null || !Arrays.equals(stored, token)) {
      return false;
    }
    sPassword = password;
    return true;
  }
}
