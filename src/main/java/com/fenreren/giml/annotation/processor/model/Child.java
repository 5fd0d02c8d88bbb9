package com.fenreren.giml.annotation.processor.model;

import java.util.Deque;

/**
 * This class models a child of a GIML element, set through a method of the
 * element class.
 *
 */
public class Child {

	private final String _name;

	private final String _prefix;

	private final int _cardinality;

	private final boolean _ordered;

	private final boolean _disabled;

	private final Deque<Attribute> _attributes;

	/**
	 * @param name
	 *            the child name.
	 * @param prefix
	 *            the prefix of the child method name.
	 * @param cardinality
	 *            the child cardinality.
	 * @param ordered
	 *            whether the children are ordered.
	 * @param disabled
	 *            whether the children are disabled.
	 * @param attributes
	 *            the parameters of the child method.
	 */
	public Child(String name, String prefix, int cardinality, boolean ordered, boolean disabled,
			Deque<Attribute> attributes) {
		this._name = name;
		this._prefix = prefix;
		this._cardinality = cardinality;
		this._ordered = ordered;
		this._disabled = disabled;
		this._attributes = attributes;
	}

	/**
	 * @return the child name.
	 */
	public String getName() {
		return this._name;
	}

	/**
	 * @return <code>true</code> if the child name is empty.
	 */
	public boolean hasEmptyName() {
		return this._name.isEmpty();
	}

	/**
	 * @return the prefix of the child method name.
	 */
	public String getPrefix() {
		return this._prefix;
	}

	/**
	 * @return the child cardinality.
	 */
	public int getCardinality() {
		return this._cardinality;
	}

	/**
	 * @return <code>true</code> if the children are ordered.
	 */
	public boolean isOrdered() {
		return this._ordered;
	}

	/**
	 * @return <code>true</code> if the children are disabled.
	 */
	public boolean isDisabled() {
		return this._disabled;
	}

	/**
	 * @return the parameters of the child method.
	 */
	public Deque<Attribute> getAttributes() {
		return this._attributes;
	}
}
