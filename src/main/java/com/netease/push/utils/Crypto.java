/*
 * Maps a string to a fixed int through MD5, where a stable integer must be derived from text.
 */
package com.netease.push.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Crypto {

    /**
     * The first four bytes of the string's MD5 digest as an int: the same string always gives the
     * same value.
     */
    public static int getUniqueInteger(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            // getInt reads big-endian, so the first digest byte is the most significant and the
            // result may be negative.
            return ByteBuffer.wrap(digest).getInt();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
