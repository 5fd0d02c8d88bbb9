package com.fenreren.giml.xml.parser;

import com.fenreren.giml.xml.model.Attribute;
import com.fenreren.giml.xml.model.Document;
import com.fenreren.giml.xml.model.Node;
import com.fenreren.giml.xml.parser.exception.XMLParserException;
import com.fenreren.giml.xml.parser.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Parses a GIML file into a {@link Document}, with the documents that it imports.
 *
 */
public class XMLParser {

    private final File _file;
    private final List<File> _importDirectories;
    private final XMLParserOptions _options;
    /**
     * Holds only the ids on the current import chain. The finally in importDocument removes each
     * id again, so two siblings importing the same document is not taken for a cycle. The root
     * file's own id is never added, so a self-import is caught one level down.
     */
    private final Set<String> _importedIds = new HashSet<>(); // the ids of the documents being imported

    /**
     * @param file
     *         the GIML file to parse.
     * @param importDirectories
     *         the directories in which imported documents are looked up.
     * @param options
     *         the parser options.
     * @throws IllegalArgumentException
     *         if the file or one of the directories is not valid.
     */
    public XMLParser(File file, List<File> importDirectories, XMLParserOptions options)
            throws IllegalArgumentException {
        FileUtils.checkValidFile(file);
        FileUtils.checkValidDirectory(importDirectories);
        _file = file;
        _importDirectories = importDirectories;
        _options = options;
    }

    /**
     * Parses the file, and the files that it imports.
     *
     * @return the document of the file's root element.
     * @throws XMLParserException
     *         if a file is not well-formed XML, if no file holds an imported document, or if a document imports
     *         itself, directly or through other documents.
     */
    public Document parse() throws XMLParserException {
        return toDocument(parseRoot(_file));
    }

    /**
     * Each call builds a new factory and reads the file again. Nothing is cached between imports.
     */
    private Element parseRoot(File file) throws XMLParserException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // no external entity nor external DTD is read
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
            return factory.newDocumentBuilder().parse(file).getDocumentElement();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new XMLParserException(String.format("Cannot parse '%s': %s", file.getAbsolutePath(), e.getMessage()), e); //$NON-NLS-1$
        }
    }

    /**
     * Splits the root's children into imports, templates and plain nodes. Plain nodes keep their
     * document order.
     */
    private Document toDocument(Element rootElement) throws XMLParserException {
        Node root = toNode(rootElement);
        List<Node> nodes = new ArrayList<>();
        List<Document> referencedDocuments = new ArrayList<>();
        Map<String, List<Node>> templates = new LinkedHashMap<>();
        for (Node child : root.getChildren()) {
            // Imports are checked before templates, so a tag name set for both is always treated
            // as an import.
            if (_options.handleImports() && child.getName().equals(_options.getImportTagName())) {
                referencedDocuments.add(importDocument(child.getAttributeValue(_options.getImportTagAttributeName())));
            } else if (_options.handleTemplates() && child.getName().equals(_options.getTemplateTagName())) {
                // A repeated template name replaces the earlier body but keeps the first entry's
                // position in the LinkedHashMap.
                templates.put(child.getAttributeValue(_options.getTemplateTagAttributeName()), child.getChildren());
            } else {
                nodes.add(child);
            }
        }
        return new Document(root.getName(), root.getAttributes(), nodes,
                root.getAttributeValue(_options.getDocumentIdAttributeName()), referencedDocuments, templates, _options);
    }

    private Document importDocument(String id) throws XMLParserException {
        if (!_importedIds.add(id)) {
            throw new XMLParserException(String.format("Cyclic import of document '%s'", id)); //$NON-NLS-1$
        }
        try {
            // Every file with the extension in every import directory is parsed on each import,
            // the importing file included. The first file whose id matches wins. A file that is
            // not well-formed fails the whole import even when it is not the one sought.
            for (File file : FileUtils.listFiles(_importDirectories, _options.getXMLFileExtension())) {
                Element root = parseRoot(file);
                if (root.getAttribute(_options.getDocumentIdAttributeName()).equals(id)) {
                    return toDocument(root);
                }
            }
        } finally {
            _importedIds.remove(id);
        }
        // Reached only when no file matched. The id was already removed by the finally above.
        throw new XMLParserException(String.format("No document of id '%s' in %s", id, _importDirectories)); //$NON-NLS-1$
    }

    /**
     * Only element children are kept. Text, comments and processing instructions are dropped.
     */
    private static Node toNode(Element element) {
        Set<Attribute> attributes = new LinkedHashSet<>();
        NamedNodeMap attributeNodes = element.getAttributes();
        for (int i = 0; i < attributeNodes.getLength(); i++) {
            org.w3c.dom.Node attribute = attributeNodes.item(i);
            attributes.add(new Attribute(attribute.getNodeName(), attribute.getNodeValue()));
        }
        List<Node> children = new ArrayList<>();
        NodeList childNodes = element.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            if (childNodes.item(i) instanceof Element) {
                children.add(toNode((Element) childNodes.item(i)));
            }
        }
        return new Node(element.getTagName(), attributes, children);
    }
}
