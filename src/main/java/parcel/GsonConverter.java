/*
 * Lets callers get a Gson-backed Retrofit converter without building a Gson themselves.
 */
package parcel;

import com.google.gson.Gson;

/** Retrofit's Gson converter with a default Gson. */
public class GsonConverter extends retrofit.converter.GsonConverter {
  public GsonConverter() {
    super(new Gson());
  }
}
