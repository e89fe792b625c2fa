/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Transport, health, report cards and records.
 */
package stubserver;

public class RecordOperations {

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {
	}
}
