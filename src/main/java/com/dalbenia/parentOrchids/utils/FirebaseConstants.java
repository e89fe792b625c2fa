/*
 * Holds the string labels for a user-name key, account and payment event names, and page names,
 * all in one place so every caller uses identical text. All of them are compile-time constants, so
 * their values are copied into each class that uses them, and changing a value needs those classes
 * rebuilt.
 */
package com.dalbenia.parentOrchids.utils;

/**
 * Only static constants live here; nothing is created or changed at run time.
 */
public class FirebaseConstants {
    /**
     * This is the single key label and the only lower-case value; every other value is upper case
     * with underscores.
     */
    public static final String FIREBASE_KEY_USERNAME =                          "user_name";

    /**
     * Account events: each value is the constant name without its FIREBASE_ prefix. Three of them
     * share their wording with a page label, such as EVENT_ADD_ACCOUNT beside PAGE_ADD_ACCOUNT,
     * yet the strings stay distinct through their EVENT_ and PAGE_ starts.
     */
    public static final String FIREBASE_EVENT_USER_LOGIN =                      "EVENT_USER_LOGIN";
    public static final String FIREBASE_EVENT_USER_LOGOUT =                     "EVENT_USER_LOGOUT";
    public static final String FIREBASE_EVENT_ADD_ACCOUNT =                     "EVENT_ADD_ACCOUNT";
    public static final String FIREBASE_EVENT_FORGOT_PASSWORD =                 "EVENT_FORGOT_PASSWORD";
    public static final String FIREBASE_EVENT_CHANGE_PASSWORD =                 "EVENT_CHANGE_PASSWORD";

    /**
     * The payment outcome values carry ONLINE_ even though the constant names do not, so a search
     * by value must include it.
     */
    public static final String FIREBASE_EVENT_PAYMENT_SUCCESS =                 "EVENT_ONLINE_PAYMENT_SUCCESS";
    public static final String FIREBASE_EVENT_PAYMENT_CANCEL =                 "EVENT_ONLINE_PAYMENT_CANCEL";

