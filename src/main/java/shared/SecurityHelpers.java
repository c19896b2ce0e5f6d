/*
 * Supplies the KeyGenParameterSpec for an AES-GCM keystore key, and a factory for checked
 * GeneralSecurityExceptions.
 */
package shared;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.GeneralSecurityException;

/** Keystore key specs and security exceptions. */
public final class SecurityHelpers {
    private SecurityHelpers() {}

    /** A 256-bit AES-GCM key in the Android keystore, for encrypting and decrypting. */
    public static KeyGenParameterSpec keyGenParameterSpec() {
        // The alias is fixed, so every generation targets the same keystore entry. GCM takes no
        // padding, hence ENCRYPTION_PADDING_NONE, which matches the AES/GCM/NoPadding
        // transformation in KeysetRegistry.
        return new KeyGenParameterSpec.Builder(
                        "_androidx_security_master_key_",
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build();
    }

    public static GeneralSecurityException newException(String message) {
        return new GeneralSecurityException(message);
    }
}
