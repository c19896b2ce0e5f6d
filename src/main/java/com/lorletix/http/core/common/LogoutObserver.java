/*
 * Empty interface with no methods; implementing it adds only the type.
 */
package com.lorletix.http.core.common;

public interface LogoutObserver {}
