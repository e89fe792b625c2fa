// Stand-in for the ksoap2 library (org.ksoap2.serialization.SoapObject), written for this project: only what the app calls.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An XML element with named children, kept in order. As a request it is the operation element;
 * as a response it is the body's first element, its children being SoapPrimitive, nested
 * SoapObject or null (xsi:nil) values.
 */
public class SoapObject {

	final String namespace;
	final String name;
	final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();
	final Map<String, String> attributes = new HashMap<String, String>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(PropertyInfo propertyInfo) {
		properties.add(propertyInfo);
		return this;
	}

	/** Value of the first child with this name, or null when there is none. */
	public Object getProperty(String name) {
		for (PropertyInfo property : properties) {
			if (name.equals(property.name)) {
				return property.value;
			}
		}
		return null;
	}

	/** Whether a child with this name is there. */
	public boolean hasProperty(String name) {
		for (PropertyInfo property : properties) {
			if (name.equals(property.name)) {
				return true;
			}
		}
		return false;
	}

	/** Whether the element carries this XML attribute (by local name). */
	public boolean hasAttribute(String name) {
		return attributes.containsKey(name);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name).append('{');
		for (PropertyInfo property : properties) {
			text.append(property.name).append('=').append(property.value).append("; ");
		}
		return text.append('}').toString();
	}
}
