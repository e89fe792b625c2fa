/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Attendance, diary, assignments, timetable and lunch menu.
 */
package stubserver;

public class AcademicOperations {

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {
	}
}
