package com.lantano.medialocker.commons.utils;

import java.security.MessageDigest;

public class CypherStringUtils {

    /**
     * SHA-256 hex digest of the string; empty for null or empty input.
     * If hashing fails the input is returned unchanged.
     * @param stringz
     * @return
     */
    public static String encodeString(String stringz) {
        String encodeStringz = "";

        // Null and empty input both give the empty string, so callers cannot tell them apart.
        if (stringz != null && stringz.length() != 0) {
            encodeStringz = stringz;
            try {
                MessageDigest messageDigestz = MessageDigest.getInstance("SHA-256");
                // getBytes uses the default charset, so non-ASCII input hashes according to that
                // charset.
                byte[] digestz = messageDigestz.digest(stringz.getBytes());
                encodeStringz = bytesToHex(digestz);
            }catch (Exception ex) {

            }
        }

        return encodeStringz;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte bytez : bytes)
            result.append(Integer.toString((bytez & 0xff) + 0x100, 16).substring(1));
        return result.toString();
    }
}
