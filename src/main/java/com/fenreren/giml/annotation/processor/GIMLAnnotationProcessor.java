/*
 * For each class-kind root element of a round, runs a GIMLElementVisitor over it and, when that
 * yields a Description, attaches 16x16 and 24x24 icon resources, passes it to the
 * DescriptionSourceGenerator and logs it. A single generator instance per round collects every
 * element before the package-level source is written. Any failure is rethrown unchecked. Unless
 * the debug property is set, the JVM exits at the end of the first round.
 */
package com.fenreren.giml.annotation.processor;

import com.fenreren.giml.annotation.processor.generator.DescriptionSourceGenerator;
import com.fenreren.giml.annotation.processor.model.Attribute;
import com.fenreren.giml.annotation.processor.model.Child;
import com.fenreren.giml.annotation.processor.model.Description;

import java.io.IOException;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.tools.FileObject;
import javax.tools.StandardLocation;

/**
 * This annotation processor browses the source code with an instance of the
 * {@link GIMLElementVisitor} class and generates a description source file
 * for each GIML element found.
 *
 */
@SupportedAnnotationTypes("ej.giml.annotation.Element")
@SupportedSourceVersion(SourceVersion.RELEASE_7)
public class GIMLAnnotationProcessor extends AbstractProcessor {

	/** The Logger. */
	private static final Logger LOGGER = Logger.getLogger(GIMLAnnotationProcessor.class.getName());

	/** System property that enables the debug mode */
	public static final boolean DEBUG_MODE = Boolean.getBoolean("GIMLAnnotationProcessor.debug"); //$NON-NLS-1$
	 
	/**
	 * Builds a fresh Filer-backed generator each call, so element sources and the package source
	 * of one round go through the same generator.
	 */
	@Override
	public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
		try {
			
			Filer filer = this.processingEnv.getFiler();
			DescriptionSourceGenerator generator = new DescriptionSourceGenerator(filer);
			
			// loop on all the root elements
			Set<? extends Element> rootElements = roundEnv.getRootElements();
			for (Element element : rootElements) {
				if (element.getKind() == ElementKind.CLASS) {
					// browse code tree
					GIMLElementVisitor elementVisitor = new GIMLElementVisitor();
					element.accept(elementVisitor, Boolean.TRUE);
					Description elementDescription = elementVisitor.getDescription();
					// Only classes for which the visitor produced a description get sources, icons
					// and log output; other classes are passed over silently.
					if(elementDescription != null) {
						// Icon names derive from the element name, e.g. an element named "Button"
						// looks up "button_16x16.png" and "button_24x24.png".
						String lowerCasedElement = elementDescription.getName().toLowerCase();
						elementDescription.setIcon16(getIcon(filer, element, lowerCasedElement + "_16x16.png")); //$NON-NLS-1$
						elementDescription.setIcon24(getIcon(filer, element, lowerCasedElement + "_24x24.png")); //$NON-NLS-1$
						generator.createDescriptionSource(elementDescription);
						
						logElementDescription(elementDescription);
					}
				}
			}
			// Called after the loop, once per round, even when no element description was found.
			generator.createDescriptionPackageSource();
		} catch (Exception e) {
			// Wrapping keeps the original cause and message so the compiler reports the failure
			// instead of losing a checked exception.
			throw new RuntimeException(e.getMessage(), e);
		}
		
		// force exit
		if(!DEBUG_MODE) {
			// Terminates the whole JVM, including the compiler running this processor, so no later
			// round or processor runs in that process; setting
			// -DGIMLAnnotationProcessor.debug=true skips this.
			System.exit(0);
		}
		
		return true;
	}

	private FileObject getIcon(Filer filer, Element element, String resourceName) {
		try {
			// For a top-level class the enclosing element is its package, so its name is the
			// relative package, e.g. com.x giving com/x/doc-files/button_16x16.png on the source
			// path.
			return filer.getResource(StandardLocation.SOURCE_PATH, element.getEnclosingElement().toString(), "doc-files/" + resourceName); //$NON-NLS-1$
		} catch (IOException e) {
			// A missing or unreadable icon yields null, leaving that icon unset rather than
			// failing the round.
			return null;
		}
	}

	/**
	 * Logs at INFO level the element, then its attributes and children, each section only when
	 * non-empty.
	 */
	private void logElementDescription(Description elementDescription) {
		LOGGER.info(String.format("Found element '%s' (class=%s,isRoot=%s)", elementDescription.getName(), //$NON-NLS-1$
        elementDescription.getElementClassName(), elementDescription.isRoot()));
		 
		// log attributes
		List<Attribute> elementAttributes = elementDescription.getAttributes();
		if(!elementAttributes.isEmpty()) {
			LOGGER.info(" > Element attributes:"); //$NON-NLS-1$
			for (Attribute attribute : elementAttributes) {
				LOGGER.info(String.format("\t'%s' (class=%s,required=%s,default=%s)", attribute.getName(), //$NON-NLS-1$
						attribute.getAttributeClassName(), attribute.isRequired(), attribute.getDefaultValue()));
			}
		}
		
		// log children
		List<Child> elementChildren = elementDescription.getChildren();
		if(!elementChildren.isEmpty()) {
			LOGGER.info(" > Element children:"); //$NON-NLS-1$
			for (Child child : elementChildren) {
				LOGGER.info(String.format("\t'%s' (prefix=%s,cardinality=%s,ordered=%s)", //$NON-NLS-1$
						child.getName(), child.getPrefix(), child.getCardinality(), child.isOrdered()));
				
				// log child attributes
				Deque<Attribute> childAttributes = child.getAttributes();
				// Child attributes are a Deque and are logged in iteration order from head to
				// tail.
				if(!childAttributes.isEmpty()) {
					LOGGER.info("\t > Child attributes:"); //$NON-NLS-1$
					for (Attribute attribute : childAttributes) {
						LOGGER.info(String.format("\t\t'%s' (class=%s,required=%s,default=%s)", attribute.getName(), //$NON-NLS-1$
								attribute.getAttributeClassName(), attribute.isRequired(), attribute.getDefaultValue()));
					}
				}
			}
		}
	}
}
