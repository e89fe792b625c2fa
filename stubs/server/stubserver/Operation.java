/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * One SOAP operation: it turns the request into the text that goes into <OpResult>.
 */
package stubserver;

public interface Operation {

	/**
	 * Returns the result text (usually a JSON string) computed from the request and the records
	 * in the store. A thrown exception becomes a SOAP fault.
	 */
	String answer(SoapRequest request) throws Exception;
}
