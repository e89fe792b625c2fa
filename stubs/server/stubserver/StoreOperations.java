/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * The school store.
 */
package stubserver;

public class StoreOperations {

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {
	}
}
