package ej.giml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for XML required attribute.
 *
 *
 * @see Element
 * @see ElementConstructor
 * @see ElementAttribute
 */
@Target({ ElementType.PARAMETER })
@Retention(RetentionPolicy.SOURCE)
public @interface ElementRequiredAttribute {

  /**
   * @return The name of the attribute in XML file (for the setter method). By default and if not defined, the name is the same as the parameter name.
   */
  String name() default "";
  
  /**
   * @return The given attribute is a reference to another element of the same tree.
   */
  boolean reference() default false;

}
