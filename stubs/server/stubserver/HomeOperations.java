/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Home, drawer and push notifications. The menus are MenuOperations'; here the push
 * registration server that ServerUtilities posts its form to (push_server_url + "register" /
 * "unregister", the service's HTTP POST form): table pushDevices, one row per registration id.
 */
package stubserver;

import com.google.gson.JsonObject;

public class HomeOperations {

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {

		// ServerUtilities.register: regId, name, email; a device registered again is updated.
		service.add("register", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject device = store.find("pushDevices", "regId", request.getString("regId"));
				if (device == null) {
					device = new JsonObject();
					store.table("pushDevices").add(device);
				}
				device.addProperty("regId", request.getString("regId"));
				device.addProperty("name", request.getString("name"));
				device.addProperty("email", request.getString("email"));
				return "1";
			}
		});

		// ServerUtilities.unregister: regId.
		service.add("unregister", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject device = store.find("pushDevices", "regId", request.getString("regId"));
				if (device != null) {
					store.table("pushDevices").remove(device);
				}
				return device == null ? "0" : "1";
			}
		});
	}
}
