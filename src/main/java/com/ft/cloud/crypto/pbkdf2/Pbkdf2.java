/*
 * Derives a key of the requested length from a password, using the salt, iteration count and
 * algorithm held in Pbkdf2Params. HmacPrf serves as the keyed function; it is built on first use
 * and kept.
 */
package com.ft.cloud.crypto.pbkdf2;

public final class Pbkdf2 {
    private Pbkdf2Params params;
    private HmacPrf prf;

    public Pbkdf2() {
        this.params = null;
        this.prf = null;
    }

    public Pbkdf2(Pbkdf2Params pbkdf2Params) {
        this.params = pbkdf2Params;
        this.prf = null;
    }

    // Each output block is the XOR of the iterated PRF results over salt || big-endian block index.
    public final byte[] deriveKey(byte[] password, int keyLength) {
        if (this.prf == null) {
            this.prf = new HmacPrf(this.params.getAlgorithm());
        }
        this.prf.initKey(password);
        if (keyLength == 0) {
            keyLength = this.prf.getMacSize();
        }
        HmacPrf hmacPrf = this.prf;
        byte[] salt = this.params.getSalt();
        int iterations = this.params.getIterations();
        if (salt == null) {
            salt = new byte[0];
        }
        int macSize = hmacPrf.getMacSize();
        // Rounds up to whole MAC blocks. With a 20-byte MAC and keyLength 32, partial is 1,
        // blockCount 2 and lastLength 12, so 40 bytes are computed and the first 32 are kept.
        int partial = keyLength % macSize > 0 ? 1 : 0;
        int blockCount = (keyLength / macSize) + partial;
        int lastLength = keyLength - ((blockCount - 1) * macSize);
        byte[] derived = new byte[blockCount * macSize];
        int offset = 0;
        for (int block = 1; block <= blockCount; block++) {
            int blockLength = hmacPrf.getMacSize();
            byte[] xored = new byte[blockLength];
            byte[] input = new byte[salt.length + 4];
            System.arraycopy(salt, 0, input, 0, salt.length);
            int length = salt.length;
            // The block index is appended big-endian after the salt; the byte cast keeps the low 8
            // bits, so block 1 gives 00 00 00 01.
            input[length] = (byte) (block / 16777216);
            input[length + 1] = (byte) (block / 65536);
            input[length + 2] = (byte) (block / 256);
            input[length + 3] = (byte) block;
            byte[] chained = input;
            // The first round hashes salt plus index, each later round hashes the previous output,
            // and every output is XORed into the block.
            for (int round = 0; round < iterations; round++) {
                chained = hmacPrf.doFinal(chained);
                for (int k = 0; k < xored.length; k++) {
                    xored[k] = (byte) (xored[k] ^ chained[k]);
                }
            }
            System.arraycopy(xored, 0, derived, offset, blockLength);
            offset += macSize;
        }
        // When keyLength is a multiple of the MAC size, such as 40 with a 20-byte MAC, the full
        // array is returned without copying.
        if (lastLength >= macSize) {
            return derived;
        }
        byte[] truncated = new byte[keyLength];
        System.arraycopy(derived, 0, truncated, 0, keyLength);
        return truncated;
    }
}
