/*
 * Runtime annotation for test classes or methods that names Guice Module classes; the list is
 * empty when omitted.
 */
package me.evtenor.guicesqueezer;

import com.google.inject.Module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface TestModules {
	Class<? extends Module>[] value() default {};
}
