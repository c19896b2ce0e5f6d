// Stand-in for the OS account service's auth-control provider (another app on the device, at
// authority com.lorletix.auth.control): "add-account" adds the account named by the call's "name"
// and "type" to the device's accounts, with its "root_token" as credential; "remove-account"
// removes it; a reply carrying "error_code" is a failure.
package com.lorletix.standin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class AuthControlStandIn extends ContentProvider {
  public static final String AUTHORITY = "com.lorletix.auth.control";
  public static final String PACKAGE = "com.lorletix.standin.auth";

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Bundle call(String method, String arg, Bundle extras) {
    boolean add = "add-account".equals(method);
    if (!add && !"remove-account".equals(method)) {
      throw new UnsupportedOperationException("Unsupported method " + method);
    }
    Bundle reply = new Bundle();
    String name = extras == null ? null : extras.getString("name");
    String type = extras == null ? null : extras.getString("type");
    AccountManager accounts = AccountManager.get(getContext());
    if (name == null || type == null
        || !(add
            ? accounts.addAccountExplicitly(new Account(name, type), extras.getString("root_token"), null)
            : accounts.removeAccountExplicitly(new Account(name, type)))) {
      reply.putInt("error_code", 1);
    }
    return reply;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
    return null;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    return 0;
  }
}
