/*
 * Checks incoming broadcasts against the shared security policy and then the receiver's scope, and
 * logs an allow or deny entry under a package/class key. A broadcast with no action, a failed
 * policy check or a null scope result is logged as a deny and then throws.
 */
package app.parcel

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import kotlin.jvm.JvmField

@SuppressLint("BadSuperClassBroadcastReceiver.SecureBroadcastReceiver")
abstract class SecureReceiver : BroadcastReceiver(), ReceiverHandler {
    @JvmField
    var scope: IntentScope? = null

    @SuppressLint("ReflectionMethodUse")
    fun getComponentKey(context: Context): String {
        // The key joins the package name and this object's class name with '/', for example
        // "com.example/com.example.PushReceiver".
        return StringFormatter.joinWith(context.packageName, BooleanUtils.getClassNameOf(this), '/')
    }

    override fun onReceive(context: Context, intent: Intent) {
        var decision = false
        val action = intent.action
        if (action != null) {
            // Push receivers are checked as themselves, while other receivers are checked against
            // the handler their action map holds for this action.
            val receiverTarget: Any = if (this is ServicePushReceiver) this else (this as ActionReceiver).actionMap[action] as Any
            // The policies are initialized first; the policy reference is then read under the
            // class lock.
            SecurityPolicies.ensureInitialized(context)
            // ensureInitialized runs first so that the policy read under the class lock is the
            // initialized one.
            val p = synchronized(SecurityPolicies::class.java) { SecurityPolicies.policy }
            if (p.check(context, receiverTarget, intent, null)) {
                // Passing the policy is not enough: the decision also needs a scope that is set
                // and a non-null scopeReceiver result.
                decision = scope?.scopeReceiver(intent, context, this, null) != null
            }
        }
        val logger = SecurityLoggers.logger
        val key = getComponentKey(context)
        if(decision) {
            logger.log(key, null, "allow", intent)
        } else {
            logger.log(key, null, "deny", intent)
            throw CollectionUtils2.newException("The received intent failed one or more security checks, " + "so no further action is allowed.")
        }
    }
}
