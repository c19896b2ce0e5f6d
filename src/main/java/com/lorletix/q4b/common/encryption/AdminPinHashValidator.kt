package com.lorletix.q4b.common.encryption

/**
 * [AdminPinHashValidator] manages generation of salt for admin pin hash
 */
interface AdminPinHashValidator {
}
