/*
 * Keeps a sorted private copy of the ids, so the caller's array can change afterwards without
 * effect, and accepts looks up a marker by binary search.
 */
package app.parcel;

import java.util.Arrays;

import javax.annotation.Nullable;

/** The marker ids a listener wants; DEFAULT (no ids) takes every marker. */
public final class MarkerFilter {
  public static final MarkerFilter DEFAULT = new MarkerFilter(null, null);

  @Nullable private final int[] markerIds;

  public MarkerFilter(@Nullable int[] markerIds, @Nullable Object unused) {
    this.markerIds = markerIds == null ? null : markerIds.clone();
    if (this.markerIds != null) {
      // binarySearch needs this sort: ids {9, 2, 5} are stored as {2, 5, 9}, so accepts(5) is true
      // and accepts(4) is false. An empty array, unlike null, accepts no marker.
      Arrays.sort(this.markerIds);
    }
  }

  public boolean accepts(int markerId) {
    return markerIds == null || Arrays.binarySearch(markerIds, markerId) >= 0;
  }
}
