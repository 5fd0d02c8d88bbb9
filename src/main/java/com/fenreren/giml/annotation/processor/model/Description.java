package com.fenreren.giml.annotation.processor.model;

import java.util.ArrayList;
import java.util.List;

import javax.tools.FileObject;

/**
 * This class models the description of a GIML element, as gathered from the
 * annotations of its Java class.
 *
 */
public class Description {

	private String _name;

	private boolean _root;

	private String _friendlyName;

	private String _description;

	private String _elementClassName;

	private FileObject _icon16;

	private FileObject _icon24;

	private final List<Attribute> _attributes = new ArrayList<Attribute>();

	private final List<Child> _children = new ArrayList<Child>();

	private final List<CodeInterface> _codeInterfaces = new ArrayList<CodeInterface>();

	/**
	 * @return the element name.
	 */
	public String getName() {
		return this._name;
	}

	/**
	 * @param name
	 *            the element name to set.
	 */
	public void setName(String name) {
		this._name = name;
	}

	/**
	 * @return <code>true</code> if the element is a root element.
	 */
	public boolean isRoot() {
		return this._root;
	}

	/**
	 * @param root
	 *            whether the element is a root element.
	 */
	public void setRoot(boolean root) {
		this._root = root;
	}

	/**
	 * @return the element friendly name.
	 */
	public String getFriendlyName() {
		return this._friendlyName;
	}

	/**
	 * @param friendlyName
	 *            the element friendly name to set.
	 */
	public void setFriendlyName(String friendlyName) {
		this._friendlyName = friendlyName;
	}

	/**
	 * @return the element description.
	 */
	public String getDescription() {
		return this._description;
	}

	/**
	 * @param description
	 *            the element description to set.
	 */
	public void setDescription(String description) {
		this._description = description;
	}

	/**
	 * @return the qualified name of the element class.
	 */
	public String getElementClassName() {
		return this._elementClassName;
	}

	/**
	 * @param elementClassName
	 *            the qualified name of the element class to set.
	 */
	public void setElementClassName(String elementClassName) {
		this._elementClassName = elementClassName;
	}

	/**
	 * @return the 16x16 icon of the element or <code>null</code> if none.
	 */
	public FileObject getIcon16() {
		return this._icon16;
	}

	/**
	 * @param icon16
	 *            the 16x16 icon of the element to set (may be <code>null</code>).
	 */
	public void setIcon16(FileObject icon16) {
		this._icon16 = icon16;
	}

	/**
	 * @return the 24x24 icon of the element or <code>null</code> if none.
	 */
	public FileObject getIcon24() {
		return this._icon24;
	}

	/**
	 * @param icon24
	 *            the 24x24 icon of the element to set (may be <code>null</code>).
	 */
	public void setIcon24(FileObject icon24) {
		this._icon24 = icon24;
	}

	/**
	 * @param attribute
	 *            the attribute to add after the attributes already added.
	 */
	public void addAttribute(Attribute attribute) {
		this._attributes.add(attribute);
	}

	/**
	 * @return the element attributes, in the order they were added.
	 */
	public List<Attribute> getAttributes() {
		return this._attributes;
	}

	/**
	 * @param child
	 *            the child to add.
	 */
	public void addChild(Child child) {
		this._children.add(child);
	}

	/**
	 * @return the element children, in the order they were added.
	 */
	public List<Child> getChildren() {
		return this._children;
	}

	/**
	 * @param codeInterface
	 *            the code interface to add.
	 */
	public void addCodeInterface(CodeInterface codeInterface) {
		this._codeInterfaces.add(codeInterface);
	}

	/**
	 * @return the code interfaces of the element.
	 */
	public List<CodeInterface> getCodeInterfaces() {
		return this._codeInterfaces;
	}
}
