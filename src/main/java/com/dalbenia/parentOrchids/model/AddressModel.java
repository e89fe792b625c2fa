/*
 * Holds one address exactly as Gson reads it. Each field is bound to a JSON key through
 * @SerializedName and only has a getter, so after parsing nothing in the app can change it. A key
 * missing from the answer leaves its field at the Java default: null for text and 0 for the
 * numbers.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One school store delivery address. Gson fills it from the GET_SchoolStoreStudentAddress answer
 * (DeliveryAddressListFragment); AddressAdapter shows it.
 */
public class AddressModel {

	@Expose
	@SerializedName("SchoolStoreStudentAddressDetailsID")
	private int addressId;

	@Expose
	@SerializedName("AddressTitle")
	private String addressTitle;

	@Expose
	@SerializedName("FirstName")
	private String firstName;

	@Expose
	@SerializedName("MiddleName")
	private String middleName;

	@Expose
	@SerializedName("LastName")
	private String lastName;

	@Expose
	@SerializedName("Address1")
	private String address1;

	@Expose
	@SerializedName("Address2")
	private String address2;

	@Expose
	@SerializedName("Locality")
	private String locality;

	/**
	 * Pincode and mobile are text, so their digits arrive as sent, leading zeros included, and no
	 * number check happens here.
	 */
	@Expose
	@SerializedName("Pincode")
	private String pincode;

	@Expose
	@SerializedName("Mobile")
	private String mobile;

	/**
	 * IsDefault comes as an int, not a boolean, and 0 is also what an absent key gives.
	 */
	@Expose
	@SerializedName("IsDefault")
	private int isDefault;

	public int getAddressId() {
		return addressId;
	}

	public String getAddressTitle() {
		return addressTitle;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getLocality() {
		return locality;
	}

	public String getPincode() {
		return pincode;
	}

	public String getMobile() {
		return mobile;
	}

	public int getIsDefault() {
		return isDefault;
	}
}
