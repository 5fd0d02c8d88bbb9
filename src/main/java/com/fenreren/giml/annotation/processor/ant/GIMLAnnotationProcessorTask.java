package com.fenreren.giml.annotation.processor.ant;

import com.fenreren.giml.annotation.processor.GIMLAnnotationProcessor;

import java.io.File;
import java.util.logging.SimpleFormatter;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Javac;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.Reference;

/**
 * Ant task that wraps the javac ant task to make sure the GIMLAnnotationProcessor is run with the
 * appropriate arguments.
 */
public class GIMLAnnotationProcessorTask extends Task {
    /** Name of this Ant task. */
    private static final String ANT_TASK_NAME = "codegeneration";

    /** javac parameter to set the generated sources output directory */
    private static final String GENERATED_SOURCES_OUTPUT_DIR_OPTION = "-s";
    /** SimpleFormatter canonical class name */
    private static final String SIMPLEFORMATTER_CLASS_NAME = SimpleFormatter.class.getCanonicalName();
    /** Format for SimpleFormatter */
    private static final String LOG_FORMATTER_FORMAT = "%4$-6s %5$s%6$s%n";
    /** System property that enables the debug mode */
    public static final boolean DEBUG_MODE = GIMLAnnotationProcessor.DEBUG_MODE;

    // Attributes used by Javac ant task
    /** Inner javac ant task instance */
    private Javac _javacTask;

    /** Apt gen dir option value */
    private File _destDir;
    /** Referenced sources */
    private Reference _sourcePathReference;
    /** Referenced class path */
    private Reference _classpathReference;
    /** Encoding */
    private String _encoding;

    @Override
    public String getTaskName() {
        return ANT_TASK_NAME;
    }

    @Override
    public void execute() throws BuildException {
        try {
            // Execute super task
            super.execute();

            // Validate arguments
            if (_destDir == null) {
                throw new BuildException("'destdir' attribute must be set.");
            }

            if (_sourcePathReference == null) {
                throw new BuildException("'sourcepathref' attribute must be set.");
            }

            if (_classpathReference == null) {
                throw new BuildException("'classpathref' attribute must be set.");
            }

            // Configure Javac ant task
            _javacTask = new Javac();
            _javacTask.setProject(getProject());
            createCompilerArg(new StringBuilder(GENERATED_SOURCES_OUTPUT_DIR_OPTION)
                    .append(" \"").append(_destDir.getAbsolutePath()).append("\"")
                    .toString());
            if (!DEBUG_MODE) {
                createCompilerArg(new StringBuilder("-J-D")
                        .append(SIMPLEFORMATTER_CLASS_NAME).append(".format=\"")
                        .append(LOG_FORMATTER_FORMAT)
                        .append("\"")
                        .toString());
                // Force forking javac to be able to use a different log formatter
                _javacTask.setFork(true);
            }
            if (_encoding != null) {
                _javacTask.setEncoding(_encoding);
            }
            _javacTask.setIncludeantruntime(false);
            Path sourcePath = new Path(getProject());
            sourcePath.setRefid(_sourcePathReference);
            Path classpath = new Path(getProject());
            classpath.setRefid(_classpathReference);
            _javacTask.setSrcdir(sourcePath);
            _javacTask.setClasspath(classpath);
            _javacTask.setCreateMissingPackageInfoClass(false);
            _javacTask.setTaskName(getTaskName());

            // Use source level 1.7
            _javacTask.setSource("1.7");

            _javacTask.execute();
        } catch (Throwable th) {
            throw new BuildException(th);
        }
    }

    /**
     * Creates a compiler argument.
     * 
     * @param option
     *            Argument value
     */
    private void createCompilerArg(String option) {
        Javac.ImplementationSpecificArgument arg = _javacTask.createCompilerArg();
        arg.setLine(option);
    }

    /**
     * @param cpRef
     *            The classpath to set.
     */
    public void setClasspathRef(Reference cpRef) {
        _classpathReference = cpRef;
    }

    /**
     * @param destDir
     *            The destDir to set.
     */
    public void setDestDir(File destDir) {
        _destDir = destDir;
    }

    /**
     * @param encoding
     *            The encoding to set.
     */
    public void setEncoding(String encoding) {
        _encoding = encoding;
    }

    /**
     * @param sp
     *            The sourcePath to set.
     */
    public void setSourcepathRef(Reference sp) {
        _sourcePathReference = sp;
    }
}
