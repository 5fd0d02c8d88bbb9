package com.fenreren.giml.xml.parser;

import java.util.Objects;

/**
 * Options of the {@link XMLParser}: the extension of the GIML files and the names of the tags and attributes that
 * declare the document id, the imports and the templates.
 *
 */
public class XMLParserOptions {

    private String _xmlFileExtension = ".giml"; //$NON-NLS-1$
    private String _documentIdAttributeName = "name"; //$NON-NLS-1$

    private boolean _handleImports = true;
    private String _importTagName = "import"; //$NON-NLS-1$
    private String _importTagAttributeName = "name"; //$NON-NLS-1$

    private boolean _handleTemplates = true;
    private String _templateTagName = "template"; //$NON-NLS-1$
    private String _templateTagAttributeName = "name"; //$NON-NLS-1$
    private String _templateParameterPrefix = "{{"; //$NON-NLS-1$
    private String _templateParameterSuffix = "}}"; //$NON-NLS-1$
    private String _templateContentTagName = "content"; //$NON-NLS-1$
    private String _templateContentTagAttributeName = "id"; //$NON-NLS-1$
    private String _templateContentTagInstantiationAttributeName = "ref"; //$NON-NLS-1$

    // Refuses a null or empty value, or one that holds white space
    private static String checkValue(String value) throws IllegalArgumentException {
        if (value == null || !value.matches("\\S+")) { //$NON-NLS-1$
            throw new IllegalArgumentException(String.format("Invalid option value '%s'", value)); //$NON-NLS-1$
        }
        return value;
    }

    /**
     * @return the extension of the GIML files.
     */
    public String getXMLFileExtension() {
        return _xmlFileExtension;
    }

    /**
     * @param xmlFileExtension
     *         the extension of the GIML files.
     * @throws IllegalArgumentException
     *         if the value is null, empty or holds white space.
     */
    public void setXMLFileExtension(String xmlFileExtension) throws IllegalArgumentException {
        _xmlFileExtension = checkValue(xmlFileExtension);
    }

    /**
     * @return the name of the root attribute that holds the document id.
     */
    public String getDocumentIdAttributeName() {
        return _documentIdAttributeName;
    }

    /**
     * @param documentIdAttributeName
     *         the name of the root attribute that holds the document id.
     * @throws IllegalArgumentException
     *         if the value is null, empty or holds white space.
     */
    public void setDocumentIdAttributeName(String documentIdAttributeName) throws IllegalArgumentException {
        _documentIdAttributeName = checkValue(documentIdAttributeName);
    }

    /**
     * @return {@code true} if imports are resolved.
     */
    public boolean handleImports() {
        return _handleImports;
    }

    /**
     * @param handleImports
     *         whether imports are resolved.
     */
    public void setHandleImports(boolean handleImports) {
        _handleImports = handleImports;
    }

    /**
     * @return the tag name of an import.
     */
    public String getImportTagName() {
        return _importTagName;
    }

    /**
     * @param importTagName
     *         the tag name of an import.
     * @throws IllegalArgumentException
     *         if the value is null, empty or holds white space.
     */
    public void setImportTagName(String importTagName) throws IllegalArgumentException {
        _importTagName = checkValue(importTagName);
    }

    /**
     * @return the name of the import attribute that holds the imported document id.
     */
    public String getImportTagAttributeName() {
        return _importTagAttributeName;
    }

    /**
     * @param importTagAttributeName
     *         the name of the import attribute that holds the imported document id.
     * @throws IllegalArgumentException
     *         if the value is null, empty or holds white space.
     */
    public void setImportTagAttributeName(String importTagAttributeName) throws IllegalArgumentException {
        _importTagAttributeName = checkValue(importTagAttributeName);
    }

    /**
     * @return {@code true} if templates are handled.
     */
    public boolean handleTemplates() {
        return _handleTemplates;
    }

    /**
     * @param handleTemplates
     *         whether templates are handled.
     */
    public void setHandleTemplates(boolean handleTemplates) {
        _handleTemplates = handleTemplates;
    }

    /**
     * @return the tag name of a template.
     */
    public String getTemplateTagName() {
        return _templateTagName;
    }

    /**
     * @param templateTagName
     *         the tag name of a template.
     * @throws IllegalArgumentException
     *         if the value is null, empty or holds white space.
     */
    public void setTemplateTagName(String templateTagName) throws IllegalArgumentException {
        _templateTagName = checkValue(templateTagName);
    }

    /**
     * @return the name of the template attribute that holds the template name.
     */
    public String getTemplateTagAttributeName() {
        return _templateTagAttributeName;
    }

