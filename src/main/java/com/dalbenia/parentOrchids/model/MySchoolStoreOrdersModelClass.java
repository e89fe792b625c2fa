/*
 * Holds one school store order for reading only. Gson maps each exposed JSON key to a field, each
 * getter returns its field unchanged, and there are no setters. It carries the sale and delivery
 * amounts, the payment and order status, the kit flag, and the delivery address and recipient.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One school store order, shown by MySchoolStoreOrdersAdapter. Gson can fill it from the
 * GET_SchoolStoreOrderDetails answer.
 */
public class MySchoolStoreOrdersModelClass {

	/**
	 * transactionId is text while academicYearId and schoolStoreSaleId are ints. A missing numeric
	 * key reads as 0, but a missing text key reads as null.
	 */
	@Expose
	@SerializedName("TransactionID")
	private String transactionId;

	@Expose
	@SerializedName("AcademicYearID")
	private int academicYearId;

	@Expose
	@SerializedName("SchoolStoreSaleID")
	private int schoolStoreSaleId;

	/**
	 * date and paidDate keep the JSON text as sent and are never parsed here.
	 */
	@Expose
	@SerializedName("Date")
	private String date;

	/**
	 * saleTotal and deliveryCharges are stored apart, and nothing here adds them. A total with
	 * delivery, such as 450.0 plus 50.0 giving 500.0, is summed by the caller.
	 */
	@Expose
	@SerializedName("SaleTotal")
	private double saleTotal;

	@Expose
	@SerializedName("DeliveryCharges")
	private double deliveryCharges;

	@Expose
	@SerializedName("DeliveryChargesDisplayName")
	private String deliveryChargesDisplayName;

	@Expose
	@SerializedName("ReceiptNo")
	private String receiptNo;

	@Expose
	@SerializedName("PaidDate")
	private String paidDate;

	@Expose
	@SerializedName("PaymentModeID")
	private int paymentModeId;

	@Expose
	@SerializedName("PaymentTypeText")
	private String paymentTypeText;

	/**
	 * Gson fills the two boolean fields from the JSON keys IsCashDelivery and IsKit. It expects
	 * JSON true or false there and rejects a 0 or 1.
	 */
	@Expose
	@SerializedName("IsCashDelivery")
	private boolean cashDelivery;

	/**
	 * orderStatusId and orderStatus are stored independently as sent, and nothing here derives the
	 * text from the id.
	 */
	@Expose
	@SerializedName("OrderStatusID")
	private int orderStatusId;

	@Expose
	@SerializedName("OrderStatus")
	private String orderStatus;

	@Expose
	@SerializedName("Waybill")
	private String waybill;

	@Expose
	@SerializedName("IsKit")
	private boolean kit;

	@Expose
	@SerializedName("KitName")
	private String kitName;

	/**
	 * The address is split over addressTitle, selectedLocality, address1 and address2, and the
	 * recipient over firstName, lastName and mobileNo. Any joined display string is built by the
	 * caller.
	 */
	@Expose
	@SerializedName("AddressTitle")
	private String addressTitle;

	@Expose
	@SerializedName("SelectedLocality")
	private String selectedLocality;

	@Expose
	@SerializedName("Address1")
	private String address1;

	@Expose
	@SerializedName("Address2")
	private String address2;

	@Expose
	@SerializedName("FirstName")
	private String firstName;

	@Expose
	@SerializedName("LastName")
	private String lastName;

	/**
	 * mobileNo is text, so leading zeros or a plus sign survive parsing.
	 */
	@Expose
	@SerializedName("MobileNo")
	private String mobileNo;

	public String getTransactionId() {
		return transactionId;
	}

	public int getAcademicYearId() {
		return academicYearId;
	}

	public int getSchoolStoreSaleId() {
		return schoolStoreSaleId;
	}

	public String getDate() {
		return date;
	}

	public double getSaleTotal() {
		return saleTotal;
	}

	public double getDeliveryCharges() {
		return deliveryCharges;
	}

	public String getDeliveryChargesDisplayName() {
		return deliveryChargesDisplayName;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public String getPaidDate() {
		return paidDate;
	}

	public int getPaymentModeId() {
		return paymentModeId;
	}

	public String getPaymentTypeText() {
		return paymentTypeText;
	}

	public boolean isCashDelivery() {
		return cashDelivery;
	}

	public int getOrderStatusId() {
		return orderStatusId;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getWaybill() {
		return waybill;
	}

	public boolean isKit() {
		return kit;
	}

	public String getKitName() {
		return kitName;
	}

	public String getAddressTitle() {
		return addressTitle;
	}

	public String getSelectedLocality() {
		return selectedLocality;
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMobileNo() {
		return mobileNo;
	}
}
