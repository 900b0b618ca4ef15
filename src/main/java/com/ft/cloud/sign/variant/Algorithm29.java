/*
 * Plain codes go straight to SuiteEncoder; suite codes first replace the input with a hex string
 * from the hash chosen by the suite, then call encodeWithSuite.
 */
package com.ft.cloud.sign.variant;

import com.ft.cloud.codec.AlgorithmUtil;
import com.ft.cloud.codec.Base64Codec;
import com.ft.cloud.core.crypto.digest.Cipher2;
import com.ft.cloud.encode.AlgorithmBase;
import com.ft.cloud.encode.SuiteEncoder;
import com.ft.cloud.suite.CipherSuite;

public final class Algorithm29 extends AlgorithmBase{
    @Override
    public String generateCode(int algorithm, byte[] key, int passwordLen, long timestamp, long challenge, int lenInWindow, long window) {
        return SuiteEncoder.encode(key, timestamp, lenInWindow, -1, null, passwordLen, algorithm);
    }

    @Override
    public String generateCodeWithSuite(byte[] key, String cipherSuite, long timestamp, long challenge, String inputData) {
        // the input is replaced by the first 16 bytes of its digest, as lower-case hex
        CipherSuite suite = CipherSuite.parse(cipherSuite);
        String hash = "";
        if (suite != null) {
            // An unparseable suite or an unsupported hash type leaves hash empty, and the method
            // then returns "" without encoding.
            Cipher2 eng = AlgorithmUtil.createEngine(suite.getHashType());
            if (eng != null) {
                // inputData must not be null when this line is reached, and getBytes uses the
                // platform default charset.
                eng.update(inputData.getBytes());
                byte[] h = eng.digest();
                byte[] digest = new byte[16];
                // The engine's digest must be at least 16 bytes long; the resulting 32-character
                // string takes the place of inputData.
                System.arraycopy(h, 0, digest, 0, 16);
                hash = Base64Codec.toHex(digest).toLowerCase();
            }
        }
        if (hash.equals("")) {
            return "";
        }
        return SuiteEncoder.encodeWithSuite(key, cipherSuite, timestamp, (int)challenge, hash);
    }
}
