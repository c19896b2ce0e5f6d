package com.lorletix.http.core;

import parcel.GsonConverter;

/** Converts API bodies to and from JSON. */
public final class ApiResponseConverter extends GsonConverter {}
