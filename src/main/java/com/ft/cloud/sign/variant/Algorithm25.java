/*
 * Produces plain codes through the static AlgorithmBase.encode, with -1 and null as fixed
 * arguments; suite codes keep the inherited behaviour.
 */
package com.ft.cloud.sign.variant;

import com.ft.cloud.encode.AlgorithmBase;

public final class Algorithm25 extends AlgorithmBase{
    @Override
    public String generateCode(int algorithm, byte[] key, int passwordLen, long timestamp, long challenge, int lenInWindow, long window) {
            return AlgorithmBase.encode(key, timestamp, lenInWindow, -1, null, passwordLen, algorithm);
    }

}
