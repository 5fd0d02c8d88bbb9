/*
 * Unit tests for XMLParserOptions that pin down its default settings, its value-based equals, and
 * the validation done by each setter. Every string setter gets the same four checks: null, empty
 * and space-containing values must throw IllegalArgumentException, and a valid value must come
 * back unchanged from the matching getter. The two boolean flags are switched both ways and read
 * back. Each test builds its own fresh options object, so no state is shared and the tests can run
 * in any order.
 */
package com.fenreren.giml.xml.parser.test.xmlparseroptions;

import com.fenreren.giml.xml.parser.XMLParserOptions;

import junit.framework.Assert;

import org.junit.Test;

public class XMLParserOptionsTest {

	/**
	 * The extension is tried once without and once with a leading dot, so both forms must be
	 * accepted and returned exactly as given, with no dot added or removed.
	 */
	private static final String	NEW_EXTENSION_1							= "ext";
	private static final String	NEW_EXTENSION_2							= ".ext";
	private static final String	NEW_DOCUMENT_ID							= "new-document-id";
	private static final String	NEW_IMPORT_TAG							= "new-import-tag";
	private static final String	NEW_IMPORT_TAG_ATTRIBUTE_NAME			= "new-import-tag-attr-name";
	private static final String	NEW_TEMPLATE_TAG						= "new-template-tag";
	private static final String	NEW_TEMPLATE_TAG_ATTRIBUTE_NAME			= "new-template-tag-attr-name";
	/**
	 * The prefix and suffix are made of bracket characters and letters with no spaces, so the
	 * setters must accept punctuation as long as no space is present.
	 */
	private static final String	NEW_TEMPLATE_PARAMETER_PREFIX			= "[[prefix[[";
	private static final String	NEW_TEMPLATE_PARAMETER_SUFFIX			= "]]suffix]]";
	private static final String	NEW_TEMPLATE_CONTENT_TAG				= "new-content";
	/**
	 * The content attribute name and the instantiation attribute name are different strings, so a
	 * getter that returned the wrong field would fail its test.
	 */
	private static final String	NEW_TEMPLATE_CONTENT_TAG_ATTRIBUTE_NAME	= "new-content-attr";
	private static final String	NEW_TEMPLATE_CONTENT_TAG_INSTANTIATION_ATTRIBUTE_NAME	= "new-content-attr-i";
	
	/**
	 * Pins every default of a freshly built options object; changing a default in XMLParserOptions
	 * means updating this table as well.
	 */
	@Test
	public void testDefaultValues() {
		XMLParserOptions options = new XMLParserOptions();
		
		Assert.assertEquals(options.getXMLFileExtension(), ".giml");
		Assert.assertEquals(options.getDocumentIdAttributeName(), "name");
		
		// Import and template handling are both switched on by default, so a new object processes
		// both without further setup.
		Assert.assertEquals(options.handleImports(), true);
		Assert.assertEquals(options.getImportTagName(), "import");
		Assert.assertEquals(options.getImportTagAttributeName(), "name");
		
		Assert.assertEquals(options.handleTemplates(), true);
		Assert.assertEquals(options.getTemplateTagName(), "template");
		Assert.assertEquals(options.getTemplateTagAttributeName(), "name");
		// The default parameter delimiters are the pair "{{" and "}}"; prefix and suffix are
		// separate settings and can be changed on their own.
		Assert.assertEquals(options.getTemplateParameterPrefix(), "{{");
		Assert.assertEquals(options.getTemplateParameterSuffix(), "}}");
		Assert.assertEquals(options.getTemplateContentTagName(), "content");
		Assert.assertEquals(options.getTemplateContentTagAttributeName(), "id");
		Assert.assertEquals(options.getTemplateContentTagInstantiationAttributeName(), "ref");
	}
	
