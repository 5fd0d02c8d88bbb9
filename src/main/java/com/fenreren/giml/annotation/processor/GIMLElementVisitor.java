package com.fenreren.giml.annotation.processor;

import com.fenreren.giml.annotation.processor.model.Attribute;
import com.fenreren.giml.annotation.processor.model.Child;
import com.fenreren.giml.annotation.processor.model.CodeInterface;
import com.fenreren.giml.annotation.processor.model.Description;

import ej.giml.annotation.ElementAttribute;
import ej.giml.annotation.ElementChild;
import ej.giml.annotation.ElementConstructor;
import ej.giml.annotation.ElementRequiredAttribute;
import ej.giml.annotation.ElementSetter;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ElementVisitor;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

/**
 * This class declares a visitor trying to generate a GIML description from annotations  
 * contained in the Java source code.
 *
 */
public class GIMLElementVisitor implements ElementVisitor<Void, Boolean>  {

	private static final String REFERENCE_TYPE = "reference"; //$NON-NLS-1$
	
	private static final String CODE_TYPE = "code"; //$NON-NLS-1$

	private static final String QUOTE_IN_STRING = "\""; //$NON-NLS-1$
	
	private static final String ESCAPED_QUOTE_IN_STRING = "\\\""; //$NON-NLS-1$
	
	/** The Logger. */
	private static final Logger LOGGER = Logger.getLogger(GIMLElementVisitor.class.getName());

	/**
	 * Builds and returns the element description.
	 * 
	 * @return the element description or <code>null</code> if none has been found.
	 */
	public Description getDescription() {
		// check that description has been initialized and that
		// at least the name has been retrieved
		if(this._description != null && this._description.getName() != null) {
			// When attributes or children were collected but no Element annotation supplied a
			// name, no description is returned.
			return this._description;
		}
		return null;
	}
	
	private Description _description;

	@Override
	public Void visit(Element e, Boolean p) {
		return null;
	}

	@Override
	public Void visit(Element e) {
		return null;
	}

	@Override
	public Void visitPackage(PackageElement e, Boolean p) {
		return null;
	}

	@Override
	public Void visitType(TypeElement e, Boolean p) {
		ej.giml.annotation.Element classAnnot = e.getAnnotation(ej.giml.annotation.Element.class);
		// p is unboxed here, so visitType must never receive a null flag. Only the class visited
		// with TRUE sets the name, root and class name.
		if(classAnnot != null && p) {
			// this is the tested class loaded from source path (not a class recursively loaded)
			
			if(this._description == null) {
				this._description = new Description();
			}
			
			// get element name or default-value
			String elName = getElementName(classAnnot.name(), e);

			// gather all other annotation values (with prefilled default values) 
			boolean isRoot = classAnnot.root();
			// Friendly name and description both fall back to the element name.
			String elFriendlyName = getValueOrDefault(classAnnot.friendlyName(), elName);
			String elDescription = getValueOrDefault(classAnnot.description(), elName);
			String elClassName = e.getQualifiedName().toString();

			// set element values
			this._description.setName(elName);
			this._description.setRoot(isRoot);
			this._description.setFriendlyName(elFriendlyName);
			this._description.setDescription(elDescription);
			this._description.setElementClassName(elClassName);
		}

		// loop on enclosed elements
		List<? extends Element> enclosedElements = e.getEnclosedElements();
		for (Element element : enclosedElements) {
			element.accept(this, p);
		}
		
		// check for super-class
		TypeMirror superclass = e.getSuperclass();
		if(superclass.getKind() == TypeKind.DECLARED) {
			DeclaredType superType = (DeclaredType) superclass;
			// The superclass is visited with FALSE, so its own Element annotation and its
			// constructors are ignored. Its ElementChild methods and code-interface setters still
			// add to this description. The walk ends when getSuperclass reports a kind other than
			// DECLARED.
			superType.asElement().accept(this, Boolean.FALSE);
		}
		
		return null;
	}

	@Override
	public Void visitVariable(VariableElement e, Boolean p) {
		if(e.getKind() == ElementKind.PARAMETER) {
			// we are only interested in parameters
			ElementAttribute attributeAnnot = e.getAnnotation(ElementAttribute.class);
			if(attributeAnnot != null) {
				
				if(this._description == null) {
					this._description = new Description();
				}
				
				// get element name or default-value
				String attrName = getElementName(attributeAnnot.name(), e);
				
				// Reference attributes carry the type "reference" instead of their Java type name,
				// which also selects quoting of their default value.
				String type = attributeAnnot.reference() ? REFERENCE_TYPE : e.asType().toString();
				
				String defaultValue = attributeAnnot.defaultValue();
				// Both forms are kept: the raw default as written, and the one quoted for String
				// or reference types.
				String normalizedDefaultValue = normalizeDefaultValue(attributeAnnot.defaultValue(), type);
						
				Attribute attribute = new Attribute(attrName, defaultValue, normalizedDefaultValue, type, true);
				
				addAttribute(this._description, attribute);
			}
			
			ElementRequiredAttribute requiredAttributeAnnot = e.getAnnotation(ElementRequiredAttribute.class);
			if(requiredAttributeAnnot != null) {
				
				if(this._description == null) {
					this._description = new Description();
				}
				
				// get element name
				String attrName = getElementName(requiredAttributeAnnot.name(), e);
				
				String type = requiredAttributeAnnot.reference() ? REFERENCE_TYPE : e.asType().toString();
				
				// A required attribute has no default value.
				Attribute attribute = new Attribute(attrName, type, true);
				
				addAttribute(this._description, attribute);
			}
		}
		
		return null;
	}
	
