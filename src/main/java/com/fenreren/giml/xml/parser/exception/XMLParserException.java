package com.fenreren.giml.xml.parser.exception;

/**
 * Exception thrown when a GIML document cannot be parsed.
 *
 */
public class XMLParserException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message
     *         the detail message.
     */
    public XMLParserException(String message) {
        super(message);
    }

    /**
     * @param message
     *         the detail message.
     * @param cause
     *         the cause.
     */
    public XMLParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
