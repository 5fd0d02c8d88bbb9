/*
 * Writes malformed GIML text to a temporary file and checks that parsing throws XMLParserException
 * with a message naming the problem. The three cases are an unclosed root, an import of an unknown
 * name and a document that imports itself.
 */
package com.fenreren.giml.xml.parser.test.xmlparser;

import com.fenreren.giml.xml.parser.XMLParser;
import com.fenreren.giml.xml.parser.XMLParserOptions;
import com.fenreren.giml.xml.parser.exception.XMLParserException;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Invalid documents scenario tests.
 */
public class XMLParserInvalidDocumentsTest {
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * Always writes to doc.giml in the temporary root, so each test may call this only once. A
	 * second call in the same test makes newFile throw because the file already exists.
	 */
	private void assertParseFails(String content, String expectedInMessage) throws Exception {
		File file = _folder.newFile("doc.giml");
		Files.write(file.toPath(), content.getBytes());
		try {
			// The temporary root is the folder list given to the parser, so an import is looked up
			// next to doc.giml.
			new XMLParser(file, Collections.singletonList(_folder.getRoot()), new XMLParserOptions()).parse();
			Assert.fail();
		} catch (XMLParserException e) {
			Assert.assertTrue(e.getMessage(), e.getMessage().contains(expectedInMessage));
		}
	}

	@Test
	public void testNotWellFormedDocument() throws Exception {
		assertParseFails("<root name=\"doc\">", "doc.giml");
	}

	@Test
	public void testImportOfUnknownId() throws Exception {
		assertParseFails("<root name=\"doc\"><import name=\"unknown\"/></root>", "'unknown'");
	}

	@Test
	public void testCyclicImport() throws Exception {
		assertParseFails("<root name=\"doc\"><import name=\"doc\"/></root>", "Cyclic");
	}
}
