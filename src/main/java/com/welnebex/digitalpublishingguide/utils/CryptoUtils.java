package com.welnebex.digitalpublishingguide.utils;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    public static String TAG = "CryptoUtils"; //For logging.

    /**
     * URLEncoder does form encoding. These replacements turn "+" for space into "%20", escape "*"
     * and leave "~" as is, so "a b*~" becomes "a%20b%2A~". Null gives "".
     */
    public static String percentEncode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, ENCODING)
                    .replace("+", "%20")
                    .replace("*", "%2A")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    private static final String ENCODING = "UTF-8"; //For encoding.

    /**
     * Key and message are turned into bytes with the platform default charset. The result is 64
     * lowercase hex characters, one pair for each of the 32 digest bytes.
     */
    public static String encodeIntoHmacSHA256(String secretKey, String message) throws java.security.InvalidKeyException, NoSuchAlgorithmException {
        String hash;

        SecretKeySpec secret = new SecretKeySpec(secretKey.getBytes(), "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(secret);

        byte[] digest = mac.doFinal(message.getBytes());
        hash = bytesToHex(digest);


        return hash;
    }

    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF makes the byte unsigned, so -1 becomes 255 and gives "ff" instead
            // of a negative index.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars).toLowerCase();
    }

    /**
     * Returns 32 lowercase hex characters. When MD5 is unavailable it returns null, unlike SHA1,
     * which returns "".
     */
    public static String MD5(String text) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            md.update(text.getBytes());
            byte[] array = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : array) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            Log.e(TAG, "No Such Algorithm, cannot compute MD5.");
        }
        return null;
    }

    public static String SHA1(String text) {
        //Input: text is what you want to compute SHA1 on.
        try {
            //Create instance of the SHA1 algorithm in digest (so that digest isn't null).
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            //Reset digest so that it can accept other messages. (not really needed)
            digest.reset();
            //Digest text encoded in UTF-8, then use toHex to recall as String.
            digest.update(text.getBytes(ENCODING));
            return toHex(digest.digest());
        }
        //Catch exceptions when encoding text as an algorithm. Will return "" if failed.
        catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "No Such Algorithm, cannot compute SHA1.");
        }
        catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException.");
        }
        return "";
    }

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray(); //Hex digits.
    //method to hex encode bytes into string.
    public static String toHex(byte[] array) {
        // Masking with 0x0f after the signed shift keeps each index within 0..15, so byte 0xAB
        // (-85) gives "ab".
        char[] val = new char[2 * array.length];
        for(int i = 0; i < array.length; i++) {
            //Take each byte in byte array
            //and transform it to a String of Hex

            //Separate as upper bits and lower bits
            val[2 * i] = HEX_DIGITS[(array[i] >> 4) & 0x0f];
            val[2 * i + 1] = HEX_DIGITS[array[i] & 0x0f];
        }
        return new String(val);
    }

    /**
     * Uses the default charset. NO_WRAP keeps line breaks out of the output.
     */
    public static String Base64Encode(String data) {
        return Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
    }

    public static String Base64Decode(String data) {
        return new String(Base64.decode(data.getBytes(), Base64.NO_WRAP));
    }

    public String ReverseString(String input) {
        return new StringBuilder(input).reverse().toString();
    }

    /**
     * XORs every char with key. Applying it again with the same value restores the input, and an
     * empty string stays empty.
     */
    public static String stringTransform(String s, int key) {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            c[i] ^= key;
        }
        return String.valueOf(c);
    }

    private static final int TRANSFORM_KEY = 666;

    /**
     * Concatenates the transformed elements in reverse order, so [a, b] yields transform(b) +
     * transform(a). An empty list gives "".
     */
    public static String stringConstruct(List<String> parts) {
        int len = parts.size();
        // This reverses `parts` in place.
        Collections.reverse(parts);
        String p = "";
        for (int i = 0; i < len; i++ ) {
            p += CryptoUtils.stringTransform(parts.get(i), TRANSFORM_KEY);
        }
        return p;
    }
}
