package com.dalbenia.parentOrchids.model;

/**
 * One event type, filled through its setters in EventsFragment and shown in its spinner.
 */
public class EventTypesModelClass {

	private int eventTypeId;
	private String eventName;
	private int isAcademicRelated;

	public int getEventTypeId() {
		return eventTypeId;
	}

	public void setEventTypeId(int eventTypeId) {
		this.eventTypeId = eventTypeId;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public int getIsAcademicRelated() {
		return isAcademicRelated;
	}

	public void setIsAcademicRelated(int isAcademicRelated) {
		this.isAcademicRelated = isAcademicRelated;
	}

	/**
	 * The event type spinner shows this text.
	 */
	@Override
	public String toString() {
		return eventName;
	}
}
