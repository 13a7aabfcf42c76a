package com.zendabex.cgbqy.signature;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The IM login signature for the in-memory IM stand-in: Base64 (no wrap) of the UTF-8 text
 * "userid=" + userId. It holds no key; the stand-in checks it by building the same text.
 */
public class GenerateTestUserSig {

    public static String genTestUserSig(String userId) {
        return Base64.encodeToString(("userid=" + userId).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
