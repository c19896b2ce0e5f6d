package com.lorletix.q4bservice.provision.mm

// Provides package location for a given task
public interface PackageLocationProvider
