package com.fenreren.giml.xml.model;

import com.fenreren.giml.xml.parser.XMLParserOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A GIML document: the node of a file's root element, with its id, the documents that it imports and its templates.
 *
 */
public class Document extends Node {

    private final String _id;
    private final List<Document> _referencedDocuments;
    private final Map<String, List<Node>> _templates;
    private final XMLParserOptions _options;

    /**
     * @param name
     *         the name of the root element.
     * @param attributes
     *         the attributes of the root element.
     * @param children
     *         the nodes of the document, in order.
     * @param id
     *         the document id.
     * @param referencedDocuments
     *         the imported documents.
     * @param templates
     *         the content of each template, by template name.
     * @param options
     *         the options of the parser that read the document.
     */
    public Document(String name, Set<Attribute> attributes, List<Node> children, String id,
            List<Document> referencedDocuments, Map<String, List<Node>> templates, XMLParserOptions options) {
        super(name, attributes, children);
        _id = id;
        _referencedDocuments = Collections.unmodifiableList(new ArrayList<>(referencedDocuments));
        _templates = Collections.unmodifiableMap(new LinkedHashMap<>(templates));
        _options = options;
    }

    /**
     * @return the document id.
     */
    public String getId() {
        return _id;
    }

    /**
     * @return the imported documents.
     */
    public List<Document> getReferencedDocuments() {
        return _referencedDocuments;
    }

    /**
     * @return the number of imported documents.
     */
    public int getReferencedDocumentCount() {
        return _referencedDocuments.size();
    }

    /**
     * @return the number of templates declared in this document (not in the imported ones).
     */
    public int getTemplateCount() {
        return _templates.size();
    }

    /**
     * Merges the imported documents into one.
     *
     * @return a new document, with no references, whose nodes are this document's followed by those of each imported
     *         document compacted in turn, and whose templates are this document's and theirs.
     */
    public Document compact() {
        List<Node> nodes = new ArrayList<>(getChildren());
        Map<String, List<Node>> templates = new LinkedHashMap<>(_templates);
        for (Document referencedDocument : _referencedDocuments) {
            Document compacted = referencedDocument.compact();
            nodes.addAll(compacted.getChildren());
            for (Map.Entry<String, List<Node>> template : compacted._templates.entrySet()) {
                templates.putIfAbsent(template.getKey(), template.getValue());
            }
        }
        return new Document(getName(), getAttributes(), nodes, _id, Collections.<Document>emptyList(), templates,
                _options);
    }

    /**
     * Replaces each template invocation, at any depth, by the content of the template, that of this document or of an
     * imported one.
     *
     * @return a new document, with no templates.
     */
    public Document resolveTemplates() {
        List<Node> nodes = resolve(getChildren(), compact()._templates);
        return new Document(getName(), getAttributes(), nodes, _id, _referencedDocuments,
                Collections.<String, List<Node>>emptyMap(), _options);
    }

    private List<Node> resolve(List<Node> nodes, Map<String, List<Node>> templates) {
        List<Node> resolved = new ArrayList<>();
        for (Node node : nodes) {
            List<Node> template = templates.get(node.getName());
            if (template == null) {
                resolved.add(new Node(node.getName(), node.getAttributes(), resolve(node.getChildren(), templates)));
            } else {
                // the nodes that the template brings in may invoke templates in turn
                resolved.addAll(resolve(instantiate(template, node), templates));
            }
        }
        return resolved;
    }

    // Returns the template nodes with the parameters of the invocation, and the content of the invocation in place of
    // the content placeholders.
    private List<Node> instantiate(List<Node> templateNodes, Node invocation) {
        String contentTagName = _options.getTemplateContentTagName();
        List<Node> instantiated = new ArrayList<>();
        for (Node node : templateNodes) {
            String contentId = node.getAttributeValue(_options.getTemplateContentTagAttributeName());
            if (node.getName().equals(contentTagName) && contentId != null) {
                for (Node content : invocation.getChildren()) {
                    if (content.getName().equals(contentTagName) && contentId.equals(
                            content.getAttributeValue(_options.getTemplateContentTagInstantiationAttributeName()))) {
                        instantiated.addAll(content.getChildren());
                    }
                }
            } else {
                Set<Attribute> attributes = new LinkedHashSet<>();
                for (Attribute attribute : node.getAttributes()) {
                    String value = attribute.getValue();
                    for (Attribute parameter : invocation.getAttributes()) {
                        value = value.replace(_options.getTemplateParameterPrefix() + parameter.getName()
                                + _options.getTemplateParameterSuffix(), parameter.getValue());
                    }
                    attributes.add(new Attribute(attribute.getName(), value));
                }
                instantiated.add(new Node(node.getName(), attributes, instantiate(node.getChildren(), invocation)));
            }
        }
        return instantiated;
    }
}
