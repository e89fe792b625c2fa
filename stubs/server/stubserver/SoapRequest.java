/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * A parsed SOAP request: the operation name (the first element inside soap:Body) and its
 * parameters (that element's children, by local name, in request order).
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapRequest {

	private final String operation;
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public SoapRequest(String operation) {
		this.operation = operation;
	}

	public String getOperation() {
		return operation;
	}

	/** A parameter sent as xsi:nil is put with a null value: it is present, but has no text. */
	void put(String name, String value) {
		params.put(name, value);
	}

	public boolean has(String name) {
		return params.containsKey(name);
	}

	/** The text sent for the parameter, or "" when it is absent or nil. */
	public String getString(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	/** The parameter as a number; 0 when it is absent, nil or blank. */
	public int getInt(String name) {
		String value = getString(name).trim();
		return value.length() == 0 ? 0 : Integer.parseInt(value);
	}

	public Map<String, String> getParams() {
		return params;
	}
}
