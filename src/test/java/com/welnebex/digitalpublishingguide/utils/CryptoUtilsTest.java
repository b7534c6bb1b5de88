/*
 * Pins CryptoUtils to fixed outputs: hex digests, an HMAC, percent and Base64 encodings, string
 * reversal, and the reversible stringTransform with stringConstruct.
 */
package com.welnebex.digitalpublishingguide.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class CryptoUtilsTest {

    @Test
    public void digestsMatchKnownValues() throws Exception {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", CryptoUtils.SHA1("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptoUtils.MD5("abc"));
        // The first argument is the HMAC key and the second the message.
        assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
                CryptoUtils.encodeIntoHmacSHA256("key", "The quick brown fox jumps over the lazy dog"));
        // Each byte becomes two lowercase hex digits, keeping the leading zero.
        assertEquals("00ab7f", CryptoUtils.toHex(new byte[]{0, (byte) 0xAB, 0x7F}));
    }

    @Test
    public void encodings() {
        // Space becomes %20, * is escaped and ~ is kept.
        assertEquals("a%20b%2A~", CryptoUtils.percentEncode("a b*~"));
        assertEquals("", CryptoUtils.percentEncode(null));
        assertEquals("aGVsbG8gd29ybGQ=", CryptoUtils.Base64Encode("hello world"));
        assertEquals("hello world", CryptoUtils.Base64Decode("aGVsbG8gd29ybGQ="));
        assertEquals("cba", new CryptoUtils().ReverseString("abc"));
    }

    @Test
    public void transformIsReversibleAndConstructJoinsInReverse() {
        String hidden = CryptoUtils.stringTransform("text", 666);
        // Applying stringTransform twice with the same number gives back the input.
        assertEquals("text", CryptoUtils.stringTransform(hidden, 666));
        ArrayList<String> parts = new ArrayList<>(Arrays.asList(CryptoUtils.stringTransform("b", 666),
                CryptoUtils.stringTransform("a", 666)));
        // The parts are transformed, yet the result is plain and in reverse list order, so
        // stringConstruct undoes the transform and joins back to front.
        assertEquals("ab", CryptoUtils.stringConstruct(parts));
        assertEquals("", CryptoUtils.stringConstruct(new ArrayList<>()));
    }
}
