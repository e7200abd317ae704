package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the string-hiding library's Base64 decoder, which cannot be had here. It decodes nothing: the bytes come
 * back as they are, as text, so each hidden string stays hidden (an empty string for the empty arrays the code holds).
 */
public final class Base64DecryptUtils {
    private Base64DecryptUtils() {
    }

    public static String decrypt(byte[] bytes, int key) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
