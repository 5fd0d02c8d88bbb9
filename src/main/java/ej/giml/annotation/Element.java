package ej.giml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for XML element node.
 *
 * @see ElementConstructor
 * @see ElementSetter
 * @see ElementChild
 * @see ElementRequiredAttribute
 * @see ElementAttribute
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.SOURCE)
public @interface Element {

  /**
   * @return The name of the element in the XML file.
   */
  String name() default "";

  /**
   * @return True if the element is the root element in the XML file; false otherwise.
   */
  boolean root() default false;

  /**
   * @return The friendly name of the element. It could be an human readable name used for example in documentation.
   */
  String friendlyName() default "";

  /**
   * @return The description of this element.
   */
  String description() default "";

}
