package com.fenreren.giml.xml.parser.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for dealing with files.
 *
 */
public class FileUtils {

    private static final String NULL_AS_STRING = "null"; //$NON-NLS-1$

    private FileUtils() {
    }

    /**
     * Checks is a given file is valid or not.
     *
     * @param file
     *         File to test.
     * @return {@code true} if the given file is non-null, exists, and is a file, {@code false} otherwise.
     * @see File
     */
    public static boolean isValidFile(File file) {
        if (null != file && file.exists() && file.isFile()) {
            return true;
        }
        return false;
    }

    /**
     * Test if a passed directory is a valid directory or not.
     *
     * @param dir
     *         Directory to test.
     * @return {@code true} if and only if directory is non-null, exists, and is a directory, {@code false} otherwise.
     */
    public static boolean isValidDirectory(final File dir) {
        if (null != dir && dir.exists() && dir.isDirectory()) {
            return true;
        }
        return false;
    }

    /**
     * Checks if a given file is a valid file. If the given file is not, this will throw an {@link IllegalArgumentException}.
     *
     * @param file
     *         File to check.
     * @throws IllegalArgumentException
     *         if file is invalid.
     */
    public static void checkValidFile(File file) throws IllegalArgumentException {
        if (!isValidFile(file)) {
            throw new IllegalArgumentException(String.format("'%s' is not a valid file.", null != file ? file.getAbsolutePath() : NULL_AS_STRING)); //$NON-NLS-1$
        }
    }

    /**
     * Checks if a given directory is a valid directory. If the given file is not, this will throw an {@link IllegalArgumentException}.
     *
     * @param directory
     *         File to check.
     * @throws IllegalArgumentException
     *         if file is invalid.
     */
    public static void checkValidDirectory(File directory) throws IllegalArgumentException {
        if (!isValidDirectory(directory)) {
            throw new IllegalArgumentException(String.format("'%s' is not a valid directory.", null != directory ? directory.getAbsolutePath() : NULL_AS_STRING)); //$NON-NLS-1$
        }
    }

    /**
     * Checks if a given directories list is valid. If one of the directories is not valid, this will throw an {@link IllegalArgumentException}.
     *
     * @param directories
     *         List of directories to check.
     * @throws IllegalArgumentException
     *         if the list is null or empty, or if one of the directories is invalid.
     */
    public static void checkValidDirectory(List<File> directories) throws IllegalArgumentException {
        if (null != directories && directories.size() != 0) {
            for (File directory : directories) {
                checkValidDirectory(directory);
            }
        } else {
            throw new IllegalArgumentException("No valid directories list"); //$NON-NLS-1$
        }
    }

    /**
     * List (recursively) all files in the given directory that respect the given extension.
     *
     * @param directory
     *         Directory to browse.
     * @param extension
     *         Extension of the files to return.
     * @throws NullPointerException
     *         If directory is <code>null</code>.
     * @throws IllegalArgumentException
     *         If directory does not exist or is not a directory.
     * @return The list of the expected files.
     */
    public static List<File> listFiles(File directory, String extension)
            throws NullPointerException, IllegalArgumentException {
        if (directory.exists() && directory.isDirectory()) {
            List<File> files = new ArrayList<File>();
            for (File child : directory.listFiles()) {
                if (child.isFile()) {
                    if (child.getName().endsWith(extension)) {
                        files.add(child);
                    }
                } else {
                    files.addAll(FileUtils.listFiles(child, extension));
                }
            }
            return files;
        } else {
            throw new IllegalArgumentException("Given file does not denote an existing directory pathname"); //$NON-NLS-1$
        }
    }

    /**
     * List (recursively) all files in the given list of directories that respect the given extension.
     *
     * @param directories
     *         Directories to browse.
     * @param extension
     *         Extension of the files to return.
     * @return The list of the expected files.
     */
    public static List<File> listFiles(List<File> directories, String extension) {
        List<File> files = new ArrayList<>();
        for (File directory : directories) {
            files.addAll(FileUtils.listFiles(directory, extension));
        }
        return files;
    }

}
