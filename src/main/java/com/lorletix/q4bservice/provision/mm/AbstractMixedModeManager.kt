/*
 * Runs a list of mixed-mode tasks one at a time on a dedicated handler thread: downloading an APK
 * into the cache and installing packages through a PackageInstaller session. startTask posts a
 * task as a message, the handler runs it, and the task reports back through Callback, whose
 * onTaskCompleted advances currentTaskIndex and posts the next task. finishWithStatus cleans up
 * every task, records the final status and quits the thread's looper. All of this assumes the
 * concrete manager is an IntegrationUpdateManager, which holds the handler and the logger.
 */
package com.lorletix.q4bservice.provision.mm

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import app.parcel.Log2
import com.lorletix.q4b.common.constants.Constants
import com.lorletix.q4b.common.logging.EventType
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.nio.channels.Channels

abstract class AbstractMixedModeManager : AbstractMixedModeTask.Callback {
    /**
     * Tasks in run order; startTask and currentTaskIndex index into this list, which
     * finishWithStatus empties.
     */
    val tasks: MutableList<AbstractMixedModeTask> = ArrayList()
    /**
     * Index of the running task; reset to 0 at finish so the next run starts from the first task.
     */
    var currentTaskIndex: Int = 0
    /**
     * Holds one of the STATUS_ constants; in this code only finishWithStatus changes it.
     */
    var status: Int = STATUS_NOT_STARTED

    /**
     * Handler running the tasks; a new handler thread is started when none exists or the
     * previous one is no longer alive.
     */
    val taskHandler: MixedModeTaskHandler
        get() {
            // The handler field lives on IntegrationUpdateManager, so this getter throws
            // ClassCastException for any other subclass.
            val manager = this as IntegrationUpdateManager
            val handler = manager.integrationUpdateHandler
            // A quit looper leaves its thread to end, so after finishWithStatus the next access
            // starts a fresh thread instead of posting to one that will never run messages.
            if (handler == null || !handler.looper.thread.isAlive) {
                Log2.i(IntegrationUpdateManager.TAG, "initializing IntegrationUpdateHandlerThread")
                val thread = HandlerThread("q4b-integration-update-manager")
                thread.start()
                manager.integrationUpdateHandler = MixedModeTaskHandler(thread.looper)
            }
            // Read back after the possible assignment; the throw fires only if the field is still
            // null at this point.
            return manager.integrationUpdateHandler
                ?: throw UninitializedPropertyAccessException(
                    "lateinit property integrationUpdateHandler has not been initialized"
                )
        }

    /**
     * Posts tasks[taskIndex] to the handler thread rather than running it on the caller's thread;
     * an empty list finishes at once with STATUS_TASKS_COMPLETED, and an index outside the list
     * throws IndexOutOfBoundsException.
     */
    fun startTask(taskIndex: Int) {
        if (tasks.isEmpty()) {
            finishWithStatus(STATUS_TASKS_COMPLETED)
        } else {
            val task = tasks[taskIndex]
            // The task travels as message.obj under RUN_MIXED_MODE_TASK, the code handleMessage
            // matches on.
            val message = taskHandler.obtainMessage(RUN_MIXED_MODE_TASK, task)
            checkNotNull(message)
            taskHandler.sendMessage(message)
        }
    }

