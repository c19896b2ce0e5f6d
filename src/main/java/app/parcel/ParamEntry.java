/*
 * Holds one parsed params-map line in final fields. Each duplicated value is written once in the
 * constructor, so both names always agree.
 */
package app.parcel;

/** One param of the params map: its index, type code (1 bool, 2 long, 3 string, 4 double) and names. */
public final class ParamEntry {
  public final int entryIndex;
  public final int valueType;
  /** The same type code, under the name other readers use. */
  public final int type;
  public final String configName;
  public final String paramName;
  /** True when the map line carried sessionless flag 1 (2 means not sessionless). */
  public final Boolean sessionless;
  /** The same flag, under the name other readers use. */
  public final Boolean sessionlessFlag;

  public ParamEntry(int entryIndex, int valueType, String configName, String paramName, int sessionlessFlag) {
    this.entryIndex = entryIndex;
    this.valueType = valueType;
    this.type = valueType;
    this.configName = configName;
    this.paramName = paramName;
    // Only flag 1 gives true; 2, 0 or any other number gives false, and the boxed result is never
    // null.
    this.sessionless = sessionlessFlag == 1;
    this.sessionlessFlag = this.sessionless;
  }
}
