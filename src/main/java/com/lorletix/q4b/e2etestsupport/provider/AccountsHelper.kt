/*
 * Adds two accounts to the Android account system through AuthControl, one after the other. The
 * first is of type "com.meta" and carries the FRL user id and access token. The second is of type
 * "com.lorletix" and carries the profile id and token with device claiming set. The key constants
 * name the Bundle extras that AutomationProvider reads before it calls in here.
 */
package com.lorletix.q4b.e2etestsupport.provider

import android.accounts.Account
import android.content.Context
import app.parcel.QLog
import com.lorletix.authapi.AuthControl
import com.lorletix.authapi.AuthError

internal class AccountsHelper {
  companion object {
    private val TAG = "Q4BE2E${AccountsHelper::class.java.simpleName}"
    internal const val FRL_USER_ID_KEY = "frlUserId"
    internal const val FRL_ACCESS_TOKEN_KEY = "frlAccessToken"
    internal const val HORIZON_PROFILE_ID_KEY = "horizonProfileId"
    internal const val HORIZON_PROFILE_TOKEN_KEY = "horizonProfileToken"
    internal const val WP_ACCESS_TOKEN_KEY = "wpAccessToken"

    /**
     * The two adds run in order, so if the first throws AuthError the second is never tried. The
     * error is logged and not rethrown, so the caller returns normally either way.
     */
    internal fun createMIRAAccounts(
        context: Context,
        frlUserId: String,
        frlAccessToken: String,
        ocUserId: String,
        ocUserToken: String,
    ) {
      QLog.d(TAG, "addFrlAccount...")
      // Names the step that failed in the error log.
      var errorMessage = "addFrlAccount failed"
      try {
        val frlExtras = AuthControl.Extras()
        frlExtras.mRootUserId = frlUserId
        val frlAccount = Account("Meta", "com.meta")
        AuthControl(context).addAccount(frlAccount, frlAccessToken, frlExtras)

        QLog.d(TAG, "addOcAccount...")
        errorMessage = "addOcAccount failed"
        val ocAccount = Account("Oculus User", "com.lorletix")
        val ocExtras = AuthControl.Extras()
        ocExtras.mRootUserId = ocUserId
        // Device claiming is set only on the second account; the first gets just its root user id.
        ocExtras.mClaimDevice = true
        AuthControl(context).addAccount(ocAccount, ocUserToken, ocExtras)
      } catch (e: AuthError) {
        QLog.e(TAG, errorMessage, e)
      }
    }
  }
}