    /**
     * Ends the run: cleans up every task in the list whether or not it ran, then stores status and
     * stops the handler thread.
     */
    fun finishWithStatus(status: Int) {
        currentTaskIndex = 0
        Log2.i(TAG, "Cleaning up and clearing task list.")
        tasks.forEach { task: AbstractMixedModeTask? ->
            checkNotNull(task)
            // Install tasks may hold a registered receiver; the field is nulled after
            // unregistering because unregistering the same receiver twice throws
            // IllegalArgumentException.
            if (task is PackageInstallTask) {
                val receiver = task.receiver
                if (receiver != null) {
                    task.context.unregisterReceiver(receiver)
                    task.receiver = null
                }
                task.policyMgmtLogger.logEvent(EventType.MDM_MIXED_MODE_PACKAGE_INSTALL_TASK_DONE)
            } else {
                // Every other task is taken to be a download; a different task type would throw
                // ClassCastException here.
                task as DownloadPackageTask
                // The file is deleted while the log string is built, so deletion happens even if
                // the message is never printed; a null location logs null for both parts.
                Log2.i(
                    DownloadPackageTask.TAG,
                    "Deleting " + task.packageLocation
                        ?.canonicalPath + " - " + task
                        .packageLocation?.delete()
                )
                task.policyMgmtLogger.logEvent(EventType.MDM_MIXED_MODE_DOWNLOAD_TASK_DONE)
            }
        }
        tasks.clear()
        this.status = status
        val manager = this as IntegrationUpdateManager
        // quitSafely still runs messages already due, so when this is reached from onTaskCompleted
        // on the handler thread the current message completes before the looper stops.
        manager.taskHandler.looper.quitSafely()
        manager.policyMgmtLogger.logEvent(EventType.MDM_MIXED_MODE_INTEGRATION_UPDATE_DONE)
    }

    /**
     * Called by a finished task on the handler thread. Example: with 3 tasks, completing task 2
     * raises the index to 3, which is >= 3, so the run finishes; completing task 0 raises it to 1
     * and posts task 1.
     */
    override fun onTaskCompleted(task: AbstractMixedModeTask) {
        if (++currentTaskIndex >= tasks.size) {
            finishWithStatus(STATUS_TASKS_COMPLETED)
        } else {
            startTask(currentTaskIndex)
        }
    }

