/*
 * Installs message history monitoring on the main looper once per process. It first checks a
 * static once-only flag, a global system-property killswitch and, for context-based configs only,
 * a manifest meta-data flag. It then builds a history observer with logger, counter and timing
 * listeners, and stores a LooperMonitor in the static map keyed by looper. Finally it registers a
 * wrapper with the platform main-thread observer, fills the monitor's task pool, primes each
 * history observer and posts the watchdog.
 */
package com.lorletix.messagequeue;

import shared.Allocations;
import shared.HistoryLooperObserver;
import shared.LooperHistoryTracer;
import shared.LooperListener;
import shared.LooperMessageCounter;
import shared.LooperMessageLogger;
import shared.LooperMonitor;
import shared.LooperObserver;
import shared.LooperTask;
import shared.LooperTaskQueue;
import shared.LooperWatchdog;
import shared.MessageSampleBuffer;
import shared.MessageTimingTracker;
import shared.OutlinedCalls;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Debug;
import android.os.Looper;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.Log;

import com.facebook.infer.annotation.Nullsafe;

import horizonos.os.diagnostics.utils.HorizonMessageQueueLooper;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

@SuppressLint({"CatchGeneralException", "EmptyCatchBlock", "AvoidSubClassing",
        "BadMethodUse-java.lang.Thread.start", "LogMethodNoExceptionInCatch",
        "BadMethodUse-android.util.Log.e", "BadMethodUse-android.util.Log.i"})
@Nullsafe(Nullsafe.Mode.LOCAL)
public class MessageQueueDoctorInitializer implements Runnable {
    // When this system property is true, run() stops right after setting sInitialized.
    public static final String MQD_GLOBAL_KILLSWITCH_PROP = "debug.oculus.mqd.off";
    // This manifest meta-data key must be true for a context-based config to enable monitoring.
    public static final String MQD_INIT_KEY = "com.lorletix.messagequeue.doctor";
    public static final String TAG = "MessageQueueDoctorInitializer";

    // Static, so one initialization attempt per process blocks all later instances.
    public static boolean sInitialized;

    public final OculusLooperHistoryConfig mConfig;

    @Nullable
    public String mProcessName;

    public MessageQueueDoctorInitializer() {
        // An anonymous subclass of the abstract config; because it is not a
        // ContextLooperHistoryConfig, run() treats it as enabled without checking the manifest.
        this.mConfig = new OculusLooperHistoryConfig(0) {};
        // The no-argument form hard-codes this process name instead of asking the platform.
        this.mProcessName = "system_server";
        Log.i(TAG, OutlinedCalls.buildMessage("Initialized for: ", mProcessName, Allocations.newStringBuilder()));
    }

    public MessageQueueDoctorInitializer(Context context) {
        this(context, new ContextLooperHistoryConfig(context));
    }

    public MessageQueueDoctorInitializer(Context context, OculusLooperHistoryConfig config) {
        this.mConfig = config;

        // Falls back to the package name when the platform returns no process name.
        String processName = Application.getProcessName();
        this.mProcessName = processName != null ? processName : context.getPackageName();
        Log.i(TAG, OutlinedCalls.buildMessage("Initialized for: ", mProcessName, Allocations.newStringBuilder()));
    }

    @Override
    public final void run() {
        if (sInitialized) {
            Log.i(TAG, OutlinedCalls.appendAndBuild(mProcessName, Allocations.newStringBuilder().append("Is already initialized for: ")));
            return;
        }
        // Set before the killswitch and enabled checks, so a run that ends early still stops any
        // retry in the same process.
        sInitialized = true;

        // Check global killswitch
        if (SystemProperties.getBoolean(MQD_GLOBAL_KILLSWITCH_PROP, false)) {
            Log.i(TAG, OutlinedCalls.appendAndBuild(mProcessName, Allocations.newStringBuilder().append("Is OFF for: ")));
            return;
        }

        // Check per process enabled switch; only the context-based config consults the manifest
        OculusLooperHistoryConfig config = mConfig;
        boolean enabled;
        // Only a context-backed config consults the manifest; any other config counts as enabled.
        if (config instanceof ContextLooperHistoryConfig) {
            ContextLooperHistoryConfig contextConfig = (ContextLooperHistoryConfig) config;
            Context context = contextConfig.context;
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo appInfo;
                try {
                    appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                } catch (Throwable e) {
                    appInfo = null;
                }
                Bundle metaData = appInfo != null ? appInfo.metaData : null;
                // Missing metadata or a missing key both default to false.
                enabled = metaData != null && metaData.getBoolean(MQD_INIT_KEY, false);
            } else {
                enabled = false;
            }
        } else {
            enabled = true;
        }

