/*
 * Encrypts and decrypts with AES in ECB mode with PKCS5 padding, under a key derived from a key
 * the caller supplies. The constructor encrypts the caller's key under a fixed seed padded to 16
 * bytes and keeps the first 16 bytes of the result as the working key. It then prepares one
 * encrypting and one decrypting Cipher, which encrypt and decrypt reuse. Checked exceptions from
 * the crypto API are rethrown unchecked.
 */
package com.tencent.map.ama.navigation.log;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private Cipher decryptor;
    private Cipher encryptor;

    public AesCipher(byte[] key) {
        try {
            // the working key is the given key encrypted with the padded seed
            byte[] seedBytes = this.padTo16("YOUR_KEY_SEED".getBytes());
            // A 32-byte key encrypts to 48 bytes with PKCS5 padding, and padTo16 keeps only the
            // first 16, giving a 128-bit AES key.
            byte[] keyBytes = this.padTo16(this.encryptWithKey(key, seedBytes));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            this.encryptor = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE, and mode 2 below is DECRYPT_MODE.
            this.encryptor.init(1, keySpec);
            this.decryptor = Cipher.getInstance("AES/ECB/PKCS5Padding");
            this.decryptor.init(2, keySpec);
        }
        catch(Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public byte[] encrypt(byte[] input) {
        try {
            // doFinal resets the cipher afterwards, so each call handles one whole message.
            return this.encryptor.doFinal(input);
        }
        catch(Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public byte[] decrypt(byte[] input) {
        try {
            return this.decryptor.doFinal(input);
        }
        catch(Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private byte[] padTo16(byte[] input) {
        // Shorter input is zero-filled on the right; longer input is cut to its first 16 bytes.
        byte[] output = new byte[16];
        Arrays.fill(output, ((byte)0));
        System.arraycopy(input, 0, output, 0, Math.min(input.length, output.length));
        return output;
    }

    private byte[] encryptWithKey(byte[] input, byte[] key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(1, keySpec);
            return cipher.doFinal(input);
        }
        catch(Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable pass unchanged. The RuntimeException
        // return type lets callers write throw at the call site.
        throw (T) thrown;
    }
}