    /**
     * Runs one task per RUN_MIXED_MODE_TASK message on the looper it was built with, reporting
     * failures through each task's callback.
     */
    class MixedModeTaskHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(message: Message) {
            when (message.what) {
                RUN_MIXED_MODE_TASK -> {
                    val task = message.obj as AbstractMixedModeTask
                    Log2.i(TAG, "Running task: $task")
                    if (task is PackageInstallTask) {
                        task.policyMgmtLogger.logEvent(EventType.MDM_MIXED_MODE_PACKAGE_INSTALL_TASK_START)
                        val packageLocation = task.packageLocationProvider.packageLocation
                        if (packageLocation != null) {
                            Log2.i(
                                PackageInstallTask.TAG,
                                "Installing package " + task.packageName + " from " + packageLocation.absolutePath
                            )
                            val packageInstaller = task.packageManager.packageInstaller
                            checkNotNull(packageInstaller)
                            // The session callback is delivered on the task's own handler, so
                            // install progress and finish events reach the task there rather than
                            // on this thread.
                            packageInstaller.registerSessionCallback(
                                task.sessionCallback,
                                task.handler
                            )
                            // A full install of the named package; the session id from
                            // createSession is reused below as the PendingIntent request code.
                            val sessionParams =
                                PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
                            sessionParams.setAppPackageName(task.packageName)
                            try {
                                val sessionId = packageInstaller.createSession(sessionParams)
                                packageInstaller.openSession(sessionId).use { session ->
                                    try {
                                        FileInputStream(task.packageLocationProvider.packageLocation).use { inputStream ->
                                            session.openWrite(packageLocation.name, 0, -1)
                                                .use { sessionStream ->
                                                    checkNotNull(sessionStream)
                                                    // Copies the APK in 16 KiB chunks; read returns -1
                                                    // at end of file, and each write passes len so a
                                                    // short final read, for example 1000 bytes, writes
                                                    // only those bytes.
                                                    val buf = ByteArray(16384)
                                                    var len: Int
                                                    while (inputStream.read(buf)
                                                            .also { len = it } != -1
                                                    ) {
                                                        sessionStream.write(
                                                            buf,
                                                            0,
                                                            len
                                                        )
                                                    }
                                                    // Flushes the written bytes to storage before the
                                                    // stream closes, so the session holds the complete
                                                    // APK when it is committed.
                                                    session.fsync(sessionStream)
                                                }
                                        }
                                    } catch (e: IOException) {
                                        // A failed copy abandons the session so its partial data
                                        // is dropped, then rethrows to the outer catch, which
                                        // reports PackageInstallIOExceptionError.
                                        session.abandon()
                                        throw e
                                    }
                                    // Explicit intent to InstallReceiver, which gets the
                                    // installer's final status for this session.
                                    val intent =
                                        Intent("com.lorletix.q4bservice.provision.mm.PACKAGE_INSTALL_STATUS")
                                    intent.component = ComponentName(
                                        task.context,
                                        InstallReceiver::class.java
                                    )
                                    // Nothing here calls onTaskCompleted on success; the outcome
                                    // is delivered later to the registered session callback and to
                                    // InstallReceiver, while a null PendingIntent is reported as
                                    // PackageInstallIntentSenderNullError.
                                    compatSecure(task.context, intent, sessionId)?.run {
                                        Log2.i(
                                            PackageInstallTask.TAG,
                                            "Committing session with secure pending intent"
                                        )
                                        // commit returns Unit, so the elvis branch below runs only
                                        // when compatSecure returns null.
                                        session.commit(intentSender)
                                    } ?: run {
                                        Log2.e(
                                            PackageInstallTask.TAG,
                                            "Error with secure pending intent"
                                        )
                                        val errorType =
                                            PackageInstallTask.PackageInstallIntentSenderNullError
                                        task.callback.onTaskError(task, errorType)
                                        task.policyMgmtLogger.logError(
                                            EventType.MDM_MIXED_MODE_PACKAGE_INSTALL_TASK_ERROR,
                                            AbstractMixedModeTask.MixedModeTaskException(
                                                "Task failed with error type: $errorType"
                                            )
                                        )
                                    }
                                }
                            } catch (e: IOException) {
                                // Covers failures from createSession, openSession and the rethrown
                                // copy error alike.
                                Log2.e(PackageInstallTask.TAG, "Error while performing installation", e)
                                val errorType = PackageInstallTask.PackageInstallIOExceptionError
                                task.callback.onTaskError(task, errorType)
                                task.policyMgmtLogger.logError(
                                    EventType.MDM_MIXED_MODE_PACKAGE_INSTALL_TASK_ERROR,
                                    e
                                )
                            }
                        } else {
                            Log2.w(PackageInstallTask.TAG, "APK file location is null")
                        }
                    } else {
                        // Anything that is not an install task is run as a download.
                        val downloadPackageTask = task as DownloadPackageTask
                        try {
                            Log2.d(
                                DownloadPackageTask.TAG,
                                "starting download task for [" + downloadPackageTask.downloadUrl + "]"
                            )
                            // A malformed URL throws MalformedURLException, a subclass of
                            // IOException, so it lands in the catch below.
                            val url = URL(downloadPackageTask.downloadUrl)
                            Log2.d(
                                DownloadPackageTask.TAG,
                                "Writing input stream to temp storage " + downloadPackageTask.path
                            )
                            val dest = File(downloadPackageTask.path)
                            // Recorded before any bytes arrive so finishWithStatus deletes the
                            // file even when the download fails part-way.
                            downloadPackageTask.packageLocation = dest
                            // Creates the cache directory if missing; the result is ignored, and a
                            // failure surfaces as an IOException when the file is opened.
                            dest.parentFile?.mkdirs()
                            val connection = url.openConnection()
                            // Headers are set before getInputStream opens the connection, because
                            // URLConnection rejects request properties once connected.
                            for ((key, value) in downloadPackageTask.requestHeaders) {
                                connection.setRequestProperty(key, value)
                            }
                            // FileOutputStream truncates any earlier file at this path, and
                            // transferFrom at position 0 with count Long.MAX_VALUE keeps copying
                            // until the stream ends.
                            connection.getInputStream().use { inputStream ->
                                Channels.newChannel(inputStream).use { readableByteChannel ->
                                    FileOutputStream(downloadPackageTask.path).use { fos ->
                                        fos.channel
                                            .transferFrom(
                                                readableByteChannel,
                                                0,
                                                Long.MAX_VALUE
                                            )
                                        // Completion is reported inside the use blocks on the
                                        // handler thread, where it posts the next task or finishes
                                        // the run.
                                        downloadPackageTask.callback.onTaskCompleted(
                                            downloadPackageTask
                                        )
                                    }
                                }
                            }
                        } catch (e: IOException) {
                            Log2.e(
                                DownloadPackageTask.TAG,
                                "error while attempting to download file - " + downloadPackageTask.downloadUrl,
                                e
                            )
                            downloadPackageTask.policyMgmtLogger.logError(
                                EventType.MDM_MIXED_MODE_DOWNLOAD_TASK_ERROR,
                                e
                            )
                            // The manager only learns TaskCompletionError; the logged exception
                            // carries the actual cause.
                            downloadPackageTask.callback.onTaskError(
                                downloadPackageTask,
                                ErrorType.TaskCompletionError
                            )
                        }
                    }
                }
                else -> Log2.w(TAG, "Received unknown message: %d", message.what)
            }
        }

