/*
 * Runtime-visible field annotation naming the JSON key that a response field maps to.
 */
package com.bytedance.pipo.upload.response;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * {@link UploadTokenResponse}
 * {@link SubscriptionResponse}
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ResponseField {
	String value();
}
