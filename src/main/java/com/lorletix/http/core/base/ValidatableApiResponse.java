package com.lorletix.http.core.base;

/** Marker interface for api responses that can be validated. */
public interface ValidatableApiResponse {

}
