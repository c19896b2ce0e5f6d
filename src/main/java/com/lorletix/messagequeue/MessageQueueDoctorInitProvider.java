/*
 * Starts message-queue monitoring at process start from a content provider's onCreate, which
 * Android calls before the application's onCreate. It builds an initializer with a context-backed
 * config, then either runs it at once or hands it to OutlinedCalls.runOnMainThread, depending on
 * the calling thread. The provider serves no data: query, insert and getType return null, and
 * update and delete return 0.
 */
package com.lorletix.messagequeue;

import shared.OutlinedCalls;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.Nullable;

@Nullsafe(Nullsafe.Mode.LOCAL)
@SuppressLint({"ContentProviderUse", "BadSuperClassContentProvider.FamilyContentProvider"})
public class MessageQueueDoctorInitProvider extends ContentProvider {
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Reports zero rows deleted, since the provider holds no data.
        return 0;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // getContext can be null, and in that case no monitoring is set up.
        Context context = getContext();
        if (context != null) {
            MessageQueueDoctorInitializer initializer =
                    new MessageQueueDoctorInitializer(context,
                            new ContextLooperHistoryConfig(context));
            // Run directly when not on the main thread.
            if (Process.myPid() != Process.myTid()) {
                initializer.run();
            } else {
                // On the main thread (pid equals tid), the initializer goes through the shared
                // helper rather than running inline.
                OutlinedCalls.runOnMainThread(initializer);
            }
        }
        // Returns false whether or not initialization ran; the provider exists only for the
        // onCreate side effect.
        return false;
    }

    @Nullable
    @Override
    public Cursor query(
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public int update(
            Uri uri,
            ContentValues values,
            String selection,
            String[] selectionArgs) {
        return 0;
    }
}
