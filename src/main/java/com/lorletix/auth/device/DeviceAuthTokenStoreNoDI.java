package com.lorletix.auth.device;

/** The device token store for code that sets its fields directly instead of injecting them. */
public class DeviceAuthTokenStoreNoDI extends DeviceAuthTokenStore {}
