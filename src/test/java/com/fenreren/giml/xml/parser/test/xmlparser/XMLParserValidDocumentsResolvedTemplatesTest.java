/*
 * Checks template handling. A parsed document keeps each template invocation as an ordinary child
 * node and counts its template definitions separately. resolveTemplates then replaces each
 * invocation with the template's expanded nodes and leaves the template count at 0. Each test
 * asserts the state both before and after resolution, comparing children through Node equality
 * against trees built with createNode. The cases cover one template, two templates with passed
 * content, a template defined in an imported document, nested templates, and content handed
 * through a nested template.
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
 * Valid templates scenario tests.
 */
public class XMLParserValidDocumentsResolvedTemplatesTest extends AbstractXMLParserValidTest {
	// Test resources location
	private static final String RESOURCE_FOLDER_PATH = "/com/fenreren/giml/xml/parser/test/xmlparser/templates/valid/";
	// Parser options
	private static final String PARSER_OPTION_XML_EXTENSION = ".xml";
	private static final String PARSER_OPTION_DOCUMENT_ID_ATTRIBUTE_NAME = "name";
	private static final String PARSER_OPTION_IMPORT_TAGNAME = "import";
	private static final String PARSER_OPTION_IMPORT_ATTRIBUTE_NAME = "name";
	private static final boolean PARSER_OPTION_HANDLE_IMPORTS = true;
	/**
	 * Going by the option names, template definitions are elements with this tag, keyed by their
	 * name attribute. Invocations then appear as elements named after the template, such as
	 * my-template below.
	 */
	private static final String PARSER_OPTION_TEMPLATE_TAGNAME = "template";
	private static final String PARSER_OPTION_TEMPLATE_ATTRIBUTE_NAME = "name";
	/**
	 * Parameter markers. Going by the expected texts, such as Hello John!, invocation attribute
	 * values take the place of marked parameters during resolution.
	 */
	private static final String PARSER_OPTION_TEMPLATE_PARAMETER_PREFIX = "{{";
	private static final String PARSER_OPTION_TEMPLATE_PARAMETER_SUFFIX = "}}";
	private static final boolean PARSER_OPTION_HANDLE_TEMPLATES = true;
	/**
	 * Going by the option names, a content element in a definition is keyed by its id attribute.
	 * At an invocation, a content element's ref attribute names the slot that receives the nested
	 * nodes, as with ref myContent in the multiple test.
	 */
	private static final String PARSER_OPTION_TEMPLATE_CONTENT_TAG = "content";
	private static final String PARSER_OPTION_TEMPLATE_CONTENT_TAG_ATTRIBUTE_NAME = "id";
	private static final String PARSER_OPTION_TEMPLATE_CONTENT_TAG_INSTANTIATION_ATTRIBUTE_NAME = "ref";

	@Override
	protected XMLParserOptions getXMLParserOptions() {
		// Import handling stays on here, which the referenced-document test below needs to get its
		// one referenced document.
		XMLParserOptions options = new XMLParserOptions();
		options.setXMLFileExtension(PARSER_OPTION_XML_EXTENSION);
		options.setDocumentIdAttributeName(PARSER_OPTION_DOCUMENT_ID_ATTRIBUTE_NAME);
		options.setImportTagName(PARSER_OPTION_IMPORT_TAGNAME);
		options.setImportTagAttributeName(PARSER_OPTION_IMPORT_ATTRIBUTE_NAME);
		options.setHandleImports(PARSER_OPTION_HANDLE_IMPORTS);
		options.setTemplateTagName(PARSER_OPTION_TEMPLATE_TAGNAME);
		options.setTemplateTagAttributeName(PARSER_OPTION_TEMPLATE_ATTRIBUTE_NAME);
		options.setTemplateParameterPrefix(PARSER_OPTION_TEMPLATE_PARAMETER_PREFIX);
		options.setTemplateParameterSuffix(PARSER_OPTION_TEMPLATE_PARAMETER_SUFFIX);
		options.setTemplateContentTagName(PARSER_OPTION_TEMPLATE_CONTENT_TAG);
		options.setTemplateContentTagAttributeName(PARSER_OPTION_TEMPLATE_CONTENT_TAG_ATTRIBUTE_NAME);
		options.setTemplateContentTagInstantiationAttributeName(PARSER_OPTION_TEMPLATE_CONTENT_TAG_INSTANTIATION_ATTRIBUTE_NAME);
		options.setHandleTemplates(PARSER_OPTION_HANDLE_TEMPLATES);
		return options;
	}