    /**
     * @param templateTagAttributeName
     *         the name of the template attribute that holds the template name.
     * @throws IllegalArgumentException
     *         if the value is null, empty or holds white space.
     */
    public void setTemplateTagAttributeName(String templateTagAttributeName) throws IllegalArgumentException {
        _templateTagAttributeName = checkValue(templateTagAttributeName);
    }

    /**
     * @return the prefix of a template parameter in an attribute value.
     */
    public String getTemplateParameterPrefix() {
        return _templateParameterPrefix;
    }

    /**
     * @param templateParameterPrefix
     *         the prefix of a template parameter in an attribute value.
     * @throws IllegalArgumentException
     *         if the value is null, empty or holds white space.
     */
    public void setTemplateParameterPrefix(String templateParameterPrefix) throws IllegalArgumentException {
        _templateParameterPrefix = checkValue(templateParameterPrefix);
    }

    /**
     * @return the suffix of a template parameter in an attribute value.
     */
    public String getTemplateParameterSuffix() {
        return _templateParameterSuffix;
    }

    /**
     * @param templateParameterSuffix
     *         the suffix of a template parameter in an attribute value.
     * @throws IllegalArgumentException
     *         if the value is null, empty or holds white space.
     */
    public void setTemplateParameterSuffix(String templateParameterSuffix) throws IllegalArgumentException {
        _templateParameterSuffix = checkValue(templateParameterSuffix);
    }

    /**
     * @return the tag name of a template content, in a template and in its invocation.
     */
    public String getTemplateContentTagName() {
        return _templateContentTagName;
    }

    /**
     * @param templateContentTagName
     *         the tag name of a template content, in a template and in its invocation.
     * @throws IllegalArgumentException
     *         if the value is null, empty or holds white space.
     */
    public void setTemplateContentTagName(String templateContentTagName) throws IllegalArgumentException {
        _templateContentTagName = checkValue(templateContentTagName);
    }

    /**
     * @return the name of the attribute that names a content placeholder in a template.
     */
    public String getTemplateContentTagAttributeName() {
        return _templateContentTagAttributeName;
    }

    /**
     * @param templateContentTagAttributeName
     *         the name of the attribute that names a content placeholder in a template.
     * @throws IllegalArgumentException
     *         if the value is null, empty or holds white space.
     */
    public void setTemplateContentTagAttributeName(String templateContentTagAttributeName)
            throws IllegalArgumentException {
        _templateContentTagAttributeName = checkValue(templateContentTagAttributeName);
    }

    /**
     * @return the name of the attribute that names the placeholder that a content fills, in a template invocation.
     */
    public String getTemplateContentTagInstantiationAttributeName() {
        return _templateContentTagInstantiationAttributeName;
    }

    /**
     * @param templateContentTagInstantiationAttributeName
     *         the name of the attribute that names the placeholder that a content fills, in a template invocation.
     * @throws IllegalArgumentException
     *         if the value is null, empty or holds white space.
     */
    public void setTemplateContentTagInstantiationAttributeName(String templateContentTagInstantiationAttributeName)
            throws IllegalArgumentException {
        _templateContentTagInstantiationAttributeName = checkValue(templateContentTagInstantiationAttributeName);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof XMLParserOptions)) {
            return false;
        }
        XMLParserOptions other = (XMLParserOptions) obj;
        return _xmlFileExtension.equals(other._xmlFileExtension)
                && _documentIdAttributeName.equals(other._documentIdAttributeName)
                && _handleImports == other._handleImports
                && _importTagName.equals(other._importTagName)
                && _importTagAttributeName.equals(other._importTagAttributeName)
                && _handleTemplates == other._handleTemplates
                && _templateTagName.equals(other._templateTagName)
                && _templateTagAttributeName.equals(other._templateTagAttributeName)
                && _templateParameterPrefix.equals(other._templateParameterPrefix)
                && _templateParameterSuffix.equals(other._templateParameterSuffix)
                && _templateContentTagName.equals(other._templateContentTagName)
                && _templateContentTagAttributeName.equals(other._templateContentTagAttributeName)
                && _templateContentTagInstantiationAttributeName.equals(other._templateContentTagInstantiationAttributeName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_xmlFileExtension, _documentIdAttributeName, _handleImports, _importTagName,
                _importTagAttributeName, _handleTemplates, _templateTagName, _templateTagAttributeName,
                _templateParameterPrefix, _templateParameterSuffix, _templateContentTagName,
                _templateContentTagAttributeName, _templateContentTagInstantiationAttributeName);
    }
}
