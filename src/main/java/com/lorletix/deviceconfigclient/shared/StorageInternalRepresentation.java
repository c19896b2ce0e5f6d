/*
 * Holds a params-map version and a list of StorageParam entries as a Serializable object; its
 * annotations keep the public field names as written.
 */
package com.lorletix.deviceconfigclient.shared;

import app.parcel.CollectionUtils;

import com.facebook.annotations.DoNotRename;
import com.facebook.infer.annotation.Nullsafe;
import com.facebook.proguard.annotations.DoNotStripAny;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

@DoNotRename
@Nullsafe(Nullsafe.Mode.LOCAL)
@DoNotStripAny
public class StorageInternalRepresentation implements Serializable {
  // For versioning during serialization
  public static final long serialVersionUID = 1L;

  @Nullable public String ParamsMapVersion;
  /**
   * Starts empty with each object and cannot be reassigned, so callers fill this list in place.
   */
  public final List<StorageParam> Params = CollectionUtils.newList();
}
