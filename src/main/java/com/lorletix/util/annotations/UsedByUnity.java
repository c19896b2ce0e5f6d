package com.lorletix.util.annotations;

/** Marks classes that are referenced from a Unity library. */
public @interface UsedByUnity {}
