/*
 * Checks the watchdog that app start puts on the main looper. The test drives the looper's
 * observer by hand: one message dispatches and finishes at once, and a second is left running
 * while the clock moves five seconds. It then checks the watchdog's log line and the history entry
 * for the finished message.
 */
package com.lorletix.messagequeue

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import shared.LooperMonitor

@RunWith(RobolectricTestRunner::class)
class MessageQueueDoctorTest {
  @Test
  fun watchdogReportsAMainLooperMessageRunningFiveSecondsWithTheHistory() {
    // The application's start put the doctor on the main looper.
    val monitor = LooperMonitor.monitors[Looper.getMainLooper()]!!
    // The static Looper.Observer is read by reflection so dispatch events can be sent to it
    // directly.
    val observer = Looper::class.java.getDeclaredField("sObserver")
        .apply { isAccessible = true }.get(null) as Looper.Observer
    val handler = Handler(Looper.getMainLooper())
    // Message 42 starts and ends with no clock movement, so it takes 0ms.
    observer.messageDispatched(observer.messageDispatchStarting(), Message.obtain(handler, 42))
    // The token for a second dispatch that stays open during the clock move.
    val running = observer.messageDispatchStarting()
    // Five seconds later, the open message has run 5000ms.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
    // The watchdog the start posted runs on its own thread; wait for its check to finish.
    shadowOf(monitor.watchdog.handler.looper).idle()
    // Ends the second dispatch only after the watchdog's check has run.
    observer.messageDispatched(running, Message.obtain(handler, 43))
    assertTrue(ShadowLog.getLogsForTag("LooperWatchdog").any { it.msg == "Message running for 5000ms" })
    // The last line under the history tag is message 42's entry.
    assertTrue(ShadowLog.getLogsForTag("oculus").last().msg.endsWith("what=42 took 0ms"))
  }
}
