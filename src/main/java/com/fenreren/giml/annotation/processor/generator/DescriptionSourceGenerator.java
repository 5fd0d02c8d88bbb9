/*
 * Turns each processed Description into a generated Java source under one fixed package, copies
 * its optional 16x16 and 24x24 icons beside it, and remembers the generated class name. Once every
 * description has been passed to createDescriptionSource, createDescriptionPackageSource uses that
 * remembered list to emit one package class listing them all and a META-INF/services entry naming
 * that class. All text comes from a single TemplateHelper, and all output goes through the
 * annotation processing Filer, which refuses to create the same file twice in one run.
 */
package com.fenreren.giml.annotation.processor.generator;

import com.fenreren.giml.annotation.processor.model.Description;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.processing.Filer;
import javax.tools.FileObject;
import javax.tools.JavaFileObject;
import javax.tools.StandardLocation;

public class DescriptionSourceGenerator {
    private static final String SERVICES_PACKAGE_NAME = "META-INF/services";
    private static final String GENERATED_PACKAGE_NAME = "com.fenreren.giml.description.generated";
    private static final String DESCRIPTION_PACKAGE_CLASS_NAME = "GeneratedDescriptionPackage";

    private final Filer _filer;
    private final TemplateHelper _templateHelper;
    /**
     * Simple class names in the order they were created, read later by
     * createDescriptionPackageSource; duplicates are not filtered out.
     */
    private final List<String> _descriptionClassNames;

    public DescriptionSourceGenerator(Filer filer) throws IllegalArgumentException, IllegalAccessException {
        super();

        this._filer = filer;
        this._templateHelper = new TemplateHelper();
        this._descriptionClassNames = new ArrayList<>();
    }

    public void createDescriptionSource(Description description) throws IOException {

        this._descriptionClassNames.add(getClassName(description));

        try (final PrintWriter writer = new PrintWriter(_filer.createSourceFile(getFullyQualifiedName(description)).openWriter())) {
            String className = getClassName(description);
            writer.print(_templateHelper.generateClassDescription(description, GENERATED_PACKAGE_NAME, className));
        }

        // The resource tag is only lowercased, not stripped like the class name, so "Light Sensor"
        // gives "light sensor_16x16.png".
        final String tag = description.getName().toLowerCase();

        final FileObject icon16 = description.getIcon16();
        if (icon16 != null) {
            final FileObject output = _filer.createResource(StandardLocation.SOURCE_OUTPUT, GENERATED_PACKAGE_NAME, tag + "_16x16.png");
            copy(icon16, output);
        }

        final FileObject icon24 = description.getIcon24();
        if (icon24 != null) {
            final FileObject output = _filer.createResource(StandardLocation.SOURCE_OUTPUT, GENERATED_PACKAGE_NAME, tag + "_24x24.png");
            copy(icon24, output);
        }

    }

    private void copy(FileObject input, FileObject output) throws IOException {

        try (final InputStream reader = input.openInputStream();
                final OutputStream writer = output.openOutputStream()) {

            // Copies in 1024-byte chunks; read returns -1 only at end of stream, and each write
            // uses the actual count read, so a short final chunk adds no stale bytes from the
            // buffer.
            final byte[] buffer = new byte[1024];
            while (true) {
                final int length = reader.read(buffer);

                if (length == -1)
                    return;

                writer.write(buffer, 0, length);
            }
        }
    }

    public void createDescriptionPackageSource() throws IOException {
        // With no descriptions nothing is written; this must run after all createDescriptionSource
        // calls, and only once, since the Filer rejects a second creation of either file.
        if (_descriptionClassNames.size() > 0) {

            try (final PrintWriter writer = new PrintWriter(_filer.createSourceFile(getFullyQualifiedName(DESCRIPTION_PACKAGE_CLASS_NAME)).openWriter())) {
                writer.print(_templateHelper.generateClassDescriptionPackage(_descriptionClassNames, GENERATED_PACKAGE_NAME, DESCRIPTION_PACKAGE_CLASS_NAME));
            }

            try (final PrintWriter writer = new PrintWriter(_filer.createResource(StandardLocation.SOURCE_OUTPUT, "", new StringBuilder(SERVICES_PACKAGE_NAME).append("/").append(ClassName.GIML_DESCRIPTIONPACKAGE).toString()).openWriter())) {
                writer.print(_templateHelper.generateServiceDescriptionPackage(GENERATED_PACKAGE_NAME, DESCRIPTION_PACKAGE_CLASS_NAME));
            }
        }
    }

    private String getFullyQualifiedName(Description description) {
        return getFullyQualifiedName(getClassName(description));
    }

    private String getFullyQualifiedName(String className) {
        return GENERATED_PACKAGE_NAME.concat(".").concat(className);
    }

    private String getClassName(Description description) {
        // Make an identifier-safe string
        String name = description.getName();
        name = name.replaceAll("\\s", "");
        name = name.replaceAll("[\\-_]", "");
        // Example: "my-sensor_type x" loses its whitespace to become "my-sensor_typex", then its
        // dashes and underscores to become "mysensortypex", and ends as
        // "MysensortypexDescription"; a name that is empty after stripping makes substring throw
        // StringIndexOutOfBoundsException.
        name = name.substring(0, 1).toUpperCase() + name.substring(1);
        return name + "Description";
    }
}
