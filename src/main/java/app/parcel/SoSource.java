package app.parcel;

import java.io.File;
import java.io.IOException;

import javax.annotation.Nullable;

/** A place native libraries are loaded from. */
public abstract class SoSource {
  /** Makes the libraries of this source ready to load; flags are the loader's init flags. */
  public void prepare(int flags) throws IOException {}

  /** The file of the library named soName (e.g. "libfoo.so"), or null if this source lacks it. */
  @Nullable
  public abstract File findLibrary(String soName);
}
