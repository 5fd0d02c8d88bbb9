package com.fenreren.giml.annotation.processor.model;

/**
 * This class models an attribute of a GIML element: a parameter of the element
 * constructor, a code attribute or a parameter of a child method.
 *
 */
public class Attribute {

	private final String _name;

	private final String _defaultValue;

	private final String _normalizedDefaultValue;

	private final String _attributeClassName;

	private final boolean _constructorParameter;

	/**
	 * Creates an optional attribute.
	 * 
	 * @param name
	 *            the attribute name.
	 * @param defaultValue
	 *            the default value, as written in the annotation.
	 * @param normalizedDefaultValue
	 *            the default value, escaped for a Java string.
	 * @param attributeClassName
	 *            the attribute type.
	 * @param constructorParameter
	 *            <code>true</code> if the attribute is a parameter of the element constructor.
	 */
	public Attribute(String name, String defaultValue, String normalizedDefaultValue, String attributeClassName,
			boolean constructorParameter) {
		this._name = name;
		this._defaultValue = defaultValue;
		this._normalizedDefaultValue = normalizedDefaultValue;
		this._attributeClassName = attributeClassName;
		this._constructorParameter = constructorParameter;
	}

	/**
	 * Creates a required attribute, that has no default value.
	 * 
	 * @param name
	 *            the attribute name.
	 * @param attributeClassName
	 *            the attribute type.
	 * @param constructorParameter
	 *            <code>true</code> if the attribute is a parameter of the element constructor.
	 */
	public Attribute(String name, String attributeClassName, boolean constructorParameter) {
		this(name, null, null, attributeClassName, constructorParameter);
	}

	/**
	 * @return the attribute name.
	 */
	public String getName() {
		return this._name;
	}

	/**
	 * @return the default value or <code>null</code> for a required attribute.
	 */
	public String getDefaultValue() {
		return this._defaultValue;
	}

	/**
	 * @return the default value escaped for a Java string or <code>null</code> for a required attribute.
	 */
	public String getNormalizedDefaultValue() {
		return this._normalizedDefaultValue;
	}

	/**
	 * @return the attribute type.
	 */
	public String getAttributeClassName() {
		return this._attributeClassName;
	}

	/**
	 * @return <code>true</code> if the attribute is a parameter of the element constructor.
	 */
	public boolean isConstructorParameter() {
		return this._constructorParameter;
	}

	/**
	 * @return <code>true</code> if the attribute has no default value.
	 */
	public boolean isRequired() {
		return this._defaultValue == null;
	}
}