	/**
	 * Checks that equality compares option values rather than object identity, and that comparing
	 * with null or with an object of another type returns false instead of throwing.
	 */
	@Test
	public void testEquals() {
		XMLParserOptions xmlParserOptions1 = new XMLParserOptions();
		XMLParserOptions xmlParserOptions2 = new XMLParserOptions();
		XMLParserOptions xmlParserOptions3 = new XMLParserOptions();
		// Only the extension differs, so this single changed field must be enough to make the
		// objects unequal.
		xmlParserOptions3.setXMLFileExtension("other");
		
		// Passing null must return false rather than throw a NullPointerException.
		Assert.assertFalse(xmlParserOptions1.equals(null));
		// An object of an unrelated type must compare unequal.
		Assert.assertFalse(xmlParserOptions1.equals(new String()));		
		Assert.assertFalse(xmlParserOptions1.equals(xmlParserOptions3));
		// Checked from both default objects, so the result does not depend on which equal instance
		// is the receiver.
		Assert.assertFalse(xmlParserOptions2.equals(xmlParserOptions3));
		// Two separately built default objects must be equal, which a plain identity check would
		// fail.
		Assert.assertTrue(xmlParserOptions1.equals(xmlParserOptions2));
	}
	
	/**
	 * The expected exception is declared on the annotation, so the test passes only if the setter
	 * throws IllegalArgumentException; returning normally fails it.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void setNullValueXMLExtension() {
		new XMLParserOptions().setXMLFileExtension(null);
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setEmptyValueXMLExtension() {
		new XMLParserOptions().setXMLFileExtension("");
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setValueWithSpacesXMLExtension() {
		// The space sits inside the value, not at either end, so the setter must look through the
		// whole string rather than only trim or check the edges.
		new XMLParserOptions().setXMLFileExtension(".ext t");
	}
	
	@Test
	public void setValidValueXMLExtension() {
		XMLParserOptions options = new XMLParserOptions();
		
		// Setting one value and then another on the same object shows that a second call
		// overwrites the first.
		options.setXMLFileExtension(NEW_EXTENSION_1);
		Assert.assertEquals(options.getXMLFileExtension(), NEW_EXTENSION_1);
		
		options.setXMLFileExtension(NEW_EXTENSION_2);
		Assert.assertEquals(options.getXMLFileExtension(), NEW_EXTENSION_2);
	}
	
	/**
	 * Same null, empty and space checks as for the extension, applied here to the document id
	 * attribute name.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void setNullValueDocumentId() {
		new XMLParserOptions().setDocumentIdAttributeName(null);
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setEmptyValueDocumentId() {
		new XMLParserOptions().setDocumentIdAttributeName("");
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setValueWithSpacesDocumentId() {
		new XMLParserOptions().setDocumentIdAttributeName("with space");
	}
	
	@Test
	public void setValidValueDocumentId() {
		XMLParserOptions options = new XMLParserOptions();
		
		options.setDocumentIdAttributeName(NEW_DOCUMENT_ID);
		Assert.assertEquals(options.getDocumentIdAttributeName(), NEW_DOCUMENT_ID);
	}
	
	/**
	 * Sets true and then false in turn, so a setter that ignored its argument and left the default
	 * of true would fail on the second check.
	 */
	@Test
	public void setValidValuesHandleImports() {
		XMLParserOptions options = new XMLParserOptions();
		
		options.setHandleImports(true);
		Assert.assertTrue(options.handleImports());
		
		options.setHandleImports(false);
		Assert.assertFalse(options.handleImports());
	}
	
