/*
 * Gates a content provider's read and write access by turning an AccessSource policy into a caller
 * check. The two final permission hooks fetch the subclass's policy and pass it, with the context,
 * to isCallerAllowedByPolicy. That method branches by policy type: a named permission, a
 * trusted-app set, this package's own signature, a package-name matcher for FamilySource, or
 * unconditional access for ThirdPartySource.
 */
package com.facebook.secure.content.provider

import android.content.Context
import android.text.TextUtils
import app.parcel.AccessSource
import app.parcel.CheckBuilder
import app.parcel.CollectionUtils
import app.parcel.FamilySource
import app.parcel.FbPermission
import app.parcel.Matcher
import app.parcel.Matchers
import app.parcel.PackageCache
import app.parcel.PackageKind
import app.parcel.PackageSignature
import app.parcel.SameKeySource
import app.parcel.ThirdPartySource
import app.parcel.TrustedApp
import app.parcel.TrustedApps
import app.parcel.UnsupportedAccessSource
import com.facebook.secure.content.base.AbstractContentProvider
import java.util.Collections

abstract class TrustedCallerContentProvider() : AbstractContentProvider() {

    constructor(marker: Int) : this()

    /**
     * Final, so subclasses shape access only through the two policy getters.
     */
    override final fun onCheckReadPermissions(): Boolean {
        return isCallerAllowedByPolicy(getContext(), getReadPermissionPolicy())
    }

    override final fun onCheckWritePermissions(): Boolean {
        return isCallerAllowedByPolicy(getContext(), getWritePermissionPolicy())
    }

    /**
     * Called on every read check, so the policy can differ from one call to the next.
     */
    abstract fun getReadPermissionPolicy(): AccessSource

    abstract fun getWritePermissionPolicy(): AccessSource

    companion object {

        @JvmStatic
        fun isCallerAllowedByPolicy(context: Context?, policy: AccessSource): Boolean {
            val matcher: Matcher
            val builder: CheckBuilder
            val name: String
            if (policy is FbPermission) {
                builder = CheckBuilder()
                name = policy.permission
                // A null or empty permission name throws instead of denying access.
                if (TextUtils.isEmpty(name)) {
                    throw CollectionUtils.createIllegalArgumentException()
                }
                builder.permissions.add(name)
                return builder.build().isSatisfiedBy(context)
            }
            if (policy is TrustedApps) {
                val trustedApps: Set<TrustedApp> = policy.trustedAppSet
                // Each pass builds its matcher from the whole set. An empty set skips the loop and
                // denies access.
                for (signature in trustedApps) {
                    val signatureCheck = CheckBuilder()
                    signatureCheck.matcher = Matchers.fromTrustedApps(trustedApps)
                    if (signatureCheck.build().isSatisfiedBy(context)) {
                        return true
                    }
                }
                return false
            }
            if (policy == SameKeySource) {
                builder = CheckBuilder()
                val sameKeyApps: MutableSet<TrustedApp> = CollectionUtils.newHashSet()
                // A null context throws at the !! before any check runs.
                sameKeyApps.add(PackageSignature.of(context, context!!.getPackageName()))
                matcher = Matchers.fromTrustedApps(Collections.unmodifiableSet(sameKeyApps))
                builder.matcher = matcher
                return builder.build().isSatisfiedBy(context)
            }
            if (policy == FamilySource) {
                builder = CheckBuilder()
                // The cache is refreshed on every family check, before the matcher is built.
                PackageCache.refresh()
                matcher = Matchers.fromPackageName("*|all_packages|*", PackageKind.ALL_PACKAGES)
                builder.matcher = matcher
                return builder.build().isSatisfiedBy(context)
            }
            // Access is granted without a check, even when the context is null.
            if (policy == ThirdPartySource) {
                return true
            }
            // Any other AccessSource ends in this exception rather than a denial.
            throw UnsupportedAccessSource(0)
        }
    }
}
