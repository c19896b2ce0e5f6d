// Stand-in for the injector library's marker annotation ProviderMethod: marks a provider method.
package com.facebook.inject

annotation class ProviderMethod
