package com.fenreren.giml.xml.model;

import java.util.Objects;

/**
 * An attribute of a GIML node: a name and its value.
 *
 */
public class Attribute {

    private final String _name;
    private final String _value;

    /**
     * @param name
     *         the attribute name.
     * @param value
     *         the attribute value.
     */
    public Attribute(String name, String value) {
        _name = name;
        _value = value;
    }

    /**
     * @return the attribute name.
     */
    public String getName() {
        return _name;
    }

    /**
     * @return the attribute value.
     */
    public String getValue() {
        return _value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Attribute)) {
            return false;
        }
        Attribute other = (Attribute) obj;
        return _name.equals(other._name) && Objects.equals(_value, other._value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_name, _value);
    }

    @Override
    public String toString() {
        return _name + "=\"" + _value + "\""; //$NON-NLS-1$ //$NON-NLS-2$
    }
}
