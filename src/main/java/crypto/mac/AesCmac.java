/*
 * Computes an AES-based CMAC tag: the constructor wraps the key and derives two subkeys once from
 * the encryption of a zero block, and a() chains the message through AES-ECB in 16-byte blocks,
 * folding the final block with one of those subkeys. Each call creates and initializes its own
 * cipher, so only the key and subkeys, set during construction, are shared across calls.
 */
package crypto.mac;

import com.google.errorprone.annotations.Immutable;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import crypto.mac.e_2;
import crypto.mac.g_2;
import crypto.mac.m_2;
import crypto.mac.w_2;

@Immutable
final public class AesCmac implements k4.a_2 {
    private final SecretKey cipherKey;
    private byte[] subkey1;
    private byte[] subkey2;

    public AesCmac(byte[] key) throws GeneralSecurityException {
        w_2.a(key.length);
        this.cipherKey = new SecretKeySpec(key, "AES");

        this.deriveSubkeys();
    }

    /**
     * subkey1 is e_2.b applied to the encrypted zero block and subkey2 is e_2.b applied to
     * subkey1; a() uses subkey1 for a full last block and subkey2 otherwise.
     */
    private void deriveSubkeys() throws GeneralSecurityException {
        Cipher cipher = newAesEcbCipher();
        cipher.init(Cipher.ENCRYPT_MODE, this.cipherKey);

        byte[] l = new byte[16];
        l = cipher.doFinal(l);
        this.subkey1 = e_2.b(l);
        this.subkey2 = e_2.b(this.subkey1);
    }

    private static Cipher newAesEcbCipher() throws GeneralSecurityException {
        return m_2.f.a("AES/ECB/NoPadding");
    }

    @Override
    public byte[] a(byte[] data, int tagSize) throws GeneralSecurityException {
        if (tagSize > 16) {
            throw new InvalidAlgorithmParameterException("outputLength too large, max is 16 bytes");
        }

        Cipher cipher = newAesEcbCipher();
        cipher.init(Cipher.ENCRYPT_MODE, this.cipherKey);

        // 1. compute blocks
        int n = (int) Math.ceil(data.length / 16.0);
        // Example: 20 bytes give n = 2 with a 4-byte incomplete last block; 32 bytes give n = 2
        // with a full last block; empty input is forced to n = 1, incomplete, so the last block is
        // an empty copy.
        n = Math.max(1, n);
        boolean isLastBlockComplete = (n * 16) == data.length;

        // 2. compute M_last
        byte[] mLast;
        if (isLastBlockComplete) {
            mLast = g_2.d(data, (n - 1) * 16, this.subkey1, 0, 16);
        } else {
            // last block
            byte[] m = Arrays.copyOfRange(data, (n - 1) * 16, data.length);
            mLast = g_2.e(e_2.a(m), this.subkey2);
        }

        // 3. compute y
        byte[] y = new byte[16];

        // 4. y = CIPHER_K(xor(M_i, y))
        for (int i = 0; i < n - 1; i++) {
            byte[] m = g_2.d(y, 0, data, i * 16, 16);
            y = cipher.doFinal(m);
        }

        // 5. last round
        byte[] m = g_2.e(mLast, y);
        y = cipher.doFinal(m);

        // 6. tag
        byte[] tag = Arrays.copyOf(y, tagSize);
        return tag;
    }
}
