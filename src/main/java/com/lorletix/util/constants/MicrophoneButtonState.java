/*
 * Microphone button states, each with an int code equal to its declaration ordinal, UNKNOWN 0
 * through INPUT_SHARED 5.
 */
package com.lorletix.util.constants;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public enum MicrophoneButtonState {
    UNKNOWN(0),
    PARTY(1),
    APP(2),
    MUTE(3),
    INACTIVE(4),
    INPUT_SHARED(5),
    ;

    public final int value;

    MicrophoneButtonState(int value) {
        this.value = value;
    }
}
