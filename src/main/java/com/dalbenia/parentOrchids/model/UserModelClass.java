/*
 * Holds every profile value kept for one student as mutable fields with a plain getter and setter
 * each; no setter checks or converts its input. Identifiers, dates, phone numbers and links are
 * all Strings, so each getter returns exactly the text last set, or null, while the two booleans
 * start false. When one instance is filled from several sources in turn, a later setter call
 * overwrites the earlier value for that field. The selection flag and the ImageView sit beside the
 * profile data so a list row's state travels with it.
 */
package com.dalbenia.parentOrchids.model;

import android.widget.ImageView;

/**
 * One student account of the parent: the logged in student or a sibling. Filled through its setters
 * from the login answer, the user details answer and the local profile table. The adapter of
 * AddSiblingsActivity keeps the row's check mark and the selection here.
 */
public class UserModelClass {

	private String name;
	/**
	 * Every id from here on is a String even when it holds a number, so an int-typed request needs
	 * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
	 */
	private String userId;
	private String userTypeId;
	/**
	 * studentEnrolmentId, enrollmentCode and studentReferenceCode are three separate values; the
	 * spellings Enrolment and Enrollment are part of the accessor names and must be matched
	 * exactly.
	 */
	private String studentEnrolmentId;
	private String enrollmentCode;
	private String studentReferenceCode;
	/**
	 * studentGuid, orgGuid and branchGuid sit beside the matching id fields; nothing here keeps an
	 * id and its Guid in step, so a caller changing one must set the other itself.
	 */
	private String studentGuid;
	private String orgId;
	private String organisationName;
	private String orgGuid;
	/**
	 * locId and locationName are independent, like every id and name pair here, so setLocId alone
	 * leaves the old locationName in place.
	 */
	private String locId;
	private String locationName;
	private String branchId;
	private String branchName;
	private String branchAddress;
	private String branchGuid;
	/**
	 * academicYear is display text, not derived from academicYearId here.
	 */
	private String academicYearId;
	private String academicYear;
	/**
	 * className, classGroupName and sectionName are display text held apart from classId and
	 * branchSectionId.
	 */
	private String classId;
	private String className;
	private String classGroupName;
	private String branchSectionId;
	private String sectionName;
	private String clsTeacher;
	/**
	 * courseId, courseTypeId and courseYearId are stored independently and are not derived from
	 * classId here.
	 */
	private String courseId;
	private String courseTypeId;
	private String courseYearId;
	/**
	 * profilePicPath is stored as given and not resolved against any base path here, so a relative
	 * path stays relative.
	 */
	private String profilePicPath;
	/**
	 * dob is text with no parsing, so its format is whatever the caller supplied and any age or
	 * date arithmetic needs a parse first.
	 */
	private String dob;
	/**
	 * gender and bloodGroup are free text; no set of allowed values is enforced.
	 */
	private String gender;
	private String bloodGroup;
	private String aadharNo;
	private String address;
	/**
	 * Father, mother and parent contact fields are all independent; setting fatherPhone, for
	 * example, leaves parentMobile unchanged.
	 */
	private String fatherName;
	private String fatherPhone;
	private String fatherEmail;
	private String motherName;
	private String motherPhone;
	private String motherEmail;
	private String parentName;
	private String parentUserName;
	private String parentEmailId;
	private String parentMobile;
	/**
	 * The six social links are stored as unvalidated text; getTumblrUrl and setTumblrUrl end in
	 * Url, unlike the URL suffix of the other five.
	 */
	private String facebookURL;
	private String linkedInURL;
	private String instagramURL;
	private String tumblrUrl;
	private String twitterURL;
	private String youTubeURL;
	/**
	 * True when the student may open every menu; the server sends it as "IsFeeDue".
	 */
	private boolean allMenus;
	/**
	 * selected starts false for each new instance, and nothing here keeps it in step with the
	 * image in mCheck, so a caller toggling one must update the other.
	 */
	private boolean selected;
	/**
	 * Holding the view means it stays reachable as long as this object does; its accessors keep
	 * the lowercase m, as getmCheck and setmCheck.
	 */
	private ImageView mCheck;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserTypeId() {
		return userTypeId;
	}

	public void setUserTypeId(String userTypeId) {
		this.userTypeId = userTypeId;
	}

	public String getStudentEnrolmentId() {
		return studentEnrolmentId;
	}

	public void setStudentEnrolmentId(String studentEnrolmentId) {
		this.studentEnrolmentId = studentEnrolmentId;
	}

	public String getEnrollmentCode() {
		return enrollmentCode;
	}

	public void setEnrollmentCode(String enrollmentCode) {
		this.enrollmentCode = enrollmentCode;
	}

	public String getStudentReferenceCode() {
		return studentReferenceCode;
	}

	public void setStudentReferenceCode(String studentReferenceCode) {
		this.studentReferenceCode = studentReferenceCode;
	}

	public String getStudentGuid() {
		return studentGuid;
	}

