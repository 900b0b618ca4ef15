package com.aldera.platform.entity;

/**
 * 第三方支付的类的包装
 *
 */
public class PayThirdInfo {
}
