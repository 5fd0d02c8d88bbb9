/*
 * Checks that parsing with import handling turned on folds imported XML files into a Document
 * instead of keeping the import elements as child nodes. Each test parses a resource through the
 * base class helpers, which get their settings from the two overrides below. It then compares the
 * root's name, id, counts and children against nodes built with createNode and createAttributeSet.
 * The chained case also calls compact, after which the imported content is expected among the
 * root's own children and no referenced documents remain.
 */
package com.fenreren.giml.xml.parser.test.xmlparser;

import com.fenreren.giml.xml.model.Attribute;
import com.fenreren.giml.xml.model.Document;
import com.fenreren.giml.xml.model.Node;
import com.fenreren.giml.xml.parser.XMLParserOptions;
import com.fenreren.giml.xml.parser.exception.XMLParserException;

import java.io.FileNotFoundException;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

/**
 * Valid imports scenario tests.
 */
public class XMLParserValidDocumentsResolvedImportsTest extends AbstractXMLParserValidTest {
	// Test resources location
	private static final String RESOURCE_FOLDER_PATH = "/com/fenreren/giml/xml/parser/test/xmlparser/imports/valid/";
	// Parser options
	private static final String PARSER_OPTION_XML_EXTENSION = ".xml";
	/**
	 * Going by this option, the id checks below read the root element's name attribute, so
	 * simpleId and doc1 are values of that attribute; import elements use an attribute of the same
	 * name.
	 */
	private static final String PARSER_OPTION_DOCUMENT_ID_ATTRIBUTE_NAME = "name";
	private static final String PARSER_OPTION_IMPORT_TAGNAME = "import";
	private static final String PARSER_OPTION_IMPORT_ATTRIBUTE_NAME = "name";
	private static final boolean PARSER_OPTION_HANDLE_IMPORTS = true;

	@Override
	protected XMLParserOptions getXMLParserOptions() {
		// A new options object is built on each call and filled from the constants above.
		XMLParserOptions options = new XMLParserOptions();
		options.setXMLFileExtension(PARSER_OPTION_XML_EXTENSION);
		options.setDocumentIdAttributeName(PARSER_OPTION_DOCUMENT_ID_ATTRIBUTE_NAME);
		options.setImportTagName(PARSER_OPTION_IMPORT_TAGNAME);
		options.setImportTagAttributeName(PARSER_OPTION_IMPORT_ATTRIBUTE_NAME);
		options.setHandleImports(PARSER_OPTION_HANDLE_IMPORTS);
		return options;
	}

	@Override
	protected String getResourceFolder() {
		return RESOURCE_FOLDER_PATH;
	}

	/**
	 * Simple document parsing tests.
	 * 
	 * @throws XMLParserException
	 * @throws FileNotFoundException
	 */
	@Test
	public void testSimpleDocument() throws XMLParserException, FileNotFoundException {
		// Parse document
		Document document = createXMLParser(getFileFromJarResource("simple/simple.xml")).parse();
		// Check document
		Assert.assertNotNull(document);
		// Baseline case without imports: the referenced document count must be 0 and the two
		// top-level elements stay as the two children.
		Assert.assertEquals(document.getName(), "root");
		Assert.assertEquals(document.getId(), "simpleId");
		Assert.assertEquals(document.getAttributeCount(), 1);
		Assert.assertEquals(document.getChildCount(), 2);
		Assert.assertEquals(document.getReferencedDocumentCount(), 0);

		Set<Attribute> node1AttrSet = createAttributeSet("attribute1", "value1", "attribute2", "value2");
		Node node1 = createNode("simplenode1", node1AttrSet);
		// contains matches through Node's equals, so the node built here must equal the parsed
		// child, attributes included, or the assertion fails.
		Assert.assertTrue(document.getChildren().contains(node1));

		Node subnode2 = createNode("simplesubnode2", NO_ATTRIBUTE);
		Node node2 = createNode("simplenode2", NO_ATTRIBUTE, subnode2);
		Assert.assertTrue(document.getChildren().contains(node2));
	}

