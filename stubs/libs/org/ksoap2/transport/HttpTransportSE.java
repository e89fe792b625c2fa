// Stand-in for the ksoap2 library (org.ksoap2.transport.HttpTransportSE), written for this project: only what the app calls.
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts a SOAP 1.1 envelope to a URL over HTTP and reads the answer back into the envelope. */
public class HttpTransportSE {

	private final String url;
	private final int timeout;
	/** Set by the app; nothing here reads it. */
	public boolean debug;

	/** timeout: connect and read timeout in milliseconds. */
	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/** Sends envelope.bodyOut and sets envelope.bodyIn; a network failure throws IOException. */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		byte[] request = envelope.toXml().getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(request);
			} finally {
				out.close();
			}
			// A SOAP Fault comes with HTTP 500, so the error stream is read like a normal answer.
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
			}
			try {
				envelope.parse(in);
			} catch (IOException e) {
				if (status >= 400) {
					throw new IOException("HTTP " + status + " " + connection.getResponseMessage(), e);
				}
				throw e;
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
