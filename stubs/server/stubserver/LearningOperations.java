/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Learning and DesignMate (SOAP here; the Retrofit calls under /api/ in api()).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class LearningOperations {

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {
	}

	/** The Retrofit API of network.ApiInterface, under /api/ (JSON). */
	public static HttpHandler api(final Store store) {
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			}
		};
	}
}
