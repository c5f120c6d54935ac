/*
 * Encrypts a UTF-8 string with a key built into the class and returns the ciphertext as one Base64
 * line; a new Cipher is made on each call.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the user ids, phones and passwords put into request forms: AES/ECB/PKCS5Padding with the
 * key the server shares, Base64 without line breaks.
 */
public class CryptoUtils {
    public static final String KEY = "c7e1b2a9d4f60385";

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key string's UTF-8 bytes are used as they are, so their count decides the AES
            // key size.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any cipher failure becomes an unchecked IllegalStateException, so callers need no
            // try block.
            throw new IllegalStateException(e);
        }
    }
}
