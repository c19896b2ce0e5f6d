// Stand-in for the injector library's marker annotation InjectorModule: marks a module class or file.
package com.facebook.inject

@Target(AnnotationTarget.CLASS, AnnotationTarget.FILE)
annotation class InjectorModule
