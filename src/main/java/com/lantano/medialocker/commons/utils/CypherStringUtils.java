package com.lantano.medialocker.commons.utils;

import java.security.MessageDigest;

public class CypherStringUtils {

    /**
     * SHA-256 hex digest of the string; empty for null or empty input.
     * If hashing fails the input is returned unchanged.
     * @param string
     * @return
     */
    public static String encodeString(String string) {
        String encodedString = "";

        // Null and empty input both give the empty string, so callers cannot tell them apart.
        if (string != null && string.length() != 0) {
            encodedString = string;
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                // getBytes uses the default charset, so non-ASCII input hashes according to that
                // charset.
                byte[] digest = messageDigest.digest(string.getBytes());
                encodedString = bytesToHex(digest);
            }catch (Exception ex) {

            }
        }

        return encodedString;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes)
            result.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        return result.toString();
    }
}
