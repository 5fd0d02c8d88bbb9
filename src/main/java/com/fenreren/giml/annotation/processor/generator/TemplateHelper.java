/*
 * Renders generated source and service text from three StringTemplate group files loaded from the
 * classpath. The constructor builds three lookup maps once: constant names read by reflection from
 * ClassName, and two tables that translate type keywords into GIML type constants and into Java
 * type spellings. Every generate call hands these same map instances to its template. Each public
 * method assembles a parameter map whose keys must match the template's declared arguments, and
 * the shared generate method then fills and renders the template.
 */
package com.fenreren.giml.annotation.processor.generator;

import com.fenreren.giml.annotation.processor.model.Child;
import com.fenreren.giml.annotation.processor.model.Description;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.stringtemplate.v4.ST;
import org.stringtemplate.v4.STGroup;
import org.stringtemplate.v4.STGroupFile;
import org.stringtemplate.v4.StringRenderer;

public class TemplateHelper {
    private static final String CLASSDESCRIPTION_TEMPLATE_PATH = "templates/classDescription.stg";
    private static final String CLASSDESCRIPTIONPACKAGE_TEMPLATE_PATH = "templates/classDescriptionPackage.stg";
    private static final String SERVICEDESCRIPTIONPACKAGE_TEMPLATE_PATH = "templates/serviceDescriptionPackage.stg";

    private static final String TEMPLATE_CLASSDESCRIPTION = "ClassDescription";
    private static final String TEMPLATE_CLASSDESCRIPTIONPACKAGE = "ClassDescriptionPackage";
    private static final String TEMPLATE_SERVICEDESCRIPTIONPACKAGE = "ServiceDescriptionPackage";

    private static final String TEMPLATE_PARAMETER_CHILDMETHODNAMES = "childMethodNames";
    private static final String TEMPLATE_PARAMETER_CLASSES = "classes";
    private static final String TEMPLATE_PARAMETER_CLASSNAME = "className";
    private static final String TEMPLATE_PARAMETER_DESCRIPTION = "description";
    private static final String TEMPLATE_PARAMETER_DESCRIPTIONS = "descriptions";
    private static final String TEMPLATE_PARAMETER_PACKAGE = "package";
    private static final String TEMPLATE_PARAMETER_TYPETOGIMLMAPPING = "typeToGimlMapping";
    private static final String TEMPLATE_PARAMETER_TYPETOJAVAMAPPING = "typeToJavaMapping";

    private static final String DEFAULT_ELEMENT = "element";

    private static final String DOUBLE_BREAK_LINE = "\n\n";

    /**
     * Each group is parsed from a classpath-relative path, and all three share one StringRenderer
     * so that format options apply to strings in every template.
     */
    private final STGroup _classDescription;
    private final STGroup _classDescriptionPackage;
    private final STGroup _serviceDescriptionPackage;
    private final Map<String, String> _classes;
    private final Map<String, String> _typeToGimlMapping;
    private final Map<String, String> _typeToJavaMapping;

    public TemplateHelper() throws IllegalArgumentException, IllegalAccessException {
        super();

        _classDescription = new STGroupFile(CLASSDESCRIPTION_TEMPLATE_PATH);
        _classDescriptionPackage = new STGroupFile(CLASSDESCRIPTIONPACKAGE_TEMPLATE_PATH);
        _serviceDescriptionPackage = new STGroupFile(SERVICEDESCRIPTIONPACKAGE_TEMPLATE_PATH);

        // Render strings in all templates with the string renderer (format options)
        StringRenderer renderer = new StringRenderer();
        _classDescription.registerRenderer(String.class, renderer);
        _classDescriptionPackage.registerRenderer(String.class, renderer);
        _serviceDescriptionPackage.registerRenderer(String.class, renderer);

        _classes = new HashMap<>();
        _typeToGimlMapping = new HashMap<>();
        _typeToJavaMapping = new HashMap<>();

        // These fill the final maps declared above; they must run in the constructor because every
        // generate call passes the same map instances to its template.
        initClasses();
        initTypeToGimlMapping();
        initTypeToJavaMapping();
    }

