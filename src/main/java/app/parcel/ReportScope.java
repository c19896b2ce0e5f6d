/*
 * SampleMarker carrying a mutable sampleRate tagged @SampleSource; the no-argument constructor
 * uses 3, while the two-int constructor leaves sampleRate at 0.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.quicklog.constants.SampleSource;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class ReportScope implements SampleMarker {
  @SampleSource
  public int sampleRate;

  public ReportScope(@SampleSource final int sampleRate) {
    this.sampleRate = sampleRate;
  }

  public ReportScope(int unused, int unused2) {}

  public ReportScope() {
    this(3);
  }
}
