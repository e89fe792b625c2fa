/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Home and drawer menus (service_url). The app opens a screen by MenuName (NavigationActivity,
 * MenuHomeFragment.moveToMenu), so table "menus" holds one row per module name it routes.
 * A row is shown for its OrganisationID, the user types in UserTypeIDs and the branches in
 * BranchIDs (an empty list: every branch).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MenuOperations {

	/** The keys of the app's MenuModelClass, filled by gson. */
	private static final String[] MENU_COLUMNS = {"MenuName", "MenuTitle", "IconURL", "RedirectURL", "WebViewURL"};

	public static void register(SoapEndpoint service, final Store store) {

		// MenuHomeFragment / NavigationActivity: [{"Module":..,"Menus":[menu,..]},..] in seed
		// order, or "0" when there is no menu.
		service.add("GetMobileAppMenuList_New", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray modules = new JsonArray();
				for (JsonObject row : visibleMenus(store, request)) {
					JsonObject module = null;
					for (JsonElement existing : modules) {
						if (Store.str(existing.getAsJsonObject(), "Module").equals(Store.str(row, "Module"))) {
							module = existing.getAsJsonObject();
						}
					}
					if (module == null) {
						module = new JsonObject();
						module.addProperty("Module", Store.str(row, "Module"));
						module.add("Menus", new JsonArray());
						modules.add(module);
					}
					module.getAsJsonArray("Menus").add(menuJson(row));
				}
				return modules.size() == 0 ? "0" : Store.GSON.toJson(modules);
			}
		});

		// MenuHomeFragment: the favourite menus as a flat array, or "0" when there is none.
		service.add("Get_MobileApp_FavouriteMenuList", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray favourites = new JsonArray();
				for (JsonObject row : visibleMenus(store, request)) {
					if (Store.bool(row, "IsFavourite")) {
						favourites.add(menuJson(row));
					}
				}
				return favourites.size() == 0 ? "0" : Store.GSON.toJson(favourites);
			}
		});
	}

	/** The menu rows for the OrganisationID, UserTypeID and BranchID sent. */
	private static List<JsonObject> visibleMenus(Store store, SoapRequest request) {
		int branchId = request.getInt("BranchID");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : store.select("menus", "OrganisationID", request.getInt("OrganisationID"))) {
			JsonArray branches = row.has("BranchIDs") ? row.getAsJsonArray("BranchIDs") : new JsonArray();
			if (Store.listContains(row, "UserTypeIDs", request.getInt("UserTypeID"))
					&& (branches.size() == 0 || Store.listContains(row, "BranchIDs", branchId))) {
				rows.add(row);
			}
		}
		return rows;
	}

	private static JsonObject menuJson(JsonObject row) {
		JsonObject menu = new JsonObject();
		for (String column : MENU_COLUMNS) {
			menu.addProperty(column, Store.str(row, column));
		}
		return menu;
	}
}
