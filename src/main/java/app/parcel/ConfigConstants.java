/*
 * Holds one shared int constant and a string array obtained from AndroidUtils.
 */
package app.parcel;

public abstract class ConfigConstants
{

    public static final int magicNumber = 881256724;
    public static final String strings[] = AndroidUtils.stringArray();

}
