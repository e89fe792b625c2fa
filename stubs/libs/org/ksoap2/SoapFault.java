// Stand-in for the ksoap2 library (org.ksoap2.SoapFault), written for this project: only what the app calls.
package org.ksoap2;

import java.io.IOException;

/** A SOAP 1.1 Fault answered by the server; the envelope puts it in bodyIn. */
public class SoapFault extends IOException {

	/** Text of the fault's faultstring element, or null when it has none. */
	public String faultstring;

	public SoapFault(String faultstring) {
		super(faultstring);
		this.faultstring = faultstring;
	}
}
