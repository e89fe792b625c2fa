// Stand-in for the ksoap2 library (org.ksoap2.serialization.PropertyInfo), written for this project: only what the app calls.
package org.ksoap2.serialization;

/** One named parameter of a request; the envelope writes it as a child element holding its value as text. */
public class PropertyInfo {

	/** Namespace of the parameter's element. */
	public String namespace;

	String name;
	Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/** Not kept: values go out as their text, without a type attribute. */
	public void setType(Object type) {
	}
}
