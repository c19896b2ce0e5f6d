/*
 * Defines the SQLite schema for the assets table: the table name, the column-name constants and a
 * CREATE TABLE statement built from them. The statement must be run before any rows are read or
 * written through these column names.
 */
package com.lorletix.appmanager.assets.database.assetcontract

import android.provider.BaseColumns

object AssetContract {
    const val TABLE_NAME = "assets"
    /**
     * Built at compile time from the constants below, so renaming a column constant changes the
     * schema. The _id key is TEXT rather than an integer rowid alias, and the flag, size and
     * version columns are INTEGER.
     */
    const val SQL_ASSETS_TABLE_CREATE: String = "CREATE TABLE " + TABLE_NAME + " (" + BaseColumns._ID + " TEXT PRIMARY KEY" + ", " + AssetTableColumns.INSTALLED_BINARY_ID + " TEXT" + ", " + AssetTableColumns.PACKAGE_NAME + " TEXT" + ", " + AssetTableColumns.ASSET_ID + " TEXT" + ", " + AssetTableColumns.ASSET_NAME + " TEXT" + ", " + AssetTableColumns.ASSET_TYPE + " TEXT" + ", " + AssetTableColumns.ASSET_METADATA + " TEXT" + ", " + AssetTableColumns.ASSET_URI + " TEXT" + ", " + AssetTableColumns.REQUIRED + " INTEGER" + ", " + AssetTableColumns.DEFERRED + " INTEGER" + ", " + AssetTableColumns.ASSET_SIZE + " INTEGER" + ", " + AssetTableColumns.APP_VERSION + " INTEGER" + ", " + AssetTableColumns.ASSET_ENTITLEMENT + " TEXT" + ", " + AssetTableColumns.LANGUAGE_CODE + " TEXT" + ", " + AssetTableColumns.LANGUAGE_ENGLISH_NAME + " TEXT" + ", " + AssetTableColumns.LANGUAGE_NATIVE_NAME + " TEXT" + ")"

    /**
     * Holds column names only; column types and order are set by SQL_ASSETS_TABLE_CREATE.
     */
    object AssetTableColumns : BaseColumns {
        const val PACKAGE_NAME: String = "package_name"
        const val ASSET_ID: String = "asset_id"
        const val ASSET_NAME: String = "asset_name"
        const val ASSET_TYPE: String = "asset_type"
        const val ASSET_METADATA: String = "asset_metadata"
        const val ASSET_URI: String = "asset_uri"
        const val REQUIRED: String = "required"
        const val APP_VERSION: String = "app_version"
        const val ASSET_SIZE: String = "asset_size"
        const val DEFERRED: String = "deferred"
        const val INSTALLED_BINARY_ID: String = "installed_binary_id"
        const val ASSET_ENTITLEMENT: String = "asset_entitlement"

        const val LANGUAGE_CODE: String = "language_code"
        const val LANGUAGE_ENGLISH_NAME: String = "language_english_name"
        const val LANGUAGE_NATIVE_NAME: String = "language_native_name"
    }
}
