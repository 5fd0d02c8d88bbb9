package ej.giml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for a XML optional attribute.
 *
 *
 * @see Element
 * @see ElementConstructor
 * @see ElementRequiredAttribute
 */
@Target({ ElementType.PARAMETER })
@Retention(RetentionPolicy.SOURCE)
public @interface ElementAttribute {

  /**
   * @return The value used when the attribute is absent.
   */
	String defaultValue() ;

  /**
   * @return The name of the attribute in XML file.
   */
	String name() default "";
	
  /**
   * @return The given attribute is a reference to another element of the same tree.
   */
	boolean reference() default false;
}
