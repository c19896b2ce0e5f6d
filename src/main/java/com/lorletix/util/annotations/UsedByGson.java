package com.lorletix.util.annotations;

/** Marks a class that Gson accesses through reflection. */
public @interface UsedByGson {}
