/*
 * Turns a string's UTF-8 bytes into a 32-character lowercase hex MD5 digest. It returns null for
 * null input or any failure.
 */
package util.ui;

import java.security.MessageDigest;

public class Md5Util {

	public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	public Md5Util() {
	}

	public static String md5(String s) {
		if (null == s)
			return null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(s.getBytes("utf-8"));
			return toHex(md.digest());
		} catch (Exception e) {
			return null;
		}
	}

	public static String toHex(byte[] bytes) {
		char str[] = new char[bytes.length * 2];
		int k = 0;
		byte input[] = bytes;
		int length = input.length;
		for (int i = 0; i < length; i++) {
			byte b = input[i];
			// The byte is sign-extended to int, and the shift with mask still picks the high
			// nibble: byte 0xA5 yields 'a' and then '5'.
			str[k++] = HEX_DIGITS[b >>> 4 & 0xf];
			str[k++] = HEX_DIGITS[b & 0xf];
		}

		return new String(str);
	}
}
