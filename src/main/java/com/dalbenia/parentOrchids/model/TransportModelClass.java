/*
 * Holds pickup and drop transport details as plain text fields that callers fill one by one
 * through setters. Nothing here parses, validates or formats a value, so ids, times, coordinates
 * and phone numbers stay exactly as set, and each is null until its setter runs.
 */
package com.dalbenia.parentOrchids.model;

/**
 * The student's transport details for one trip type, filled through its setters in
 * TransportInfoFragment.
 */
public class TransportModelClass {

	/**
	 * Every field is a String, ids and distance included, so comparing ids needs equals rather
	 * than ==, and arithmetic needs a parse first.
	 */
	private String assignID;
	private String type;
	/**
	 * type and type1 are set independently; nothing here keeps them consistent.
	 */
	private String type1;
	private String typeID;
	private String transportType;
	private String busNumber;
	private String busRouteID;
	private String busRouteName;
	/**
	 * Pickup and drop keep separate stop ids, so setting one never changes the other.
	 */
	private String busRouteStopID;
	private String dropBusRouteStopID;
	private String busPickupPlace;
	/**
	 * Pickup and drop times are text, so comparing them as times needs a parse; a plain string
	 * comparison of "9:30" and "10:00" puts "10:00" first.
	 */
	private String busPickupTime;
	private String busDropTime;
	private String busDriverName;
	private String busDriverContactNo;
	/**
	 * The two in-charge mobile numbers are independent fields, either of which may still be null.
	 */
	private String teacherincharge1mobileno;
	private String teacherincharge2mobileno;
	/**
	 * Its setter is named setIMEINo rather than after the field.
	 */
	private String imeiNo;
	private String routeDistance;
	/**
	 * latitude and longitude are text; Double.parseDouble turns "12.97" into 12.97 but throws on
	 * null or non-numeric text.
	 */
	private String latitude;
	private String longitude;
	private String nearestLandmark;
	/**
	 * getTrackUrl returns this text unchanged; no check for a well-formed URL is made here.
	 */
	private String trackUrl;

	public void setAssignID(String assignID) {
		this.assignID = assignID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setType1(String type1) {
		this.type1 = type1;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public void setTransportType(String transportType) {
		this.transportType = transportType;
	}

	public String getBusNumber() {
		return busNumber;
	}

	public void setBusNumber(String busNumber) {
		this.busNumber = busNumber;
	}

	public String getBusRouteID() {
		return busRouteID;
	}

	public void setBusRouteID(String busRouteID) {
		this.busRouteID = busRouteID;
	}

	public String getBusRouteName() {
		return busRouteName;
	}

	public void setBusRouteName(String busRouteName) {
		this.busRouteName = busRouteName;
	}

	public void setBusRouteStopID(String busRouteStopID) {
		this.busRouteStopID = busRouteStopID;
	}

	public void setDropBusRouteStopID(String dropBusRouteStopID) {
		this.dropBusRouteStopID = dropBusRouteStopID;
	}

	public String getBusPickupPlace() {
		return busPickupPlace;
	}

	public void setBusPickupPlace(String busPickupPlace) {
		this.busPickupPlace = busPickupPlace;
	}

	public String getBusPickupTime() {
		return busPickupTime;
	}

	public void setBusPickupTime(String busPickupTime) {
		this.busPickupTime = busPickupTime;
	}

	public String getBusDropTime() {
		return busDropTime;
	}

	public void setBusDropTime(String busDropTime) {
		this.busDropTime = busDropTime;
	}

	public void setBusDriverName(String busDriverName) {
		this.busDriverName = busDriverName;
	}

	public String getBusDriverContactNo() {
		return busDriverContactNo;
	}

	public void setBusDriverContactNo(String busDriverContactNo) {
		this.busDriverContactNo = busDriverContactNo;
	}

	public String getTeacherincharge1mobileno() {
		return teacherincharge1mobileno;
	}

	public void setTeacherincharge1mobileno(String teacherincharge1mobileno) {
		this.teacherincharge1mobileno = teacherincharge1mobileno;
	}

	public String getTeacherincharge2mobileno() {
		return teacherincharge2mobileno;
	}

	public void setTeacherincharge2mobileno(String teacherincharge2mobileno) {
		this.teacherincharge2mobileno = teacherincharge2mobileno;
	}

	public void setIMEINo(String imeiNo) {
		this.imeiNo = imeiNo;
	}

	public void setRouteDistance(String routeDistance) {
		this.routeDistance = routeDistance;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setNearestLandmark(String nearestLandmark) {
		this.nearestLandmark = nearestLandmark;
	}

	public String getTrackUrl() {
		return trackUrl;
	}

	public void setTrackUrl(String trackUrl) {
		this.trackUrl = trackUrl;
	}
}
