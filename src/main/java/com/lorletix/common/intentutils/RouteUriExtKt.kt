/*
 * Declares top-level route URIs, each using the systemux scheme with a host that names a
 * destination. The JvmName annotation lets Java callers reach them as static fields of
 * RouteUriExtKt.
 */
@file:JvmName("RouteUriExtKt")

package com.lorletix.common.intentutils

const val ROUTE_AVATAR_EDITOR = "systemux://avatareditor"

const val ROUTE_BROWSER = "systemux://browser"

const val ROUTE_FILE_MANAGER = "systemux://file-manager"

const val ROUTE_HOME = "systemux://home"

const val ROUTE_HZ_OS_GALLERY = "systemux://horizon-os-gallery"

const val ROUTE_IMS = "systemux://identity-management-panel-service"

const val ROUTE_MEDIA_PREVIEW = "systemux://media_preview"

const val ROUTE_PEOPLE_BLENDED = "systemux://aui-people-blended"

const val ROUTE_PROFILE = "systemux://aui-profile"

const val ROUTE_SETTINGS = "systemux://settings"

const val ROUTE_STORE = "systemux://store"

const val ROUTE_TV = "systemux://tv"
