package com.lorletix.q4bservice.provision.mm

import java.io.File

// Provides package location for a given task
public interface PackageLocationProvider {
  var packageLocation: File?
}
