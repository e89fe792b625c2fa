package com.dalbenia.parentOrchids.model;

/**
 * One profile field that the parent may edit, filled through its setters in PersonalFragment and
 * ParentFragment from the Get_StudentEditSettings answer.
 */
public class EditableProfileFieldsModelClass {

	private String actualData;
	private String columnName;
	private String dataType;
	private String maxLength;
	private String tableName;
	private String columnDisplayText;
	private String entryGroupType;

	public void setActualData(String actualData) {
		this.actualData = actualData;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setColumnDisplayText(String columnDisplayText) {
		this.columnDisplayText = columnDisplayText;
	}

	public void setEntryGroupType(String entryGroupType) {
		this.entryGroupType = entryGroupType;
	}
}
