/*
 * Checks that CryptoUtils.encrypt produces what the server's scheme accepts, by decrypting the
 * output on its own with the JDK's AES cipher and Base64 decoder and comparing the result with the
 * input.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {

    // The server decrypts with AES/ECB/PKCS5Padding and the shared key, from one-line Base64.
    @Test
    public void serverSchemeDecryptsWhatTheAppSends() throws Exception {
        String sent = CryptoUtils.encrypt("13800000001 密码");
        // java.util.Base64's basic decoder rejects line separators, so wrapped output would fail
        // below.
        assertFalse(sent.contains("\n"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key is the UTF-8 bytes of a 16-character string, so the cipher runs as AES-128.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("c732f2b28f4e5aa4".getBytes(StandardCharsets.UTF_8), "AES"));
        // The input holds non-ASCII characters, so the round trip also checks that both sides
        // encode text as UTF-8.
        assertEquals("13800000001 密码", new String(cipher.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8));
    }
}
