/*
 * Marks the platform as one whose CloseGuard methods were found, and keeps them.
 */
package app.parcel;

/** An Android runtime: unclosed resources are tracked with dalvik's CloseGuard. */
public final class CloseGuardPlatform extends PlatformSupport {
  public final CloseGuardMethods closeGuard;

  public CloseGuardPlatform(CloseGuardMethods closeGuard) {
    this.closeGuard = closeGuard;
  }
}
