/*
 * Enum of three constants whose ordinals run ALWAYS 0, UNKNOWN 1, MAYBE 2.
 */
package app.parcel;

public enum TriState
{

    ALWAYS,
    UNKNOWN,
    MAYBE;

    private TriState()
    {
    }
}