	private boolean _constructorVisited = false;

	@Override
	public Void visitExecutable(ExecutableElement e, Boolean p) {
		if (e.getKind() == ElementKind.CONSTRUCTOR && p) {
			// this is our main class constructor
			ElementConstructor constructorAnnot = e.getAnnotation(ElementConstructor.class);
			if(constructorAnnot != null) {
				
				// A second ElementConstructor in the same class is rejected. The flag is set only
				// after the first constructor's parameters have been visited.
				if(this._constructorVisited) {
					// exception forbidden case
					throw new IllegalArgumentException(String.format(
							"Cannot declare multiple '%s' in element '%s'", ElementConstructor.class.getSimpleName(), this._description.getElementClassName())); //$NON-NLS-1$
				}
				
				List<? extends VariableElement> parameters = e.getParameters();
				for (VariableElement parameter : parameters) {
					// visitVariable ignores its flag, so passing null here is harmless.
					parameter.accept(this, null);
				}
				this._constructorVisited = true;
			}
		}
		if(e.getKind() == ElementKind.METHOD) {
			ElementChild childAnnot = e.getAnnotation(ElementChild.class);
			if(childAnnot != null) {
				
				if(this._description == null) {
					this._description = new Description();
				}
				
				// compute element name based on prefix, otherwise use default name
				String childName = childAnnot.name();
				// Prefixes are tried in this order and the first match wins; an empty custom
				// prefix is skipped. For example, "addButton" with no custom prefix gives {"add",
				// "Button"}.
				String[] prefixes = {childAnnot.prefix(), "set", "add"}; //$NON-NLS-1$ //$NON-NLS-2$
				String[] prefixAndName = extractElementNameWithPrefix(e, prefixes);
				if(prefixAndName == null) {
					// no known prefix: the whole method name is the prefix
					prefixAndName = new String[] {e.getSimpleName().toString(), ""}; //$NON-NLS-1$
				}
				String foundPrefix = prefixAndName[0];
				if(childName == null || childName.trim().isEmpty()) {
					// The whole remaining name is lowercased, so "setMainView" gives the child
					// name "mainview". When no prefix matched, the derived name is empty.
					childName = prefixAndName[1].toLowerCase();
				}
				
				List<? extends VariableElement> parameters = e.getParameters();
				Deque<Attribute> params = new LinkedList<Attribute>();
				for (int i = 0; i < parameters.size(); i++) {
					VariableElement param = parameters.get(i);
					params.addLast(new Attribute(param.getSimpleName().toString(), 
							param.asType().accept(new GIMLTypeVisitor(), null), false));
				}
				
				Child child = new Child(childName, foundPrefix, childAnnot.cardinality(),
						childAnnot.ordered(), childAnnot.disabled(), params);
				
				// add child to description
				this._description.addChild(child);
			} else {
				// Methods without ElementChild are checked as code-interface setters only once a
				// description exists.
				if (_description != null) {
					loadCodeAttributes(e);
				}
			}
			ElementSetter setterAnnot = e.getAnnotation(ElementSetter.class);
			if (setterAnnot != null) {
				// ElementSetter only produces this warning; no attribute comes from it.
				LOGGER.log(Level.WARNING, "'ElementSetter' annotation not supported. Attribute will not be created."); //$NON-NLS-1$
			}
		}
		return null;
	}

	private void loadCodeAttributes(ExecutableElement e) {
		// Methods not shaped like a code-interface setter are left out silently.
		CodeInterface codeInterface = getAssociatedCodeInterface(e);
		if(codeInterface == null) {
			return;
		}
		this._description.addCodeInterface(codeInterface);
		addCodeAttributes(codeInterface);
	}

	// Adds a code attribute for each method of the {@link CodeInterface}
	private void addCodeAttributes(CodeInterface ci) {
		// Each interface method becomes a code attribute with empty default values.
		for (CodeInterface.CodeMethodPrototype m : ci.getMethods()) {
			addAttribute(this._description,
					new Attribute(m.getName(), "", "", CODE_TYPE, false));
		}
	}
		