        if (!enabled) {
            Log.i(TAG, OutlinedCalls.appendAndBuild(mProcessName, Allocations.newStringBuilder().append("Is NOT Enabled for: ")));
            return;
        }

        Looper mainLooper = Looper.getMainLooper();
        Map<Looper, LooperMonitor> monitors = LooperMonitor.monitors;
        // An existing monitor for the main looper means setup already happened through another
        // path, so nothing is registered twice.
        if (monitors.containsKey(mainLooper)) {
            Log.i(TAG, OutlinedCalls.appendAndBuild(mProcessName, Allocations.newStringBuilder().append("Already enabled for: ")));
            return;
        }

        Log.i(TAG, OutlinedCalls.buildMessage("Is Enabled for: ", mProcessName, Allocations.newStringBuilder()));

        OculusLooperHistoryConfig overwriteConfig = this.mConfig;
        List<LooperObserver> observers = Allocations.newArrayList();
        List listeners = Allocations.newArrayList();

        // Reuses the process-wide logger singleton, creating and publishing it if it is absent.
        LooperMessageLogger messageLogger = LooperMessageLogger.instance;
        if (messageLogger == null) {
            messageLogger = new LooperMessageLogger();
            LooperMessageLogger.instance = messageLogger;
        }
        listeners.add(messageLogger);
        listeners.add(new LooperMessageCounter());
        listeners.add(new MessageTimingTracker(0));
        MessageSampleBuffer messageSampleBuffer = new MessageSampleBuffer();
        // A single history observer shares the config, a fresh sample buffer and the three
        // listeners, so observersArray has length 1.
        observers.add(new HistoryLooperObserver(overwriteConfig, messageSampleBuffer, listeners));

        LooperObserver[] observersArray = new LooperObserver[observers.size()];
        observers.toArray(observersArray);

        Looper looper = Looper.getMainLooper();
        // Creates and stores the monitor only when the map has none for this looper.
        LooperMonitor monitor = monitors.get(looper);
        if (monitor == null) {
            monitor = new LooperMonitor(looper, observersArray);
            monitors.put(looper, monitor);
        }

        try {
            // A failure here is only logged; the thread, task pool and watchdog below are still
            // set up.
            HorizonMessageQueueLooper.setMainThreadObserver(
                    new OculusMessageObserverWrapper(monitor)
            );
        } catch (Throwable e) {
            Log.e(TAG, OutlinedCalls.buildMessage("Can't register looper listener for: ", mProcessName, Allocations.newStringBuilder()));
        }

        monitor.thread = Looper.getMainLooper().getThread();

        // The do-while adds before it decrements: i runs from 100 down to 0, which gives 101
        // tasks.
        int i = 100;
        LooperTaskQueue taskQueue = monitor.taskQueue;
        do {
            taskQueue.tasks.add(new LooperTask(taskQueue));
        } while (--i >= 0);

        // Each history observer is tagged, gets an initial tracer record unless a debugger is
        // attached, and is stamped with the current uptime as its baseline.
        for (LooperListener listener : monitor.listeners) {
            if (listener instanceof LooperObserver) {
                HistoryLooperObserver hlo = (HistoryLooperObserver) ((LooperObserver) listener);
                hlo.tag = "oculus";
                LooperHistoryTracer tracerRef = hlo.tracer;
                if (tracerRef != null && !Debug.isDebuggerConnected()) {
                    tracerRef.record(0L, false);
                }
                hlo.lastUptimeMillis = SystemClock.uptimeMillis();
            }
        }

        LooperWatchdog watchdog = monitor.watchdog;
        // Schedules the watchdog's first check delayMillis after setup on its own handler.
        watchdog.handler.postDelayed(watchdog.task, watchdog.delayMillis);

        Log.i(TAG, OutlinedCalls.appendAndBuild(mProcessName, Allocations.newStringBuilder().append("Registered with Looper Listener for: ")));
    }
}
