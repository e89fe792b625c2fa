/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Profile, password, siblings and settings (issue "Accounts, profile and settings").
 */
package stubserver;

public class ProfileOperations {

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {
	}
}
