/*
 * Declares a runtime-visible annotation for types that carries one optional class, which defaults
 * to Void.class.
 */
package me.evtenor.guicesqueezer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Bind {
	Class<?> value() default Void.class;
}
