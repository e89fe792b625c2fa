/*
 * Stand-in for the school's web pages (report card and online payment sites), written for this
 * project. The app only shows these in WebViews; a GET under /reportcard/ or /payonline gets a
 * small HTML page that names the page asked for, the student it is about (looked up from the
 * StudentEnrollmentID or sid = StudentGUID parameter) and the parameters sent. A payment page
 * (/payonline/OnlinePayment...) answers unpaid: it redirects to /payonline/TransactionCancel.aspx.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;

public class PageHandler implements HttpHandler {

	private final String siteTitle;
	private final Store store;

	public PageHandler(String siteTitle, Store store) {
		this.siteTitle = siteTitle;
		this.store = store;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			if (!"GET".equalsIgnoreCase(exchange.getRequestMethod())) {
				SoapEndpoint.send(exchange, 405, "text/plain; charset=utf-8", "GET only");
				return;
			}
			String path = exchange.getRequestURI().getPath();
			String rawQuery = exchange.getRequestURI().getRawQuery();
			Map<String, String> query = SoapEndpoint.parseForm(path, new ByteArrayInputStream((rawQuery == null ? "" : rawQuery)
					.getBytes("UTF-8"))).getParams();
			// The payment gateway's stand-in never takes the money: its page sends the browser on
			// to the site's TransactionCancel page, which the app shows as an unpaid payment.
			if (path.startsWith("/payonline/OnlinePayment")) {
				exchange.getResponseHeaders().set("Location", "/payonline/TransactionCancel.aspx" + (rawQuery == null ? "" : "?" + rawQuery));
				exchange.sendResponseHeaders(302, -1);
				return;
			}

			StringBuilder html = new StringBuilder();
			html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(SoapEndpoint.escape(siteTitle))
					.append("</title></head><body><h1>").append(SoapEndpoint.escape(siteTitle)).append("</h1>");
			html.append("<p>Page: ").append(SoapEndpoint.escape(path)).append("</p>");
			JsonObject student = null;
			synchronized (store) {
				if (query.containsKey("StudentEnrollmentID")) {
					student = store.find("students", "StudentEnrollmentId", query.get("StudentEnrollmentID"));
				} else if (query.containsKey("sid")) {
					student = store.find("students", "StudentGUID", query.get("sid"));
				}
				if (student != null) {
					html.append("<p>Student: ").append(SoapEndpoint.escape(Store.str(student, "FullName"))).append(" (")
							.append(SoapEndpoint.escape(Store.str(student, "ClassName"))).append(" ")
							.append(SoapEndpoint.escape(Store.str(student, "Section"))).append(")</p>");
				}
			}
			if (!query.isEmpty()) {
				html.append("<table>");
				for (Map.Entry<String, String> parameter : query.entrySet()) {
					html.append("<tr><td>").append(SoapEndpoint.escape(parameter.getKey())).append("</td><td>")
							.append(SoapEndpoint.escape(parameter.getValue())).append("</td></tr>");
				}
				html.append("</table>");
			}
			html.append("</body></html>");
			SoapEndpoint.send(exchange, 200, "text/html; charset=utf-8", html.toString());
		} finally {
			exchange.close();
		}
	}
}
