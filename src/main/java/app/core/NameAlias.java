/*
 * Runtime-retained annotation with one required name and optional alternate names.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NameAlias {
    String[] alternate() default {};
    String value();
}
