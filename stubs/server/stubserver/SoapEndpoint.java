/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * One SOAP 1.1 endpoint (e.g. /service/Service.asmx): reads the posted envelope, takes the
 * operation from the first element in soap:Body and the parameters from its children, checks
 * "apikey", runs the registered Operation and answers
 * <OpResponse xmlns="http://tempuri.org/"><OpResult>text</OpResult></OpResponse>.
 * Unknown operations and failing ones get HTTP 500 with a soap:Fault. A form POST to
 * <endpoint>/<Op> (ASP.NET's HTTP POST protocol) runs the same operation with the form fields.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapEndpoint implements HttpHandler {

	static final String NAMESPACE = "http://tempuri.org/";
	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
	/** What the app's callers treat as failure ("invalid key / no data"). */
	static final String INVALID_KEY_RESULT = "0";

	private final String apiKey;
	private final Object lock;
	private final Map<String, Operation> operations = new HashMap<String, Operation>();

	public SoapEndpoint(String apiKey, Object lock) {
		this.apiKey = apiKey;
		this.lock = lock;
	}

	/** Registers the handler for one operation name. */
	public void add(String operationName, Operation operation) {
		operations.put(operationName, operation);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
				send(exchange, 405, "text/plain; charset=utf-8", "SOAP endpoint: POST a SOAP 1.1 envelope");
				return;
			}
			// ASP.NET's HTTP POST form of a call: POST <endpoint>/<Op> with form fields, answered
			// with <string xmlns="http://tempuri.org/">result</string> (ServerUtilities' push calls).
			String opPath = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
			boolean form = opPath.length() > 1;
			SoapRequest request;
			try {
				request = form ? parseForm(opPath.substring(1), exchange.getRequestBody()) : parse(exchange.getRequestBody());
			} catch (Exception e) {
				sendFault(exchange, "Bad SOAP request: " + e.getMessage());
				return;
			}
			Operation operation = operations.get(request.getOperation());
			if (operation == null) {
				sendFault(exchange, "Unknown operation: " + request.getOperation());
				return;
			}
			String result;
			if (request.has("apikey") && !apiKey.equals(request.getString("apikey"))) {
				result = INVALID_KEY_RESULT;
			} else {
				try {
					synchronized (lock) {
						result = operation.answer(request);
					}
				} catch (Exception e) {
					e.printStackTrace();
					sendFault(exchange, request.getOperation() + " failed: " + e);
					return;
				}
			}
			String name = request.getOperation();
			if (form) {
				send(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\""
						+ NAMESPACE + "\">" + escape(result == null ? "" : result) + "</string>");
				return;
			}
			send(exchange, 200, "text/xml; charset=utf-8", envelope("<" + name + "Response xmlns=\"" + NAMESPACE + "\"><"
					+ name + "Result>" + escape(result == null ? "" : result) + "</" + name + "Result></" + name + "Response>"));
		} finally {
			exchange.close();
		}
	}

	static SoapRequest parse(InputStream body) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(body);
		Element soapBody = null;
		for (Node node = document.getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && "Body".equals(localName(node))) {
				soapBody = (Element) node;
			}
		}
		if (soapBody == null) {
			throw new IllegalArgumentException("no soap:Body");
		}
		Element operationElement = firstElement(soapBody.getFirstChild());
		if (operationElement == null) {
			throw new IllegalArgumentException("empty soap:Body");
		}
		SoapRequest request = new SoapRequest(localName(operationElement));
		for (Element param = firstElement(operationElement.getFirstChild()); param != null; param = firstElement(param.getNextSibling())) {
			String nil = param.getAttributeNS(XSI_NS, "nil");
			request.put(localName(param), "true".equals(nil) ? null : param.getTextContent());
		}
		return request;
	}

	/** A form body (name=value&...), URL-encoded in UTF-8, as the parameters of the operation. */
	static SoapRequest parseForm(String operation, InputStream body) throws IOException {
		SoapRequest request = new SoapRequest(operation);
		String text = new String(body.readAllBytes(), "UTF-8");
		for (String pair : text.split("&")) {
			if (pair.length() > 0) {
				int eq = pair.indexOf('=');
				request.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return request;
	}

	private static Element firstElement(Node node) {
		while (node != null && !(node instanceof Element)) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String localName(Node node) {
		return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
	}

	private static String envelope(String bodyContent) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS
				+ "\" xmlns:xsi=\"" + XSI_NS + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
				+ bodyContent + "</soap:Body></soap:Envelope>";
	}

	private static void sendFault(HttpExchange exchange, String message) throws IOException {
		send(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(message) + "</faultstring></soap:Fault>"));
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "&#13;");
	}

	static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
		byte[] bytes = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
