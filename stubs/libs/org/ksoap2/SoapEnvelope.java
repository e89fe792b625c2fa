// Stand-in for the ksoap2 library (org.ksoap2.SoapEnvelope), written for this project: only what the app calls.
package org.ksoap2;

public class SoapEnvelope {

	/** SOAP 1.1, the only version the app asks for and the only one the transport writes. */
	public static final int VER11 = 110;
}
