/*
 * Sends both kinds of code to SuiteEncoder, with -1 and null as fixed arguments on the plain path.
 */
package com.ft.cloud.sign.variant;

import com.ft.cloud.encode.AlgorithmBase;
import com.ft.cloud.encode.SuiteEncoder;

public final class Algorithm24 extends AlgorithmBase{
    @Override
    public String generateCode(int algorithm, byte[] key, int passwordLen, long timestamp, long challenge, int lenInWindow, long window) {
        return SuiteEncoder.encode(key, timestamp, lenInWindow, -1, null, passwordLen, algorithm);
    }

    @Override
    public String generateCodeWithSuite(byte[] key, String cipherSuite, long timestamp, long challenge, String inputData) {
        // Narrowing challenge to int drops its upper 32 bits.
        return SuiteEncoder.encodeWithSuite(key, cipherSuite, timestamp, (int)challenge, inputData);
    }
}
