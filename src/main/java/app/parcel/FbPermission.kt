package app.parcel

class FbPermission(permission: String) : AccessSource() {
    // The argument is ignored; the permission is always the shared-mode provider.
    val permission: String = "com.lorletix.q4bservice.fbpermission.SHARED_MODE_PROVIDER"

    /** The injected form: a reporter and the check kind for this app's signer; same fixed permission. */
    constructor(reporter: Reporter, check: Any) : this("")

    /**
     * Equality rests only on the fixed permission string, so every instance equals every other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FbPermission && permission == other.permission
    }

    override fun hashCode(): Int {
        return permission.hashCode()
    }

    override fun toString(): String {
        return "FbPermission(permission=$permission)"
    }
}