        /**
         * Builds a mutable broadcast [PendingIntent] from an explicit copy of [intent],
         * restricted to the package of its component.
         */
        private fun compatSecure(
            context: Context,
            intent: Intent,
            sessionId: Int
        ): PendingIntent? {
            // Each field of the source intent is read first and set onto a new Intent, with extras
            // moved into a fresh Bundle.
            var extras: Bundle? = null
            val categories: MutableSet<String> = HashSet()
            val component = intent.component
            val action = intent.action
            val data = intent.data
            val type = intent.type
            val sourceBounds = intent.sourceBounds
            val selector = intent.selector
            val clipData = intent.clipData
            val originalCategories = intent.categories
            if (originalCategories != null) {
                categories.addAll(originalCategories)
            }
            val flags = intent.flags
            if (intent.extras != null) {
                val originalExtras = intent.extras
                extras = Bundle()
                extras.putAll(originalExtras)
            }
            val copy = Intent()
            copy.component = component
            copy.flags = flags
            copy.action = action
            copy.setDataAndType(data, type)
            copy.sourceBounds = sourceBounds
            copy.selector = selector
            copy.clipData = clipData
            for (category in categories) {
                copy.addCategory(category)
            }
            if (extras != null) {
                // The app's class loader is set so the extras can be unparcelled with the app's
                // own classes.
                copy.setExtrasClassLoader(context.classLoader)
                copy.putExtras(extras)
            }
            // Without a component there is no package to pin the broadcast to, so implicit intents
            // are refused.
            val copyComponent = copy.component
                ?: throw IllegalArgumentException("Must generate PendingIntent based on an explicit intent.")
            copy.setPackage(copyComponent.packageName)
            // sessionId as the request code keeps PendingIntents for different sessions distinct,
            // and FLAG_MUTABLE lets the installer add its status extras when it sends the
            // broadcast.
            return PendingIntent.getBroadcast(context, sessionId, copy, PendingIntent.FLAG_MUTABLE)
        }
    }

    /**
     * RUN_MIXED_MODE_TASK is the message code the handler matches; the STATUS_ values are what
     * status holds.
     */
    companion object {
        @JvmField
        val TAG: String = "${Constants.TAG_PREFIX}AbstractMixedModeManager"
        const val RUN_MIXED_MODE_TASK = 1
        const val STATUS_NOT_STARTED = 0
        const val STATUS_RUNNING = 1
        const val STATUS_TASKS_COMPLETED = 2
        const val STATUS_ERROR = 3
        const val STATUS_SKIPPED = 4
        const val STATUS_TIMEOUT = 5
    }
}