	/**
	 * A really simple document with an import parsing test.
	 * 
	 * @throws XMLParserException
	 * @throws FileNotFoundException
	 */
	@Test
	public void testSimpleDocumentsWithImport() throws XMLParserException, FileNotFoundException {
		// Parse document. Imported documents are parsed too.
		Document document = createXMLParser(getFileFromJarResource("simpleimport/doc1.xml")).parse();
		// Check document
		Assert.assertNotNull(document);
		Assert.assertEquals(document.getName(), "root");
		Assert.assertEquals(document.getId(), "doc1");
		Assert.assertEquals(document.getAttributeCount(), 1);
		Assert.assertEquals(document.getChildCount(), 2);
		// One import yields one referenced document, yet the child count stays 2, so the imported
		// file's content is not merged into the children at this stage.
		Assert.assertEquals(document.getReferencedDocumentCount(), 1);
		// The import element itself must not survive as a child node.
		Assert.assertFalse(document.hasChild(PARSER_OPTION_IMPORT_TAGNAME));

		Set<Attribute> node1AttrSet = createAttributeSet("attribute1", "value1", "attribute2", "value2");
		Node node1 = createNode("simplenode1", node1AttrSet);
		Assert.assertTrue(document.getChildren().contains(node1));

		Node subnode2 = createNode("simplesubnode2", NO_ATTRIBUTE);
		Node node2 = createNode("simplenode2", NO_ATTRIBUTE, subnode2);
		Assert.assertTrue(document.getChildren().contains(node2));

		// Import is below the document level (ie. referenced documents are stored as a property of the document, not as a node)
		Document importedDocument = createXMLParser(getFileFromJarResource("simpleimport/doc2.xml")).parse();
		// doc2.xml is parsed on its own and must equal the referenced entry, which ties that entry
		// to this file rather than just checking the count.
		Assert.assertTrue(document.getReferencedDocuments().contains(importedDocument));
	}

	/**
	 * Chained imports parsing test.
	 * 
	 * @throws XMLParserException
	 * @throws FileNotFoundException
	 */
	@Test
	public void testDocumentsWithChainImport() throws XMLParserException, FileNotFoundException {
		// Parse document. Imported documents are parsed too.
		Document document = createXMLParser(getFileFromJarResource("chainimports/doc1.xml")).parse();
		// Compact the document
		document = document.compact();
		System.out.println(document);
		// check
		Assert.assertNotNull(document);
		Assert.assertEquals(document.getName(), "root");
		Assert.assertEquals(document.getId(), "doc1");
		Assert.assertEquals(document.getAttributeCount(), 1);
		// After compact the root holds four children, simplenode1 to simplenode4 checked below,
		// and no referenced documents, so compact moves imported content into the root's own
		// children.
		Assert.assertEquals(document.getChildCount(), 4);
		Assert.assertEquals(document.getReferencedDocumentCount(), 0);
		Assert.assertFalse(document.hasChild(PARSER_OPTION_IMPORT_TAGNAME));

		Set<Attribute> node1AttrSet = createAttributeSet("attribute1", "value1", "attribute2", "value2");
		Node node1 = createNode("simplenode1", node1AttrSet);
		Assert.assertTrue(document.getChildren().contains(node1));

		// simplenode2 here has only attribute2 and no sub-node, unlike the same-named node in the
		// earlier tests, so equality fails if those variants are mixed up.
		Set<Attribute> node2AttrSet = createAttributeSet("attribute2", "value2");
		Node node2 = createNode("simplenode2", node2AttrSet);
		Assert.assertTrue(document.getChildren().contains(node2));

		Set<Attribute> node3AttrSet = createAttributeSet("attribute3", "value3");
		Node node3 = createNode("simplenode3", node3AttrSet);
		Assert.assertTrue(document.getChildren().contains(node3));

		Set<Attribute> node4AttrSet = createAttributeSet("attribute4", "value4");
		Node node4 = createNode("simplenode4", node4AttrSet);
		Assert.assertTrue(document.getChildren().contains(node4));
	}
}