    /**
     * Page labels follow, mostly in alphabetical order of name. Unless a comment below says
     * otherwise, each value is the name without FIREBASE_, and new entries can follow that
     * pattern.
     */
    public static final String FIREBASE_PAGE_ADD_ACCOUNT =                      "PAGE_ADD_ACCOUNT";
    public static final String FIREBASE_PAGE_ADD_DELIVER_ADDRESS =              "PAGE_ADD_DELIVER_ADDRESS";
    public static final String FIREBASE_PAGE_ANECDOTES =                        "PAGE_ANECDOTES";
    public static final String FIREBASE_PAGE_ANNOUNCEMENTS =                    "PAGE_ANNOUNCEMENTS";
    public static final String FIREBASE_PAGE_ASSIGNMENTS =                      "PAGE_ASSIGNMENTS";
    public static final String FIREBASE_PAGE_ATTENDANCE =                       "PAGE_ATTENDANCE";
    public static final String FIREBASE_PAGE_BUS_TRACKING =                     "PAGE_BUS_TRACKING";
    public static final String FIREBASE_PAGE_CHANGE_PASSWORD =                  "PAGE_CHANGE_PASSWORD";
    public static final String FIREBASE_PAGE_CHAT =                             "PAGE_CHAT";
    public static final String FIREBASE_PAGE_CLASS_DIARY =                      "PAGE_CLASS_DIARY";
    public static final String FIREBASE_PAGE_COSCHOLASTIC =                     "PAGE_COSCHOLASTIC";
    public static final String FIREBASE_PAGE_COSCHOLASTIC_REPORT_CARD =         "PAGE_COSCHOLASTIC_REPORT_CARD";
    public static final String FIREBASE_PAGE_DELIVERY_ADDRESSES_LIST =          "PAGE_DELIVERY_ADDRESSES_LIST";
    /**
     * Ten labels start with PAGE_DETAIL_. Other detail pages, such as PAGE_FEE_DETAILS and
     * PAGE_HEALTH_DETAILS, put the word at the end instead, so a prefix search misses them.
     */
    public static final String FIREBASE_PAGE_DETAIL_ANNOUNCEMENT =              "PAGE_DETAIL_ANNOUNCEMENT";
    public static final String FIREBASE_PAGE_DETAIL_ASSIGNMENT =                "PAGE_DETAIL_ASSIGNMENT";
    public static final String FIREBASE_PAGE_DETAIL_ATTENDANCE =                "PAGE_DETAIL_ATTENDANCE";
    public static final String FIREBASE_PAGE_DETAIL_ATTENDANCE_CALENDAR =       "PAGE_DETAIL_ATTENDANCE_CALENDAR";
    public static final String FIREBASE_PAGE_DETAIL_CHAT_REPLY_MESSAGE =         "PAGE_DETAIL_CHAT_REPLY_MESSAGE";
    public static final String FIREBASE_PAGE_DETAIL_DIARY =                     "PAGE_DETAIL_DIARY";
    public static final String FIREBASE_PAGE_DETAIL_EVENT =                     "PAGE_DETAIL_EVENT";
    public static final String FIREBASE_PAGE_DETAIL_GALLERY =                   "PAGE_DETAIL_GALLERY";
    public static final String FIREBASE_PAGE_DETAIL_LIBRARY =                   "PAGE_DETAIL_LIBRARY";
    public static final String FIREBASE_PAGE_DETAIL_MESSAGE =                   "PAGE_DETAIL_MESSAGE";
    public static final String FIREBASE_PAGE_DYNAMIC_FORMS =                    "PAGE_DYNAMIC_FORMS";
    public static final String FIREBASE_PAGE_EDIT_PROFILE =                     "PAGE_EDIT_PROFILE";
    public static final String FIREBASE_PAGE_EVALUATION_REPORT_CARD =           "PAGE_EVALUATION_REPORT_CARD";
    public static final String FIREBASE_PAGE_EVENTS =                           "PAGE_EVENTS";
    public static final String FIREBASE_PAGE_EVENT_CALENDAR =                   "PAGE_EVENT_CALENDAR";
    public static final String FIREBASE_PAGE_EXAM_ANALYSIS =                    "PAGE_EXAM_ANALYSIS";
    public static final String FIREBASE_PAGE_FEEDBACK_FORMS =                   "PAGE_FEEDBACK_FORMS";
    /**
     * Six labels share the PAGE_FEE_ prefix. PAGE_OFFER_FEE_DUES sits further down under O, so a
     * prefix search for fee pages misses it.
     */
    public static final String FIREBASE_PAGE_FEE_ACCOUNTS =                     "PAGE_FEE_ACCOUNTS";
    public static final String FIREBASE_PAGE_FEE_DETAILS =                      "PAGE_FEE_DETAILS";
    public static final String FIREBASE_PAGE_FEE_DUES =                         "PAGE_FEE_DUES";
    public static final String FIREBASE_PAGE_FEE_TRANSACTIONS =                 "PAGE_FEE_TRANSACTIONS";
    public static final String FIREBASE_PAGE_FEE_TRANSACTION_RECEIPT =          "PAGE_FEE_TRANSACTION_RECEIPT";
    public static final String FIREBASE_PAGE_FEE_TRANSACTION_STATUS =           "PAGE_FEE_TRANSACTION_STATUS";
    public static final String FIREBASE_PAGE_FILL_DYNAMIC_FORMS =               "PAGE_FILL_DYNAMIC_FORMS";
    public static final String FIREBASE_PAGE_FORGOT_PASSWORD =                  "PAGE_FORGOT_PASSWORD";
    public static final String FIREBASE_PAGE_FORGOT_USERNAME =                  "PAGE_FORGOT_USERNAME";
    public static final String FIREBASE_PAGE_GALLERY =                          "PAGE_GALLERY";
    public static final String FIREBASE_PAGE_GALLERY_IMAGE_PAGER =              "PAGE_GALLERY_IMAGE_PAGER";
    public static final String FIREBASE_PAGE_HAND_BOOK =                        "PAGE_HAND_BOOK";
    public static final String FIREBASE_PAGE_HEALTH =                           "PAGE_HEALTH";
    public static final String FIREBASE_PAGE_HEALTH_DETAILS =                   "PAGE_HEALTH_DETAILS";
    public static final String FIREBASE_PAGE_HEALTH_HISTORY =                   "PAGE_HEALTH_HISTORY";
    public static final String FIREBASE_PAGE_IMPRESS_ACCOUNT =                  "PAGE_IMPRESS_ACCOUNT";
    public static final String FIREBASE_PAGE_IMPRESS_ACCOUNT_DEPOSITS =         "PAGE_IMPRESS_ACCOUNT_DEPOSITS";
    /**
     * Unlike the two labels above, this value joins IMPRESS and ACCOUNT with no underscore, so
     * matching on PAGE_IMPRESS_ACCOUNT does not pick it up.
     */
    public static final String FIREBASE_PAGE_IMPRESS_ACCOUNT_TRANSACTIONS =     "PAGE_IMPRESSACCOUNT_TRANSACTIONS";
    public static final String FIREBASE_PAGE_INFO =                             "PAGE_INFO";
    public static final String FIREBASE_PAGE_IPE_EXAMS =                        "PAGE_IPE_EXAMS";
    public static final String FIREBASE_PAGE_IPE_EXAM_DETAILS =                 "PAGE_IPE_EXAM_DETAILS";
    /**
     * The bare PAGE_LEARNING is itself a prefix of the next four values, so prefix matching on it
     * catches all five learning labels.
     */
    public static final String FIREBASE_PAGE_LEARNING =                         "PAGE_LEARNING";
    public static final String FIREBASE_PAGE_LEARNING_LINKS =                   "PAGE_LEARNING_LINKS";
    public static final String FIREBASE_PAGE_LEARNING_TOPICS =                  "PAGE_LEARNING_TOPICS";
    public static final String FIREBASE_PAGE_LEARNING_TOPIC_CONTENT =           "PAGE_LEARNING_TOPIC_CONTENT";
    public static final String FIREBASE_PAGE_LEARNING_VIDEOS =                  "PAGE_LEARNING_VIDEOS";
    public static final String FIREBASE_PAGE_LIBRARY =                          "PAGE_LIBRARY";
    public static final String FIREBASE_PAGE_LOGIN =                            "PAGE_LOGIN";
    public static final String FIREBASE_PAGE_LUNCH_MENU =                       "PAGE_LUNCH_MENU";
    /**
     * This entry is out of alphabetical order: NAVIGATION comes before MENU_HOME and MESSAGES.
     */
    public static final String FIREBASE_PAGE_NAVIGATION =                       "PAGE_NAVIGATION";
    public static final String FIREBASE_PAGE_MENU_HOME =                        "PAGE_MENU_HOME";
    public static final String FIREBASE_PAGE_MESSAGES =                         "PAGE_MESSAGES";
    public static final String FIREBASE_PAGE_MESSAGES_TABS =                    "PAGE_MESSAGES_TABS";
    public static final String FIREBASE_PAGE_MISCELLANEOUS_BUY_BOOKS =          "PAGE_MISCELLANEOUS_BUY_BOOKS";
    /**
     * MONTHLY_ here and MONTH_ on the next line differ, so these two values do not share a prefix.
     */
    public static final String FIREBASE_PAGE_MONTHLY_SUBJECT_WISE_EXAMS =       "PAGE_MONTHLY_SUBJECT_WISE_EXAMS";
    public static final String FIREBASE_PAGE_MONTH_WISE_EXAMS_ANALYSIS =        "PAGE_MONTH_WISE_EXAMS_ANALYSIS";
    public static final String FIREBASE_PAGE_OBJECTIVE_EXAMS =                  "PAGE_OBJECTIVE_EXAMS";
    public static final String FIREBASE_PAGE_OBJECTIVE_EXAM_DETAILS =           "PAGE_OBJECTIVE_EXAM_DETAILS";
    public static final String FIREBASE_PAGE_OFFER_FEE_DUES =                   "PAGE_OFFER_FEE_DUES";
    /**
     * Four values start with PAGE_ONLINE_EXAM, and PAGE_ONLINE_PAYMENT sorts beside them only
     * through the wider PAGE_ONLINE_ prefix.
     */
    public static final String FIREBASE_PAGE_ONLINE_EXAMS =                     "PAGE_ONLINE_EXAMS";
    public static final String FIREBASE_PAGE_ONLINE_EXAM_QUESTIONS =            "PAGE_ONLINE_EXAM_QUESTIONS";
    public static final String FIREBASE_PAGE_ONLINE_EXAM_RESULT =               "PAGE_ONLINE_EXAM_RESULT";
    public static final String FIREBASE_PAGE_ONLINE_EXAM_SYLLABUS =             "PAGE_ONLINE_EXAM_SYLLABUS";
    public static final String FIREBASE_PAGE_ONLINE_PAYMENT =                   "PAGE_ONLINE_PAYMENT";
    /**
     * The parent-concern pages here keep PARENT_ in their values; the status-wise one further down
     * drops it.
     */
    public static final String FIREBASE_PAGE_PARENT_CONCERN_DETAILS =           "PAGE_PARENT_CONCERN_DETAILS";
    public static final String FIREBASE_PAGE_PARENT_CONCERN_FORM =              "PAGE_PARENT_CONCERN_FORM";
    public static final String FIREBASE_PAGE_PARENT_CONCERN_REQUESTS =          "PAGE_PARENT_CONCERN_REQUESTS";
    public static final String FIREBASE_PAGE_PARENT_DETAILS =                   "PAGE_PARENT_DETAILS";
    public static final String FIREBASE_PAGE_PAYMENT_GATEWAY_SELECTION =        "PAGE_PAYMENT_GATEWAY_SELECTION";
    public static final String FIREBASE_PAGE_PERSONAL_DETAILS =                 "PAGE_PERSONAL_DETAILS";
    public static final String FIREBASE_PAGE_PROFILE =                          "PAGE_PROFILE";
    public static final String FIREBASE_PAGE_QUESTIONS_RESULT =                 "PAGE_QUESTIONS_RESULT";
    public static final String FIREBASE_PAGE_REPORT_CARD =                      "PAGE_REPORT_CARD";
    public static final String FIREBASE_PAGE_REPORT_CARD_TERM_SELECTION =       "PAGE_REPORT_CARD_TERM_SELECTION";
    public static final String FIREBASE_PAGE_SCHOLASTIC_REPORT_CARD =           "PAGE_SCHOLASTIC_REPORT_CARD";
    /**
     * Among the school-store labels, BILL_SUMMARY, KITS, ORDERS and ORDER_ITEMS keep SCHOOL_STORE
     * in their values, while the other four drop part or all of it. The constant name is therefore
     * no guide to the exact value.
     */
    public static final String FIREBASE_PAGE_SCHOOL_STORE_BILL_SUMMARY =        "PAGE_SCHOOL_STORE_BILL_SUMMARY";
    /**
     * This value drops SCHOOL_ but keeps STORE_, as does the next one.
     */
    public static final String FIREBASE_PAGE_SCHOOL_STORE_CATEGORY_ITEM_DETAILS="PAGE_STORE_CATEGORY_ITEM_DETAILS";
    public static final String FIREBASE_PAGE_SCHOOL_STORE_INDIVIDUAL_ITEMS =    "PAGE_STORE_INDIVIDUAL_ITEMS";
    public static final String FIREBASE_PAGE_SCHOOL_STORE_KITS =                "PAGE_SCHOOL_STORE_KITS";
    /**
     * This value keeps neither SCHOOL_ nor STORE_ and starts straight at KIT_.
     */
    public static final String FIREBASE_PAGE_SCHOOL_STORE_KIT_CATEGORY_WISE_ITEMS = "PAGE_KIT_CATEGORY_WISE_ITEMS";
    public static final String FIREBASE_PAGE_SCHOOL_STORE_ORDERS =              "PAGE_SCHOOL_STORE_ORDERS";
    public static final String FIREBASE_PAGE_SCHOOL_STORE_ORDER_ITEMS =         "PAGE_SCHOOL_STORE_ORDER_ITEMS";
    /**
     * Like the kit entry above, this value has no SCHOOL_STORE_ segment at all.
     */
    public static final String FIREBASE_PAGE_SCHOOL_STORE_ORDER_ITEMS_TO_PAY =  "PAGE_ORDER_ITEMS_TO_PAY";
    public static final String FIREBASE_PAGE_SETTINGS =                         "PAGE_SETTINGS";
    public static final String FIREBASE_PAGE_SIBLING_LIST =                     "PAGE_SIBLING_LIST";
    public static final String FIREBASE_PAGE_SMS_MESSAGE =                      "PAGE_SMS_MESSAGE";
    public static final String FIREBASE_PAGE_SPLASH_SCREEN =                    "PAGE_SPLASH_SCREEN";
    /**
     * This value drops the PARENT_ that the constant name carries.
     */
    public static final String FIREBASE_PAGE_STATUS_WISE_PARENT_CONCERN_FORM =  "PAGE_STATUS_WISE_CONCERN_FORM";
    public static final String FIREBASE_PAGE_SUBJECT_RESULT =                   "PAGE_SUBJECT_RESULT";
    public static final String FIREBASE_PAGE_SUBMIT_PARENT_CONCERN_FORM =       "PAGE_SUBMIT_PARENT_CONCERN_FORM";
    public static final String FIREBASE_PAGE_SYNOPSIS =                         "PAGE_SYNOPSIS";
    /**
     * TIMETABLE and TIME_TABLE_DAY spell the word differently, so the two values do not share a
     * prefix.
     */
    public static final String FIREBASE_PAGE_TIMETABLE =                        "PAGE_TIMETABLE";
    public static final String FIREBASE_PAGE_TIME_TABLE_DAY =                   "PAGE_TIME_TABLE_DAY";
    public static final String FIREBASE_PAGE_TRANSACTION_CANCELLED =            "PAGE_TRANSACTION_CANCELLED";
    public static final String FIREBASE_PAGE_TRANSPORT_INFO =                   "PAGE_TRANSPORT_INFO";
    public static final String FIREBASE_PAGE_TRANSPORT_NOTIFICATIONS =          "PAGE_TRANSPORT_NOTIFICATIONS";
    public static final String FIREBASE_PAGE_VIEW_DYNAMIC_FORMS =               "PAGE_VIEW_DYNAMIC_FORMS";

    /**
     * This is an alias that holds the very same string as FIREBASE_PAGE_ANNOUNCEMENTS. Anything
     * recorded through either constant cannot be told apart, and changing the announcements value
     * changes this one too.
     */
    public static final String FIREBASE_PAGE_PA=FIREBASE_PAGE_ANNOUNCEMENTS;
}
