package app.parcel;

/**
 * Shared constant id tables; the arrays are public and mutable, so never write into them.
 */
public abstract class BindingIndexTable {
   public static final int[] smallIds = {2, 11, 14};
   public static final int[] largeIds = {4, 5, 6, 7, 8, 9, 10, 12, 13};
   public static final int[] emptyIds = new int[0];
   public static final int[] emptyIdsAlt = new int[0];
   /** The boot listeners (ids 2, 11, 14), the control tasks, and the empty init and interceptor sets. */
   public static final int[] BOOT_LISTENER_BINDING_IDS = smallIds;
   public static final int[] TASK_BINDING_IDS = largeIds;
   public static final int[] INIT_BINDING_IDS = emptyIds;
   public static final int[] INTERCEPTOR_BINDING_IDS = emptyIdsAlt;
}
