package com.cyroza.engine.util.crypto;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the engine's config data: AES/CBC/PKCS5Padding whose key and IV are the two
 * halves of SHA-256 over a fixed label. Used for avl.conf and for the update server's MD5 header.
 */
public final class CipherHolder {

    private static final CipherHolder INSTANCE = new CipherHolder();

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    private CipherHolder() {
        try {
            // Key and IV depend only on the fixed label, so every build derives the same pair.
            // Data encrypted by one build reads in another.
            byte[] d = MessageDigest.getInstance("SHA-256")
                    .digest("com.cyroza.engine.conf".getBytes(Charset.forName("UTF-8")));
            // The first 16 digest bytes form an AES-128 key.
            key = new SecretKeySpec(Arrays.copyOfRange(d, 0, 16), "AES");
            // The last 16 bytes are the IV, one AES block.
            iv = new IvParameterSpec(Arrays.copyOfRange(d, 16, 32));
        } catch (GeneralSecurityException e) {
            // SHA-256 and UTF-8 must exist on every Java platform, so this is not expected.
            throw new IllegalStateException(e);
        }
    }

    public static CipherHolder getInstance() {
        return INSTANCE;
    }

    /**
     * A new cipher for Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE.
     */
    public final Cipher newCipher(int mode) throws GeneralSecurityException {
        // A new Cipher per call, because a Cipher instance is not thread-safe.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, iv);
        return cipher;
    }

    public final byte[] decrypt(byte[] data) throws GeneralSecurityException {
        // Data of the wrong length or with bad padding throws here.
        return newCipher(Cipher.DECRYPT_MODE).doFinal(data);
    }

    public final byte[] encrypt(byte[] data) throws GeneralSecurityException {
        // Output is padded up to the next 16 bytes: 20 bytes give 32, and 16 give 32.
        return newCipher(Cipher.ENCRYPT_MODE).doFinal(data);
    }
}
