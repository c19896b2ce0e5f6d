/*
 * Declares a marker annotation with no elements and default class-file retention, so it is not
 * visible to runtime reflection.
 */
package com.facebook.graphql.query.interfaces;

public @interface GraphQLSchema {}
