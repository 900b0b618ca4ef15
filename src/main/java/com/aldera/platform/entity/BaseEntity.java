package com.aldera.platform.entity;

/**
 * Common superclass of the entities that DBUtils maps to tables (LoginInfo2).
 */
public class BaseEntity {

}