	public void setStudentGuid(String studentGuid) {
		this.studentGuid = studentGuid;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrganisationName() {
		return organisationName;
	}

	public void setOrganisationName(String organisationName) {
		this.organisationName = organisationName;
	}

	public String getOrgGuid() {
		return orgGuid;
	}

	public void setOrgGuid(String orgGuid) {
		this.orgGuid = orgGuid;
	}

	public String getLocId() {
		return locId;
	}

	public void setLocId(String locId) {
		this.locId = locId;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getBranchAddress() {
		return branchAddress;
	}

	public void setBranchAddress(String branchAddress) {
		this.branchAddress = branchAddress;
	}

	public String getBranchGuid() {
		return branchGuid;
	}

	public void setBranchGuid(String branchGuid) {
		this.branchGuid = branchGuid;
	}

	public String getAcademicYearId() {
		return academicYearId;
	}

	public void setAcademicYearId(String academicYearId) {
		this.academicYearId = academicYearId;
	}

	public String getAcademicYear() {
		return academicYear;
	}

	public void setAcademicYear(String academicYear) {
		this.academicYear = academicYear;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassGroupName() {
		return classGroupName;
	}

	public void setClassGroupName(String classGroupName) {
		this.classGroupName = classGroupName;
	}

	public String getBranchSectionId() {
		return branchSectionId;
	}

	public void setBranchSectionId(String branchSectionId) {
		this.branchSectionId = branchSectionId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getClsTeacher() {
		return clsTeacher;
	}

	public void setClsTeacher(String clsTeacher) {
		this.clsTeacher = clsTeacher;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getCourseTypeId() {
		return courseTypeId;
	}

	public void setCourseTypeId(String courseTypeId) {
		this.courseTypeId = courseTypeId;
	}

	public String getCourseYearId() {
		return courseYearId;
	}

	public void setCourseYearId(String courseYearId) {
		this.courseYearId = courseYearId;
	}

	public String getProfilePicPath() {
		return profilePicPath;
	}

	public void setProfilePicPath(String profilePicPath) {
		this.profilePicPath = profilePicPath;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBloodGroup() {
		return bloodGroup;
	}

	public void setBloodGroup(String bloodGroup) {
		this.bloodGroup = bloodGroup;
	}

	public String getAadharNo() {
		return aadharNo;
	}

	public void setAadharNo(String aadharNo) {
		this.aadharNo = aadharNo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getFatherName() {
		return fatherName;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	public String getFatherPhone() {
		return fatherPhone;
	}

	public void setFatherPhone(String fatherPhone) {
		this.fatherPhone = fatherPhone;
	}

	public String getFatherEmail() {
		return fatherEmail;
	}

	public void setFatherEmail(String fatherEmail) {
		this.fatherEmail = fatherEmail;
	}

	public String getMotherName() {
		return motherName;
	}

	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}

	public String getMotherPhone() {
		return motherPhone;
	}

	public void setMotherPhone(String motherPhone) {
		this.motherPhone = motherPhone;
	}

	public String getMotherEmail() {
		return motherEmail;
	}

	public void setMotherEmail(String motherEmail) {
		this.motherEmail = motherEmail;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getParentUserName() {
		return parentUserName;
	}

	public void setParentUserName(String parentUserName) {
		this.parentUserName = parentUserName;
	}

	public String getParentEmailId() {
		return parentEmailId;
	}

	public void setParentEmailId(String parentEmailId) {
		this.parentEmailId = parentEmailId;
	}

	public String getParentMobile() {
		return parentMobile;
	}

	public void setParentMobile(String parentMobile) {
		this.parentMobile = parentMobile;
	}

	public String getFacebookURL() {
		return facebookURL;
	}

	public void setFacebookURL(String facebookURL) {
		this.facebookURL = facebookURL;
	}

	public String getLinkedInURL() {
		return linkedInURL;
	}

	public void setLinkedInURL(String linkedInURL) {
		this.linkedInURL = linkedInURL;
	}

	public String getInstagramURL() {
		return instagramURL;
	}

	public void setInstagramURL(String instagramURL) {
		this.instagramURL = instagramURL;
	}

	public String getTumblrUrl() {
		return tumblrUrl;
	}

	public void setTumblrUrl(String tumblrUrl) {
		this.tumblrUrl = tumblrUrl;
	}

	public String getTwitterURL() {
		return twitterURL;
	}

	public void setTwitterURL(String twitterURL) {
		this.twitterURL = twitterURL;
	}

	public String getYouTubeURL() {
		return youTubeURL;
	}

	public void setYouTubeURL(String youTubeURL) {
		this.youTubeURL = youTubeURL;
	}

	/**
	 * Returns the flag as last set, false if setAllMenus was never called.
	 */
	public boolean isAllMenus() {
		return allMenus;
	}

	public void setAllMenus(boolean allMenus) {
		this.allMenus = allMenus;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Only stores the flag; it does not show or hide the check mark.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public ImageView getmCheck() {
		return mCheck;
	}

	public void setmCheck(ImageView mCheck) {
		this.mCheck = mCheck;
	}
}
