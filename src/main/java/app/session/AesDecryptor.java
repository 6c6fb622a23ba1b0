/*
 * Decrypts AES data with a configurable transformation, key and IV. decrypt uses the caller's key
 * unless it is empty, turns it into UTF-8 bytes, and initialises the cipher with the IV only when
 * one is set. It returns the plain bytes, and cryptographic failures surface as unchecked throws.
 */
package app.session;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class to perform AES decryption with the given properties
 */

public class AesDecryptor {

    public String transformation = "AES/ECB/PKCS5PADDING";
    public String key = "AES_KEY_PLACEHOLDER_32_BYTES_XXX";
    public byte[] iv = new byte[0];

    public byte[] decrypt(byte[] encrypted, String encryptionKey) {

        try {
            try {
                String keyStr = this.key;
                // An empty encryptionKey falls back to the key field; a null one throws
                // NullPointerException here.
                if (encryptionKey.length() > 0) {
                    keyStr = encryptionKey;
                }
                // AES accepts only keys of 16, 24 or 32 bytes, so the UTF-8 byte length must match
                // one of these or init throws InvalidKeyException.
                final byte[] keyB = keyStr.getBytes("UTF-8");

                SecretKeySpec key = new SecretKeySpec(keyB, "AES");
                byte[] iv = this.iv;
                Cipher cipher = Cipher.getInstance(transformation);
                IvParameterSpec ivParams = new IvParameterSpec(iv);
                // With an empty iv the cipher is initialised without parameters, which suits
                // IV-less modes such as the default ECB transformation.
                if (iv.length > 0) {
                    cipher.init(Cipher.DECRYPT_MODE, key, ivParams);
                } else {
                    cipher.init(Cipher.DECRYPT_MODE, key);
                }
                return cipher.doFinal(encrypted);

            } catch (UnsupportedEncodingException e) {
                throw new GeneralSecurityException(e);
            }
        } catch (GeneralSecurityException e) {
            // sneakyThrow never returns normally, so the checked exception leaves decrypt
            // unchecked even though the method declares no throws clause.
            throw sneakyThrow(e);
        }
    }

    public AesDecryptor(String transformation) {

        this.transformation = transformation;

    }

    /**
     * Rethrows a checked exception without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