	/**
	 * The import tag name gets the same three rejected inputs as every other string setter.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void setNullValueImportTag() {
		new XMLParserOptions().setImportTagName(null);
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setEmptyValueImportTag() {
		new XMLParserOptions().setImportTagName("");
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setValueWithSpacesImportTag() {
		new XMLParserOptions().setImportTagName("with space");
	}
	
	@Test
	public void setValidValueImportTag() {
		XMLParserOptions options = new XMLParserOptions();
		
		options.setImportTagName(NEW_IMPORT_TAG);
		Assert.assertEquals(options.getImportTagName(), NEW_IMPORT_TAG);
	}
	
	/**
	 * The attribute name of the import tag follows the same rules as the tag name itself.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void setNullValueImportAttributeName() {
		new XMLParserOptions().setImportTagAttributeName(null);
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setEmptyValueImportAttributeName() {
		new XMLParserOptions().setImportTagAttributeName("");
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setValueWithSpacesImportAttributeName() {
		new XMLParserOptions().setImportTagAttributeName("with space");
	}
	
	@Test
	public void setValidValueImportAttributeName() {
		XMLParserOptions options = new XMLParserOptions();
		
		options.setImportTagAttributeName(NEW_IMPORT_TAG_ATTRIBUTE_NAME);
		Assert.assertEquals(options.getImportTagAttributeName(), NEW_IMPORT_TAG_ATTRIBUTE_NAME);
	}
	
	/**
	 * Mirrors the import flag test: the default is true, so the switch to false is what shows the
	 * setter takes effect.
	 */
	@Test
	public void setValidValuesHandleTemplates() {
		XMLParserOptions options = new XMLParserOptions();
		
		options.setHandleTemplates(true);
		Assert.assertTrue(options.handleTemplates());
		
		options.setHandleTemplates(false);
		Assert.assertFalse(options.handleTemplates());
	}
	
