package com.fenreren.giml.description;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Finds the element descriptions of the {@link DescriptionPackage}s registered
 * as services.
 *
 */
public class DescriptionFactory {

	private DescriptionFactory() {
	}

	/**
	 * @param classLoader
	 *            the class loader through which the description packages are found.
	 * @return the descriptions of every description package found.
	 */
	public static List<Description> getDescriptions(ClassLoader classLoader) {
		List<Description> descriptions = new ArrayList<Description>();
		for (DescriptionPackage descriptionPackage : ServiceLoader.load(DescriptionPackage.class, classLoader)) {
			descriptions.addAll(descriptionPackage.getDescriptions());
		}
		return descriptions;
	}

	/**
	 * @param classLoader
	 *            the class loader through which the description packages are found.
	 * @param name
	 *            the element name.
	 * @return the description of the element.
	 * @throws IllegalArgumentException
	 *             if no description has that element name.
	 */
	public static Description getDescription(ClassLoader classLoader, String name) throws IllegalArgumentException {
		for (Description description : getDescriptions(classLoader)) {
			if (description.getName().equals(name)) {
				return description;
			}
		}
		throw new IllegalArgumentException(String.format("No description of element '%s'", name)); //$NON-NLS-1$
	}
}
