package ej.giml.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for the class constructor.
 *
 * This constructor will be used from the extractor to create a new unit test configuration.
 * The constructor shall have as parameters the list of required attributes (by design)
 * and then each optional attribute with its own default value.
 *
 * In the XML file, the different attributes are ordered as follow as well as the referenced for the default value:
 * <ol>
 * <li>Required attributes without default value; setters for these attributes must not exist</li>
 * <li>Required attributes with default value; setters for these attributes must not exist</li>
 * <li>Optional attributes with default value; setters for these attributes must exist (with the same name as the attribute)</li>
 * <li>Children elements (inner-element); getters and setters must exist</li>
 * </ol>
 *
 * Thus, the first required attribute in XML file is the first value in the constructor parameters.
 * @see Element
 * @see ElementSetter
 * @see ElementChild
 * @see ElementRequiredAttribute
 * @see ElementAttribute
 */
@Target({ ElementType.CONSTRUCTOR })
@Retention(RetentionPolicy.SOURCE)
public @interface ElementConstructor {
}
