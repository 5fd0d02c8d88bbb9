package com.fenreren.giml.description;

import java.util.List;

/**
 * A package of element descriptions, registered as a service in
 * <code>META-INF/services/com.fenreren.giml.description.DescriptionPackage</code>.
 *
 */
public interface DescriptionPackage {

	/**
	 * @return the descriptions of the package.
	 */
	List<Description> getDescriptions();
}
