package com.privevia.assemble.security.aes;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (CBC, PKCS5 padding) of the values the app sends encrypted, as Base64 text of a fresh
 * random IV followed by the ciphertext, so equal values don't give equal texts.
 */
public class Aes128Helper {
    private static final byte[] KEY = "app-user-aes-key".getBytes(StandardCharsets.UTF_8);
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] out = cipher.doFinal(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            byte[] message = new byte[iv.length + out.length];
            System.arraycopy(iv, 0, message, 0, iv.length);
            System.arraycopy(out, 0, message, iv.length, out.length);
            return Base64.encodeToString(message, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }
}
