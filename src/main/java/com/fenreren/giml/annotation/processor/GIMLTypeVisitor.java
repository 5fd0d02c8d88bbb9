/*
 * Converts a TypeMirror into a type name string. Primitive and declared types use their toString,
 * arrays recurse on the component type and append "[]", and the null type gives "null". An
 * unresolved error type throws. Every other kind returns null.
 */
package com.fenreren.giml.annotation.processor;

import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.ErrorType;
import javax.lang.model.type.ExecutableType;
import javax.lang.model.type.IntersectionType;
import javax.lang.model.type.NoType;
import javax.lang.model.type.NullType;
import javax.lang.model.type.PrimitiveType;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.type.TypeVariable;
import javax.lang.model.type.TypeVisitor;
import javax.lang.model.type.UnionType;
import javax.lang.model.type.WildcardType;

public class GIMLTypeVisitor implements TypeVisitor<String, Void> {

	@Override
	public String visit(TypeMirror t, Void p) {
		// Neither generic visit overload dispatches to the specific visit methods; both simply
		// return null.
		return null;
	}

	@Override
	public String visit(TypeMirror t) {
		return null;
	}

	@Override
	public String visitPrimitive(PrimitiveType t, Void p) {
		return t.toString();
	}

	@Override
	public String visitNull(NullType t, Void p) {
		return "null";
	}

	@Override
	public String visitArray(ArrayType t, Void p) {
		// Nested arrays recurse once per dimension, e.g. int[][] visits int[], then int, giving
		// "int" then "int[]" then "int[][]".
		return t.getComponentType().accept(this, p).concat("[]"); //$NON-NLS-1$
	}

	@Override
	public String visitDeclared(DeclaredType t, Void p) {
		return t.toString();
	}

	@Override
	public String visitError(ErrorType t, Void p) {
		// Raised when a referenced type cannot be resolved, stopping processing and naming the
		// enclosing type in the message.
		throw new RuntimeException(String.format(
				"Unable to model class or interface '%s': maybe class or interface in not classpath", t.getEnclosingType().toString())); //$NON-NLS-1$
	}

	@Override
	public String visitTypeVariable(TypeVariable t, Void p) {
		// Type variables, wildcards, executables, no-types, unions, intersections and unknown
		// kinds all yield null.
		return null;
	}

	@Override
	public String visitWildcard(WildcardType t, Void p) {
		return null;
	}

	@Override
	public String visitExecutable(ExecutableType t, Void p) {
		return null;
	}

	@Override
	public String visitNoType(NoType t, Void p) {
		return null;
	}

	@Override
	public String visitUnknown(TypeMirror t, Void p) {
		return null;
	}

	@Override
	public String visitUnion(UnionType t, Void p) {
		return null;
	}

	@Override
	public String visitIntersection(IntersectionType t, Void p) {
		return null;
	}

}