	@Override
	protected String getResourceFolder() {
		return RESOURCE_FOLDER_PATH;
	}

	/**
	 * Use case: Simple template
	 * 
	 * @throws XMLParserException
	 * @throws FileNotFoundException
	 */
	@Test
	public void testSimpleTemplate() throws XMLParserException, FileNotFoundException {
		// Parse document. Imported documents are parsed too.
		Document document = createXMLParser(getFileFromJarResource("simple/simple.xml")).parse();
		// Check document
		Assert.assertNotNull(document);
		Assert.assertEquals(document.getName(), "root");
		Assert.assertEquals(document.getId(), "simple");
		Assert.assertEquals(document.getAttributeCount(), 1);
		Assert.assertEquals(document.getReferencedDocumentCount(), 0);

		// Check child node
		Set<Attribute> invocationNodeAttributes = createAttributeSet("name", "John");
		// Before resolution the invocation is just a child node named after the template, with its
		// argument stored as an attribute.
		Node invocationNode = createNode("my-template", invocationNodeAttributes);
		Assert.assertEquals(document.getChildCount(), 1);
		// The definition is counted apart from the children: one template and one child, so the
		// definition is not a child node.
		Assert.assertEquals(document.getTemplateCount(), 1);
		Assert.assertTrue(document.getChildren().contains(invocationNode));

		// Resolve template
		document = document.resolveTemplates();

		// Check expected child node
		Set<Attribute> resolveNodeAttributes = createAttributeSet("text", "Hello John!");
		Node resolveNode = createNode("node1", resolveNodeAttributes);
		Assert.assertEquals(document.getChildCount(), 1);
		// Resolution consumes the definition, so the count falls to 0. The child count stays 1
		// because node1 takes the place of the invocation.
		Assert.assertEquals(document.getTemplateCount(), 0);
		Assert.assertTrue(document.getChildren().contains(resolveNode));
	}

	/**
	 * Use-case: Multiple templates with children
	 * 
	 * @throws XMLParserException
	 * @throws FileNotFoundException
	 */
	@Test
	public void testMultipleTemplatesWithChildrens() throws XMLParserException, FileNotFoundException {
		// Parse document. Imported documents are parsed too.
		Document document = createXMLParser(getFileFromJarResource("multiple/multiple.xml")).parse();
		// Check document
		Assert.assertNotNull(document);
		Assert.assertEquals(document.getName(), "root");
		Assert.assertEquals(document.getId(), "multiple");
		Assert.assertEquals(document.getAttributeCount(), 1);
		Assert.assertEquals(document.getReferencedDocumentCount(), 0);

		// Check child node
		Set<Attribute> invocationNode1Attributes = createAttributeSet("name", "John");
		Node invocationNode1 = createNode("say-hello", invocationNode1Attributes);
		// The second invocation passes content: a content element whose ref value myContent wraps
		// node2.
		Node invocationNode2Child = createNode("content", createAttributeSet("ref", "myContent"),
				createNode("node2", NO_ATTRIBUTE));
		Set<Attribute> invocationNode2Attributes = createAttributeSet("firstname", "John", "lastname", "Doe");
		Node invocationNode2 = createNode("say-goodbye", invocationNode2Attributes, invocationNode2Child);
		// Both invocations sit inside a node container, so resolution has to work below the top
		// level, not only on the root's direct children.
		Node container = createNode("node", NO_ATTRIBUTE, invocationNode1, invocationNode2);

		Assert.assertEquals(document.getChildCount(), 1);
		Assert.assertEquals(document.getTemplateCount(), 2);
		Assert.assertTrue(document.getChildren().contains(container));

		// Resolve template
		document = document.resolveTemplates();

		// Check expected child node
		Node expectedNode = createNode("node",
										NO_ATTRIBUTE,
										createNode("node1", createAttributeSet("text", "Hello John!")),
										createNode("node1", createAttributeSet("text", "Goodbye John Doe!"),
												createNode("node2", NO_ATTRIBUTE)));
		// The container keeps one expanded node1 per invocation. node2 ends up inside the second
		// node1 and the content element is gone, so the passed content is placed inside the
		// template output.
		Assert.assertEquals(document.getChildCount(), 1);
		Assert.assertEquals(document.getTemplateCount(), 0);
		Assert.assertTrue(document.getChildren().contains(expectedNode));
	}

