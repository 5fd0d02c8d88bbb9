package com.fenreren.giml.annotation.processor.model;

/**
 * This class models an interface whose methods are code attributes of a GIML
 * element.
 *
 */
public class CodeInterface {

	private final String _name;

	private final CodeMethodPrototype[] _methods;

	/**
	 * @param name
	 *            the qualified name of the interface.
	 * @param methods
	 *            the methods of the interface.
	 */
	public CodeInterface(String name, CodeMethodPrototype[] methods) {
		this._name = name;
		this._methods = methods;
	}

	/**
	 * @return the qualified name of the interface.
	 */
	public String getName() {
		return this._name;
	}

	/**
	 * @return the methods of the interface.
	 */
	public CodeMethodPrototype[] getMethods() {
		return this._methods;
	}

	/**
	 * A method of a code interface: no parameter, returning void.
	 */
	public static class CodeMethodPrototype {

		private final String _name;

		/**
		 * @param name
		 *            the method name.
		 */
		public CodeMethodPrototype(String name) {
			this._name = name;
		}

		/**
		 * @return the method name.
		 */
		public String getName() {
			return this._name;
		}
	}
}
