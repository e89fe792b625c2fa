/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Home, drawer and push notifications.
 */
package stubserver;

public class HomeOperations {

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {
	}
}