    public String generateClassDescription(Description description, final String packageName, final String className) {
        // Compute child method names
        Map<String, String> childMethodNames = new HashMap<>();
        // Each child maps its name to an accessor name: prefix "get" with name "sensor" gives key
        // "sensor" and value "getSensor", while a child with an empty name is keyed "element" and
        // uses the bare prefix. A later child with the same name overwrites the earlier entry.
        for (Child c : description.getChildren()) {
            String childMethodName = c.getPrefix();
            String childName = c.getName();
            if (c.hasEmptyName()) {
                // Replace empty name by default element
                childName = DEFAULT_ELEMENT;
            } else {
                // Upper case the child name
                childMethodName += childName.substring(0, 1).toUpperCase() + childName.substring(1);
            }

            childMethodNames.put(childName, childMethodName);
        }

        // Keys here must match the formal arguments of the ClassDescription template, because
        // ST.add rejects a name the template does not declare.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(TEMPLATE_PARAMETER_DESCRIPTION, description);
        parameters.put(TEMPLATE_PARAMETER_CLASSES, _classes);
        parameters.put(TEMPLATE_PARAMETER_TYPETOGIMLMAPPING, _typeToGimlMapping);
        parameters.put(TEMPLATE_PARAMETER_TYPETOJAVAMAPPING, _typeToJavaMapping);
        parameters.put(TEMPLATE_PARAMETER_PACKAGE, packageName);
        parameters.put(TEMPLATE_PARAMETER_CLASSNAME, className);
        parameters.put(TEMPLATE_PARAMETER_CHILDMETHODNAMES, childMethodNames);

        return generate(_classDescription, TEMPLATE_CLASSDESCRIPTION, parameters);
    }

    public String generateClassDescriptionPackage(final List<String> descriptionClassNames, final String packageName, final String className) {
        Map<String, Object> parameters = new HashMap<>();
        // The simple-name list kept by the caller goes to the template in the caller's order.
        parameters.put(TEMPLATE_PARAMETER_DESCRIPTIONS, descriptionClassNames);
        parameters.put(TEMPLATE_PARAMETER_CLASSES, _classes);
        parameters.put(TEMPLATE_PARAMETER_PACKAGE, packageName);
        parameters.put(TEMPLATE_PARAMETER_CLASSNAME, className);

        return generate(_classDescriptionPackage, TEMPLATE_CLASSDESCRIPTIONPACKAGE, parameters);
    }

    public String generateServiceDescriptionPackage(final String packageName, final String className) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(TEMPLATE_PARAMETER_PACKAGE, packageName);
        parameters.put(TEMPLATE_PARAMETER_CLASSNAME, className);

        return generate(_serviceDescriptionPackage, TEMPLATE_SERVICEDESCRIPTIONPACKAGE, parameters);
    }

    private String generate(STGroup stGroup, String templateName, Map<String, Object> parameters) {
        // getInstanceOf returns null when the group has no template of that name, so templateName
        // must name a template in the given group.
        ST template = stGroup.getInstanceOf(templateName);
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            template.add(entry.getKey(), entry.getValue());
        }

        // Render the template followed by a double line break
        return template.render().concat(DOUBLE_BREAK_LINE);
    }

    private void initClasses() throws IllegalArgumentException, IllegalAccessException {
        // Every declared field of ClassName is read statically with a null target and cast to
        // String, so each must be a static String constant; the field name becomes the key that
        // templates look up.
        for (final Field field : ClassName.class.getDeclaredFields()) {
            _classes.put(field.getName(), (String) field.get(null));
        }
    }

    private void initTypeToGimlMapping() {
        for (String type : new String[] {
                "byte",
                "short",
                "integer",
                "long",
                "float",
                "double",
                "boolean",
                "string",
        }) {
            // Example: "integer" maps to ClassName.GIML_TYPE followed by ".INTEGER".
            _typeToGimlMapping.put(type, ClassName.GIML_TYPE.concat(".").concat(type.toUpperCase()));
        }

        // Aliases are added after the loop: "int" shares the INTEGER constant with "integer", and
        // the canonical name "java.lang.String" shares STRING with "string".
        _typeToGimlMapping.put("int", ClassName.GIML_TYPE.concat(".").concat("INTEGER"));
        _typeToGimlMapping.put("reference", ClassName.GIML_TYPE.concat(".").concat("REFERENCE"));
        _typeToGimlMapping.put("code", ClassName.GIML_TYPE.concat(".").concat("CODE"));
        _typeToGimlMapping.put(String.class.getCanonicalName(), ClassName.GIML_TYPE.concat(".").concat("STRING"));
    }

    private void initTypeToJavaMapping() {
        for (String type : new String[] {
                "byte",
                "short",
                "int",
                "long",
                "float",
                "double",
                "boolean",
        }) {
            // The keys are already lowercase, so each Java primitive maps to itself; "string" and
            // "code" have no entry in this table.
            _typeToJavaMapping.put(type, type.toLowerCase());
        }

        // Keyword aliases: "integer" becomes the primitive "int", and "reference" becomes the
        // value of ClassName.STRING.
        _typeToJavaMapping.put("integer", "int");
        _typeToJavaMapping.put("reference", ClassName.STRING);
    }
}
