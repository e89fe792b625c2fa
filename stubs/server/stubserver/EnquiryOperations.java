/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Enquiry and pre-admission (enquiry_service_url).
 */
package stubserver;

public class EnquiryOperations {

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {
	}
}
