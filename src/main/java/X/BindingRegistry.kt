/*
 * Maps a class to its binding id from one fixed table; any qualifier, or a class missing from the
 * table, gives null.
 */
package X

import com.lorletix.auth.credentials.CredentialsManager

/** Finds the DI binding id of a type bound by class (no qualifier annotations are bound). */
object BindingRegistry {
  private val ids = mapOf<Class<*>, Int>(CredentialsManager::class.java to 41)

  @JvmStatic fun findBindingId(type: Class<*>, qualifier: Class<out Annotation>?): Int? =
      if (qualifier == null) ids[type] else null
}
