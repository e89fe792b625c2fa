/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * The school store (service_url): kits by academic year with their language subjects and
 * categories, single items and the cart, delivery addresses and charges, orders (placing,
 * listing, items, tracking, cancelling, the online payment request), baseline measurements and
 * store notifications.
 * Tables used: schoolStores, schoolStoreItems, schoolStoreKits (Items: item, quantity and kit
 * price), schoolStoreStudentYears, schoolStoreSettings, schoolStoreStudentLanguages,
 * schoolStoreCartItems, schoolStoreDeliverySources, schoolStoreStudentAddresses,
 * schoolStoreSales (Items: item, quantity, price), schoolStoreBaseLines,
 * schoolStoreNotifications, students (see seed.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StoreOperations {

	/** The keys of an address that the app reads and sends. */
	private static final String[] ADDRESS_COLUMNS = {"SchoolStoreStudentAddressDetailsID", "AddressTitle", "FirstName",
			"MiddleName", "LastName", "Mobile", "Address1", "Address2", "Locality", "Pincode", "CityID", "StateId",
			"IsDefault", "Latitude", "Langitude", "SelectedLocation"};

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {

		// SchoolStoreHomeActivity: one entry per academic year of the student's store, with the
		// kits of the class of that year; Status 0 and a Message when it has none.
		service.add("GET_SchoolStore_StudentKits", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray years = new JsonArray();
				int studentId = request.getInt("StudentEnrollmentID");
				JsonObject student = store.find("students", "StudentEnrollmentId", studentId);
				if (student == null) {
					return Store.GSON.toJson(years);
				}
				for (JsonObject year : store.select("schoolStoreStudentYears", "StudentEnrollmentID", studentId)) {
					JsonObject entry = new JsonObject();
					Store.copy(year, entry, "AcademicYearID", "AcademicYear", "ClassID");
					JsonArray kits = new JsonArray();
					for (JsonObject kit : kitsOf(store, Store.num(student, "BranchID"), Store.num(year, "AcademicYearID"), Store.num(year, "ClassID"))) {
						List<JsonObject> lines = kitLines(store, kit, studentId, 0);
						JsonObject kitJson = new JsonObject();
						Store.copy(kit, kitJson, "KitID", "KitName", "AssignedLevel");
						kitJson.addProperty("TotalItems", lines.size());
						kitJson.addProperty("ItemQuantity", quantity(lines));
						kitJson.addProperty("KitAmount", amount(lines));
						JsonObject sale = null;
						for (JsonObject row : activeSales(store, studentId)) {
							if (Store.num(row, "KitID") == Store.num(kit, "KitID")) {
								sale = row;
							}
						}
						kitJson.addProperty("IsPurchased", sale != null ? 1 : 0);
						kitJson.addProperty("PaymentModeID", sale != null ? Store.num(sale, "PaymentModeID") : 0);
						kits.add(kitJson);
					}
					entry.addProperty("Status", kits.size() > 0 ? 1 : 0);
					entry.addProperty("Message", kits.size() > 0 ? "" : "No kits are available for " + Store.str(year, "AcademicYear"));
					entry.add("Kits", kits);
					years.add(entry);
				}
				return Store.GSON.toJson(years);
			}
		});

		// SchoolStoreHomeActivity: the categories of the items sold singly at the student's branch.
		service.add("GET_SchoolStore_StudentItemCategories", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray categories = new JsonArray();
				JsonObject student = store.find("students", "StudentEnrollmentId", request.getInt("StudentEnrollmentID"));
				if (student == null) {
					return Store.GSON.toJson(categories);
				}
				for (JsonElement element : store.table("schoolStoreItems")) {
					JsonObject item = element.getAsJsonObject();
					JsonObject itemStore = store.find("schoolStores", "SchoolStoreID", Store.str(item, "SchoolStoreID"));
					if (!Store.bool(item, "IsIndividualSale") || itemStore == null || Store.num(itemStore, "BranchID") != Store.num(student, "BranchID")) {
						continue;
					}
					JsonObject category = findIn(categories, "SchoolStoreSubCategoryID", Store.num(item, "SchoolStoreSubCategoryID"));
					if (category == null) {
						category = new JsonObject();
						category.addProperty("SchoolStoreSubCategoryID", Store.num(item, "SchoolStoreSubCategoryID"));
						category.addProperty("SchoolStoreSubCategoryName", Store.str(item, "SchoolStoreItemCategoryName"));
						category.addProperty("ItemsCount", 0);
						categories.add(category);
					}
					category.addProperty("ItemsCount", Store.num(category, "ItemsCount") + 1);
				}
				return Store.GSON.toJson(categories);
			}
		});

		// SchoolStoreHomeActivity (badge) / SchoolStoreBillSummaryActivity: the student's cart,
		// when the StudentGUID is the student's.
		service.add("Get_SchoolStore_CartItems", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray cart = new JsonArray();
				JsonObject student = store.find("students", "StudentEnrollmentId", request.getInt("StudentEnrollmentID"));
				if (student == null || !Store.str(student, "StudentGUID").equals(request.getString("StudentGUID"))) {
					return Store.GSON.toJson(cart);
				}
				for (JsonObject row : store.select("schoolStoreCartItems", "StudentEnrollmentID", request.getInt("StudentEnrollmentID"))) {
					JsonObject item = store.find("schoolStoreItems", "SchoolStoreItemID", Store.str(row, "SchoolStoreItemID"));
					JsonObject line = new JsonObject();
					Store.copy(row, line, "CartItemID", "SchoolStoreItemID", "Quantity");
					Store.copy(item, line, "ItemName", "SalePrice", "SchoolStoreID");
					line.addProperty("FeeAccountID", feeAccount(store, item));
					cart.add(line);
				}
				return Store.GSON.toJson(cart);
			}
		});

		// SchoolStoreBillSummaryActivity: sets the quantity of a single-sale item in the cart,
		// adding the item when it is not there. "1", or "0" for an unknown item or quantity.
		service.add("Save_SchoolStore_CartItems", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				int studentId = request.getInt("StudentEnrollmentID");
				JsonObject item = store.find("schoolStoreItems", "SchoolStoreItemID", request.getInt("ItemID"));
				if (item == null || !Store.bool(item, "IsIndividualSale") || request.getInt("Quantity") <= 0
						|| store.find("students", "StudentEnrollmentId", studentId) == null) {
					return "0";
				}
				JsonObject row = null;
				for (JsonObject cartRow : store.select("schoolStoreCartItems", "StudentEnrollmentID", studentId)) {
					if (Store.num(cartRow, "SchoolStoreItemID") == request.getInt("ItemID")) {
						row = cartRow;
					}
				}
				if (row == null) {
					row = new JsonObject();
					row.addProperty("CartItemID", store.nextId("schoolStoreCartItems", "CartItemID", 1));
					row.addProperty("StudentEnrollmentID", studentId);
					row.addProperty("AcademicYearID", request.getInt("AcademicYearID"));
					row.addProperty("SchoolStoreItemID", request.getInt("ItemID"));
					store.table("schoolStoreCartItems").add(row);
				}
				row.addProperty("Quantity", request.getInt("Quantity"));
				return "1";
			}
		});

		// SchoolStoreBillSummaryActivity: removes a line of the cart of the student with that
		// StudentGUID. "1", or "0" when there is no such line.
		service.add("Delete_SchoolStore_CartItems", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject row = store.find("schoolStoreCartItems", "CartItemID", request.getInt("CartItemID"));
				JsonObject student = row == null ? null : store.find("students", "StudentEnrollmentId", Store.str(row, "StudentEnrollmentID"));
				if (student == null || !Store.str(student, "StudentGUID").equals(request.getString("StudentGUID"))) {
					return "0";
				}
				store.table("schoolStoreCartItems").remove(row);
				return "1";
			}
		});

		// SchoolStoreHomeActivity: the display settings of the student's branch for the year, in
		// "SchoolStoreKitDisplaySettinngs" (as the app spells it); an empty list when none.
		service.add("GET_SchoolStoreSettings", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray settings = new JsonArray();
				JsonObject student = store.find("students", "StudentEnrollmentId", request.getInt("StudentEnrollmentID"));
				for (JsonObject row : store.select("schoolStoreSettings", "AcademicYearID", request.getInt("AcademicYearID"))) {
					if (student != null && Store.num(row, "BranchID") == Store.num(student, "BranchID")) {
						JsonObject setting = new JsonObject();
						Store.copy(row, setting, "IsUniformCatWiseSale", "IsBooksCatWiseSale", "ShowMRP", "ShowItemPrice", "ShowGST");
						settings.add(setting);
					}
				}
				JsonObject answer = new JsonObject();
				answer.add("SchoolStoreKitDisplaySettinngs", settings);
				return Store.GSON.toJson(answer);
			}
		});

		// SchoolStoreHomeActivity: the language types of a kit, each with the subjects whose
		// items the kit holds and their count, quantity and price.
		service.add("GET_LanguageSubjectsByKit", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray languages = new JsonArray();
				JsonObject kit = store.find("schoolStoreKits", "KitID", request.getInt("SchoolStoreItemGroupID"));
				if (kit == null) {
					return Store.GSON.toJson(languages);
				}
				for (JsonElement element : kit.getAsJsonArray("Items")) {
					JsonObject kitItem = element.getAsJsonObject();
					JsonObject item = store.find("schoolStoreItems", "SchoolStoreItemID", Store.str(kitItem, "SchoolStoreItemID"));
					if (item == null || Store.num(item, "LanguageTypeID") == 0) {
						continue;
					}
					JsonObject language = findIn(languages, "LanguageTypeID", Store.num(item, "LanguageTypeID"));
					if (language == null) {
						language = new JsonObject();
						Store.copy(item, language, "LanguageTypeID", "LanguageTypeName");
						language.add("data", new JsonArray());
						languages.add(language);
					}
					JsonObject subject = findIn(language.getAsJsonArray("data"), "SubjectID", Store.num(item, "SubjectID"));
					if (subject == null) {
						subject = new JsonObject();
						Store.copy(item, subject, "SubjectID", "SubjectName");
						subject.addProperty("TotalItems", 0);
						subject.addProperty("ItemQuantity", 0);
						subject.addProperty("ItemGroupPrice", 0.0);
						subject.addProperty("TaxValue", 0.0);
						language.getAsJsonArray("data").add(subject);
					}
					subject.addProperty("TotalItems", Store.num(subject, "TotalItems") + 1);
					subject.addProperty("ItemQuantity", Store.num(subject, "ItemQuantity") + Store.num(kitItem, "Quantity"));
					subject.addProperty("ItemGroupPrice", Store.dbl(subject, "ItemGroupPrice")
							+ Store.num(kitItem, "Quantity") * Store.dbl(kitItem, "Price"));
					subject.addProperty("TaxValue", Store.dbl(subject, "TaxValue")
							+ Store.num(kitItem, "Quantity") * Store.dbl(kitItem, "Price") * Store.dbl(item, "TaxValue") / 100);
				}
				return Store.GSON.toJson(languages);
			}
		});

		// SchoolStoreHomeActivity: the subjects chosen per language type ("type,subject/..."),
		// kept for the student and year; subject 0 leaves that language open. "1", or "0" when
		// the text is not in that form.
		service.add("Update_SchoolStoreStudentLanguages", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				int studentId = request.getInt("StudentEnrollmentID");
				int yearId = request.getInt("AcademicYearID");
				List<int[]> choices = new ArrayList<int[]>();
				try {
					for (String pair : request.getString("tabledata").split("/")) {
						String[] ids = pair.split(",");
						choices.add(new int[] {Integer.parseInt(ids[0].trim()), Integer.parseInt(ids[1].trim())});
					}
				} catch (RuntimeException e) {
					return "0";
				}
				JsonArray table = store.table("schoolStoreStudentLanguages");
				for (int[] choice : choices) {
					for (JsonObject row : store.select("schoolStoreStudentLanguages", "StudentEnrollmentID", studentId)) {
						if (Store.num(row, "AcademicYearID") == yearId && Store.num(row, "LanguageTypeID") == choice[0]) {
							table.remove(row);
						}
					}
					JsonObject row = new JsonObject();
					row.addProperty("StudentEnrollmentID", studentId);
					row.addProperty("AcademicYearID", yearId);
					row.addProperty("LanguageTypeID", choice[0]);
					row.addProperty("SubjectID", choice[1]);
					table.add(row);
				}
				return "1";
			}
		});

		// SchoolStoreKitCatsActivity: the categories of the kit's items (after the student's
		// language choices), with IsPurchased 1 when a standing order of the kit holds one of them.
		service.add("GET_SchoolStoreItemCategoriesByKit", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray categories = new JsonArray();
				int studentId = request.getInt("StudentEnrollmentID");
				JsonObject kit = requestedKit(store, request);
				if (kit == null) {
					return Store.GSON.toJson(categories);
				}
				for (JsonObject line : kitLines(store, kit, studentId, 0)) {
					JsonObject category = findIn(categories, "SchoolStoreSubCategoryID", Store.num(line, "SchoolStoreSubCategoryID"));
					if (category == null) {
						category = new JsonObject();
						Store.copy(line, category, "SchoolStoreSubCategoryID");
						category.addProperty("SchoolStoreSubCategoryName", Store.str(line, "SchoolStoreItemCategoryName"));
						category.addProperty("ItemQty", 0);
						category.addProperty("ItemsCount", 0);
						category.addProperty("IsPurchased", 0);
						categories.add(category);
					}
					category.addProperty("ItemQty", Store.num(category, "ItemQty") + Store.num(line, "AssignedItemQuantity"));
					category.addProperty("ItemsCount", Store.num(category, "ItemsCount") + 1);
					for (JsonObject sale : activeSales(store, studentId)) {
						if (Store.num(sale, "KitID") == Store.num(kit, "KitID") && saleHasItem(sale, Store.num(line, "SchoolStoreItemID"))) {
							category.addProperty("IsPurchased", 1);
						}
					}
				}
				return Store.GSON.toJson(categories);
			}
		});

		// SchoolStoreKitCatWiseItemsActivity / SchoolStoreBillSummaryActivity: the kit's items
		// (after the language choices) by vendor.
		service.add("GET_SchoolStoreItemsByKit", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject kit = requestedKit(store, request);
				return Store.GSON.toJson(kit == null ? new JsonArray() : byVendor(kitLines(store, kit, request.getInt("StudentEnrollmentID"), 0)));
			}
		});

		// As GET_SchoolStoreItemsByKit, for one category of the kit.
		service.add("GET_SchoolStoreItemsByKitCategory", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject kit = requestedKit(store, request);
				return Store.GSON.toJson(kit == null ? new JsonArray() : byVendor(kitLines(store, kit,
						request.getInt("StudentEnrollmentID"), request.getInt("SchoolStoreSubCategoryID"))));
			}
		});

		// SchoolStoreBillSummaryActivity: the branch's delivery sources for the kit level (0 for
		// the cart) with their charges.
		service.add("GET_SchoolStore_SourceWiseDeliveryCharges", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray sources = new JsonArray();
				for (JsonObject row : store.select("schoolStoreDeliverySources", "BranchID", request.getInt("BranchID"))) {
					if (Store.num(row, "OrganisationID") == request.getInt("OrganisationID")
							&& Store.listContains(row, "AssignLevels", request.getInt("AssignLevel"))) {
						JsonObject source = new JsonObject();
						Store.copy(row, source, "DeliverySourceID", "DeliverySourceName", "DeliveryCharges");
						sources.add(source);
					}
				}
				return Store.GSON.toJson(sources);
			}
		});

		// SchoolStoreBillSummaryActivity: "1" when the store delivers against cash, else "0".
		service.add("Get_SchoolStoreIsCashDelivery", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject shop = store.find("schoolStores", "SchoolStoreID", request.getInt("SchoolStoreID"));
				return shop != null && Store.num(shop, "IsCashDelivery") == 1 ? "1" : "0";
			}
		});

		// DeliveryAddressListFragment / AddDeliveryAddressActivity / SchoolStoreBillSummaryActivity.
		service.add("GET_SchoolStoreStudentAddress", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(Store.copyRows(store.select("schoolStoreStudentAddresses", "StudentEnrollmentID",
						request.getInt("StudentEnrollmentID")), ADDRESS_COLUMNS));
			}
		});

		// AddDeliveryAddressActivity: adds (id 0) or changes one of the student's addresses; a
		// default one takes the default from the others. The address id, or "0".
		service.add("SAVE_SchoolStoreStudentAddress_New", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				int studentId = request.getInt("StudentEnrollmentID");
				if (store.find("students", "StudentEnrollmentId", studentId) == null) {
					return "0";
				}
				JsonObject row = null;
				int addressId = request.getInt("SchoolStoreStudentAddressDetailsID");
				if (addressId > 0) {
					row = studentAddress(store, studentId, addressId);
					if (row == null) {
						return "0";
					}
				} else {
					row = new JsonObject();
					addressId = store.nextId("schoolStoreStudentAddresses", "SchoolStoreStudentAddressDetailsID", 1);
					row.addProperty("SchoolStoreStudentAddressDetailsID", addressId);
					row.addProperty("StudentEnrollmentID", studentId);
					store.table("schoolStoreStudentAddresses").add(row);
				}
				for (String column : new String[] {"AddressTitle", "FirstName", "MiddleName", "LastName", "Mobile", "Address1", "Address2", "Locality", "Pincode"}) {
					row.addProperty(column, request.getString(column));
				}
				row.addProperty("CityID", request.getInt("CityID"));
				row.addProperty("StateId", request.getInt("StateId"));
				row.addProperty("Latitude", Double.parseDouble(request.getString("Latitude")));
				row.addProperty("Langitude", Double.parseDouble(request.getString("Langitude")));
				row.addProperty("SelectedLocation", request.getString("selectedLocation"));
				row.addProperty("IsDefault", request.getInt("IsDefault"));
				if (request.getInt("IsDefault") == 1) {
					for (JsonObject other : store.select("schoolStoreStudentAddresses", "StudentEnrollmentID", studentId)) {
						if (other != row) {
							other.addProperty("IsDefault", 0);
						}
					}
				}
				return String.valueOf(addressId);
			}
		});

		// AddressAdapter: "1" when the student's address was deleted, else "0".
		service.add("DeleteSchoolStoreStudentAddress", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject row = studentAddress(store, request.getInt("StudentEnrollmentID"), request.getInt("SchoolStoreStudentAddressDetailsID"));
				if (row == null) {
					return "0";
				}
				store.table("schoolStoreStudentAddresses").remove(row);
				return "1";
			}
		});

		// SchoolStoreBillSummaryActivity: places an unpaid order of the items at the store's
		// prices (a kit's for SaleTypeID 1, found by the class and year; the single price for 0,
		// whose items then leave the cart). {SchoolStoreSaleID, SchoolStorePaymentID,
		// TransactionID}, or "0" (unknown student or item, or cash where the store takes none).
		service.add("Save_SchoolStore_Order_New", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				int studentId = request.getInt("StudentEnrollmentID");
				JsonObject student = store.find("students", "StudentEnrollmentId", studentId);
				JsonObject shop = store.find("schoolStores", "SchoolStoreID", request.getInt("SchoolstroeID"));
				if (student == null || Store.num(student, "UserID") != request.getInt("UserID") || shop == null
						|| (request.getInt("IsCashDelivery") == 1 && Store.num(shop, "IsCashDelivery") != 1)) {
					return "0";
				}
				int saleTypeId = request.getInt("SaleTypeID");
				int yearId = request.getInt("SaleAcademicYearID");
				JsonArray posted = new JsonParser().parse(request.getString("itemsjson")).getAsJsonArray();
				JsonArray items = new JsonArray();
				JsonObject kit = null;
				double total = 0;
				for (JsonElement element : posted) {
					int itemId = Store.num(element.getAsJsonObject(), "SchoolStoreItemID");
					int quantity = Store.num(element.getAsJsonObject(), "Quantity");
					JsonObject item = store.find("schoolStoreItems", "SchoolStoreItemID", itemId);
					JsonObject kitItem = null;
					if (saleTypeId == 1) {
						for (JsonObject candidate : kitsOf(store, request.getInt("BranchID"), yearId, request.getInt("ClassID"))) {
							JsonObject line = findIn(candidate.getAsJsonArray("Items"), "SchoolStoreItemID", itemId);
							if (line != null && (kit == null || kit == candidate)) {
								kit = candidate;
								kitItem = line;
							}
						}
					}
					if (item == null || quantity <= 0 || (saleTypeId == 1 && kitItem == null)) {
						return "0";
					}
					double price = saleTypeId == 1 ? Store.dbl(kitItem, "Price") : Store.dbl(item, "SalePrice");
					JsonObject line = new JsonObject();
					line.addProperty("SchoolStoreItemID", itemId);
					line.addProperty("Quantity", quantity);
					line.addProperty("SalePrice", price);
					items.add(line);
					total += price * quantity;
				}
				if (items.size() == 0) {
					return "0";
				}
				int saleId = store.nextId("schoolStoreSales", "SchoolStoreSaleID", 5001);
				JsonObject sale = new JsonObject();
				sale.addProperty("SchoolStoreSaleID", saleId);
				sale.addProperty("SchoolStorePaymentID", store.nextId("schoolStoreSales", "SchoolStorePaymentID", 7001));
				sale.addProperty("TransactionID", "SS" + saleId);
				sale.addProperty("StudentEnrollmentID", studentId);
				sale.addProperty("UserID", request.getInt("UserID"));
				sale.addProperty("OrganisationID", request.getInt("OrganisationID"));
				sale.addProperty("BranchID", request.getInt("BranchID"));
				sale.addProperty("AcademicYearID", yearId);
				JsonObject year = null;
				for (JsonObject row : store.select("schoolStoreStudentYears", "StudentEnrollmentID", studentId)) {
					if (Store.num(row, "AcademicYearID") == yearId) {
						year = row;
					}
				}
				sale.addProperty("AcademicYear", year != null ? Store.str(year, "AcademicYear") : String.valueOf(yearId));
				sale.addProperty("ClassID", request.getInt("ClassID"));
				sale.addProperty("SaleTypeID", saleTypeId);
				sale.addProperty("KitID", kit != null ? Store.num(kit, "KitID") : 0);
				sale.addProperty("SchoolStoreID", Store.num(shop, "SchoolStoreID"));
				sale.addProperty("FeeAccountID", Store.num(shop, "FeeAccountID"));
				sale.addProperty("Date", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
				sale.add("Items", items);
				sale.addProperty("SaleTotal", total);
				sale.addProperty("DeliveryCharges", 0);
				sale.addProperty("PaymentModeID", 0);
				sale.addProperty("PaymentTypeText", "");
				sale.addProperty("IsCashDelivery", request.getInt("IsCashDelivery") == 1);
				sale.addProperty("OrderStatusID", 1);
				sale.addProperty("OrderStatus", "Order Placed");
				sale.addProperty("SchoolStoreStudentAddressDetailsID", request.getInt("SchoolStoreStudentAddressDetailsID"));
				store.table("schoolStoreSales").add(sale);
				if (saleTypeId == 0) {
					for (JsonObject row : store.select("schoolStoreCartItems", "StudentEnrollmentID", studentId)) {
						if (saleHasItem(sale, Store.num(row, "SchoolStoreItemID"))) {
							store.table("schoolStoreCartItems").remove(row);
						}
					}
				}
				JsonObject answer = new JsonObject();
				Store.copy(sale, answer, "SchoolStoreSaleID", "SchoolStorePaymentID", "TransactionID");
				return Store.GSON.toJson(answer);
			}
		});

		// SchoolStoreBillSummaryActivity: where the order goes (a copy of the student's address)
		// and by which delivery source at its charge. "1", or "0" when the order, payment or
		// address is not the student's.
		service.add("SAVE_SchoolStoreOrderAddressDetails", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				int studentId = request.getInt("StudentEnrollmentID");
				JsonObject sale = store.find("schoolStoreSales", "SchoolStoreSaleID", request.getInt("SchoolStoreSaleID"));
				JsonObject address = studentAddress(store, studentId, request.getInt("SchoolStoreStudentAddressDetailsID"));
				if (sale == null || address == null || Store.num(sale, "StudentEnrollmentID") != studentId
						|| Store.num(sale, "SchoolStorePaymentID") != request.getInt("SchoolStorePaymentID")) {
					return "0";
				}
				JsonObject source = store.find("schoolStoreDeliverySources", "DeliverySourceID", request.getInt("DeliverySourceID"));
				sale.addProperty("SchoolStoreStudentAddressDetailsID", request.getInt("SchoolStoreStudentAddressDetailsID"));
				sale.addProperty("DeliverySourceID", request.getInt("DeliverySourceID"));
				sale.addProperty("DeliveryChargesDisplayName", source != null ? Store.str(source, "DeliverySourceName") : "");
				sale.addProperty("DeliveryCharges", source != null ? Store.dbl(source, "DeliveryCharges") : 0);
				Store.copy(address, sale, "AddressTitle", "FirstName", "LastName", "Address1", "Address2");
				sale.addProperty("MobileNo", Store.str(address, "Mobile"));
				sale.addProperty("SelectedLocality", Store.str(address, "SelectedLocation"));
				return "1";
			}
		});

		// SelectPaymentGateWayActivity (store orders): asks the gateway for a payment of unpaid
		// orders of the student (AssignFeeTypeID: the order, FeeInstallmentID: its payment) whose
		// lines add up to Amount. The post data for the gateway page, or "0". The stand-in
		// gateway never completes a payment, so the orders stay unpaid.
		service.add("PayOnline_SchoolStore", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray lines = new JsonParser().parse(request.getString("dtfeejson")).getAsJsonArray();
				StringBuilder transactions = new StringBuilder();
				double paid = 0;
				for (JsonElement element : lines) {
					JsonObject line = element.getAsJsonObject();
					JsonObject sale = store.find("schoolStoreSales", "SchoolStoreSaleID", Store.str(line, "AssignFeeTypeID"));
					if (sale == null || Store.num(sale, "StudentEnrollmentID") != request.getInt("SID")
							|| Store.num(sale, "SchoolStorePaymentID") != Store.num(line, "FeeInstallmentID")
							|| Store.num(sale, "PaymentModeID") != 0 || Store.num(sale, "OrderStatusID") <= 0) {
						return "0";
					}
					paid += Store.dbl(line, "PaidAmount");
					if (transactions.indexOf(Store.str(sale, "TransactionID")) < 0) {
						transactions.append(Store.str(sale, "TransactionID")).append('-');
					}
				}
				if (lines.size() == 0 || Math.abs(paid - Double.parseDouble(request.getString("Amount"))) > 0.005) {
					return "0";
				}
				return transactions + "G" + request.getInt("PaymentGatewayID") + "-" + Math.round(paid * 100);
			}
		});

		// MySchoolStoreOrdersActivity: the years in which the student has orders.
		service.add("GET_SchoolStoreOrderAcademicYears", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray years = new JsonArray();
				for (JsonObject sale : store.select("schoolStoreSales", "StudentEnrollmentID", request.getInt("StudentEnrollmentID"))) {
					if (Store.num(sale, "OrganisationID") == request.getInt("OrganisationID")
							&& findIn(years, "AcademicYearID", Store.num(sale, "AcademicYearID")) == null) {
						JsonObject year = new JsonObject();
						Store.copy(sale, year, "AcademicYearID", "AcademicYear");
						years.add(year);
					}
				}
				return Store.GSON.toJson(years);
			}
		});

		// MySchoolStoreOrdersActivity: the student's orders of the year, latest first.
		service.add("GET_SchoolStoreOrderDetails", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray orders = new JsonArray();
				for (JsonObject sale : store.select("schoolStoreSales", "StudentEnrollmentID", request.getInt("StudentEnrollmentID"))) {
					if (Store.num(sale, "OrganisationID") == request.getInt("OrganisationID")
							&& Store.num(sale, "AcademicYearID") == request.getInt("AcademicYearID")) {
						JsonObject order = sale.deepCopy();
						order.remove("Items");
						JsonObject kit = store.find("schoolStoreKits", "KitID", Store.num(sale, "KitID"));
						order.addProperty("IsKit", Store.num(sale, "SaleTypeID") == 1);
						order.addProperty("KitName", kit != null ? Store.str(kit, "KitName") : "");
						orders.add(order);
					}
				}
				JsonArray latestFirst = new JsonArray();
				for (int i = orders.size() - 1; i >= 0; i--) {
					latestFirst.add(orders.get(i));
				}
				return Store.GSON.toJson(latestFirst);
			}
		});

		// MySchoolStoreOrdersItemsActivity: the order's items by category.
		service.add("GET_SchoolStoreOrderItemsByCat", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject sale = store.find("schoolStoreSales", "SchoolStoreSaleID", request.getInt("SchoolStoreSaleID"));
				return Store.GSON.toJson(sale == null ? new JsonArray() : byCategory(saleLines(store, sale)));
			}
		});

		// MySchoolStoreOrdersItemsToPayActivity: the order's items by vendor, then category, with
		// each vendor's amount and the order's payment.
		service.add("GET_SchoolStoreOrderItems", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray vendors = new JsonArray();
				JsonObject sale = store.find("schoolStoreSales", "SchoolStoreSaleID", request.getInt("SchoolStoreSaleID"));
				if (sale == null) {
					return Store.GSON.toJson(vendors);
				}
				List<JsonObject> lines = saleLines(store, sale);
				for (JsonObject line : lines) {
					if (findIn(vendors, "VendorID", Store.num(line, "VendorID")) != null) {
						continue;
					}
					List<JsonObject> vendorLines = new ArrayList<JsonObject>();
					double vendorTotal = 0;
					for (JsonObject other : lines) {
						if (Store.num(other, "VendorID") == Store.num(line, "VendorID")) {
							vendorLines.add(other);
							vendorTotal += Store.dbl(other, "SalePrice") * Store.num(other, "SaleQuantity");
						}
					}
					JsonObject vendor = new JsonObject();
					Store.copy(line, vendor, "VendorName", "VendorID");
					Store.copy(sale, vendor, "SchoolStoreSaleID", "SchoolStorePaymentID", "FeeAccountID", "PaymentModeID");
					vendor.addProperty("TotalSaleAmount", vendorTotal);
					vendor.add("venderCats", byCategory(vendorLines));
					vendors.add(vendor);
				}
				return Store.GSON.toJson(vendors);
			}
		});

		// TrackOrderActivity: the courier's status of the order's shipment, or {"Error":..}.
		service.add("Track_SchoolStore_Order", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject sale = store.find("schoolStoreSales", "SchoolStoreSaleID", request.getInt("SchoolStoreSaleID"));
				JsonObject answer = new JsonObject();
				if (sale == null || Store.str(sale, "Waybill").length() == 0) {
					answer.addProperty("Error", "No shipment found for this order");
					return Store.GSON.toJson(answer);
				}
				JsonObject status = new JsonObject();
				status.addProperty("Status", Store.str(sale, "ShipmentStatus"));
				status.addProperty("Instructions", Store.str(sale, "ShipmentInstructions"));
				JsonObject shipment = new JsonObject();
				shipment.addProperty("AWB", Store.str(sale, "Waybill"));
				shipment.add("Status", status);
				JsonObject data = new JsonObject();
				data.add("Shipment", shipment);
				JsonArray shipments = new JsonArray();
				shipments.add(data);
				answer.add("ShipmentData", shipments);
				return Store.GSON.toJson(answer);
			}
		});

		// MySchoolStoreOrdersActivity: cancels an unpaid standing order of one of the user's
		// children, keeping the reason. "1", or "0".
		service.add("Cancel_SchoolStore_Order", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject sale = store.find("schoolStoreSales", "SchoolStoreSaleID", request.getInt("SchoolStoreSaleID"));
				JsonObject student = sale == null ? null : store.find("students", "StudentEnrollmentId", Store.str(sale, "StudentEnrollmentID"));
				if (student == null || Store.num(student, "UserID") != request.getInt("UserID")
						|| Store.num(sale, "OrderStatusID") <= 0 || Store.num(sale, "PaymentModeID") != 0) {
					return "0";
				}
				sale.addProperty("OrderStatusID", 0);
				sale.addProperty("OrderStatus", "Cancelled");
				sale.addProperty("CancelledReason", request.getString("CancelledReason"));
				return "1";
			}
		});

		// BaseLineMeasurementsActivity: {"UniformMeasurements":[..],"ShoeMeasurements":[..]}, or
		// "0" when the student has none.
		service.add("Get_SchoolStore_StudentBaseLine", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject row = store.find("schoolStoreBaseLines", "StudentEnrollmentID", request.getInt("StudentEnrollmentID"));
				if (row == null) {
					return "0";
				}
				JsonObject uniform = new JsonObject();
				Store.copy(row, uniform, "Height", "Chest", "Waist", "ShirtSize", "TrouserSize");
				JsonObject shoe = new JsonObject();
				Store.copy(row, shoe, "ShoeSize", "FootLength");
				JsonObject answer = new JsonObject();
				answer.add("UniformMeasurements", new JsonArray());
				answer.getAsJsonArray("UniformMeasurements").add(uniform);
				answer.add("ShoeMeasurements", new JsonArray());
				answer.getAsJsonArray("ShoeMeasurements").add(shoe);
				return Store.GSON.toJson(answer);
			}
		});

		// SchoolStoreNotificationsActivity: the store's messages to the student.
		service.add("GET_SMSToStudent_SchoolStore", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(Store.copyRows(store.select("schoolStoreNotifications", "StudentEnrollmentID",
						request.getInt("StudentEnrollmentID")), "Message", "MobileNo", "Type", "Date"));
			}
		});
	}

	/** The kits of a branch for a year and class. */
	static List<JsonObject> kitsOf(Store store, int branchId, int yearId, int classId) {
		List<JsonObject> kits = new ArrayList<JsonObject>();
		for (JsonObject kit : store.select("schoolStoreKits", "BranchID", branchId)) {
			if (Store.num(kit, "AcademicYearID") == yearId && Store.num(kit, "ClassID") == classId) {
				kits.add(kit);
			}
		}
		return kits;
	}

	/** The kit named by SchoolStoreItemGroupID, when it is one of the branch's for the year and class sent. */
	static JsonObject requestedKit(Store store, SoapRequest request) {
		for (JsonObject kit : kitsOf(store, request.getInt("BranchID"), request.getInt("SaleAcademicYearID"), request.getInt("ClassID"))) {
			if (Store.num(kit, "KitID") == request.getInt("SchoolStoreItemGroupID")) {
				return kit;
			}
		}
		return null;
	}

	/**
	 * The items of a kit as the app reads them (of one category, unless 0), with the kit's
	 * quantity and price. A language type for which the student chose a subject keeps only that
	 * subject's items.
	 */
	static List<JsonObject> kitLines(Store store, JsonObject kit, int studentId, int categoryId) {
		List<JsonObject> lines = new ArrayList<JsonObject>();
		for (JsonElement element : kit.getAsJsonArray("Items")) {
			JsonObject kitItem = element.getAsJsonObject();
			JsonObject item = store.find("schoolStoreItems", "SchoolStoreItemID", Store.str(kitItem, "SchoolStoreItemID"));
			if (item == null || (categoryId > 0 && Store.num(item, "SchoolStoreSubCategoryID") != categoryId)) {
				continue;
			}
			boolean chosen = true;
			for (JsonObject choice : store.select("schoolStoreStudentLanguages", "StudentEnrollmentID", studentId)) {
				if (Store.num(choice, "AcademicYearID") == Store.num(kit, "AcademicYearID") && Store.num(item, "LanguageTypeID") > 0
						&& Store.num(choice, "LanguageTypeID") == Store.num(item, "LanguageTypeID")
						&& Store.num(choice, "SubjectID") > 0 && Store.num(choice, "SubjectID") != Store.num(item, "SubjectID")) {
					chosen = false;
				}
			}
			if (chosen) {
				JsonObject line = itemJson(store, item);
				line.addProperty("AssignedItemQuantity", Store.num(kitItem, "Quantity"));
				line.addProperty("AssignedItemPrice", Store.dbl(kitItem, "Price"));
				lines.add(line);
			}
		}
		return lines;
	}

	/** The lines of an order, with SaleQuantity and SalePrice. */
	static List<JsonObject> saleLines(Store store, JsonObject sale) {
		List<JsonObject> lines = new ArrayList<JsonObject>();
		for (JsonElement element : sale.getAsJsonArray("Items")) {
			JsonObject saleItem = element.getAsJsonObject();
			JsonObject item = store.find("schoolStoreItems", "SchoolStoreItemID", Store.str(saleItem, "SchoolStoreItemID"));
			if (item != null) {
				JsonObject line = itemJson(store, item);
				line.addProperty("SaleQuantity", Store.num(saleItem, "Quantity"));
				line.addProperty("SalePrice", Store.dbl(saleItem, "SalePrice"));
				lines.add(line);
			}
		}
		return lines;
	}

	/** An item's own columns as the app reads them. */
	static JsonObject itemJson(Store store, JsonObject item) {
		JsonObject json = new JsonObject();
		Store.copy(item, json, "SchoolStoreItemID", "ItemName", "ItemDescription", "ItemBrandName", "Colour", "Size",
				"IsGenderSpecific", "SchoolStoreItemCategoryName", "ImagePath", "SchoolStoreID", "SchoolStoreSubCategoryID",
				"VendorID", "VendorName");
		json.addProperty("IsLanguage", Store.num(item, "LanguageTypeID") > 0);
		json.addProperty("FeeAccountID", feeAccount(store, item));
		return json;
	}

	/** [{VendorName, SchoolStoreItems:[line..]}..] in the order the vendors first come. */
	static JsonArray byVendor(List<JsonObject> lines) {
		JsonArray vendors = new JsonArray();
		for (JsonObject line : lines) {
			JsonObject vendor = findIn(vendors, "VendorID", Store.num(line, "VendorID"));
			if (vendor == null) {
				vendor = new JsonObject();
				Store.copy(line, vendor, "VendorID", "VendorName");
				vendor.add("SchoolStoreItems", new JsonArray());
				vendors.add(vendor);
			}
			vendor.getAsJsonArray("SchoolStoreItems").add(line);
		}
		return vendors;
	}

	/** [{SchoolStoreCategoryID, SchoolStoreCategoryName, venderitems:[line..]}..]. */
	static JsonArray byCategory(List<JsonObject> lines) {
		JsonArray categories = new JsonArray();
		for (JsonObject line : lines) {
			JsonObject category = findIn(categories, "SchoolStoreCategoryID", Store.num(line, "SchoolStoreSubCategoryID"));
			if (category == null) {
				category = new JsonObject();
				category.addProperty("SchoolStoreCategoryID", Store.num(line, "SchoolStoreSubCategoryID"));
				category.addProperty("SchoolStoreCategoryName", Store.str(line, "SchoolStoreItemCategoryName"));
				category.add("venderitems", new JsonArray());
				categories.add(category);
			}
			category.getAsJsonArray("venderitems").add(line);
		}
		return categories;
	}

	/** The student's orders that are not cancelled. */
	static List<JsonObject> activeSales(Store store, int studentId) {
		List<JsonObject> sales = new ArrayList<JsonObject>();
		for (JsonObject sale : store.select("schoolStoreSales", "StudentEnrollmentID", studentId)) {
			if (Store.num(sale, "OrderStatusID") > 0) {
				sales.add(sale);
			}
		}
		return sales;
	}

	static boolean saleHasItem(JsonObject sale, int itemId) {
		return findIn(sale.getAsJsonArray("Items"), "SchoolStoreItemID", itemId) != null;
	}

	static JsonObject studentAddress(Store store, int studentId, int addressId) {
		JsonObject row = store.find("schoolStoreStudentAddresses", "SchoolStoreStudentAddressDetailsID", addressId);
		return row != null && Store.num(row, "StudentEnrollmentID") == studentId ? row : null;
	}

	static int feeAccount(Store store, JsonObject item) {
		JsonObject shop = store.find("schoolStores", "SchoolStoreID", Store.str(item, "SchoolStoreID"));
		return shop != null ? Store.num(shop, "FeeAccountID") : 0;
	}

	static JsonObject findIn(JsonArray rows, String column, int value) {
		for (JsonElement row : rows) {
			if (Store.num(row.getAsJsonObject(), column) == value) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	static int quantity(List<JsonObject> lines) {
		int quantity = 0;
		for (JsonObject line : lines) {
			quantity += Store.num(line, "AssignedItemQuantity");
		}
		return quantity;
	}

	static double amount(List<JsonObject> lines) {
		double amount = 0;
		for (JsonObject line : lines) {
			amount += Store.num(line, "AssignedItemQuantity") * Store.dbl(line, "AssignedItemPrice");
		}
		return amount;
	}
}
