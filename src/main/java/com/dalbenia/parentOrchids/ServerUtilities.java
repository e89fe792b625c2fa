package com.dalbenia.parentOrchids;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells the app server (R.string.push_server_url) about this device's push registration id, and
 * keeps the id in the preference "regId" that the login screens send with a login. Called from
 * GCMIntentService on its background thread. A failed request is logged and dropped.
 */
public final class ServerUtilities {

	private static final String TAG = "ServerUtilities";

	/**
	 * Registers this device: POST push_server_url + "register" with regId, name and email.
	 */
	public static void register(final Context context, String name, String email, final String regId) {
		context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("regId", regId).commit();

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("regId", regId);
		params.put("name", name);
		params.put("email", email);
		try {
			post(context.getString(R.string.push_server_url) + "register", params);
			CommonUtilities.displayMessage(context, "Device registered with the server.");
		} catch (IOException e) {
			Log.e(TAG, "Failed to register on the server", e);
		}
	}

	/**
	 * Unregisters this device: POST push_server_url + "unregister" with regId.
	 */
	public static void unregister(final Context context, final String regId) {
		context.getSharedPreferences("", Context.MODE_PRIVATE).edit().remove("regId").commit();

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("regId", regId);
		try {
			post(context.getString(R.string.push_server_url) + "unregister", params);
			CommonUtilities.displayMessage(context, "Device unregistered from the server.");
		} catch (IOException e) {
			Log.e(TAG, "Failed to unregister from the server", e);
		}
	}

	/**
	 * Sends the parameters as a form (name=value&...). Any answer but 200 is an IOException.
	 */
	private static void post(String endpoint, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(param.getKey()).append('=').append(encode(param.getValue()));
		}
		byte[] bytes = body.toString().getBytes("UTF-8");

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(endpoint).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
