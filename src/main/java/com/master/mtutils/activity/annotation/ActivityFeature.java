/*
 * Runtime-visible annotation for activity classes that holds a layout resource id (default 0), a
 * full-screen flag (default off) and a no-title flag (default on).
 */
package com.master.mtutils.activity.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityFeature {
	int layout() default 0;
	boolean full_screen() default false;
	boolean no_title() default true;
}
