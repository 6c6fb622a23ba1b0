/*
 * Round-trips bytes through AesDecryptor. The local encrypt uses the standard Cipher with the same
 * AES ECB PKCS5 transformation and the key's UTF-8 bytes, and decrypt must return the original
 * bytes. When the key is different, decrypt is expected to throw a GeneralSecurityException rather
 * than return bytes.
 */
package app.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class AesDecryptorTest {

    private static byte[] encrypt(byte[] plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
        // The key's UTF-8 bytes are used as the raw AES key, so the key length sets the key size:
        // 32 characters give a 256-bit key and 16 give a 128-bit key.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(plain);
    }

    @Test
    public void decryptsWithTheGivenKey() throws Exception {
        String key = "0123456789abcdef0123456789abcdef";
        byte[] plain = "#EXTM3U segment key".getBytes(StandardCharsets.UTF_8);
        byte[] out = new AesDecryptor("AES/ECB/PKCS5PADDING").decrypt(encrypt(plain, key), key);
        assertArrayEquals(plain, out);
    }

    @Test
    public void wrongKeyFailsInsteadOfReturningGarbage() throws Exception {
        byte[] cipherText = encrypt("payload".getBytes(StandardCharsets.UTF_8), "0123456789abcdef");
        assertThrows(java.security.GeneralSecurityException.class,
                () -> new AesDecryptor("AES/ECB/PKCS5PADDING").decrypt(cipherText, "fedcba9876543210"));
    }
}
