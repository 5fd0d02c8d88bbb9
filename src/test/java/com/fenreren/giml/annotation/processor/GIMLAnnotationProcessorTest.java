/*
 * Checks that the GIML annotation processor turns the sample Panel source into a generated
 * description, an icon, a package class and a service registration file. One test runs the
 * processor in an external javac, compiles its output, loads it and reads the description back
 * through DescriptionFactory. Another test expects javac to fail on an element with two element
 * constructors. The Ant task is run over the same sources and is expected to write the same files,
 * or to throw when it has no destination directory.
 */
package com.fenreren.giml.annotation.processor;

import com.fenreren.giml.annotation.processor.ant.GIMLAnnotationProcessorTask;
import com.fenreren.giml.description.Description;
import com.fenreren.giml.description.DescriptionFactory;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;

import javax.tools.ToolProvider;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.Reference;
import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the annotation processor under javac, and the Ant task, over the sample element of the test resources.
 */
public class GIMLAnnotationProcessorTest {
	/**
	 * Folder, relative to an output directory, that holds the generated Java sources and the icon.
	 */
	private static final String GENERATED = "com/fenreren/giml/description/generated/";

	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * URL.getFile yields a usable path only while the test resources sit in a plain directory
	 * rather than inside a jar.
	 */
	private final File _sources = new File(getClass().getResource("/elements").getFile());

	// target/classes and the jars of StringTemplate
	private static String processorPath() {
		// Each kept entry is followed by a separator, so the result has a trailing one, or is
		// empty when nothing matches. For example,
		// "/p/target/classes:/m/antlr.jar:/p/target/test-classes" gives
		// "/p/target/classes:/m/antlr.jar:", because "test-classes" does not end with the
		// separator followed by "classes".
		String path = "";
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			if (entry.contains("antlr") || entry.endsWith(File.separator + "classes")) {
				path += entry + File.pathSeparator;
			}
		}
		return path;
	}

	private static int javac(File sources, File output, String file) throws Exception {
		// Runs javac from the running Java home and returns its exit code, with 0 meaning success.
		// -proc:only runs the processors without compiling classes, and -s sends the generated
		// files to the output folder. The same path serves as both processor path and class path.
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/javac", "-proc:only", "-processorpath",
				processorPath(), "-cp", processorPath(), "-sourcepath", sources.getPath(), "-s", output.getPath(),
				new File(sources, file).getPath()).inheritIO().start().waitFor();
	}

	private static void assertGenerated(File output) {
		// Files the processor must create for the sample Panel, including the META-INF/services
		// entry for DescriptionPackage.
		for (String file : new String[] { GENERATED + "PanelDescription.java", GENERATED + "panel_16x16.png",
				GENERATED + "GeneratedDescriptionPackage.java",
				"META-INF/services/com.fenreren.giml.description.DescriptionPackage" }) {
			Assert.assertTrue(file, new File(output, file).isFile());
		}
	}

	@Test
	public void testProcessorUnderJavac() throws Exception {
		File output = _folder.newFolder();
		Assert.assertEquals(0, javac(_sources, output, "sample/Panel.java"));
		assertGenerated(output);

		String generated = output + "/" + GENERATED;
		// -proc:none stops the processor from running a second time on its own output.
		Assert.assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-source",
				"1.7", "-d", output.getPath(), generated + "PanelDescription.java",
				generated + "GeneratedDescriptionPackage.java"));
		// With the test class loader as parent, the loaded classes and the test share the same
		// Description types.
		ClassLoader loader = new URLClassLoader(new URL[] { output.toURI().toURL() }, getClass().getClassLoader());
		Description description = DescriptionFactory.getDescription(loader, "panel");

		Assert.assertEquals("panel Panel A panel true sample.Panel", description.getName() + " "
				+ description.getFriendlyName() + " " + description.getDescription() + " " + description.isRoot()
				+ " " + description.getElementClassName());
		String attributes = "";
		for (Description.Attribute a : description.getAttributes()) {
			attributes += a.getName() + " " + a.getType().getBasetype() + " " + a.getJavaType() + " "
					+ a.getDefaultValue() + " " + a.isRequired() + " " + a.isConstructorParameter() + ",";
		}
		// Every attribute has a companion attribute of CODE type named with a "Code" suffix.
		// "click" comes from the unannotated setOnClick method.
		Assert.assertEquals("title STRING java.lang.String null true true,titleCode CODE code  false false,"
				+ "size INTEGER int 3 false true,sizeCode CODE code  false false,"
				+ "target REFERENCE java.lang.String \"main\" false true,targetCode CODE code  false false,"
				+ "click CODE code  false false,", attributes);
		Assert.assertEquals("{sample.OnClick=[click]}", description.getCodeInterfaces().toString());
		String children = "";
		for (Description.Child c : description.getChildren()) {
			children += c.getName() + " " + c.getMethodName() + " " + c.getCardinality() + " " + c.isOrdered()
					+ Arrays.toString(c.getParameterTypes()) + ",";
		}
		// the child 'item' is inherited from the superclass
		Assert.assertEquals("label setLabel 1 false[sample.Label], footer 1 false[sample.Label],"
				+ "item addItem 2 true[sample.Item],", children);
		// Only the 16x16 icon is generated, so the 24-pixel icon is expected to be null.
		Assert.assertTrue(description.getIcon16().read() >= 0);
		Assert.assertNull(description.getIcon24());
		try {
			DescriptionFactory.getDescription(loader, "unknown");
			Assert.fail();
		} catch (IllegalArgumentException e) {
			Assert.assertTrue(e.getMessage().contains("unknown"));
		}
	}

	@Test
	public void testTwoElementConstructorsFail() throws Exception {
		File sources = _folder.newFolder();
		// A source file with two @ElementConstructor constructors, which the processor must
		// reject.
		Files.write(new File(sources, "T.java").toPath(), ("import ej.giml.annotation.*; @Element class T {"
				+ " @ElementConstructor T() {} @ElementConstructor T(int i) {} }").getBytes());
		// Any non-zero javac exit code counts as a failure.
		Assert.assertNotEquals(0, javac(sources, _folder.newFolder(), "T.java"));
	}

	@Test
	public void testAntTask() throws Exception {
		Project project = new Project();
		// The task finds the sources and the class path through project references, as a build
		// file would.
		project.addReference("sources", new Path(project, _sources.getPath()));
		project.addReference("classpath", new Path(project, processorPath()));
		GIMLAnnotationProcessorTask task = new GIMLAnnotationProcessorTask();
		task.setProject(project);
		File output = _folder.newFolder();
		task.setDestDir(output);
		task.setSourcepathRef(new Reference(project, "sources"));
		task.setClasspathRef(new Reference(project, "classpath"));
		task.execute();
		assertGenerated(output);
	}

	@Test(expected = BuildException.class)
	public void testAntTaskWithoutDestDir() {
		// The task has no project and no destination directory, and must throw BuildException.
		new GIMLAnnotationProcessorTask().execute();
	}
}