	/**
	 * Use case: Simple template in a referenced document
	 */
	@Test
	public void testSimpleTemplateInAReferencedDocument() throws XMLParserException, FileNotFoundException {
		// Parse document. Imported documents are parsed too.
		Document document = createXMLParser(getFileFromJarResource("withimport/doc1.xml")).parse();
		// Check document
		Assert.assertNotNull(document);
		Assert.assertEquals(document.getName(), "root");
		Assert.assertEquals(document.getId(), "doc1");
		Assert.assertEquals(document.getAttributeCount(), 1);
		Assert.assertEquals(document.getReferencedDocumentCount(), 1);

		// Check child node
		Set<Attribute> invocationNodeAttributes = createAttributeSet("name", "John");
		Node invocationNode = createNode("my-template", invocationNodeAttributes);
		Assert.assertEquals(document.getChildCount(), 1);
		// The template lives in the referenced document, so the root's own template count is 0,
		// yet resolveTemplates below still expands the invocation.
		Assert.assertEquals(document.getTemplateCount(), 0);
		Assert.assertTrue(document.getChildren().contains(invocationNode));

		// Resolve templates
		document = document.resolveTemplates();

		// Check expected child node
		Set<Attribute> resolveNodeAttributes = createAttributeSet("text", "Hello John!");
		Node resolveNode = createNode("node1", resolveNodeAttributes);
		Assert.assertEquals(document.getChildCount(), 1);
		Assert.assertEquals(document.getTemplateCount(), 0);
		Assert.assertTrue(document.getChildren().contains(resolveNode));
	}

	/**
	 * Use case: Nested templates Templates embed child templates that get invoked
	 * 
	 * @throws XMLParserException
	 * @throws FileNotFoundException
	 */
	@Test
	public void testNestedTemplates() throws XMLParserException, FileNotFoundException {
		// Parse document. Imported documents are parsed too.
		Document document = createXMLParser(getFileFromJarResource("nested/nested.xml")).parse();
		// Check document
		Assert.assertNotNull(document);
		Assert.assertEquals(document.getName(), "root");
		Assert.assertEquals(document.getId(), "nested");
		Assert.assertEquals(document.getAttributeCount(), 1);
		Assert.assertEquals(document.getReferencedDocumentCount(), 0);

		// Check child node
		Set<Attribute> invocationAttributesT1 = createAttributeSet("name", "Doe");
		// Only Doe is passed, so John in the expected text must come from the two template
		// definitions in the resource, one invoking the other as the test's description states.
		Node invocationNode = createNode("templateRoot", invocationAttributesT1);
		Assert.assertEquals(document.getChildCount(), 1);
		Assert.assertEquals(document.getTemplateCount(), 2);
		Assert.assertTrue(document.getChildren().contains(invocationNode));

		// Resolve template
		document = document.resolveTemplates();

		// Check expected child node
		Set<Attribute> resolveNodeAttributes = createAttributeSet("text", "Goodbye John Doe!");
		Node resolveNode = createNode("node1", resolveNodeAttributes);
		Assert.assertEquals(document.getChildCount(), 1);
		Assert.assertEquals(document.getTemplateCount(), 0);
		Assert.assertTrue(document.getChildren().contains(resolveNode));
	}

	/**
	 * Use case: Content handed on to a nested template
	 */
	@Test
	public void testContentHandedToANestedTemplate() throws Exception {
		// The expected frame holding a Save button can only appear if content passed to the outer
		// template reaches the inner template it invokes.
		Assert.assertTrue(createXMLParser(getFileFromJarResource("nestedcontent/nestedcontent.xml")).parse()
				.resolveTemplates().getChildren().contains(createNode("frame", NO_ATTRIBUTE,
						createNode("button", createAttributeSet("text", "Save")))));
	}
}
