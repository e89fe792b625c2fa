/*
 * Keeps a local SQLite cache of school data for one or more parent accounts: messages, PTA
 * messages, announcements, assignments, events, gallery items, synopsis and newsletter entries,
 * CCE and co-scholastic grades, the class diary, the lunch menu, and profile rows. Every table
 * carries User_id and Student_enrolment_id, so rows of several accounts can sit side by side, and
 * most reads and per-account deletes filter on both. The add and update methods each open the
 * writable database, write one change and close it. The get methods hand back open cursors that
 * the caller must close. The delete methods clear a whole table, or one account's slice of it.
 */
package com.dalbenia.parentOrchids.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class MyClassBoardDB extends SQLiteOpenHelper {
	/**
	 * Log tag built from the fully qualified class name; only getDiaryDataBasedOnId logs with it,
	 * while the other methods pass literal tags.
	 */
	public static final String TAG = MyClassBoardDB.class.getName();
	// Database Version
	private static final int DATABASE_VERSION = 7;

	// Database Name
	private static final String DATABASE_NAME = "MCBOrchids";	

	// Table names
	private static final String TABLE_MESSAGES = "Messages";
	/**
	 * Every table named here is created in onCreate and must also be listed in the onUpgrade
	 * array; a table left out of that array would survive the drop, and onCreate would then fail
	 * on its CREATE TABLE because the table already exists.
	 */
	private static final String TABLE_PTA_MESSAGES = "PTAMessages";
	private static final String TABLE_ANNOUNCEMENTS = "Announcements";
	private static final String TABLE_ASSIGNMENTS = "Assignments";
	private static final String TABLE_EVENTS = "Events";
	private static final String TABLE_CCEEVALUATION = "CCEEvaluation";
	private static final String TABLE_COSCHOLASTIC = "Coscholastic";
	private static final String TABLE_SYNOPSIS = "Synopsis";
	private static final String TABLE_GALLERY = "Gallery";
	private static final String TABLE_NEWS_LETTER = "NewsLetter";
	private static final String TABLE_LUNCHMENU = "LunchMenu";
	private static final String TABLE_PROFILE = "Profile";

	private static final String TABLE_CLASSDIARY = "Classdiary";

	//Lunch Menu colonm variables
	public static final String KEY_MENU_ID = "Menu_id";
	public static final String KEY_MENU_HEADING = "Menu_Heading";
	public static final String KEY_MENU_DESCRIPTION = "Menu_Description";
	public static final String KEY_MENU_DURATION = "Menu_Duration";
	/**
	 * Month and year are nullable TEXT columns, and getMenuDataBasedOnId and deleteMenuTable match
	 * them with "=?", so a row inserted with a null month or year is never returned or deleted by
	 * those calls.
	 */
	public static final String KEY_MENU_MONTH = "Menu_Month";
	public static final String KEY_MENU_YEAR = "Menu_Year";

	// Messages colum variables
	public static final String  KEY_MESSAGE_ID = "Message_id";
	public static final String  KEY_MESSAGE_HEADING = "Message_Heading";
	public static final String  KEY_MESSAGE_DESCRIPTION = "Message_Description";
	public static final String  KEY_MESSAGE_DURATION = "Message_Duration";
	/**
	 * Stored as INTEGER; the insert takes whatever int the caller passes, and
	 * updateMessageStatusToRead writes 1.
	 */
	public static final String  KEY_MESSAGE_STATUS = "Message_Status";


	// PTA Messages colum variables
	public static final String  KEY_PTA_MESSAGE_ID = "PTAMessage_id";
	public static final String  KEY_PTA_MESSAGE_HEADING = "PTAMessage_Heading";
	public static final String  KEY_PTA_MESSAGE_DESCRIPTION = "PTAMessage_Description";
	public static final String  KEY_PTA_MESSAGE_DURATION = "PTAMessage_Duration";
	/**
	 * Same INTEGER convention as the Messages status; updatePTAMessageStatusToRead writes 1.
	 */
	public static final String  KEY_PTA_MESSAGE_STATUS = "PTAMessage_Status";
	/**
	 * The from and to ids are stored as given and are not used in any query of this class.
	 */
	public static final String  KEY_PTA_FROM_ID = "PTAMessage_FromId";
	public static final String  KEY_PTA_TO_ID = "PTAMessage_ToId";

	// Common User and Student Detail columns
	public static final String KEY_USER_ID = "User_id";
	/**
	 * User_id and Student_enrolment_id appear in every table as NOT NULL TEXT columns; most reads
	 * and per-account deletes match both, while the Profile update and delete methods match
	 * User_id alone.
	 */
	public static final String KEY_STUDENT_ENROLMENT_ID = "Student_enrolment_id";

	// Student profile colom variables
	public static final String  KEY_NAME = "Name";
	public static final String  KEY_USERNAME = "Username";
	/**
	 * Compared exactly, including case, by checkUserExists, whereas the username comparison there
	 * uses NOCASE.
	 */
	public static final String  KEY_PASSWORD = "Password";
	public static final String  KEY_LOCATION_ID = "Location_id";
	public static final String  KEY_LOCATION_NAME = "Location_name";
	public static final String  KEY_ORG_LOGO = "Org_logo";
	public static final String  KEY_ORGANIZATION_ID = "Organization_id";
	public static final String  KEY_ORGANIZATION_NAME = "Organization_name";
	public static final String  KEY_BRANCH_ID = "Branch_id";
	public static final String  KEY_BRANCH_LOGO = "Branch_logo";
	public static final String  KEY_BRANCH_GUID = "Branch_GUID";
	public static final String  KEY_BRANCH_NAME = "Branch_name";
	public static final String  KEY_BRANCH_ADDRESS = "Branch_address";
	public static final String  KEY_USER_TYPE_ID = "User_type_id";
	public static final String  KEY_BRANCH_SECTION_ID = "Branch_section_id";
	public static final String  KEY_SECTION_NAME="sectionname";
	public static final String  KEY_ACADEMIC_YEAR_ID="Academic_year_id";
	public static final String  KEY_ACADEMIC_YEAR="Academic_year";
	/**
	 * Profile's Class_id column; the same string is reused as KEY_DIARY_ID for a different column
	 * in the Classdiary table, which is harmless because the two tables are separate.
	 */
	public static final String  KEY_CLASS_ID  = "Class_id";
	public static final String  KEY_CLASS  = "mclass";
	public static final String  KEY_STUDENT_GUID  = "Student_GUID";
	public static final String  KEY_ADMISSION_NUMBER  = "Admission_number";
	public static final String  KEY_AADHAR_NUMBER  = "Aadhar_Number";
	public static final String  KEY_BLOOD_GROUP  = "Blood_Group";
	public static final String  KEY_FATHER_NAME  = "Father_name";
	public static final String  KEY_FATHER_PHONE  = "Father_phone";
	public static final String  KEY_FATHER_EMAIL_ID  = "Father_email_id";
	public static final String  KEY_MOTHER_NAME  = "Mother_name";
	public static final String  KEY_MOTHER_PHONE  = "Mother_phone";
	public static final String  KEY_MOTHER_EMAIL_ID  = "Mother_email_id";
	public static final String  KEY_CLASS_TEACHER  = "Class_Teacher";
	public static final String  KEY_TRANSPORT_INFO  = "Transport_info";
	public static final String  KEY_REFERENCE_CODE  = "Reference_code";
	public static final String  KEY_ENROLLMENTCODE  = "Enrollment_Code";
	public static final String  KEY_DATE_OF_BIRTH  = "Date_of_birth";
	public static final String  KEY_PARENT_ADDRESS  = "Parent_address";
	public static final String  KEY_PROFILE_PIC_PATH  = "Profile_pic_path";
	public static final String  KEY_GENDER  = "gender";
	public static final String  KEY_IS_PTA_MEMBER  = "ISPTA_Member";
	public static final String  KEY_CLASS_GROUP  = "Class_group";
	public static final String  KEY_FACEBOOK  = "Facebook";

	// Announcements table colom variables
	public static final String  KEY_ANNOUNCEMENTS_ID = "Announcements_id";
	public static final String  KEY_ANNOUNCEMENTS_HEADING = "Announcements_Heading";
	public static final String  KEY_ANNOUNCEMENTS_DESCRIPTION = "Announcements_Description";
	public static final String  KEY_ANNOUNCEMENTS_DURATION = "Announcements_Duration";
	public static final String  KEY_ANNOUNCEMENTS_FILEPATH = "Announcements_Filepath";
	public static final String  KEY_ANNOUNCEMENTS_FILENAME = "Announcements_Filename";
	public static final String  KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM = "Announcements_Announcementfrom";
	/**
	 * Stored as NOT NULL TEXT, like every announcements column except the id.
	 */
	public static final String  KEY_ANNOUNCEMENTS_FILESTATUS = "Announcements_FileStatus";

	// Assignments table colom variables
	public static final String  KEY_ASSIGNMENTS_ID = "Assignments_id";
	public static final String  KEY_ASSIGNMENTS_HEADING = "Assignments_Heading";
	public static final String  KEY_ASSIGNMENTS_DESCRIPTION = "Assignments_Description";
	public static final String  KEY_ASSIGNMENTS_DUE = "Assignments_Due";
	public static final String  KEY_ASSIGNMENTS_SUBJECT = "Assignments_Subject";
	public static final String  KEY_ASSIGNMENTS_START = "Assignments_Start";
	public static final String  KEY_ASSIGNMENTS_STATUS = "Assignments_Status";
	public static final String  KEY_ASSIGNMENTS_MAXMARKS = "Assignments_MaxMarks";
	public static final String  KEY_ASSIGNMENTS_CATEGORY_NAME = "Assignments_Category";
	public static final String  KEY_ASSIGNMENTS_FILESTATUS = "Assignments_FileStatus";

	// Events table colom variables
	public static final String   KEY_EVENTS_ID = "Events_id";
	public static final String   KEY_EVENTS_HEADING = "Events_Heading";
	public static final String   KEY_EVENTS_DESCRIPTION= "Events_Description";
	public static final String   KEY_EVENTS_DATE= "Events_Date";
	public static final String   KEY_EVENTS_TIME= "Events_time";
	public static final String   KEY_EVENTS_FILEPATH= "Events_filepath";
	public static final String   KEY_EVENTS_ISHOLIDAY= "Events_isholiday";

	// Coscholastic table columns
	public static final String KEY_COSCHOLASTIC_PART_ID = "CCEPartID";
	public static final String KEY_COSCHOLASTIC_PART_NAME = "CCEPartName";
	public static final String KEY_COSCHOLASTIC_SKILL = "CoScholasticSkillName";
	public static final String KEY_COSCHOLASTIC_SUB_SKILL = "CoScholasticSubSkillName";
	public static final String KEY_COSCHOLASTIC_TERM = "TermName";
	/**
	 * Same column name "Grade" as KEY_GRADE in CCEEvaluation; the two never clash because each
	 * belongs to its own table.
	 */
	public static final String KEY_COSCHOLASTIC_GRADE = "Grade";

	// CCEEvaluation table columns
	public static final String KEY_EVALUATION_ID = "Evaluation_id";
	public static final String KEY_EVALUATION_NAME = "Evaluation_name";
	public static final String KEY_SUBJECT_NAME = "Subject_name";
	public static final String KEY_GRADE = "Grade";
	
	// NewsLetter and Synopsis table columns
	public static final String  KEY_ID = "id";
	public static final String  KEY_HEADING = "Heading";
	public static final String  KEY_CLASSNAME = "classname";
	public static final String  KEY_DATE = "Date";
	public static final String  KEY_FILEPATH = "Filepath";
	
	// Gallery colom variables
		public static final String   KEY_GALLERY_ID = "Gallery_id";
		public static final String   KEY_GALLERY_HEADING = "Gallery_Heading";
		public static final String   KEY_GALLERY_DESCRIPTION= "Gallery_Description";
		public static final String   KEY_GALLERY_DATE= "Gallery_Date";
		public static final String   KEY_GALLERY_TIME= "Gallery_time";
		public static final String   KEY_GALLERY_FILEPATH= "Gallery_filepath";
		public static final String   KEY_GALLERY_ISHOLIDAY= "Gallery_isholiday";

		// Classdiary table colom variables
		public static final String   KEY_DIARY_ID = "Class_id";
		public static final String   KEY_DIARY_HEADING = "Class_Heading";
		public static final String   KEY_DIARY_DESCRIPTION= "Class_Description";
		public static final String   KEY_DIARY_DURATION= "Class_Duration";
		public static final String   KEY_DIARY_MONTH= "Class_Month";
		public static final String   KEY_DIARY_YEAR= "Class_Year";

		Context mContext;
	
	/**
	 * Opening is lazy: the first getWritableDatabase or getReadableDatabase call creates the file
	 * and runs onCreate, or runs onUpgrade if the stored version is older than DATABASE_VERSION.
	 */
	public MyClassBoardDB(Context context) {
		// The null cursor factory selects the default cursor implementation.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// No table here has a primary key or unique constraint, so inserting the same id twice
		// stores two rows; the id-based reads hide such duplicates with GROUP BY on the id column.
		String CREATE_MESSAGE_TABLE = "CREATE TABLE " + TABLE_MESSAGES + "("
				+ KEY_MESSAGE_ID + " TEXT," + KEY_MESSAGE_HEADING + " TEXT not null," + KEY_MESSAGE_DESCRIPTION + " TEXT not null, "
				+ KEY_MESSAGE_DURATION + " TEXT not null, " + KEY_MESSAGE_STATUS + " INTEGER, "
				+ KEY_USER_ID + " TEXT not null, " + KEY_STUDENT_ENROLMENT_ID + " TEXT not null" + ")";

		// SQLiteOpenHelper runs onCreate inside one transaction, so if any CREATE TABLE below
		// fails, all of them are rolled back.
		db.execSQL(CREATE_MESSAGE_TABLE);	

		// Same layout as Messages plus the NOT NULL from and to ids.
		String CREATE_PTA_MESSAGE_TABLE = "CREATE TABLE " + TABLE_PTA_MESSAGES + "("
				+ KEY_PTA_MESSAGE_ID + " TEXT," + KEY_PTA_MESSAGE_HEADING + " TEXT not null," + KEY_PTA_MESSAGE_DESCRIPTION + " TEXT not null, "
				+ KEY_PTA_MESSAGE_DURATION + " TEXT not null, " + KEY_PTA_MESSAGE_STATUS + " INTEGER, "+ KEY_PTA_FROM_ID + " TEXT not null, " + KEY_PTA_TO_ID + " TEXT not null, "
				+ KEY_USER_ID + " TEXT not null, " + KEY_STUDENT_ENROLMENT_ID + " TEXT not null" + ")";

		db.execSQL(CREATE_PTA_MESSAGE_TABLE);


		// Every column except the id is NOT NULL, so addAnnouncementsData with a null file path or
		// file name cannot store the row.
		String CREATE_ANNOUNCEMENTS_TABLE = "CREATE TABLE " + TABLE_ANNOUNCEMENTS + "("
				+ KEY_ANNOUNCEMENTS_ID + " TEXT," + KEY_ANNOUNCEMENTS_HEADING + " TEXT not null," + KEY_ANNOUNCEMENTS_DESCRIPTION + " TEXT not null, "
				+ KEY_ANNOUNCEMENTS_DURATION + " TEXT not null," + KEY_ANNOUNCEMENTS_FILEPATH + " TEXT not null," + KEY_ANNOUNCEMENTS_FILENAME + " TEXT not null,"
				+ KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM + " TEXT not null," + KEY_ANNOUNCEMENTS_FILESTATUS + " TEXT not null, "
				+ KEY_USER_ID + " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null " + ")";
		db.execSQL(CREATE_ANNOUNCEMENTS_TABLE);

		// All ten assignment attributes, including the dates and max marks, are TEXT, so SQLite
		// compares and sorts them as strings: "100" orders before "20".
		String CREATE_ASSIGNMENTS_TABLE = "CREATE TABLE " + TABLE_ASSIGNMENTS + "("
				+ KEY_ASSIGNMENTS_ID + " TEXT," + KEY_ASSIGNMENTS_HEADING + " TEXT not null," + KEY_ASSIGNMENTS_DESCRIPTION + " TEXT not null, "
				+ KEY_ASSIGNMENTS_DUE + " TEXT not null, "+ KEY_ASSIGNMENTS_SUBJECT + " TEXT not null, "+ KEY_ASSIGNMENTS_START + " TEXT not null, "+ KEY_ASSIGNMENTS_STATUS + " TEXT not null, "+
				KEY_ASSIGNMENTS_MAXMARKS + " TEXT not null, "+ KEY_ASSIGNMENTS_CATEGORY_NAME + " TEXT not null, "+ KEY_ASSIGNMENTS_FILESTATUS + " TEXT not null, "
				+ KEY_USER_ID + " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null  " + ")";
		db.execSQL(CREATE_ASSIGNMENTS_TABLE);

		// Gallery mirrors the Events layout column for column, including the isholiday field.
		String CREATE_GALLERY_TABLE = "CREATE TABLE " + TABLE_GALLERY + "("
				+ KEY_GALLERY_ID + " TEXT," + KEY_GALLERY_HEADING + " TEXT not null," + KEY_GALLERY_DESCRIPTION + " TEXT not null, "
				+ KEY_GALLERY_DATE + " TEXT not null, " + KEY_GALLERY_TIME + " TEXT not null, "+ KEY_GALLERY_FILEPATH + " TEXT not null, " + KEY_GALLERY_ISHOLIDAY + " TEXT not null, "
				+ KEY_USER_ID + " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null  " + ")";
		db.execSQL(CREATE_GALLERY_TABLE);

		// Events has no month or year column, so per-account deletes of this table remove all of
		// that account's events at once.
		String CREATE_EVENT_TABLE = "CREATE TABLE " + TABLE_EVENTS + "("
				+ KEY_EVENTS_ID + " TEXT," + KEY_EVENTS_HEADING + " TEXT not null," + KEY_EVENTS_DESCRIPTION + " TEXT not null, "
				+ KEY_EVENTS_DATE + " TEXT not null, " + KEY_EVENTS_TIME + " TEXT not null, " + KEY_EVENTS_FILEPATH + " TEXT not null, " + KEY_EVENTS_ISHOLIDAY + " TEXT not null, "
				+ KEY_USER_ID + " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null " + " " + ")";
		db.execSQL(CREATE_EVENT_TABLE);
		

		// Synopsis and NewsLetter are built from the same five shared keys plus the two account
		// keys, so both tables have identical column names and the same queries work on either.
		String CREATE_SYNOPSIS_TABLE = "CREATE TABLE " + TABLE_SYNOPSIS + "("
				+ KEY_ID + " TEXT," + KEY_HEADING + " TEXT not null," + KEY_CLASSNAME + " TEXT not null, "
				+ KEY_DATE + " TEXT not null, " + KEY_FILEPATH + " TEXT not null, " + KEY_USER_ID + " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null " + " " + ")";
		db.execSQL(CREATE_SYNOPSIS_TABLE);
		

		String CREATE_NEWS_LETTER_TABLE = "CREATE TABLE " + TABLE_NEWS_LETTER + "("
				+ KEY_ID + " TEXT," + KEY_HEADING + " TEXT not null," + KEY_CLASSNAME + " TEXT not null, "
				+ KEY_DATE + " TEXT not null, " + KEY_FILEPATH + " TEXT not null, " + KEY_USER_ID + " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null " + " " + ")";
		db.execSQL(CREATE_NEWS_LETTER_TABLE);

		// Unlike most tables, the id column here is NOT NULL too, and it is also the sort key of
		// getEvaluations.
		String CREATE_CCEEVALUATION_TABLE = "CREATE TABLE " + TABLE_CCEEVALUATION + "("
				+ KEY_EVALUATION_ID + " TEXT not null," + KEY_EVALUATION_NAME + " TEXT not null," + KEY_SUBJECT_NAME + " TEXT not null, "
				+ KEY_GRADE + " TEXT not null, "                    
				+ KEY_USER_ID + " TEXT not null, "+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null  " + ")";

		db.execSQL(CREATE_CCEEVALUATION_TABLE);

		// One row per part, skill, sub-skill and term; getParts, getSubSkills and
		// getCoscholasticGrade walk this hierarchy in that order.
		String CREATE_COSCHOLASTIC_TABLE = "CREATE TABLE " + TABLE_COSCHOLASTIC + "("
				+ KEY_COSCHOLASTIC_PART_ID + " TEXT not null," + KEY_COSCHOLASTIC_PART_NAME + " TEXT not null," + KEY_COSCHOLASTIC_SKILL + " TEXT not null,"
				+ KEY_COSCHOLASTIC_SUB_SKILL + " TEXT not null, "+ KEY_COSCHOLASTIC_TERM + " TEXT not null, "+ KEY_COSCHOLASTIC_GRADE + " TEXT not null, "
				+ KEY_USER_ID + " TEXT not null, "+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null  " + ")";

		db.execSQL(CREATE_COSCHOLASTIC_TABLE);

		// Only Name, Student_GUID, Class_group and the four parent phone and email columns are
		// nullable; a null for any other column makes addProfileData's insert fail. Column order
		// here need not match the add method, since ContentValues names each column.
		String CREATE_PROFILE_TABLE = "CREATE TABLE " + TABLE_PROFILE + "("
				+ KEY_NAME + " TEXT," + KEY_LOCATION_NAME + " TEXT not null," + KEY_ORGANIZATION_NAME + " TEXT not null, "
				+ KEY_BRANCH_NAME + " TEXT not null, "+ KEY_BRANCH_ADDRESS + " TEXT not null, "+ KEY_SECTION_NAME + " TEXT not null, "+
				KEY_CLASS + " TEXT not null, "+ KEY_ACADEMIC_YEAR + " TEXT not null, "+ KEY_ENROLLMENTCODE + " TEXT not null, "
				+ KEY_DATE_OF_BIRTH + " TEXT not null, " + KEY_GENDER + " TEXT not null, " + KEY_TRANSPORT_INFO + " TEXT not null, "
				+ KEY_FATHER_NAME + " TEXT not null, " + KEY_MOTHER_NAME + " TEXT not null, "+ KEY_FATHER_PHONE + " TEXT null, "+
				KEY_FATHER_EMAIL_ID + " TEXT null, "+ KEY_MOTHER_PHONE + " TEXT null, "+ KEY_MOTHER_EMAIL_ID + " TEXT null, "
				+ KEY_REFERENCE_CODE + " TEXT not null, "
				+ KEY_CLASS_GROUP + " TEXT null, " + KEY_PARENT_ADDRESS + " TEXT not null, " + KEY_PROFILE_PIC_PATH + " TEXT not null, "
				+ KEY_USER_ID + " TEXT not null, "+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null, "
				+ KEY_ACADEMIC_YEAR_ID + " TEXT not null, " + KEY_CLASS_ID + " TEXT not null, "
				+ KEY_BRANCH_SECTION_ID + " TEXT not null, "
				+ KEY_USERNAME + " TEXT not null, "+ KEY_PASSWORD + " TEXT not null, "
				+ KEY_ORGANIZATION_ID + " TEXT not null, " + KEY_LOCATION_ID + " TEXT not null, "
				+ KEY_BRANCH_ID + " TEXT not null, " 
				+ KEY_FACEBOOK + " TEXT not null, "+ KEY_IS_PTA_MEMBER + " TEXT not null, "
				+ KEY_CLASS_TEACHER + " TEXT not null, " + KEY_ADMISSION_NUMBER + " TEXT not null, "
				+ KEY_AADHAR_NUMBER + " TEXT not null, "+ KEY_BLOOD_GROUP + " TEXT not null , "
				+ KEY_USER_TYPE_ID + " TEXT not null, " + KEY_ORG_LOGO + " TEXT not null , " + KEY_BRANCH_LOGO + " TEXT not null, " + KEY_STUDENT_GUID + " TEXT,  "
				+ KEY_BRANCH_GUID + " TEXT not null )";
		db.execSQL(CREATE_PROFILE_TABLE);


		// The diary id column is named "Class_id"; month and year are nullable while the other
		// diary columns are not.
		String CREATE_DIARY_TABLE = "CREATE TABLE " + TABLE_CLASSDIARY + "("
				+ KEY_DIARY_ID + " TEXT," + KEY_DIARY_HEADING + " TEXT not null," + KEY_DIARY_DESCRIPTION + " TEXT not null, "
				+ KEY_DIARY_DURATION + " TEXT not null, "+ KEY_DIARY_MONTH + " TEXT," + KEY_DIARY_YEAR + " TEXT,"
				+ KEY_USER_ID + " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null " + ")";
		db.execSQL(CREATE_DIARY_TABLE);

		// Same shape as Classdiary: id, heading, description, duration, then nullable month and
		// year.
		String CREATE_MENU_TABLE = "CREATE TABLE " + TABLE_LUNCHMENU + "("
				+ KEY_MENU_ID + " TEXT," + KEY_MENU_HEADING + " TEXT not null," + KEY_MENU_DESCRIPTION + " TEXT not null, "
				+ KEY_MENU_DURATION + " TEXT not null, "+ KEY_MENU_MONTH + " TEXT," + KEY_MENU_YEAR + " TEXT,"
				+ KEY_USER_ID + " TEXT not null, "
				+ KEY_STUDENT_ENROLMENT_ID + " TEXT not null )";

		db.execSQL(CREATE_MENU_TABLE);
	}
	
	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Create tables again
		for (String table : new String[]{TABLE_MESSAGES, TABLE_PTA_MESSAGES, TABLE_ANNOUNCEMENTS, TABLE_ASSIGNMENTS, TABLE_EVENTS, TABLE_CCEEVALUATION, TABLE_COSCHOLASTIC, TABLE_SYNOPSIS, TABLE_GALLERY, TABLE_NEWS_LETTER, TABLE_LUNCHMENU, TABLE_PROFILE, TABLE_CLASSDIARY}) db.execSQL("DROP TABLE IF EXISTS " + table);
		// Recreating from scratch means every row in all 13 tables is discarded whatever
		// oldVersion and newVersion are; nothing is migrated.
		onCreate(db);
	}
	
	/**
	 * Adding new Lunch Menu data
	 * Function to store data into database
	 * */
	public void addMenuData(String id, String heading, String desc, String dur,String uid, String senId, String month, String year) {
		// Logs the month, year and both account ids; the entry can later be read or deleted only
		// through the exact same four values.
		Log.e("DB addDiaryData", "Month:: "+month+",  Year:: "+year+", UserId:: "+uid+", StudentEnrollmentId:: "+senId);
		SQLiteDatabase db = this.getWritableDatabase();

		// Heading, description, duration and both account ids are NOT NULL; if any is null, insert
		// catches the constraint error and returns -1, and since that result is ignored the row is
		// simply not stored.
		ContentValues values = new ContentValues();
		values.put(KEY_MENU_ID, id); // Menu id
		values.put(KEY_MENU_HEADING, heading); // Heading
		values.put(KEY_MENU_DESCRIPTION, desc); // Description
		values.put(KEY_MENU_DURATION, dur);// Duration
		values.put(KEY_USER_ID, uid);// User_id
		values.put(KEY_STUDENT_ENROLMENT_ID, senId);// Student_enrolment_id
		values.put(KEY_MENU_MONTH, month); // Month
		values.put(KEY_MENU_YEAR, year); // Year

		// Inserting Row
		db.insert(TABLE_LUNCHMENU, null, values);
		// Closing releases the helper's database; the next getWritableDatabase or
		// getReadableDatabase call opens it again.
		db.close(); // Closing database connection
	}

	
	/**
	 * Adding new Messages data
	 * Function to store data into database
	 * */
	public void addMessagesData(String id, String heading, String desc, String dur,int status,String senId, String SenFMId) {
		// senId fills User_id and SenFMId fills Student_enrolment_id, the same pairing the get and
		// delete methods use for their two filter arguments.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_MESSAGE_ID, id);
		values.put(KEY_MESSAGE_HEADING, heading);
		values.put(KEY_MESSAGE_DESCRIPTION, desc);
		values.put(KEY_MESSAGE_DURATION, dur);
		// status is an int, so the column always receives a number, passed through unchanged.
		values.put(KEY_MESSAGE_STATUS, status);
		values.put(KEY_USER_ID, senId);// User_id
		values.put(KEY_STUDENT_ENROLMENT_ID, SenFMId);// Student_enrolment_id
		// Inserting Row
		db.insert(TABLE_MESSAGES, null, values);
		db.close(); // Closing database connection
	}

	/**
	 * Adding new PTA Messages data
	 * Function to store data into database
	 * */
	public void addPTAMessagesData(String id, String heading, String desc, String dur,int status,String from, String to, String senId, String SenFMId) {
		// Writes one PTA message; from and to are NOT NULL, so a null for either makes insert
		// return -1 and nothing is stored.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_PTA_MESSAGE_ID, id);
		values.put(KEY_PTA_MESSAGE_HEADING, heading);
		values.put(KEY_PTA_MESSAGE_DESCRIPTION, desc);
		values.put(KEY_PTA_MESSAGE_DURATION, dur);
		values.put(KEY_PTA_MESSAGE_STATUS, status);
		values.put(KEY_PTA_FROM_ID, from);
		values.put(KEY_PTA_TO_ID, to);
		values.put(KEY_USER_ID, senId);// User_id
		values.put(KEY_STUDENT_ENROLMENT_ID, SenFMId);// Student_enrolment_id
		// Inserting Row
		db.insert(TABLE_PTA_MESSAGES, null, values);
		db.close(); // Closing database connection
	}

	/**
	 * Adding new Announcements data
	 * Function to store data into database
	 * */
	public void addAnnouncementsData(String id, String heading, String desc, String dur,String filpath, String filname,String from, String status,String senId, String SenFMId) {
		// Every announcements column except the id is NOT NULL; with a null filpath, filname, from
		// or status the insert returns -1 and no row is written.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ANNOUNCEMENTS_ID, id);
		values.put(KEY_ANNOUNCEMENTS_HEADING, heading);
		values.put(KEY_ANNOUNCEMENTS_DESCRIPTION, desc);
		values.put(KEY_ANNOUNCEMENTS_DURATION, dur);
		values.put(KEY_ANNOUNCEMENTS_FILEPATH, filpath);
		values.put(KEY_ANNOUNCEMENTS_FILENAME, filname);
		values.put(KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM, from);
		// The status parameter lands in the FileStatus column.
		values.put(KEY_ANNOUNCEMENTS_FILESTATUS, status);
		values.put(KEY_USER_ID, senId);// User_id
		values.put(KEY_STUDENT_ENROLMENT_ID, SenFMId);// Student_enrolment_id
		// Inserting Row
		db.insert(TABLE_ANNOUNCEMENTS, null, values);
		db.close(); // Closing database connection
	}

	/**
	 * Adding new Assignments data
	 * Function to store data into database
	 * */
	public void addAssignmentsData(String id, String heading, String desc, String due, String sub,String assign_start,
			String status,String maxmarks, String catName, String filestatus, String senId, String SenFMId) {
		// Twelve values go in, ten assignment fields plus the two account ids; all but the id are
		// NOT NULL.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ASSIGNMENTS_ID, id);
		values.put(KEY_ASSIGNMENTS_HEADING, heading);
		values.put(KEY_ASSIGNMENTS_DESCRIPTION, desc);
		values.put(KEY_ASSIGNMENTS_DUE, due);
		values.put(KEY_ASSIGNMENTS_SUBJECT, sub);
		values.put(KEY_ASSIGNMENTS_START, assign_start);
		// status goes to Assignments_Status, while filestatus below goes to the separate
		// Assignments_FileStatus column.
		values.put(KEY_ASSIGNMENTS_STATUS, status);
		values.put(KEY_ASSIGNMENTS_MAXMARKS, maxmarks);
		values.put(KEY_ASSIGNMENTS_CATEGORY_NAME, catName);
		values.put(KEY_ASSIGNMENTS_FILESTATUS, filestatus);
		values.put(KEY_USER_ID, senId);// User_id
		values.put(KEY_STUDENT_ENROLMENT_ID, SenFMId);// Student_enrolment_id
		// Inserting Row
		db.insert(TABLE_ASSIGNMENTS, null, values);
		db.close(); // Closing database connection
	}
	
	/**
	 * Adding new Gallery data
	 * Function to store data into database
	 * */
	public void addGalleryData(String id, String heading, String desc, String date, String time,String filpath,
			String isholyday, String  senId, String SenFMId) {
		// Same flow as addEventsData, but into Gallery; the isholyday flag is stored as the given
		// text.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_GALLERY_ID, id);
		values.put(KEY_GALLERY_HEADING, heading);
		values.put(KEY_GALLERY_DESCRIPTION, desc);
		values.put(KEY_GALLERY_DATE, date);
		values.put(KEY_GALLERY_TIME, time);
		values.put(KEY_GALLERY_FILEPATH, filpath);
		values.put(KEY_GALLERY_ISHOLIDAY, isholyday);
		values.put(KEY_USER_ID, senId);// User_id
		values.put(KEY_STUDENT_ENROLMENT_ID, SenFMId);// Student_enrolment_id
		// Inserting Row
		db.insert(TABLE_GALLERY, null, values);
		db.close(); // Closing database connection
	}

	public void addSynopsisData(String SynoId, String previousProgram, String nextMonthProgram, String date, String synopsisClass,
			String senId, String SenFMId) {
		// Values are stored by position, not by parameter name: previousProgram goes into Heading,
		// nextMonthProgram into classname and synopsisClass into Filepath, and
		// getSynopsisDataBasedOnId returns them under those column names.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ID, SynoId);
		values.put(KEY_HEADING, previousProgram);
		values.put(KEY_CLASSNAME, nextMonthProgram);
		values.put(KEY_DATE, date);
		values.put(KEY_FILEPATH, synopsisClass);
		values.put(KEY_USER_ID, senId);// User_id
		values.put(KEY_STUDENT_ENROLMENT_ID, SenFMId);// Student_enrolment_id
		// Inserting Row
		db.insert(TABLE_SYNOPSIS, null, values);
		db.close(); // Closing database connection
	}
	
	public void addCCEEvaluationData(String eId, String eName, String sub_name, String grade, String senId, String SenFMId) {
		// One grade for one evaluation and subject; getGrade later reads it back by evaluation
		// name and subject name, not by eId.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_EVALUATION_ID, eId);
		values.put(KEY_EVALUATION_NAME, eName);
		values.put(KEY_SUBJECT_NAME, sub_name);
		values.put(KEY_GRADE, grade);
		values.put(KEY_USER_ID, senId);// User_id
		values.put(KEY_STUDENT_ENROLMENT_ID, SenFMId);// Student_enrolment_id
		// Inserting Row
		db.insert(TABLE_CCEEVALUATION, null, values);
		db.close(); // Closing database connection
	}

	public void addCoscholasticData(String partId, String partName, String skillName, String subSkillName,
			String termName, String grade, String senId, String SenFMId) {
		// One grade per part, skill, sub-skill and term; a second row with the same four values is
		// stored alongside, and getCoscholasticGrade then returns whichever its cursor reaches
		// last.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_COSCHOLASTIC_PART_ID, partId);
		values.put(KEY_COSCHOLASTIC_PART_NAME, partName);
		values.put(KEY_COSCHOLASTIC_SKILL, skillName);
		values.put(KEY_COSCHOLASTIC_SUB_SKILL, subSkillName);
		values.put(KEY_COSCHOLASTIC_TERM, termName);
		values.put(KEY_COSCHOLASTIC_GRADE, grade);
		values.put(KEY_USER_ID, senId);// User_id
		values.put(KEY_STUDENT_ENROLMENT_ID, SenFMId);// Student_enrolment_id
		// Inserting Row
		db.insert(TABLE_COSCHOLASTIC, null, values);
		db.close(); // Closing database connection
	}


	public void addNewsLetterData(String newsLetterId, String previousProgram, String nextMonthProgram, String date, String synopsisClass,
			String senId, String SenFMId) {
		// Same positional mapping as addSynopsisData (previousProgram into Heading,
		// nextMonthProgram into classname, synopsisClass into Filepath), but into the NewsLetter
		// table.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ID, newsLetterId);
		values.put(KEY_HEADING, previousProgram);
		values.put(KEY_CLASSNAME, nextMonthProgram);
		values.put(KEY_DATE, date);
		values.put(KEY_FILEPATH, synopsisClass);
		values.put(KEY_USER_ID, senId);// User_id
		values.put(KEY_STUDENT_ENROLMENT_ID, SenFMId);// Student_enrolment_id
		// Inserting Row
		db.insert(TABLE_NEWS_LETTER, null, values);
		db.close(); // Closing database connection
	}
	

	/**
	 * Adding new profile data
	 * Function to store data into database
	 * */
	public void addProfileData(String name,String loc_name,String orgnizationName,String branchName,String branch_Address,String SectionName, String Class,String academicyear,
			String enrollmentCode,String dateOfBirth, String gender, String transport_Info, String FatherName,String MotherName,String Father_Phone,String Father_Email,String Mother_Phone,String Mother_Email,
			String referenceCode,String class_group,String parentAddress,String profile_pic_path,String senId, String SenFMId,String AcadYearId,String ClassId,
			String BranchSecId,String Username, String Password,String OrgId, String LocId,String BranchId,String Facebook,String IsMember,String ClassTeacher,String Admission, String Aadhar, String BloodGroup,String User, String OrgnistLogo, String BrnachLogo, String Student_GUID, String BranchGUID) {
		// Inserts a new profile row without checking for an existing one with the same User_id;
		// changing an existing row goes through updateProfileData.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_LOCATION_NAME, loc_name);
		values.put(KEY_ORGANIZATION_NAME, orgnizationName);
		values.put(KEY_BRANCH_NAME, branchName);
		values.put(KEY_BRANCH_ADDRESS, branch_Address);
		values.put(KEY_SECTION_NAME, SectionName);
		values.put(KEY_CLASS, Class);
		values.put(KEY_ACADEMIC_YEAR, academicyear);
		values.put(KEY_ENROLLMENTCODE, enrollmentCode);
		values.put(KEY_DATE_OF_BIRTH, dateOfBirth);
		values.put(KEY_GENDER, gender);
		values.put(KEY_TRANSPORT_INFO, transport_Info);
		values.put(KEY_FATHER_NAME, FatherName);
		values.put(KEY_MOTHER_NAME, MotherName);
		values.put(KEY_FATHER_PHONE, Father_Phone);
		values.put(KEY_FATHER_EMAIL_ID, Father_Email);
		values.put(KEY_MOTHER_PHONE, Mother_Phone);
		values.put(KEY_MOTHER_EMAIL_ID, Mother_Email);
		values.put(KEY_REFERENCE_CODE, referenceCode);
		values.put(KEY_CLASS_GROUP, class_group);
		values.put(KEY_PARENT_ADDRESS, parentAddress);
		values.put(KEY_PROFILE_PIC_PATH,profile_pic_path);
		// User_id is the key that updateProfileData, updateEditedProfileData, getAccounts and
		// deleteProfileBasedOnId match on.
		values.put(KEY_USER_ID, senId);// User_id
		values.put(KEY_STUDENT_ENROLMENT_ID, SenFMId);// Student_enrolment_id
		values.put(KEY_ACADEMIC_YEAR_ID, AcadYearId);// Academic_year_id
		values.put(KEY_CLASS_ID, ClassId);// Class_id
		values.put(KEY_BRANCH_SECTION_ID, BranchSecId);// Branch_Section_id
		values.put(KEY_USERNAME, Username);// Username
		// Written exactly as passed; checkUserExists compares it with an exact match.
		values.put(KEY_PASSWORD, Password); // User Password
		values.put(KEY_ORGANIZATION_ID, OrgId);// Organization_id
		values.put(KEY_LOCATION_ID, LocId);// Location_id
		values.put(KEY_BRANCH_ID, BranchId);// Branch_id
		values.put(KEY_FACEBOOK, Facebook);// Facebook
		values.put(KEY_IS_PTA_MEMBER, IsMember);
		values.put(KEY_CLASS_TEACHER, ClassTeacher);
		values.put(KEY_ADMISSION_NUMBER, Admission);
		values.put(KEY_AADHAR_NUMBER, Aadhar);
		values.put(KEY_BLOOD_GROUP, BloodGroup);
		values.put(KEY_USER_TYPE_ID, User);
		values.put(KEY_ORG_LOGO, OrgnistLogo);
		values.put(KEY_BRANCH_LOGO, BrnachLogo);
		values.put(KEY_STUDENT_GUID, Student_GUID);
		values.put(KEY_BRANCH_GUID, BranchGUID);
		// Inserting Row
		db.insert(TABLE_PROFILE, null, values);
		db.close(); // Closing database connection
	}
	
	/**
	 * Updating profile data
	 * Function to store data into database
	 * */
	public void updateProfileData(String name,String loc_name,String orgnization_name,String branchname,String branch_Addres,String SectionName, String Class,
			String academicyear,String enrollmentCode,String dateOfBirth, String gender, String transport_Info, String FatherName,String MotherName,
			String Father_Phone,String Father_Email,String Mother_Phone,String Mother_Email,String referenceCode,String class_group,String parentAddress,
			String profile_pic_path,String senId, String SenFMId,String AcadYearId,String ClassId,String BranchSecId,String Username, String Password,
			String OrgId, String LocId,String BranchId,String Facebook,String IsMember,String ClassTeacher,String Admission, String Aadhar, String BloodGroup, String User, String OrgLogo, String BranchLogo, String Student_GUID, String BranchGUID ) {
		// Builds the same column set as addProfileData except User_id, which is not written and
		// instead serves as the match key.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_LOCATION_NAME, loc_name);
		values.put(KEY_ORGANIZATION_NAME, orgnization_name);
		values.put(KEY_BRANCH_NAME, branchname);
		values.put(KEY_BRANCH_ADDRESS, branch_Addres);
		values.put(KEY_SECTION_NAME, SectionName);
		values.put(KEY_CLASS, Class);
		values.put(KEY_ACADEMIC_YEAR, academicyear);
		values.put(KEY_ENROLLMENTCODE, enrollmentCode);
		values.put(KEY_DATE_OF_BIRTH, dateOfBirth);
		values.put(KEY_GENDER, gender);
		values.put(KEY_TRANSPORT_INFO, transport_Info);
		values.put(KEY_FATHER_NAME, FatherName);
		values.put(KEY_MOTHER_NAME, MotherName);
		values.put(KEY_FATHER_PHONE, Father_Phone);
		values.put(KEY_FATHER_EMAIL_ID, Father_Email);
		values.put(KEY_MOTHER_PHONE, Mother_Phone);
		values.put(KEY_MOTHER_EMAIL_ID, Mother_Email);
		values.put(KEY_REFERENCE_CODE, referenceCode);
		values.put(KEY_CLASS_GROUP, class_group);
		values.put(KEY_PARENT_ADDRESS, parentAddress);
		values.put(KEY_PROFILE_PIC_PATH,profile_pic_path);
		// Student_enrolment_id is overwritten rather than matched, so an update can move a profile
		// row to a different enrolment id.
		values.put(KEY_STUDENT_ENROLMENT_ID, SenFMId);// Student_enrolment_id
		values.put(KEY_ACADEMIC_YEAR_ID, AcadYearId);// Academic_year_id
		values.put(KEY_CLASS_ID, ClassId);// Class_id
		values.put(KEY_BRANCH_SECTION_ID, BranchSecId);// Branch_Section_id
		values.put(KEY_USERNAME, Username);// Username
		values.put(KEY_PASSWORD, Password); // User Password
		values.put(KEY_ORGANIZATION_ID, OrgId);// Organization_id
		values.put(KEY_LOCATION_ID, LocId);// Location_id
		values.put(KEY_BRANCH_ID, BranchId);// Branch_id
		values.put(KEY_FACEBOOK, Facebook);// Facebook
		values.put(KEY_IS_PTA_MEMBER, IsMember);
		values.put(KEY_CLASS_TEACHER, ClassTeacher);
		values.put(KEY_ADMISSION_NUMBER, Admission);
		values.put(KEY_AADHAR_NUMBER, Aadhar);
		values.put(KEY_BLOOD_GROUP, BloodGroup);
		values.put(KEY_USER_TYPE_ID, User);
		values.put(KEY_ORG_LOGO, OrgLogo);
		values.put(KEY_BRANCH_LOGO, BranchLogo);
		values.put(KEY_STUDENT_GUID, Student_GUID);
		values.put(KEY_BRANCH_GUID, BranchGUID);


		// Every Profile row whose User_id equals senId is rewritten, and if none matches nothing
		// is inserted; e.g. two rows with User_id "42" and enrolment ids "7" and "8" both end up
		// with the same new values, enrolment id included. String.valueOf turns a null senId into
		// the text "null".
		db.update(TABLE_PROFILE, values, KEY_USER_ID + "=?", new String[] {String.valueOf(senId)});

		db.close(); // Closing database connection
	}

	/**
	 * Adding new Events data
	 * Function to store data into database
	 * */
	public void addEventsData(String id, String heading, String desc, String sdate, String time,String filepath,
			String isholyday, String senId, String SenFMId) {
		// Every Events column except the id is NOT NULL, so all eight other values must be
		// non-null for the row to be stored.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_EVENTS_ID, id);
		values.put(KEY_EVENTS_HEADING, heading);
		values.put(KEY_EVENTS_DESCRIPTION, desc);
		values.put(KEY_EVENTS_DATE, sdate);
		values.put(KEY_EVENTS_TIME, time);
		values.put(KEY_EVENTS_FILEPATH, filepath);
		values.put(KEY_EVENTS_ISHOLIDAY, isholyday);
		values.put(KEY_USER_ID, senId);// User_id
		values.put(KEY_STUDENT_ENROLMENT_ID, SenFMId);// Student_enrolment_id
		// Inserting Row
		db.insert(TABLE_EVENTS, null, values);
		db.close(); // Closing database connection
	}
	
	/**
	 * Update the edited profile data
	 * Function to Change data into database
	 * */
	public void updateEditedProfileData(String senId,String fatherPhone,String fatherEmail,String motherPhone,String motherEmail)
	{
		// Changes only the four parent contact columns, which are the nullable ones in Profile, so
		// passing null clears a value instead of failing.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_FATHER_PHONE, fatherPhone);
		values.put(KEY_FATHER_EMAIL_ID, fatherEmail);
		values.put(KEY_MOTHER_PHONE, motherPhone);
		values.put(KEY_MOTHER_EMAIL_ID, motherEmail);

		// Matches on User_id alone, so every profile row of that user, across enrolments, gets the
		// same contact details.
		db.update(TABLE_PROFILE, values,KEY_USER_ID+"=?", new String[] {String.valueOf(senId)});
		db.close(); // Closing database connection
	}
	
	/**
	 * 2. Getting the Menu data from database
	 * */
	public Cursor getMenuDataBasedOnId(String senId,String SenFMId,String Month, String Year) throws SQLException 
	{
		Log.e("DB getMenuDataBasedOnId", "Month:: "+Month+",  Year:: "+Year+", UserId:: "+senId+", StudentEnrollmentId:: "+SenFMId);
		// GROUP BY Menu_id collapses rows sharing an id into one, so a menu item stored twice is
		// returned once; SQLite fills the other columns from one row of each group, and all null
		// ids fall into a single group.
		String selectQuery = "SELECT * from "+TABLE_LUNCHMENU+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=? and "+KEY_MENU_MONTH+"=? and "+KEY_MENU_YEAR+"=? GROUP BY "+KEY_MENU_ID;

		SQLiteDatabase db = this.getReadableDatabase();
		// String.valueOf keeps nulls away from rawQuery, which throws on a null bind value; a null
		// argument becomes the text "null" and simply matches nothing.
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(senId), String.valueOf(SenFMId), String.valueOf(Month), String.valueOf(Year)});

		// The cursor is returned open, and the caller must close it.
		return c;
	}

	/**
	 * Delete the LunchMenu data of a month
	 * */
	public Cursor deleteMenuTable(String senId, String SenFMId, String Month, String Year) throws SQLException
	{
		Log.e("db", "userID:: "+senId+" studentEnrollmentID:: "+SenFMId);
		// Targets the same four columns getMenuDataBasedOnId reads by, so only the given month of
		// the given account is affected.
		String selectQuery = "DELETE FROM " + TABLE_LUNCHMENU + " WHERE "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=? and "+KEY_MENU_MONTH+"=? and "+KEY_MENU_YEAR+"=?";

		SQLiteDatabase db = this.getReadableDatabase();
		// The DELETE goes through rawQuery on the readable database, and the resulting cursor is
		// returned to the caller rather than closed here.
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(senId), String.valueOf(SenFMId), String.valueOf(Month), String.valueOf(Year)});
		return c;
	}

	/**
	 * Adding new Diary data
	 * Function to store data into database
	 * */
	public void addDiaryData(String id, String heading, String desc, String dur,String uid, String senId, String month, String year) {
		// The parameter roles differ from the messages methods: uid is User_id and senId is
		// Student_enrolment_id here.
		Log.e("DB addDiaryData", "Month:: "+month+",  Year:: "+year+", UserId:: "+uid+", StudentEnrollmentId:: "+senId);
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_DIARY_ID, id); // Diary id
		values.put(KEY_DIARY_HEADING, heading); // Heading
		values.put(KEY_DIARY_DESCRIPTION, desc); // Description
		values.put(KEY_DIARY_DURATION, dur);// Duration
		values.put(KEY_USER_ID, uid);// User_id
		values.put(KEY_STUDENT_ENROLMENT_ID, senId);// Student_enrolment_id
		values.put(KEY_DIARY_MONTH, month); // Month
		values.put(KEY_DIARY_YEAR, year); // Year

		// Inserting Row
		db.insert(TABLE_CLASSDIARY, null, values);
		db.close(); // Closing database connection
	}


	/**
	 * make status of unread message as read
	 * Function to store data into database
	 * */
	public void updateMessageStatusToRead(String msgId)
	{
		// Sets the status to 1 on every Messages row with this id, whatever its User_id or
		// enrolment id, so duplicates and copies under other accounts are marked too.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_MESSAGE_STATUS, 1);
		db.update(TABLE_MESSAGES, values,KEY_MESSAGE_ID+"=?", new String[] {String.valueOf(msgId)});
		db.close(); // Closing database connection
	}

	/**
	 * make status of unread PTA message as read
	 * Function to store data into database
	 * */
	public void updatePTAMessageStatusToRead(String msgId)
	{
		// Same as updateMessageStatusToRead but for the PTA table, matched on the PTA message id
		// alone.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_PTA_MESSAGE_STATUS, 1);
		db.update(TABLE_PTA_MESSAGES, values,KEY_PTA_MESSAGE_ID+"=?", new String[] {String.valueOf(msgId)});
		db.close(); // Closing database connection
	}

	/**
	 * 2. Getting the Diarry data from database
	 * */
	public Cursor getDiaryDataBasedOnId(String senId,String SenFMId,String Month, String Year) throws SQLException 
	{
		Log.e(TAG, "DB getDiaryDataBasedOnId : Month:: "+Month+",  Year:: "+Year+", UserId:: "+senId+", StudentEnrollmentId:: "+SenFMId);
		// Grouped by the diary id; as with the menu query, entries stored with a null month or
		// year never match.
		String selectQuery = "SELECT * from "+TABLE_CLASSDIARY+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=? and "+KEY_DIARY_MONTH+"=? and "+KEY_DIARY_YEAR+"=? GROUP BY "+KEY_DIARY_ID;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(senId), String.valueOf(SenFMId), String.valueOf(Month), String.valueOf(Year)});

		return c;
	}
	
	/**
	 * 2 . check user existance in database
	 * */
	public boolean checkUserExists(String uName, String uPass) throws SQLException 
	{
		boolean isUserExists = false;
		// COLLATE NOCASE applies only to the username comparison, and it folds ASCII letters only:
		// "User1" matches a stored "user1", but password "Abc" does not match "abc".
		String selectQuery = "SELECT * from "+TABLE_PROFILE+" where "+KEY_USERNAME+" = ? COLLATE NOCASE and "+KEY_PASSWORD+" = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(uName), String.valueOf(uPass)});
		// Any match counts, so duplicate profile rows with the same credentials still give true.
		if (c.getCount() > 0) {
			isUserExists = true;
		}
		// Closed here because only the row count is needed.
		c.close();
		return isUserExists;
	}
	
	/**
	 * 3. get the accounts other than the given user
	 * */
	public Cursor getAccounts(String senId) throws SQLException 
	{
		// Returns every profile whose User_id differs from senId; with one stored profile and
		// senId equal to its id, the cursor is empty.
		String selectQuery = "SELECT * from "+TABLE_PROFILE+" where "+KEY_USER_ID+"!=?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(senId)});
		return c;
	}
	
	/**
	 * 4. get Parts of co-scholastic curriculum
	 * */
	public Cursor getParts() throws SQLException 
	{
		// DISTINCT over the pair returns each part-and-skill combination once, however many
		// sub-skills and terms it has; there is no account filter, so rows of all accounts are
		// mixed.
		String selectQuery = "SELECT DISTINCT "+KEY_COSCHOLASTIC_PART_NAME+", "+KEY_COSCHOLASTIC_SKILL+" from "+TABLE_COSCHOLASTIC;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		return c;
	}
	
	/**
	 * 5. get Terms of co-scholastic curriculum
	 * */
	public ArrayList<String> getTerms() throws SQLException 
	{
		// Ordered as text, so "Term 10" sorts before "Term 2".
		String selectQuery = "SELECT DISTINCT "+KEY_COSCHOLASTIC_TERM+" from "+TABLE_COSCHOLASTIC+" order by "+KEY_COSCHOLASTIC_TERM;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		ArrayList<String> terms = new ArrayList<String>();
		// With no rows the list comes back empty; moveToFirst would also return false in that
		// case.
		if (c.getCount() != 0) {
			if(c.moveToFirst())
			{
				do {
					// Column 0 is TermName, the only selected column.
					terms.add(c.getString(0));
				} while (c.moveToNext());
			}
		}
		
		c.close();
		return terms;
		
	}
	
	/**
	 * 6. get SubSkills of parts co-scholastic curriculum
	 * */
	public ArrayList<String> getSubSkills(String part_name, String skill) throws SQLException 
	{
		// No DISTINCT, so a sub-skill stored for three terms appears three times in the list.
		String selectQuery = "SELECT "+KEY_COSCHOLASTIC_SUB_SKILL+" from "+TABLE_COSCHOLASTIC+" where "+KEY_COSCHOLASTIC_PART_NAME+" =? and "+KEY_COSCHOLASTIC_SKILL+" =?";
		SQLiteDatabase db = this.getReadableDatabase();
		// The arguments reach rawQuery as they are, so a null part_name or skill makes it throw
		// IllegalArgumentException instead of matching nothing.
		Cursor c = db.rawQuery(selectQuery,  new String[]{part_name,skill});
		ArrayList<String> subSkills = new ArrayList<String>();
		if (c.getCount() != 0) {
			if(c.moveToFirst())
			{
				do {
					subSkills.add(c.getString(0));
				} while (c.moveToNext());
			}
		}
		
		c.close();
		return subSkills;
	}
	
	/**
	 * 7. get Grade of a co-scholastic sub skill for a term
	 * */
	public String getCoscholasticGrade(String part_name, String skill, String subSkill, String term) throws SQLException 
	{
		// "-" is what the caller gets when no row matches.
		String result = "-";
		String selectQuery = "SELECT "+KEY_COSCHOLASTIC_GRADE+" from "+TABLE_COSCHOLASTIC+" where "+KEY_COSCHOLASTIC_PART_NAME+" =? and "+KEY_COSCHOLASTIC_SKILL+" =? and "+KEY_COSCHOLASTIC_SUB_SKILL+" =? and "+KEY_COSCHOLASTIC_TERM+" =?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery,  new String[]{part_name,skill,subSkill,term});
		if (c.getCount() != 0) {
			if(c.moveToFirst())
			{
				do {
					// Each pass overwrites result, so with several matching rows the grade of the
					// last row in cursor order is returned.
					result=c.getString(0);
				} while (c.moveToNext());
			}
		}
		
		c.close();
		return result;
	}
	
	/**
	 * 8. get CCE evaluations
	 * */
	public Cursor getEvaluations() throws SQLException 
	{
		// Distinct names sorted by the TEXT id, so an evaluation with id "10" comes before one
		// with id "9"; SQLite accepts ordering a DISTINCT list by a column outside it.
		String selectQuery = "SELECT DISTINCT "+KEY_EVALUATION_NAME+" from "+TABLE_CCEEVALUATION+" order by "+KEY_EVALUATION_ID;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		return c;
		
	}
	
	/**
	 * 9. get Subjects of CCE evaluations
	 * */
	public Cursor getSubjects() throws SQLException 
	{
		// Subjects of every evaluation and every account, each listed once, with no ORDER BY.
		String selectQuery = "SELECT DISTINCT "+KEY_SUBJECT_NAME+" from "+TABLE_CCEEVALUATION;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		return c;
		
	}
	
	/**
	 * 10. get Grade of CCE Subjects evaluations
	 * */
	public String getGrade(String eName_Table, String subject_Name) throws SQLException 
	{
		// Same pattern as getCoscholasticGrade: "-" when nothing matches, otherwise the last
		// matching row's grade; there is no account filter.
		String result = "-" ;
		String selectQuery = "SELECT "+KEY_GRADE+" from "+TABLE_CCEEVALUATION+" where "+KEY_EVALUATION_NAME+" =? and "+KEY_SUBJECT_NAME+" =?";
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery,new String[]{eName_Table,subject_Name});
		if (c.getCount() != 0) {
			if(c.moveToFirst())
			{
				do {
					result=c.getString(0);
				} while (c.moveToNext());
			}
		}
		
		c.close();
		return result;
		
	}
	
	/**
	 * 11 . Delete the Messages table data
	 * */
	public void deleteMessagesTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		// The "1" where clause matches every row and makes delete report the removed-row count,
		// which is discarded; the database stays open.
		db.delete(TABLE_MESSAGES, "1", null);
	}
	
	/**
	 * 11 . Delete the Messages table data of a user
	 * */
	public void deleteMessagesTable(String senId, String SenFMId) throws SQLException 
	{
		Log.e("db", "userID:: "+senId+" studentEnrollmentID:: "+SenFMId);
		// Only rows with both account values are removed; other accounts' messages remain.
		String selectQuery = "DELETE FROM " + TABLE_MESSAGES + " WHERE "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=?";

		SQLiteDatabase db = this.getWritableDatabase();
		// execSQL binds the objects directly, so a null argument binds SQL NULL, and "=?" against
		// NULL matches no row.
		db.execSQL(selectQuery, new Object[]{senId, SenFMId});
		Log.v("","deleteMessagesTable");
		
	}

	/**
	 * 11 . Delete the PTA Messages table data of a user
	 * */
	public void deletePTAMessagesTable(String senId, String SenFMId) throws SQLException
	{
		Log.e("db", "userID:: "+senId+" studentEnrollmentID:: "+SenFMId);
		String selectQuery = "DELETE FROM " + TABLE_PTA_MESSAGES + " WHERE "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=?";

		SQLiteDatabase db = this.getWritableDatabase();
		// Same scope as deleteMessagesTable(String, String), applied to the PTA table.
		db.execSQL(selectQuery, new Object[]{senId, SenFMId});
		Log.v("","deletePTAMessagesTable");

	}

	/**
	 * 11 . Delete the Announcements table data
	 * */
	public void deleteAnnouncementsTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Clears announcements of every account.
		db.delete(TABLE_ANNOUNCEMENTS, "1", null);
	}
	
	/**
	 * 11 . Delete the Announcements table data of a user
	 * */
	public void deleteAnnouncementsTable(String senId, String SenFMId) throws SQLException 
	{
		Log.e("db", "userID:: "+senId+" studentEnrollmentID:: "+SenFMId);
		String selectQuery = "DELETE FROM " + TABLE_ANNOUNCEMENTS + " WHERE "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=?";

		SQLiteDatabase db = this.getReadableDatabase();
		// rawQuery prepares the statement, and getCount on the next line steps it, which runs the
		// DELETE; a DELETE yields no result rows, so the logged count is 0.
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(senId), String.valueOf(SenFMId)});
		Log.v("","deleteAnnouncementsTable:: "+c.getCount());
		c.close();
	}
	
	/**
	 * 12. Getting the Messages data from database
	 * */
	public Cursor getMessagesDataBasedOnId(String senId,String SenFMId) throws SQLException 
	{
		// One row per message id for the account pair.
		String selectQuery = "SELECT * from "+TABLE_MESSAGES+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=? GROUP BY "+KEY_MESSAGE_ID;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(senId), String.valueOf(SenFMId)});

		return c;
	}

	/**
	 * 12. Getting the PTA Messages data from database
	 * */
	public Cursor getPTAMessagesDataBasedOnId(String senId,String SenFMId) throws SQLException
	{
		String selectQuery = "SELECT * from "+TABLE_PTA_MESSAGES+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=? GROUP BY "+KEY_PTA_MESSAGE_ID;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(senId), String.valueOf(SenFMId)});

		return c;
	}
	
	/**
	 * 13. check Message id in database
	 * */
	public Cursor getMessagesDataBasedOnMsgId(String MsgId, String senId,String SenFMId) throws SQLException 
	{
		// Also filters on the message id, so after grouping the cursor holds at most one row; a
		// count above zero means this message is already stored for the account.
		String selectQuery = "SELECT * from "+TABLE_MESSAGES+" where "+KEY_MESSAGE_ID+"=? and "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=? GROUP BY "+KEY_MESSAGE_ID;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(MsgId), String.valueOf(senId), String.valueOf(SenFMId)});
		return c;
	}
	
	/**
	 * 14. Getting the Announcements data from database
	 * */
	public Cursor getAnnouncementsData() throws SQLException 
	{
		// Reads every announcement of every account, through the writable database although it
		// only reads.
		SQLiteDatabase db = this.getWritableDatabase();
		// The projection leaves out User_id and Student_enrolment_id, so rows of different
		// accounts cannot be told apart in this cursor.
		Cursor c =
				db.query(TABLE_ANNOUNCEMENTS, new String[] { KEY_ANNOUNCEMENTS_ID,
						KEY_ANNOUNCEMENTS_HEADING,KEY_ANNOUNCEMENTS_DESCRIPTION,KEY_ANNOUNCEMENTS_DURATION,
						KEY_ANNOUNCEMENTS_FILEPATH,KEY_ANNOUNCEMENTS_FILENAME,KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM,
						KEY_ANNOUNCEMENTS_FILESTATUS }, null, null,
						null, null, null);

		return c;
	}

	/**
	 * 15. Getting the Announcements data By enrolment Id from database
	 * */
	public Cursor getAnnouncementsDataBasedOnId(String senId,String SenFMId) throws SQLException 
	{
		// SELECT * includes the two account columns, unlike getAnnouncementsData.
		String selectQuery = "SELECT * from "+TABLE_ANNOUNCEMENTS+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=? GROUP BY "+KEY_ANNOUNCEMENTS_ID;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(senId), String.valueOf(SenFMId)});

		return c;
	}
	
	/**
	 * 14. Getting the Assignments data from database
	 * */
	public Cursor getAssignmentsDataBasedOnId(String senId,String SenFMId) throws SQLException 
	{
		// One row per assignment id for the account pair.
		String selectQuery = "SELECT * from "+TABLE_ASSIGNMENTS+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=? GROUP BY "+KEY_ASSIGNMENTS_ID;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(senId), String.valueOf(SenFMId)});

		return c;
	}
	
	/**
	 * 3. Getting the Gallery data from database
	 * */
	public Cursor getGalleryDataBasedOnId(String senId,String SenFMId) throws SQLException 
	{
		// One row per gallery id for the account pair.
		String selectQuery = "SELECT * from "+TABLE_GALLERY+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=? GROUP BY "+KEY_GALLERY_ID;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(senId), String.valueOf(SenFMId)});

		return c;
	}
	
	/**
	 * 3. Getting the Synopsis data from database
	 * */
	public Cursor getSynopsisDataBasedOnId(String senId,String SenFileNo) {
		// SenFileNo binds to Student_enrolment_id; grouping on the shared id column returns one
		// row per synopsis id.
		String selectQuery = "SELECT * from " + TABLE_SYNOPSIS + " where "
				+ KEY_USER_ID + "=? and "
				+ KEY_STUDENT_ENROLMENT_ID + "=? GROUP BY "
				+ KEY_ID;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(senId), String.valueOf(SenFileNo)});

		return c;
	}

	/**
	 * 3. Getting the NewsLettter data from database
	 * */
	public Cursor getNewsLetterDataBasedOnId(String senId,String SenFMId) throws SQLException 
	{
		// Same query as getSynopsisDataBasedOnId against the NewsLetter table.
		String selectQuery = "SELECT * from "+TABLE_NEWS_LETTER+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=? GROUP BY "+KEY_ID;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(senId), String.valueOf(SenFMId)});

		return c;
	}

	/**
	 * 15. Getting the Profile data from database
	 * */
	public Cursor getProfileData() throws SQLException 
	{
		// All stored profiles of all accounts, with no ORDER BY.
		String selectQuery = "SELECT * from "+TABLE_PROFILE;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		return c;
	}
	
	/**
	 * 15. Getting the Profile data from database
	 * */
	public Cursor getProfileDataBasedOnId(String senId,String SenFMId) throws SQLException 
	{
		// No GROUP BY here, so a profile inserted twice shows up as two rows.
		String selectQuery = "SELECT * from "+TABLE_PROFILE+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(senId), String.valueOf(SenFMId)});
		return c;
	}
	
	/**
	 * 11 . Delete the Assignments table data
	 * */
	public void deleteAssignmentsTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Clears assignments of every account.
		db.delete(TABLE_ASSIGNMENTS, "1", null);
	}
	
	/**
	 * 11 . Delete the Assignments table data of a user
	 * */
	public void deleteAssignmentsTable(String senId, String SenFMId) throws SQLException 
	{
		Log.e("db", "userID:: "+senId+" studentEnrollmentID:: "+SenFMId);
		// Only the assignments of this account pair are removed; a null argument binds SQL NULL
		// and removes nothing.
		String selectQuery = "DELETE FROM " + TABLE_ASSIGNMENTS + " WHERE "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=?";

		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(selectQuery, new Object[]{senId, SenFMId});
		Log.v("","deleteAssignmentsTable");
	}
	
	/**
	 * 11 . Delete the Gallery table data
	 * */
	public void deleteGalleryTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Clears gallery items of every account.
		db.delete(TABLE_GALLERY, "1", null);
	}
	
	/**
	 * 11 . Delete the Gallery table data of a user
	 * */
	public void deleteGalleryTable(String senId, String SenFMId) throws SQLException 
	{
		Log.e("db", "userID:: "+senId+" studentEnrollmentID:: "+SenFMId);
		String selectQuery = "DELETE FROM " + TABLE_GALLERY + " WHERE "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=?";

		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(selectQuery, new Object[]{senId, SenFMId});
		Log.v("","deleteGalleryTable");
	}
	
	/**
	 * 11 . Delete the Events table data of a user
	 * */
	public Cursor deleteEventTable(String senId, String SenFMId) throws SQLException 
	{
		Log.e("db", "userID:: "+senId+" studentEnrollmentID:: "+SenFMId);
		String selectQuery = "DELETE FROM " + TABLE_EVENTS + " WHERE "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=?";

		SQLiteDatabase db = this.getReadableDatabase();
		// Like deleteMenuTable, the DELETE goes through rawQuery on the readable database and the
		// cursor is passed back to the caller.
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(senId), String.valueOf(SenFMId)});
		Log.v("","deleteEventTable");
		return c;
	}
	
	/**
	 * 11 . Delete the Events table data
	 * */
	public void deleteEventTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Clears events of every account.
		db.delete(TABLE_EVENTS, "1", null);
	}
	
	/**
	 * 11 . Delete the Profile table data
	 * */
	public void deleteProfileTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every stored profile, so checkUserExists returns false for any credentials
		// afterwards; other tables keep their rows.
		db.delete(TABLE_PROFILE, "1", null);
	}
	
	/**
	 * 11 . Delete the Profile table data based on id
	 * */
	public boolean deleteProfileBasedOnId(String Id) 
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// True only if at least one row was removed; every profile with that User_id goes, across
		// enrolment ids, while that user's rows in other tables stay.
		return db.delete(TABLE_PROFILE, KEY_USER_ID + "=?", new String[]{String.valueOf(Id)}) > 0;
	}
	
	/**
	 * Clears CCE grades of all accounts; the table has no per-account delete here.
	 */
	public void deleteCCEEvaluationTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_CCEEVALUATION, "1", null);
	}
	
	/**
	 * Clears co-scholastic grades of all accounts, which also empties getParts and getTerms.
	 */
	public void deleteCoscholasticTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_COSCHOLASTIC, "1", null);
	}
	
	/**
	 * 11 . Delete the Classdiary table data
	 * */
	public void deleteDiaryTable(String senId, String SenFMId, String month, String year) throws SQLException 
	{
		Log.e("db", "userID:: "+senId+" studentEnrollmentID:: "+SenFMId);
		// Same four-column scope as getDiaryDataBasedOnId, so diary entries of other months stay
		// stored.
		String selectQuery = "DELETE FROM " + TABLE_CLASSDIARY + " WHERE "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=? and "+KEY_DIARY_MONTH +"=? and "+KEY_DIARY_YEAR +"=?";

		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(selectQuery, new Object[]{senId, SenFMId, month, year});
	}
}
