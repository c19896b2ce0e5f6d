/*
 * Holds four separate groups of boxed integer codes that reuse the same small values, so a code
 * means something only together with its group; e.g. 1 is V24, STRICT, FAILURE or
 * UNICODE_FONT_DETECTED.
 */
package app.parcel;

/** Integer codes: service API types, intent-scope types, call results and font detection results. */
public final class ApiType {
  public static final Integer UNKNOWN = 0;
  public static final Integer V24 = 1;
  public static final Integer V30 = 2;
  public static final Integer V62 = 3;
  public static final Integer NO_PARAMS_MAP_SUBSCRIBE = 4;
  public static final Integer DEFAULT = 5;

  public static final Integer ANY = 0;
  public static final Integer STRICT = 1;

  public static final Integer SUCCESS = 0;
  public static final Integer FAILURE = 1;

  public static final Integer DETECTION_FAILED = 0;
  public static final Integer UNICODE_FONT_DETECTED = 1;
  public static final Integer STACKING_FONT_DETECTED = 2;
  public static final Integer UNRECOGNIZED_FONT = 3;

  private ApiType() {}
}
