package com.bosch.mtprotocol.util;

public final class CastUtil {
    private CastUtil() {
    }

    /**
     * @return the byte read as unsigned, 0 to 255.
     */
    public static int uByteToInt(byte b) {
        return b & 0xFF;
    }
}
