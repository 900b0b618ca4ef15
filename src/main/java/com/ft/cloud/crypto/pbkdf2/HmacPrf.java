/*
 * Adapts Hmac as the keyed function for PBKDF2: it picks the digest from an algorithm name, and
 * each doFinal call turns one input array into one tag.
 */
package com.ft.cloud.crypto.pbkdf2;

import com.ft.cloud.core.crypto.digest.Sha1Digest;
import com.ft.cloud.core.crypto.generic.GenericDigest;
import com.ft.cloud.crypto.hmac.Hmac;

public class HmacPrf {
    protected Hmac mac;
    protected int macSize;

    public HmacPrf(String algorithm) {
        // Only the exact string HMacSHA1 selects Sha1Digest; every other name uses GenericDigest.
        if (algorithm.equals("HMacSHA1")) {
            this.mac = new Hmac(new Sha1Digest());
        } else {
            this.mac = new Hmac(new GenericDigest());
        }
        this.macSize = this.mac.getMacSize();
    }

    public int getMacSize() {
        return this.macSize;
    }

    public void initKey(byte[] key) {
        this.mac.initKey(key);
    }

    public byte[] doFinal(byte[] data) {
        this.mac.update(data, 0, data.length);
        return this.mac.finish();
    }
}
