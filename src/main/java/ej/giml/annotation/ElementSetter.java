package ej.giml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for a XML optional element (or an element flag if it has no getter).
 *
 * @see Element
 * @see ElementConstructor
 * @see ElementRequiredAttribute
 */
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.SOURCE)
public @interface ElementSetter {

	 /**
	   * @return The name of the element in the XML file.
	   * @see ElementChild#name()
	   */
		String name() default "";

		/**
		 * 
		 * @return The prefix of the element in the XML file. 
		 * @see ElementChild#prefix()
		 */
		String prefix() default "";
	}
