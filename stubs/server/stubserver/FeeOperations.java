/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Fees, payments and the impress account.
 */
package stubserver;

public class FeeOperations {

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {
	}
}