	private void addAttribute(Description description, Attribute attribute) {
		description.addAttribute(attribute);
		// For each attribute <attribute> of Java-class type <javaType> that is not code,
		// we add an additional attribute with <name> equals to <attribute>Code
		// and <javaType> equals to code.
		if (!attribute.getAttributeClassName().equals(CODE_TYPE)) {
			// Each attribute that is not itself code gets a companion code attribute: "width" also
			// yields "widthCode". Code attributes get no companion, so this never repeats.
			description.addAttribute(new Attribute(attribute.getName() + "Code", "", "", CODE_TYPE, false));
		}
	}
	
	// Builds the set of methods of an interface and of its parent interfaces.
	// Only the non-static methods without parameters and returning void are accepted.
	// Returns false if another method is found.
	private boolean buildCodeInterface(TypeElement codeInterface, ArrayList<CodeInterface.CodeMethodPrototype> methods) {
		List<? extends Element> interfaceElements = codeInterface.getEnclosedElements();
		for (Element interfaceElement : interfaceElements) {
			if (interfaceElement.getKind() == ElementKind.METHOD
					&& !interfaceElement.getModifiers().contains(Modifier.STATIC)) {
				ExecutableElement methodElement = (ExecutableElement) interfaceElement;
				// One method with parameters or a non-void return rejects the whole interface.
				// Static methods are skipped.
				if (methodElement.getParameters().size() > 0) {
					return false;
				}
				if (methodElement.getReturnType().getKind() != TypeKind.VOID) {
					return false;
				}
				methods.add(new CodeInterface.CodeMethodPrototype(interfaceElement.getSimpleName().toString()));
			}
		}
		// Parent interfaces
		for (TypeMirror superInterface : codeInterface.getInterfaces()) {
			// Parent interfaces are walked after the interface's own methods. A method reached
			// through two parents is added twice.
			if (!buildCodeInterface((TypeElement) ((DeclaredType) superInterface).asElement(), methods)) {
				return false;
			}
		}
		return true;
	}
	
	private CodeInterface getAssociatedCodeInterface(ExecutableElement e) {
		// Get the method name without the 'set' or 'add' prefix
		String[] prefixes = {"set", "add"}; //$NON-NLS-1$ //$NON-NLS-2$
		String[] prefixAndName = extractElementNameWithPrefix(e, prefixes);
		if (prefixAndName == null)
			return null;
		String basename = prefixAndName[1];
		// The method must have one and single parameter
		List<? extends VariableElement> parameters = e.getParameters();
		// Only single-parameter setters can name a code interface.
		if (parameters.size() != 1) {
			return null;
		}
		// The parameter type must be a declared type named after the method basename
		VariableElement param = parameters.get(0);
		TypeMirror t = param.asType();
		if (t.getKind() != TypeKind.DECLARED) {
			return null;
		}
		TypeElement typeElement = (TypeElement) ((DeclaredType) t).asElement();
		// The match is exact and case-sensitive. "setOnClick(OnClick)" qualifies, while
		// "setListener(OnClick)" does not.
		if (!typeElement.getSimpleName().toString().equals(basename)) {
			return null;
		}
		// Makes sure that the parameter type is an interface whose methods are all accepted
		if (!typeElement.getKind().isInterface()) {
			return null;
		}
		ArrayList<CodeInterface.CodeMethodPrototype> methods = new ArrayList<CodeInterface.CodeMethodPrototype>();
		if (!buildCodeInterface(typeElement, methods)) {
			return null;
		}
		return new CodeInterface(typeElement.getQualifiedName().toString(),
				methods.toArray(new CodeInterface.CodeMethodPrototype[methods.size()]));
	}
	
	private String[] extractElementNameWithPrefix(ExecutableElement e, String[] prefixes) {
		String methodName = e.getSimpleName().toString();

		for (String prefix : prefixes) {
			if (prefix == null || prefix.isEmpty()) {
				continue;
			}
			if (methodName.startsWith(prefix)) {
				return new String[] {prefix, methodName.substring(prefix.length())};
			}
		}
		return null;
	}

	@Override
	public Void visitTypeParameter(TypeParameterElement e, Boolean p) {
		return null;
	}

	@Override
	public Void visitUnknown(Element e, Boolean p) {
		return null;
	}

	private String getElementName(String elementName, Element element) {
		return getValueOrDefault(elementName, element.getSimpleName().toString());
	}

	private String getValueOrDefault(String value, String defaultValue) {
		// A value made only of whitespace counts as missing.
		if(value == null || value.trim().isEmpty()) {
			// using default value
			value = defaultValue;
		}
		return value;
	}
	
	private String normalizeDefaultValue(String defaultValue, String defaultValueType) {
	
		// String and reference defaults are wrapped in backslash-escaped quotes, so abc becomes
		// \"abc\". The word null, in any letter case, is left unquoted.
		if((String.class.getCanonicalName().equals(defaultValueType) || REFERENCE_TYPE.equals(defaultValueType))
				&& !"null".equalsIgnoreCase(defaultValue)) { //$NON-NLS-1$
			defaultValue = new StringBuilder(ESCAPED_QUOTE_IN_STRING)
					.append(defaultValue).append(ESCAPED_QUOTE_IN_STRING).toString();
		}
		return defaultValue;
	}
}
