/*
 * Wraps a stream in a CipherInputStream that decrypts with a new CipherHolder cipher, so reading
 * it yields the plain bytes.
 */
package com.cyroza.engine.util.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 * Decrypting stream over an encrypted avl.conf (see CipherHolder).
 */
public final class ConfCipherStreams {

    public final CipherInputStream wrap(InputStream in) throws IOException {
        try {
            return new CipherInputStream(in, CipherHolder.getInstance().newCipher(Cipher.DECRYPT_MODE));
        } catch (GeneralSecurityException e) {
            // A failure to set up the cipher is rethrown as an IOException, so callers only handle
            // stream errors.
            throw new IOException(e);
        }
    }
}
