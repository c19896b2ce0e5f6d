package com.lorletix.q4b.common.http

import com.lorletix.auth.credentials.CredentialsManager

/** The credentials manager bound by [HttpModule]: always the fake credentials. */
object HttpModuleNoopCredentialsManager1 : CredentialsManager by NoopCredentialsManager
