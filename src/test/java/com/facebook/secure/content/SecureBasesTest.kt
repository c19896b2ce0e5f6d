/*
 * Robolectric tests of the caller checks in the secure content bases. One test gives this app a
 * signature, installs packages whose signatures match or differ, and switches the Binder calling
 * uid to see which callers isCallerAllowedByPolicy admits under SameKeySource and FamilySource.
 * The other builds Probe and switches the Binder calling pid to show that the kill switch list
 * refuses calls from other processes while calls from the provider's own process still go through.
 */
package com.facebook.secure.content

import android.content.ContentValues
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Binder
import app.parcel.FamilySource
import app.parcel.KillSwitchList
import app.parcel.SameKeySource
import com.facebook.secure.content.provider.TrustedCallerContentProvider.Companion.isCallerAllowedByPolicy
import com.lorletix.content.OculusPublicContentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder

@RunWith(RobolectricTestRunner::class)
class SecureBasesTest {
  private val app = RuntimeEnvironment.getApplication()

  /** A provider open to every app. */
  class Probe : OculusPublicContentProvider() {
    // Every operation is a fixed stub, and a query yields an empty one-column cursor, so a count
    // of 0 shows the call got past the provider's checks.
    override fun doQuery(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf("x"))
    override fun doDelete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun doGetType(uri: Uri): String? = null
    override fun doInsert(uri: Uri, v: ContentValues?): Uri? = null
    override fun doUpdate(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
  }

  private fun install(name: String, uid: Int, signature: String) {
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
      packageName = name
      signatures = arrayOf(Signature(signature))
      applicationInfo = ApplicationInfo().apply { packageName = name; this.uid = uid }
    })
    // Maps the uid back to the package, so a check that starts from the calling uid can find this
    // package and its signature.
    shadowOf(app.packageManager).setPackagesForUid(uid, name)
  }

  @Test
  fun sameKeyAdmitsAppsSignedLikeThisOneAndFamilyNoAppOfAnUnknownSigner() {
    // Gives this app the signature that SameKeySource compares callers against.
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
        arrayOf(Signature("0102"))
    install("com.example.same", 10998, "0102")
    install("com.example.other", 10999, "0304")
    ShadowBinder.setCallingUid(10998)
    assertTrue(isCallerAllowedByPolicy(app, SameKeySource))
    ShadowBinder.setCallingUid(10999)
    assertFalse(isCallerAllowedByPolicy(app, SameKeySource))
    assertFalse(isCallerAllowedByPolicy(app, FamilySource))
    // No package is registered for uid 10997, and such a caller is refused as well.
    ShadowBinder.setCallingUid(10997)
    assertFalse(isCallerAllowedByPolicy(app, FamilySource))
  }

  @Test
  fun killSwitchClosesTheProviderToOtherProcessesOnly() {
    val provider = Robolectric.buildContentProvider(Probe::class.java).create().get()
    val uri = Uri.parse("content://probe/x")
    // A pid other than this process's own makes the call count as coming from another process.
    ShadowBinder.setCallingPid(Binder.getCallingPid() + 1)
    assertEquals(0, provider.query(uri, null, null, null, null)!!.use { it.count })
    // The entry is the nested class's binary name, with the dollar escaped so Kotlin does not read
    // it as a string template.
    KillSwitchList.INSTANCE.add("SecureBasesTest\$Probe")
    assertThrows(SecurityException::class.java) { provider.query(uri, null, null, null, null) }
    // After reset the calling pid is this process again, and the same query succeeds even with the
    // entry in place.
    ShadowBinder.reset()
    assertEquals(0, provider.query(uri, null, null, null, null)!!.use { it.count })
  }
}
