/*
 * Stand-in for the school's SOAP web service, written for this project (not part of the app).
 * Fees, payments and the impress account (service_url).
 * Tables used: feeLines (one row per student, fee type and installment: FeeTypeAmmount,
 * Concession and Paid; the balance is FeeTypeAmmount - Concession - Paid), feeTransactions (paid
 * receipts), feeOffers, branchSettings, paymentGateways, onlinePayments (the online payments
 * started from the app; the gateway's stand-in never takes the money, so they stay "Unpaid"),
 * impressAccounts (deposits and spends), students.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeeOperations {

	public static void register(SoapEndpoint service, SoapEndpoint reportCard, SoapEndpoint enquiry, final Store store) {

		// FeeActivity: the classes the student can pay for, one per academic year.
		service.add("Get_ClassesForMakePayment", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray classes = new JsonArray();
				for (JsonObject student : store.select("students", "StudentEnrollmentId", request.getInt("StudentEnrollmentID"))) {
					if (Store.num(student, "BranchID") == request.getInt("BranchID")) {
						JsonObject row = new JsonObject();
						Store.copy(student, row, "AcademicYear", "AcademicYearID", "BranchSectionID", "ClassID", "ClassName", "Section");
						row.addProperty("SectionID", Store.num(student, "BranchSectionID"));
						row.addProperty("PrevBalance", 0);
						classes.add(row);
					}
				}
				return Store.GSON.toJson(classes);
			}
		});

		// FeeActivity: {"OfferVisible":1|0,"ExpiryDate":..,"Description":..} for the branch's year.
		service.add("Get_FeePayOfferDetails", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject offer = findOffer(store, request.getInt("OrganisationID"), request.getInt("BranchID"), request.getInt("AcademicYearID"));
				JsonObject answer = new JsonObject();
				answer.addProperty("OfferVisible", offer == null ? 0 : Store.num(offer, "OfferVisible"));
				answer.addProperty("ExpiryDate", offer == null ? "" : Store.str(offer, "ExpiryDate"));
				answer.addProperty("Description", offer == null ? "" : Store.str(offer, "Description"));
				return Store.GSON.toJson(answer);
			}
		});

		// FeeActivity: one row per fee account with its fee types and their installments.
		service.add("Get_StudentFee_MakePay", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray accounts = new JsonArray();
				double overAll = 0;
				for (List<JsonObject> accountLines : group(lines(store, request), "FeeAccountID").values()) {
					JsonObject account = new JsonObject();
					Store.copy(accountLines.get(0), account, "FeeAccountID", "FeeAccountName");
					String dueDate = firstDueDate(accountLines);
					double immediate = 0;
					for (JsonObject line : accountLines) {
						if (Store.str(line, "DueDate").equals(dueDate)) {
							immediate += balance(line);
						}
					}
					account.addProperty("FeeAccountBalance", totalBalance(accountLines));
					account.addProperty("ImmediateBalance", immediate);
					account.addProperty("DueDate", dueDate);
					JsonArray feeTypes = new JsonArray();
					for (List<JsonObject> typeLines : group(accountLines, "FeeTypeID").values()) {
						JsonObject feeType = new JsonObject();
						Store.copy(typeLines.get(0), feeType, "FeeTypeID", "FeeType");
						double amount = 0;
						JsonArray installments = new JsonArray();
						for (JsonObject line : typeLines) {
							amount += Store.dbl(line, "FeeTypeAmmount");
							JsonObject installment = new JsonObject();
							Store.copy(line, installment, "InstallmentName");
							installment.addProperty("InstallBalance", balance(line));
							installments.add(installment);
						}
						feeType.addProperty("FeeTypeAmmount", amount);
						feeType.addProperty("TotalBalance", totalBalance(typeLines));
						feeType.addProperty("DueDate1", firstDueDate(typeLines));
						feeType.add("Installmentdata", installments);
						feeTypes.add(feeType);
					}
					account.add("FeeTypes", feeTypes);
					accounts.add(account);
					overAll += totalBalance(accountLines);
				}
				for (int i = 0; i < accounts.size(); i++) {
					accounts.get(i).getAsJsonObject().addProperty("OverAllBalance", overAll);
				}
				return Store.GSON.toJson(accounts);
			}
		});

		// FeeDetailsActivity, fee type wise: one row per fee type.
		service.add("GetStudentFeeDetailsForPayOnline_App", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray feeTypes = new JsonArray();
				for (List<JsonObject> typeLines : group(lines(store, request), "FeeTypeID").values()) {
					JsonObject feeType = new JsonObject();
					Store.copy(typeLines.get(0), feeType, "FeeType");
					feeType.addProperty("FeeTypeAmmount", sum(typeLines, "FeeTypeAmmount"));
					feeType.addProperty("Concession", sum(typeLines, "Concession"));
					feeType.addProperty("Paid", sum(typeLines, "Paid"));
					feeType.addProperty("Balance", totalBalance(typeLines));
					feeTypes.add(feeType);
				}
				return Store.GSON.toJson(feeTypes);
			}
		});

		// FeeDetailsActivity, installment wise: one row per installment, its fee types with their
		// due dates.
		service.add("FeeDetails_InstallmentWise_App", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(details(lines(store, request), "InstallmentName", "DueDate"));
			}
		});

		// FeeDetailsActivity, due date wise: one row per due date, its fee types with their
		// installments.
		service.add("FeeDetails_MonthWise_App", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				return Store.GSON.toJson(details(lines(store, request), "DueDate", "InstallmentName"));
			}
		});

		// FeeDueDetailsActivity: the unpaid installments of one fee account, each with its fee
		// lines in "data".
		service.add("Get_StudentFee_FeeAccountwise", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				List<JsonObject> unpaid = new ArrayList<JsonObject>();
				for (JsonObject line : lines(store, request)) {
					if (Store.num(line, "FeeAccountID") == request.getInt("FeeAccountID") && balance(line) > 0) {
						unpaid.add(line);
					}
				}
				JsonArray installments = new JsonArray();
				for (List<JsonObject> installmentLines : group(unpaid, "FeeInstallmentStudentID").values()) {
					JsonObject installment = new JsonObject();
					Store.copy(installmentLines.get(0), installment, "InstallmentName");
					installment.addProperty("DueDate1", Store.str(installmentLines.get(0), "DueDate"));
					JsonArray data = new JsonArray();
					for (JsonObject line : installmentLines) {
						data.add(dueLine(line));
					}
					installment.add("data", data);
					installments.add(installment);
				}
				return Store.GSON.toJson(installments);
			}
		});

		// OfferFeeDueDetailsActivity: every unpaid fee line with the concession of the offer of
		// the student's branch and year; [] when there is no offer.
		service.add("Get_StudentFeeTypeOfferDetails", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray dues = new JsonArray();
				JsonObject student = store.find("students", "StudentEnrollmentId", request.getInt("StudentEnrollmentID"));
				JsonObject offer = student == null ? null : findOffer(store, Store.num(student, "OrganisationID"),
						Store.num(student, "BranchID"), request.getInt("AcademicYearID"));
				if (offer == null || Store.num(offer, "OfferVisible") != 1) {
					return Store.GSON.toJson(dues);
				}
				for (JsonObject line : lines(store, request)) {
					if (balance(line) > 0) {
						JsonObject due = dueLine(line);
						due.addProperty("OfferConcessionAmount", Math.round(balance(line) * Store.dbl(offer, "ConcessionPercent")) / 100.0);
						Store.copy(offer, due, "EffectStartDate");
						due.addProperty("EffectEndDate", Store.str(offer, "ExpiryDate"));
						dues.add(due);
					}
				}
				return Store.GSON.toJson(dues);
			}
		});

		// FeeDueDetailsActivity / OfferFeeDueDetailsActivity: the branch's terms of payment.
		service.add("Get_BranchSettings", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonObject settings = store.find("branchSettings", "BranchID", request.getInt("BranchID"));
				JsonObject answer = new JsonObject();
				answer.add("TermsAndConditionsUrl", settings == null ? JsonNull.INSTANCE : settings.get("TermsAndConditionsUrl"));
				return Store.GSON.toJson(answer);
			}
		});

		// SelectPaymentGateWayActivity: the gateways of the branch that take this fee account.
		service.add("GetPaymentGateWays", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray gateways = new JsonArray();
				for (JsonObject row : store.select("paymentGateways", "FeeAccountID", request.getInt("FeeAccountID"))) {
					if (Store.num(row, "OrganisationID") == request.getInt("OrganisationID")
							&& Store.num(row, "BranchID") == request.getInt("BranchID")) {
						JsonObject gateway = new JsonObject();
						Store.copy(row, gateway, "PaymentGatewayID", "PaymentGatewayName");
						gateways.add(gateway);
					}
				}
				return Store.GSON.toJson(gateways);
			}
		});

		// SelectPaymentGateWayActivity: records the online payment and answers its post data for
		// the gateway's page (payonline_url/OnlinePayment_App.aspx). That page is a stand-in that
		// never takes the money, so the payment stays unpaid and no fee line changes.
		service.add("PayOnline_New_AllFee", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray payments = store.table("onlinePayments");
				JsonObject payment = new JsonObject();
				payment.addProperty("OPTransactionID", String.valueOf(800001 + payments.size()));
				payment.addProperty("StudentEnrollmentID", request.getInt("SID"));
				payment.addProperty("AcademicYearID", request.getInt("AcademicYearID"));
				payment.addProperty("UserId", request.getInt("UserId"));
				payment.addProperty("PaymentGatewayID", request.getInt("PaymentGatewayID"));
				payment.addProperty("Amount", Double.parseDouble(request.getString("Amount")));
				payment.addProperty("dtfeejson", request.getString("dtfeejson"));
				payment.addProperty("CreatedDate", new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US).format(new Date()));
				payment.addProperty("TransactionStatus", "Unpaid");
				payments.add(payment);
				return Store.str(payment, "OPTransactionID");
			}
		});

		// FeeTransactionStatusActivity: the student's online payments of the year, newest first.
		service.add("GetViewTransactionsStatusForPayOnline_App", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				List<JsonObject> payments = store.select("onlinePayments", "StudentEnrollmentID", request.getInt("StudentEnrollmentID"));
				JsonArray statuses = new JsonArray();
				for (int i = payments.size() - 1; i >= 0; i--) {
					if (Store.num(payments.get(i), "AcademicYearID") == request.getInt("AcademicYearID")) {
						JsonObject status = new JsonObject();
						Store.copy(payments.get(i), status, "CreatedDate", "OPTransactionID", "Amount", "TransactionStatus");
						statuses.add(status);
					}
				}
				return Store.GSON.toJson(statuses);
			}
		});

		// FeeTransactionDetailsActivity: {"StudentFeeTransactionsData":[receipt,..]} of the year.
		service.add("GetStudentFeeTransactions_App", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray transactions = new JsonArray();
				for (JsonObject row : store.select("feeTransactions", "StudentEnrollmentID", request.getInt("StudentEnrollmentID"))) {
					if (Store.num(row, "AcademicYearID") == request.getInt("AcademicYearID")) {
						transactions.add(row.deepCopy());
					}
				}
				JsonObject answer = new JsonObject();
				answer.add("StudentFeeTransactionsData", transactions);
				return Store.GSON.toJson(answer);
			}
		});

		// ImpressAccountFragment: the student's deposits and spends at the branch, their totals
		// and the balance left.
		service.add("get_StudentDepositsTransactions", new Operation() {
			@Override
			public String answer(SoapRequest request) {
				JsonArray deposits = new JsonArray();
				JsonArray transactions = new JsonArray();
				double deposited = 0, spent = 0;
				for (JsonObject row : store.select("impressAccounts", "StudentEnrollmentID", request.getInt("StudentEnrollmentID"))) {
					if (Store.num(row, "BranchID") != request.getInt("BranchID")) {
						continue;
					}
					JsonObject entry = new JsonObject();
					if (Store.str(row, "Kind").equals("Deposit")) {
						Store.copy(row, entry, "Date", "Amount", "ReceiptNo", "CategoryName", "FeeAccountName");
						deposits.add(entry);
						deposited += Store.dbl(row, "Amount");
					} else {
						Store.copy(row, entry, "TransactionID", "Date", "Amount", "CategoryName", "Description");
						transactions.add(entry);
						spent += Store.dbl(row, "Amount");
					}
				}
				JsonObject answer = new JsonObject();
				answer.add("Deposits", deposits);
				answer.add("Transactions", transactions);
				answer.addProperty("TotalDepositAmt", deposited);
				answer.addProperty("BalanceAmt", deposited - spent);
				return Store.GSON.toJson(answer);
			}
		});
	}

	/**
	 * The fee lines of the student and academic year sent, of the class too when it is sent, in
	 * seed order.
	 */
	private static List<JsonObject> lines(Store store, SoapRequest request) {
		List<JsonObject> lines = new ArrayList<JsonObject>();
		for (JsonObject line : store.select("feeLines", "StudentEnrollmentID", request.getInt("StudentEnrollmentID"))) {
			if (Store.num(line, "AcademicYearID") == request.getInt("AcademicYearID")
					&& (!request.has("ClassID") || Store.num(line, "ClassID") == request.getInt("ClassID"))) {
				lines.add(line);
			}
		}
		return lines;
	}

	private static JsonObject findOffer(Store store, int organisationId, int branchId, int academicYearId) {
		for (JsonObject offer : store.select("feeOffers", "BranchID", branchId)) {
			if (Store.num(offer, "OrganisationID") == organisationId && Store.num(offer, "AcademicYearID") == academicYearId) {
				return offer;
			}
		}
		return null;
	}

	/** Rows grouped by a column's value, groups and rows in the order met. */
	private static Map<String, List<JsonObject>> group(List<JsonObject> rows, String column) {
		Map<String, List<JsonObject>> groups = new LinkedHashMap<String, List<JsonObject>>();
		for (JsonObject row : rows) {
			String key = Store.str(row, column);
			if (!groups.containsKey(key)) {
				groups.put(key, new ArrayList<JsonObject>());
			}
			groups.get(key).add(row);
		}
		return groups;
	}

	/** Fee details grouped by a column, each group with its fee lines (showing another column). */
	private static JsonArray details(List<JsonObject> lines, String groupColumn, String lineColumn) {
		JsonArray groups = new JsonArray();
		for (List<JsonObject> groupLines : group(lines, groupColumn).values()) {
			JsonObject group = new JsonObject();
			Store.copy(groupLines.get(0), group, groupColumn);
			double toBePaid = 0;
			JsonArray feeTypes = new JsonArray();
			for (JsonObject line : groupLines) {
				JsonObject feeType = new JsonObject();
				Store.copy(line, feeType, "FeeType", lineColumn, "Paid");
				feeType.addProperty("AmountToBePaid", Store.dbl(line, "FeeTypeAmmount") - Store.dbl(line, "Concession"));
				feeType.addProperty("Balance", balance(line));
				feeTypes.add(feeType);
				toBePaid += Store.dbl(line, "FeeTypeAmmount") - Store.dbl(line, "Concession");
			}
			group.addProperty("AmountToBePaid", toBePaid);
			group.addProperty("Paid", sum(groupLines, "Paid"));
			group.addProperty("Balance", totalBalance(groupLines));
			group.add("FeeTypeWiseFeeDetails", feeTypes);
			groups.add(group);
		}
		return groups;
	}

	/** A fee line as the pay screens read it: its columns and its balance. */
	private static JsonObject dueLine(JsonObject line) {
		JsonObject due = line.deepCopy();
		due.addProperty("Balance", balance(line));
		return due;
	}

	private static double balance(JsonObject line) {
		return Store.dbl(line, "FeeTypeAmmount") - Store.dbl(line, "Concession") - Store.dbl(line, "Paid");
	}

	private static double totalBalance(List<JsonObject> lines) {
		double total = 0;
		for (JsonObject line : lines) {
			total += balance(line);
		}
		return total;
	}

	private static double sum(List<JsonObject> lines, String column) {
		double total = 0;
		for (JsonObject line : lines) {
			total += Store.dbl(line, column);
		}
		return total;
	}

	/** The due date of the first line that is not fully paid, or "" when all are paid. */
	private static String firstDueDate(List<JsonObject> lines) {
		for (JsonObject line : lines) {
			if (balance(line) > 0) {
				return Store.str(line, "DueDate");
			}
		}
		return "";
	}
}