	/**
	 * The template tag name is checked with the same null, empty and space inputs.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void setNullValueTemplateTag() {
		new XMLParserOptions().setTemplateTagName(null);
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setEmptyValueTemplateTag() {
		new XMLParserOptions().setTemplateTagName("");
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setValueWithSpacesTemplateTag() {
		new XMLParserOptions().setTemplateTagName("with space");
	}
	
	@Test
	public void setValidValueTemplateTag() {
		XMLParserOptions options = new XMLParserOptions();
		
		options.setTemplateTagName(NEW_TEMPLATE_TAG);
		Assert.assertEquals(options.getTemplateTagName(), NEW_TEMPLATE_TAG);
	}
	
	/**
	 * The template tag's attribute name gets the same null, empty and space checks.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void setNullValueTemplateAttributeName() {
		new XMLParserOptions().setTemplateTagAttributeName(null);
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setEmptyValueTemplateAttributeName() {
		new XMLParserOptions().setTemplateTagAttributeName("");
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setValueWithSpacesTemplateAttributeName() {
		new XMLParserOptions().setTemplateTagAttributeName("with space");
	}
	
	@Test
	public void setValidValueTemplateAttributeName() {
		XMLParserOptions options = new XMLParserOptions();
		
		options.setTemplateTagAttributeName(NEW_TEMPLATE_TAG_ATTRIBUTE_NAME);
		Assert.assertEquals(options.getTemplateTagAttributeName(), NEW_TEMPLATE_TAG_ATTRIBUTE_NAME);
	}
	
	/**
	 * The parameter prefix is checked like a tag name even though it is a delimiter, so a space is
	 * not allowed in it either.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void setNullValueTemplateParameterPrefix() {
		new XMLParserOptions().setTemplateParameterPrefix(null);
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setEmptyValueTemplateParameterPrefix() {
		new XMLParserOptions().setTemplateParameterPrefix("");
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setValueWithSpacesTemplateParameterPrefix() {
		new XMLParserOptions().setTemplateParameterPrefix("with space");
	}
	
	@Test
	public void setValidValueTemplateParameterPrefix() {
		XMLParserOptions options = new XMLParserOptions();
		
		options.setTemplateParameterPrefix(NEW_TEMPLATE_PARAMETER_PREFIX);
		Assert.assertEquals(options.getTemplateParameterPrefix(), NEW_TEMPLATE_PARAMETER_PREFIX);
	}
	
	/**
	 * The suffix has the same rules as the prefix, checked on its own setter.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void setNullValueTemplateParameterSuffix() {
		new XMLParserOptions().setTemplateParameterSuffix(null);
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setEmptyValueTemplateParameterSuffix() {
		new XMLParserOptions().setTemplateParameterSuffix("");
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setValueWithSpacesTemplateParameterSuffix() {
		new XMLParserOptions().setTemplateParameterSuffix("with space");
	}
	
	@Test
	public void setValidValueTemplateParameterSuffix() {
		XMLParserOptions options = new XMLParserOptions();
		
		options.setTemplateParameterSuffix(NEW_TEMPLATE_PARAMETER_SUFFIX);
		Assert.assertEquals(options.getTemplateParameterSuffix(), NEW_TEMPLATE_PARAMETER_SUFFIX);
	}
	
	/**
	 * Checks for the name of the content tag used inside templates.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void setNullValueTemplateContentTag() {
		new XMLParserOptions().setTemplateContentTagName(null);
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setEmptyValueTemplateContentTag() {
		new XMLParserOptions().setTemplateContentTagName("");
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setValueWithSpacesTemplateContentTag() {
		new XMLParserOptions().setTemplateContentTagName("with space");
	}
	
	@Test
	public void setValidValueTemplateContentTag() {
		XMLParserOptions options = new XMLParserOptions();
		
		options.setTemplateContentTagName(NEW_TEMPLATE_CONTENT_TAG);
		Assert.assertEquals(options.getTemplateContentTagName(), NEW_TEMPLATE_CONTENT_TAG);
	}
	
	/**
	 * Checks for the attribute that names a content block, whose default is "id".
	 */
	@Test(expected = IllegalArgumentException.class)
	public void setNullValueTemplateContentTagAttributeName() {
		new XMLParserOptions().setTemplateContentTagAttributeName(null);
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setEmptyValueTemplateContentTagAttributeName() {
		new XMLParserOptions().setTemplateContentTagAttributeName("");
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setValueWithSpacesTemplateContentTagAttributeName() {
		new XMLParserOptions().setTemplateContentTagAttributeName("with space");
	}
	
	@Test
	public void setValidValueTemplateContentTagAttributeName() {
		XMLParserOptions options = new XMLParserOptions();
		
		options.setTemplateContentTagAttributeName(NEW_TEMPLATE_CONTENT_TAG_ATTRIBUTE_NAME);
		Assert.assertEquals(options.getTemplateContentTagAttributeName(), NEW_TEMPLATE_CONTENT_TAG_ATTRIBUTE_NAME);
	}
	
	/**
	 * Checks for the attribute that refers to a content block, whose default is "ref"; it is
	 * validated apart from the one above.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void setNullValueTemplateContentTagInstantiationAttributeName() {
		new XMLParserOptions().setTemplateContentTagInstantiationAttributeName(null);
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setEmptyValueTemplateContentTagInstantiationAttributeName() {
		new XMLParserOptions().setTemplateContentTagInstantiationAttributeName("");
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void setValueWithSpacesTemplateContentTagInstantiationAttributeName() {
		new XMLParserOptions().setTemplateContentTagInstantiationAttributeName("with space");
	}
	
	/**
	 * Uses the longest setter name, so the test confirms the value reaches this field and is not
	 * mixed up with the content tag attribute name.
	 */
	@Test
	public void setValidValueTemplateContentTagInstantiationAttributeName() {
		XMLParserOptions options = new XMLParserOptions();
		
		options.setTemplateContentTagInstantiationAttributeName(NEW_TEMPLATE_CONTENT_TAG_INSTANTIATION_ATTRIBUTE_NAME);
		Assert.assertEquals(options.getTemplateContentTagInstantiationAttributeName(), NEW_TEMPLATE_CONTENT_TAG_INSTANTIATION_ATTRIBUTE_NAME);
	}
}
