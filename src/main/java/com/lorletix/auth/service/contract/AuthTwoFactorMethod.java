package com.lorletix.auth.service.contract;

/** A second factor the auth service offers for a login. */
public final class AuthTwoFactorMethod {}
