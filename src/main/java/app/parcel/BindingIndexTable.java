package app.parcel;

/**
 * Shared constant id tables; the arrays are public and mutable, so never write into them.
 */
public abstract class BindingIndexTable {
   public static final int[] smallIds = {2, 11, 14};
   public static final int[] largeIds = {4, 5, 6, 7, 8, 9, 10, 12, 13};
   public static final int[] emptyIds = new int[0];
   public static final int[] emptyIdsAlt = new int[0];
}
