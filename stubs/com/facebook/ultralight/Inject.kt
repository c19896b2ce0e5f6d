// Stand-in for the injector library's marker annotation Inject: marks an injected constructor or member.
package com.facebook.ultralight

annotation class Inject
