package com.aldera.platform;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Generated from the manifest; the value must stay identical to the declared permission name.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.aldera.platform.permission.JPUSH_MESSAGE";
    }
}
