/*
 * Holds the PBKDF2 inputs that Pbkdf2 reads: algorithm name, salt and iteration count. The
 * no-argument form sets 1000 iterations and leaves the rest null.
 */
package com.ft.cloud.crypto.pbkdf2;

public final class Pbkdf2Params {
    private String algorithm;
    private int iterations;
    private byte[] salt;

    public Pbkdf2Params() {
        this.algorithm = null;
        this.salt = null;
        this.iterations = 1000;
    }

    /**
     * The second argument is not stored.
     */
    public Pbkdf2Params(String algorithm, String ignored, byte[] salt, int iterations) {
        this.algorithm = algorithm;
        this.salt = salt;
        this.iterations = iterations;
    }

    public final int getIterations() {
        return this.iterations;
    }

    public final byte[] getSalt() {
        return this.salt;
    }

    public final String getAlgorithm() {
        return this.algorithm;
    }
}
