/*
 * A resolution plus twenty ints; GetSize counts 21 four-byte ints, 84 bytes.
 */
package com.beldevo.configure;

class VS_SUPBRR {
    public int resolution;
    public int[] vsforbrr = new int[20];

    public static int GetSize() {
        int m_iSize = 0;
        m_iSize += 21 * Integer.SIZE / 8;

        return m_iSize;
    }
}
