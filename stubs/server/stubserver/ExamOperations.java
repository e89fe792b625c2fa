/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Online exams, parent concerns and forms.
 */
package stubserver;

public class ExamOperations {

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {
	}
}
