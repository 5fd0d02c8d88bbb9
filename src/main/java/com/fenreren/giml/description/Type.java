package com.fenreren.giml.description;

/**
 * The GIML type of an element attribute.
 *
 */
public class Type {

	/**
	 * The base types of GIML.
	 */
	public enum Basetype {
		/** byte */
		BYTE,
		/** short */
		SHORT,
		/** int */
		INTEGER,
		/** long */
		LONG,
		/** float */
		FLOAT,
		/** double */
		DOUBLE,
		/** boolean */
		BOOLEAN,
		/** string */
		STRING,
		/** reference to another element of the same tree */
		REFERENCE,
		/** code */
		CODE
	}

	/** The byte type. */
	public static final Type BYTE = new Type(Basetype.BYTE);
	/** The short type. */
	public static final Type SHORT = new Type(Basetype.SHORT);
	/** The int type. */
	public static final Type INTEGER = new Type(Basetype.INTEGER);
	/** The long type. */
	public static final Type LONG = new Type(Basetype.LONG);
	/** The float type. */
	public static final Type FLOAT = new Type(Basetype.FLOAT);
	/** The double type. */
	public static final Type DOUBLE = new Type(Basetype.DOUBLE);
	/** The boolean type. */
	public static final Type BOOLEAN = new Type(Basetype.BOOLEAN);
	/** The string type. */
	public static final Type STRING = new Type(Basetype.STRING);
	/** The type of a reference to another element. */
	public static final Type REFERENCE = new Type(Basetype.REFERENCE);
	/** The code type. */
	public static final Type CODE = new Type(Basetype.CODE);

	private final Basetype _basetype;

	private Type(Basetype basetype) {
		this._basetype = basetype;
	}

	/**
	 * @return the base type.
	 */
	public Basetype getBasetype() {
		return this._basetype;
	}
}
