/*
 * Groups three empty generic interfaces inside one internal object.
 */
package com.lorletix.util.collection

internal object CollectionUtil {
  internal interface Filter<I : Any?>

  internal interface Folder<I : Any?, O : Any?>

  internal interface Predicate<I : Any?, O : Any?>
}
