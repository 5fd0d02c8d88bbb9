/*
 * Supplies the helpers used by tests that parse valid GIML documents from the test resources.
 * Subclasses choose the parser options and the resource folder, and the helpers build parsers and
 * the expected attribute sets and node trees.
 */
package com.fenreren.giml.xml.parser.test.xmlparser;

import com.fenreren.giml.xml.model.Attribute;
import com.fenreren.giml.xml.model.Node;
import com.fenreren.giml.xml.parser.XMLParser;
import com.fenreren.giml.xml.parser.XMLParserOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Base class of the tests of valid documents, read from the test resources.
 */
public abstract class AbstractXMLParserValidTest {
	/** No attribute. */
	protected static final Set<Attribute> NO_ATTRIBUTE = Collections.emptySet();

	protected abstract XMLParserOptions getXMLParserOptions();

	protected abstract String getResourceFolder();

	/**
	 * The document's own directory is the only folder in the list passed to the parser.
	 */
	protected XMLParser createXMLParser(File file) {
		return new XMLParser(file, Collections.singletonList(file.getParentFile()), getXMLParserOptions());
	}

	protected File getFileFromJarResource(String path) throws FileNotFoundException {
		return new File(getClass().getResource(getResourceFolder() + path).getFile());
	}

	/**
	 * Arguments are name/value pairs, so ("a", "1", "b", "2") gives two attributes. An odd count
	 * makes the last name read past the end of the array.
	 */
	protected Set<Attribute> createAttributeSet(String... namesAndValues) {
		Set<Attribute> attributes = new HashSet<>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			attributes.add(new Attribute(namesAndValues[i], namesAndValues[i + 1]));
		}
		return attributes;
	}

	protected Node createNode(String name, Set<Attribute> attributes, Node... children) {
		return new Node(name, attributes, Arrays.asList(children));
	}
}
