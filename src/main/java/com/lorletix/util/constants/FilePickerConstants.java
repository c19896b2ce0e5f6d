/*
 * Action, extra keys and request codes for a file picker. Each extra key's value equals its
 * constant's name, and the two request codes, 100 and 101, are distinct.
 */
package com.lorletix.util.constants;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public class FilePickerConstants {
    // Actions
    public static final String ACTION_OCULUS_FILEPICKER = "com.lorletix.action.ACTION_GET_CONTENT";

    // Extras
    public static final String EXTRA_FORCED_CATEGORY = "EXTRA_FORCED_CATEGORY";

    public static final String EXTRA_FILE_RESULT_URI = "EXTRA_FILE_RESULT_URI";

    // Request Codes
    public static final int REQUEST_FILE_PICKER_ENV_BG = 100;
    public static final int REQUEST_FILE_PICKER_ENV_BG_V2 = 101;
}
