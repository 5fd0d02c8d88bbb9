package com.example;

import ej.giml.annotation.Element;
import ej.giml.annotation.ElementAttribute;
import ej.giml.annotation.ElementChild;
import ej.giml.annotation.ElementConstructor;
import ej.giml.annotation.ElementRequiredAttribute;

/**
 * A window: the root element of a GIML document, with a title, a width and a content.
 */
@Element(name = "window", friendlyName = "Window", description = "A top-level window", root = true)
public class Window {

	private final String _title;
	private final int _width;
	private Object _content;

	/**
	 * @param title
	 *            the window title.
	 * @param width
	 *            the window width, in pixels.
	 */
	@ElementConstructor
	public Window(@ElementRequiredAttribute String title, @ElementAttribute(defaultValue = "320") int width) {
		_title = title;
		_width = width;
	}

	/**
	 * @param content
	 *            the content of the window.
	 */
	@ElementChild
	public void setContent(Object content) {
		_content = content;
	}
}
