/*
 * Declares an annotation type with no elements; with no meta-annotations, the default class
 * retention applies.
 */
package com.meta.libraries.appmanager.aidl;

public @interface ImageType {

}
