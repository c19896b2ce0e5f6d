/*
 * Robolectric tests for AIDL parcelable types. Each listed type is filled reflectively with
 * distinct values, written to a parcel, read back through its CREATOR, and compared as text. One
 * test checks size-prefixed blocks written by older and newer writers, and one drives the consent
 * callback stub through transact.
 */
package app.parcel

import android.app.PendingIntent
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.meta.libraries.appmanager.aidl.*
import com.meta.rl.consent.api.aidl.*
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vendor.meta.parfait.TriggerContext

@RunWith(RobolectricTestRunner::class)
class AidlParcelablesTest {
  private val app = RuntimeEnvironment.getApplication()

  /** A filled instance: every field gets a value derived from [seed] and its position. */
  private fun fill(type: Class<*>, seed: Int): Any {
    // Requires a public no-argument constructor, and only public fields are set; static fields
    // such as CREATOR are skipped.
    val o = type.getDeclaredConstructor().newInstance()
    type.fields.filter { !Modifier.isStatic(it.modifiers) }.forEachIndexed { i, f ->
      val n = seed * 100 + i + 1
      val t = f.type
      f.set(o, when {
        t == String::class.java -> "s$n"
        t == Int::class.javaPrimitiveType -> n
        // Scaled beyond the int range, so 101 becomes 1,010,000,000,000 and a 32-bit write would
        // fail the comparison.
        t == Long::class.javaPrimitiveType -> n * 10_000_000_000L
        t == Boolean::class.javaPrimitiveType -> true
        t == IntArray::class.java -> intArrayOf(n, -n)
        t == Array<String>::class.java -> arrayOf("a$n", "b$n")
        t == List::class.java -> listOf("l$n", "m$n")
        t == Map::class.java -> mapOf("k$n" to "v$n")
        t == Bundle::class.java -> Bundle().apply { putString("b", "$n") }
        t == PendingIntent::class.java ->
            PendingIntent.getBroadcast(app, n, Intent("a$n"), PendingIntent.FLAG_IMMUTABLE)
        // Object arrays get two elements, filled with seeds n*10 and n*10+1.
        t.isArray -> java.lang.reflect.Array.newInstance(t.componentType, 2).also {
          for (k in 0..1) java.lang.reflect.Array.set(it, k, fill(t.componentType, n * 10 + k))
        }
        else -> fill(t, n)
      })
    }
    return o
  }

  /** The fields of [o] as text, nested values included. */
  private fun show(o: Any?): String = when (o) {
    // These types already print their contents. A Bundle is shown by its sorted keys so that order
    // does not matter, and a PendingIntent by its creator package and hash code.
    null, is String, is Number, is Boolean, is List<*>, is Map<*, *> -> o.toString()
    is IntArray -> o.contentToString()
    is Array<*> -> o.joinToString(",", "[", "]") { show(it) }
    is Bundle -> o.keySet().sorted().joinToString { "$it=${o.get(it)}" }
    is PendingIntent -> o.creatorPackage + o.hashCode()
    else -> o.javaClass.fields.filter { !Modifier.isStatic(it.modifiers) }
        .joinToString(",", "{", "}") { "${it.name}=${show(it.get(o))}" }
  }

  private val types = listOf(
      PackageInfo::class.java, PackageInfoLite::class.java, PackageExtras::class.java,
      PackageInstallSession::class.java, InstallJobResult::class.java,
      InstallJobSuspendedEvent::class.java, InstallerInfo::class.java,
      EntitlementFetchResult::class.java, ImageChangedResult::class.java,
      WorldContentChangedResult::class.java, Shortcut::class.java, ShortcutLaunchData::class.java,
      AppSetting::class.java, Group::class.java, Page::class.java, CloudBackupInfo::class.java,
      Q4bInfo::class.java, UserGeneratedLinkInfo::class.java, ConsentTriggerPoint::class.java,
      ConsentServiceInitParams::class.java, ConsentTriggerIntentParams::class.java,
      ConsentTriggerCompletionResult::class.java, TriggerContext::class.java)

  @Test
  fun everyCreatorReadsWhatItsTypeWrites() {
    for (type in types) {
      val value = fill(type, 1) as Parcelable
      val parcel = Parcel.obtain()
      value.writeToParcel(parcel, 0)
      // Writes a marker int directly after the value.
      parcel.writeInt(77)
      parcel.setDataPosition(0)
      val creator = type.getField("CREATOR").get(null) as Parcelable.Creator<*>
      // Comparing as text makes arrays and nested objects compare by content, and the type name
      // labels any failure.
      assertEquals(type.name, show(value), show(creator.createFromParcel(parcel)))
      // The reader ends at the block's end, where the next value starts.
      assertEquals(type.name, 77, parcel.readInt())
      parcel.recycle()
    }
  }

  @Test
  fun olderShorterBlocksKeepDefaultsAndNewerLongerBlocksAreSkipped() {
    val parcel = Parcel.obtain()
    // An older writer: only packageName and errorMessage.
    val start = BooleanUtils.writeSizeHeader(parcel)
    parcel.writeString("p")
    parcel.writeString("e")
    BooleanUtils.patchSizeHeader(parcel, start)
    // A newer writer: one more field after status.
    val start2 = BooleanUtils.writeSizeHeader(parcel)
    parcel.writeString("q")
    parcel.writeString(null)
    // Sets status to 3; the long written next is a field this reader does not have.
    parcel.writeInt(3)
    parcel.writeLong(99)
    BooleanUtils.patchSizeHeader(parcel, start2)
    // Read by the third createFromParcel at the point where a block header is expected.
    parcel.writeInt(-4)
    parcel.setDataPosition(0)
    val old = InstallJobResult.CREATOR.createFromParcel(parcel)
    // Status was never written, so it keeps its default of 0.
    assertEquals("p/e/0", "${old.packageName}/${old.errorMessage}/${old.status}")
    val new = InstallJobResult.CREATOR.createFromParcel(parcel)
    // The extra long is skipped, and the null string comes back as null.
    assertEquals("q/null/3", "${new.packageName}/${new.errorMessage}/${new.status}")
    // A block too small for its own size is refused.
    assertThrows(IllegalArgumentException::class.java) { InstallJobResult.CREATOR.createFromParcel(parcel) }
    parcel.recycle()
  }

  @Test
  fun consentCallbackDeliversTheServicesResult() {
    var got: ConsentResult? = null
    // The lambda stores the delivered result so the test can check it after transact returns.
    val stub = ConsentCallbackStub(app, ConsentTrigger("Checkpoint", null)) { got = it }
    val data = Parcel.obtain()
    data.writeInterfaceToken(ConsentTriggerCallback.DESCRIPTOR)
    data.writeTypedObject(ConsentTriggerCompletionResult().apply {
      step = "Checkpoint"; success = true; message = "ok"
    }, 0)
    data.setDataPosition(0)
    val reply = Parcel.obtain()
    // FIRST_CALL_TRANSACTION is the code of the interface's first method.
    stub.transact(Binder.FIRST_CALL_TRANSACTION, data, reply, 0)
    reply.setDataPosition(0)
    // Rethrows any exception the stub wrote into the reply, so a failure inside the stub fails the
    // test.
    reply.readException()
    // The step, success and message fields come back as name, isGranted and message.
    assertEquals("Checkpoint true ok", got!!.run { "$name $isGranted $message" })
  }
}
