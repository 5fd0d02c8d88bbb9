package com.fenreren.giml.xml.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A node of a GIML document: a name, attributes and ordered children.
 * <p>
 * A node equals another with the same name, the same attributes whatever their order, and equal children in order.
 *
 */
public class Node {

    private final String _name;
    private final Set<Attribute> _attributes;
    private final List<Node> _children;

    /**
     * @param name
     *         the node name.
     * @param attributes
     *         the node attributes.
     * @param children
     *         the node children, in order.
     */
    public Node(String name, Set<Attribute> attributes, List<Node> children) {
        _name = name;
        _attributes = Collections.unmodifiableSet(new LinkedHashSet<>(attributes));
        _children = Collections.unmodifiableList(new ArrayList<>(children));
    }

    /**
     * @return the node name.
     */
    public String getName() {
        return _name;
    }

    /**
     * @return the node attributes.
     */
    public Set<Attribute> getAttributes() {
        return _attributes;
    }

    /**
     * @return the number of attributes.
     */
    public int getAttributeCount() {
        return _attributes.size();
    }

    /**
     * @param name
     *         an attribute name.
     * @return the value of the attribute of that name, or {@code null} if the node has none.
     */
    public String getAttributeValue(String name) {
        for (Attribute attribute : _attributes) {
            if (attribute.getName().equals(name)) {
                return attribute.getValue();
            }
        }
        return null;
    }

    /**
     * @return the node children, in order.
     */
    public List<Node> getChildren() {
        return _children;
    }

    /**
     * @return the number of children.
     */
    public int getChildCount() {
        return _children.size();
    }

    /**
     * @param name
     *         a node name.
     * @return {@code true} if one of the children has that name.
     */
    public boolean hasChild(String name) {
        for (Node child : _children) {
            if (child.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Node)) {
            return false;
        }
        Node other = (Node) obj;
        return _name.equals(other._name) && _attributes.equals(other._attributes) && _children.equals(other._children);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_name, _attributes, _children);
    }

    @Override
    public String toString() {
        return "<" + _name + " " + _attributes + " " + _children + ">"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }
}
