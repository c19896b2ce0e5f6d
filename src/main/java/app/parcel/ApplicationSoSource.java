/*
 * Forwards preparation and library lookup to mDirectorySource and names it in toString. That
 * public field has to be set before prepare or findLibrary is called, since both dereference it.
 */
package app.parcel;

import java.io.File;
import java.io.IOException;

import javax.annotation.Nullable;

/** The application's own native library directory. */
public class ApplicationSoSource extends SoSource {
  public DirectorySoSource mDirectorySource;

  @Override
  public void prepare(int flags) throws IOException {
    mDirectorySource.prepare(flags);
  }

  @Nullable
  @Override
  public File findLibrary(String soName) {
    return mDirectorySource.findLibrary(soName);
  }

  @Override
  public String toString() {
    return "ApplicationSoSource[" + mDirectorySource + ']';
  }
}
