/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Announcements, messages, chat, events, gallery and library.
 */
package stubserver;

public class CommunicationOperations {

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {
	}
}
