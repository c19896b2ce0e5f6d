package com.lorletix.http.core.base;

/** An error reported by the API. */
public class ApiError {}
