/*
 * Holds the canonical names of JDK and GIML description types as string constants, read from class
 * literals so each name follows its type if the type moves.
 */
package com.fenreren.giml.annotation.processor.generator;

import com.fenreren.giml.description.Description;
import com.fenreren.giml.description.DescriptionFactory;
import com.fenreren.giml.description.DescriptionPackage;
import com.fenreren.giml.description.Type;

import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Interface fields are implicitly static and final, so each name is computed once when the
 * interface initializes.
 */
public interface ClassName {
    // JAVA
    public String ARRAYLIST = ArrayList.class.getCanonicalName();
    public String COLLECTION = Collection.class.getCanonicalName();
    public String COLLECTIONS = Collections.class.getCanonicalName();
    public String ILLEGALARGUMENTEXCEPTION = IllegalArgumentException.class.getCanonicalName();
    public String LIST = List.class.getCanonicalName();
    public String MAP = Map.class.getCanonicalName();
    /**
     * For a nested type, getCanonicalName joins the outer and inner names with a dot, giving
     * java.util.Map.Entry, the form usable in source; getName would give java.util.Map$Entry.
     */
    public String MAP_ENTRY = Map.Entry.class.getCanonicalName();
    public String SET = Set.class.getCanonicalName();
    public String OBJECT = Object.class.getCanonicalName();
    public String STRING = String.class.getCanonicalName();
    public String STRINGWRITER = StringWriter.class.getCanonicalName();
    public String INPUTSTREAM = InputStream.class.getCanonicalName();
    public String CLASSLOADER = ClassLoader.class.getCanonicalName();
    public String CLASS = Class.class.getCanonicalName();
    public String CONSTRUCTOR = Constructor.class.getCanonicalName();
    public String EXCEPTION = Exception.class.getCanonicalName();
    /**
     * ReflectiveOperationException is the shared supertype of the checked exceptions thrown by
     * Class and Constructor reflection calls.
     */
    public String REFLECTIVEOPERATIONEXCEPTION = ReflectiveOperationException.class.getCanonicalName();

    // GIML
    public String GIML_BASETYPE = Type.Basetype.class.getCanonicalName().replace('$', '.');
    /**
     * The GIML names come from the description classes on the classpath.
     */
    public String GIML_DESCRIPTION = Description.class.getCanonicalName();
    public String GIML_DESCRIPTIONFACTORY = DescriptionFactory.class.getCanonicalName();
    public String GIML_DESCRIPTIONPACKAGE = DescriptionPackage.class.getCanonicalName();
    public String GIML_TYPE = Type.class.getCanonicalName();
}
