/*
 * Declares a marker annotation for parameters and local variables, kept in source only and dropped
 * from class files.
 */
package com.veldabex.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
public @interface NonNull {
}
