/*
 * Sample element sources that the processor test compiles: an annotated root Panel with
 * constructor attributes, children, an untagged OnClick setter, and an item child it inherits from
 * Container.
 */
package sample;

import ej.giml.annotation.*;

interface OnClick { void click(); }
class Label {}
class Item {}
class Container {
	@ElementChild(prefix = "add", cardinality = 2, ordered = true)
	public void addItem(Item item) {}
}

@Element(name = "panel", friendlyName = "Panel", description = "A panel", root = true)
public class Panel extends Container {
	@ElementConstructor
	public Panel(@ElementRequiredAttribute String title, @ElementAttribute(defaultValue = "3") int size,
			@ElementAttribute(defaultValue = "main", reference = true) String target) {}
	@ElementChild(name = "label")
	public void setLabel(Label label) {}
	@ElementChild
	public void footer(Label label) {}
	public void setOnClick(OnClick onClick) {}
}
