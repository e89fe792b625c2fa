// Stand-in for the ksoap2 library (org.ksoap2.serialization.SoapPrimitive), written for this project: only what the app calls.
package org.ksoap2.serialization;

/** A text-only element of a response. */
public class SoapPrimitive {

	private final String text;

	public SoapPrimitive(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
