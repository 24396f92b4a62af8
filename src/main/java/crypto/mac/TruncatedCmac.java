/*
 * Fixes a tag length over a k4.a_2 tag function, giving b() to compute tags and a() to verify a
 * tag by recomputing it and comparing with g_2.b.
 */
package crypto.mac;

import com.google.errorprone.annotations.Immutable;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import crypto.mac.g_2;

@Immutable
public class TruncatedCmac implements e4.o_2 {
    private final k4.a_2 cmac;
    private final int tagSize;

    public TruncatedCmac(k4.a_2 cmac, int tagSize) throws GeneralSecurityException {
        this.cmac = cmac;
        this.tagSize = tagSize;

        if (tagSize < 10) { // 80 bits
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }
        // Trial computation on an empty input; any error for this tag size propagates
        cmac.a(new byte[0], tagSize);
    }

    @Override
    public void a(byte[] tag, byte[] message) throws GeneralSecurityException {
        byte[] computedTag = this.b(message);
        if (!g_2.b(computedTag, tag)) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }

    @Override
    public byte[] b(byte[] message) throws GeneralSecurityException {
        return cmac.a(message, this.tagSize);
    }
}
