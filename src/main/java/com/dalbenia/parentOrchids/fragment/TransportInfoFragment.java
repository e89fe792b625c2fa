/*
 * Shows a student's school bus pickup and drop details and decides whether live tracking may be
 * opened for each trip. When the host activity is created, and again on each resume,
 * transportDetails records the current time, checks connectivity and runs GetTransportResult,
 * which fetches a JSON array over SOAP using the enrollment and class ids read from shared
 * preferences. onPostExecute turns the rows into TransportModelClass objects, fills the pickup and
 * drop panels, and for each trip tests whether now falls between three hours before and four hours
 * after the scheduled time. Inside that window the route id and track URL are written to shared
 * preferences, and onClick later reads the URL back to start BusTrackingActivity; the
 * outside-window links only show a parking notice. A failed load shows a dialog whose button
 * closes the host activity.
 */
package com.dalbenia.parentOrchids.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.activity.BusTrackingActivity;
import com.dalbenia.parentOrchids.activity.TransportNotificationsActivity;
import com.dalbenia.parentOrchids.model.TransportModelClass;
import com.dalbenia.parentOrchids.utils.Constants;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Acts as the click listener for the four TRACK links registered in setUpIds; onClick tells them
 * apart by comparing the clicked view with the fields.
 */
public class TransportInfoFragment extends Fragment implements View.OnClickListener, MenuItem.OnMenuItemClickListener {

    /**
     * A single spinner dialog created in setUpIds and shared by every GetTransportResult run; the
     * isShowing checks in onPreExecute and onPostExecute stop it being shown twice or dismissed
     * when already hidden.
     */
    private TransparentProgressDialog mProgressbar;
    /**
     * Filled in onActivityCreated from shared preferences. mStudentEnrollmentID and mClassId are
     * parsed to int for the SOAP call, so a missing or non-numeric value makes doInBackground fail
     * and the network-error dialog appear.
     */
    String mUserId, mClassId, mAcademicId, mStudentEnrollmentID, mBranchId;

    private LinearLayout pickupLayout, dropLayout;
    private TextView pickupDetails, dropDetails, pickupTimeTxt, pickupAddressTxt, pickRouteNameTxt,
            pickupBusNumTxt, pickupDriverContactTxt, pickupDriverContactTxt1, pickupDriverContactTxt2, dropDriverContactTxt, dropDriverContactTxt1,
            dropDriverContactTxt2, dropTimeTxt, dropRouteNameTxt, dropAddressTxt, dropBusNumTxt,
            noTransportAvailTxt, pickupTrack, dropTrack, unPickupTrack, unDropTrack;
    /**
     * Route id and TrackURL value of the trip whose window holds the current time, set just before
     * they are saved under the Pickup or Drop keys. mDeviceId holds the TrackURL text, not a
     * separate id field.
     */
    String mRouteID, mDeviceId;
    private Context context;
    private Activity activity;
    private Typeface fontMuseo;
    /**
     * Epoch-millisecond bounds of the pickup and drop track windows (scheduled time minus 3 hours,
     * plus 4 hours), and the load time they are compared with.
     */
    long pickHourBack, pickMinuteAfter, dropHourBack, dropMinuteAfter, currentTime;
    /**
     * Working calendars for the windows: calander yields each window's start and iCalendar its
     * end. Both are reset from the parsed time before every window, so nothing carries over from
     * one trip to the next.
     */
    Calendar calander, iCalendar;
    /**
     * simpleDateFormat reads times such as "07:30 AM" after the date, simpleDateFormat1 the dotted
     * "07.30 AM" form, and simpleDateFormat2 produces the date-only prefix they are joined to.
     * Locale.US keeps the AM and PM markers fixed whatever the device language.
     */
    SimpleDateFormat simpleDateFormat, simpleDateFormat1, simpleDateFormat2;
    /**
     * Rows of the latest response in response order, cleared before each refill; index 0 feeds the
     * pickup panel and, when there are two or more rows, index 1 feeds the drop panel.
     */
    ArrayList<TransportModelClass> mTransportList = new ArrayList<>();
    String currentDate;
    /**
     * Holds the ids read at start-up and the route ids and track URLs written by onPostExecute;
     * onClick reads the URLs back from here rather than from mTransportList.
     */
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;

    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Only inflates the layout; views are looked up later in setUpIds, which runs from
     * onActivityCreated once getView() returns the inflated view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transport, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here because onResume, which runs after onCreate, logs to it on every resume.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        activity = getActivity();
        // context and activity name the same object; the task, the dialogs and the click handler
        // all rely on them, so nothing in the class may run before this point.
        context = activity;

        fontMuseo = Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The editor is kept for the commits made in onPostExecute when a trip is inside its
        // window.
        mEditor = mSharedPref.edit();

        // Each read passes the field's current value as the default, so a missing key leaves the
        // field as it was, which is null on first creation.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mAcademicId = mSharedPref.getString("academicyearIdKey", mAcademicId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchId = mSharedPref.getString("branchid", mBranchId);

        // setUpIds ends by calling transportDetails, so the first load starts here; onResume
        // starts another one afterwards.
        setUpIds();
    }

    /**
     * Looks up and styles every view, prepares the calendars and date formats that onPostExecute
     * uses, and starts the first load. It must run after onCreateView, since every lookup goes
     * through getView().
     */
    private void setUpIds() {

        calander = Calendar.getInstance();
        iCalendar = Calendar.getInstance();

        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
        simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd hh.mm a", Locale.US);
        simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // currentTime and currentDate are taken here and again each time transportDetails runs,
        // so window checks compare against the moment of the latest load.
        currentTime = new Date().getTime();
        currentDate = simpleDateFormat2.format(new Date());

        LinearLayout layout = (LinearLayout) getView().findViewById(R.id.main_layout);

        // Created once per setUpIds call; every later load reuses this dialog.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        pickupLayout = (LinearLayout) getView().findViewById(R.id.pickup_layout);
        dropLayout = (LinearLayout) getView().findViewById(R.id.drop_layout);

        pickupDetails = (TextView) getView().findViewById(R.id.pickup_details);
        dropDetails = (TextView) getView().findViewById(R.id.drop_details);

        pickupTrack = (TextView) getView().findViewById(R.id.pickup_track);
        dropTrack = (TextView) getView().findViewById(R.id.drop_track);
        unPickupTrack = (TextView) getView().findViewById(R.id.unpickup_track);
        unDropTrack = (TextView) getView().findViewById(R.id.undrop_track);

        pickupTimeTxt = (TextView) getView().findViewById(R.id.pickup_time_text);
        dropTimeTxt = (TextView) getView().findViewById(R.id.drop_time_text);

        pickRouteNameTxt = (TextView) getView().findViewById(R.id.pickup_route_name_text);
        dropRouteNameTxt = (TextView) getView().findViewById(R.id.drop_route_name_text);

        pickupAddressTxt = (TextView) getView().findViewById(R.id.pickup_address_text);
        dropAddressTxt = (TextView) getView().findViewById(R.id.drop_address_text);

        pickupBusNumTxt = (TextView) getView().findViewById(R.id.pickup_bus_no_text);
        dropBusNumTxt = (TextView) getView().findViewById(R.id.drop_bus_no_text);

        pickupDriverContactTxt = (TextView) getView().findViewById(R.id.pickup_driver_contact_num);
        pickupDriverContactTxt1 = (TextView) getView().findViewById(R.id.pickup_driver_contact_num1);
        pickupDriverContactTxt2 = (TextView) getView().findViewById(R.id.pickup_driver_contact_num2);

        dropDriverContactTxt = (TextView) getView().findViewById(R.id.drop_driver_contact_num);
        dropDriverContactTxt1 = (TextView) getView().findViewById(R.id.drop_driver_contact_num1);
        dropDriverContactTxt2 = (TextView) getView().findViewById(R.id.drop_driver_contact_num2);

        noTransportAvailTxt = (TextView) getView().findViewById(R.id.no_transport_availed_txt);

        pickupTimeTxt.setTypeface(fontMuseo);
        dropTimeTxt.setTypeface(fontMuseo);
        pickRouteNameTxt.setTypeface(fontMuseo);
        dropRouteNameTxt.setTypeface(fontMuseo);
        pickupAddressTxt.setTypeface(fontMuseo);
        dropAddressTxt.setTypeface(fontMuseo);
        pickupBusNumTxt.setTypeface(fontMuseo);
        dropBusNumTxt.setTypeface(fontMuseo);
        pickupDriverContactTxt.setTypeface(fontMuseo);
        pickupDriverContactTxt1.setTypeface(fontMuseo);
        pickupDriverContactTxt2.setTypeface(fontMuseo);
        dropDriverContactTxt.setTypeface(fontMuseo);
        dropDriverContactTxt1.setTypeface(fontMuseo);
        dropDriverContactTxt2.setTypeface(fontMuseo);

        // One underlined "TRACK" span is set on all four links, so the in-window and
        // outside-window links look the same; only the click handling in onClick differs.
        SpannableString content = new SpannableString("TRACK");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        pickupTrack.setText(content);
        dropTrack.setText(content);
        unPickupTrack.setText(content);
        unDropTrack.setText(content);
        // All four links route to onClick; which of each pair is visible is decided per load in
        // onPostExecute.
        pickupTrack.setOnClickListener(this);
        dropTrack.setOnClickListener(this);
        unPickupTrack.setOnClickListener(this);
        unDropTrack.setOnClickListener(this);

        noTransportAvailTxt.setTypeface(fontMuseo);

        transportDetails();
    }

    /**
     * Non-static inner class, so it reads and writes the fragment's ids, views, list and
     * preferences directly. The String result is never used; the SOAP response travels from the
     * background thread to onPostExecute through the soapObject field.
     */
    public class GetTransportResult extends AsyncTask<String, String, String> {

        /**
         * Set by doInBackground and read in onPostExecute; it stays null when the call throws,
         * which leads to the network-error dialog.
         */
        SoapObject soapObject;

        /**
         * Runs on the main thread before the request starts, so the spinner appears before any
         * network work.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (mProgressbar != null && !mProgressbar.isShowing())
                mProgressbar.show();
        }

        /**
         * Performs only the SOAP call; all parsing and view updates wait for onPostExecute on the
         * main thread.
         */
        @Override
        protected String doInBackground(String... params) {

            try {

                // Integer.parseInt throws NumberFormatException on a null or non-numeric id; the
                // catch below swallows that like any call failure, so soapObject stays null.
                soapObject = SoapObjectProvider.GetStudentTransportInfo_App(context, Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mClassId));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread with the SOAP response in soapObject; every outcome either
         * updates the panels or shows the error dialog.
         */
        @Override
        protected void onPostExecute(String result) {

            // Dismissed before any parsing so the spinner is gone on every path, including the
            // error dialogs.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();

            try {
                if (soapObject != null) {

                    // A missing result property is treated like a network failure and reaches the
                    // dialog in the else branch below.
                    if (soapObject.getProperty("GetStudentTransportInfo_AppResult") != null) {

                        String GetStudentTransportInfo_AppResult = soapObject.getProperty("GetStudentTransportInfo_AppResult").toString();
                        // The raw payload is logged, used as both tag and message.
                        Log.v(GetStudentTransportInfo_AppResult, GetStudentTransportInfo_AppResult);
                        try {

                            // The payload must be a JSON array; if it is not, JSONException is
                            // raised before the list is cleared, so the panels keep what they
                            // showed before.
                            JSONArray jsonArray = new JSONArray(GetStudentTransportInfo_AppResult);

                            // Cleared so that a reload replaces the earlier rows instead of
                            // appending to them.
                            mTransportList.clear();

                            // An empty array skips all panel work and shows the no-transport text
                            // in the else branch.
                            if (jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    // Every field starts as an empty string, so a key absent from
                                    // a row becomes "" in the model and on screen rather than
                                    // null.
                                    String assignID = "", busDriverContactNo = "", busDriverName = "", busDropTime = "", busNumber = "", busPickupPlace = "",
                                            busPickupTime = "", busRouteID = "", busRouteName = "", busRouteStopID = "", dropBusRouteStopID = "",
                                            iMEINo = "", routeDistance = "", transportType = "", type = "", type1 = "", typeID = "", latitude = "",
                                            longitude = "", nearestLandmark = "", teacherincharge1mobileno = "", teacherincharge2mobileno = ""
                                            , trackUrl = "";

                                    if (jsonObj.has("AssignID")) {
                                        assignID = jsonObj.getString("AssignID");
                                    }
                                    if (jsonObj.has("BusDriverContactNo")) {
                                        busDriverContactNo = jsonObj.getString("BusDriverContactNo");
                                    }
                                    if (jsonObj.has("BusDriverName")) {
                                        busDriverName = jsonObj.getString("BusDriverName");
                                    }
                                    if (jsonObj.has("BusDropTime")) {
                                        busDropTime = jsonObj.getString("BusDropTime");
                                    }
                                    if (jsonObj.has("BusNumber")) {
                                        busNumber = jsonObj.getString("BusNumber");
                                    }
                                    if (jsonObj.has("BusPickupPlace")) {
                                        busPickupPlace = jsonObj.getString("BusPickupPlace");
                                    }
                                    if (jsonObj.has("BusPickupTime")) {
                                        busPickupTime = jsonObj.getString("BusPickupTime");
                                    }
                                    if (jsonObj.has("BusRouteID")) {
                                        busRouteID = jsonObj.getString("BusRouteID");
                                    }
                                    if (jsonObj.has("BusRouteName")) {
                                        busRouteName = jsonObj.getString("BusRouteName");
                                    }
                                    if (jsonObj.has("BusRouteStopID")) {
                                        busRouteStopID = jsonObj.getString("BusRouteStopID");
                                    }
                                    if (jsonObj.has("DropBusRouteStopID")) {
                                        dropBusRouteStopID = jsonObj.getString("DropBusRouteStopID");
                                    }
                                    if (jsonObj.has("IMEINo")) {
                                        iMEINo = jsonObj.getString("IMEINo");
                                    }
                                    if (jsonObj.has("RouteDistance")) {
                                        routeDistance = jsonObj.getString("RouteDistance");
                                    }
                                    if (jsonObj.has("TransportType")) {
                                        transportType = jsonObj.getString("TransportType");
                                    }
                                    if (jsonObj.has("Type")) {
                                        type = jsonObj.getString("Type");
                                    }
                                    if (jsonObj.has("Type1")) {
                                        type1 = jsonObj.getString("Type1");
                                    }
                                    if (jsonObj.has("TypeID")) {
                                        typeID = jsonObj.getString("TypeID");
                                    }
                                    if (jsonObj.has("Latitude")) {
                                        latitude = jsonObj.getString("Latitude");
                                    }
                                    if (jsonObj.has("Longitude")) {
                                        longitude = jsonObj.getString("Longitude");
                                    }
                                    if (jsonObj.has("NearestLandmark")) {
                                        nearestLandmark = jsonObj.getString("NearestLandmark");
                                    }
                                    if (jsonObj.has("Teacherincharge1mobileno")) {
                                        teacherincharge1mobileno = jsonObj.getString("Teacherincharge1mobileno");
                                    }
                                    if (jsonObj.has("Teacherincharge2mobileno")) {
                                        teacherincharge2mobileno = jsonObj.getString("Teacherincharge2mobileno");
                                    }
                                    if (jsonObj.has("TrackURL")) {
                                        trackUrl = jsonObj.getString("TrackURL");
                                        // Replaces every literal "&amp;" with "&", for example
                                        // "x=1&amp;y=2" becomes "x=1&y=2", so the stored URL has
                                        // plain separators.
                                        trackUrl = trackUrl.replaceAll("&amp;", "&");
                                    }


                                    TransportModelClass modelClass = new TransportModelClass();
                                    modelClass.setAssignID(assignID);
                                    modelClass.setBusDriverContactNo(busDriverContactNo);
                                    modelClass.setBusDriverName(busDriverName);
                                    modelClass.setBusDropTime(busDropTime);
                                    modelClass.setBusNumber(busNumber);
                                    modelClass.setBusPickupPlace(busPickupPlace);
                                    modelClass.setBusPickupTime(busPickupTime);
                                    modelClass.setBusRouteID(busRouteID);
                                    modelClass.setBusRouteName(busRouteName);
                                    modelClass.setBusRouteStopID(busRouteStopID);
                                    modelClass.setDropBusRouteStopID(dropBusRouteStopID);
                                    modelClass.setIMEINo(iMEINo);
                                    modelClass.setRouteDistance(routeDistance);
                                    modelClass.setTransportType(transportType);
                                    modelClass.setType(type);
                                    modelClass.setType1(type1);
                                    modelClass.setTypeID(typeID);
                                    modelClass.setLatitude(latitude);
                                    modelClass.setLongitude(longitude);
                                    modelClass.setNearestLandmark(nearestLandmark);
                                    modelClass.setTeacherincharge1mobileno(teacherincharge1mobileno);
                                    modelClass.setTeacherincharge2mobileno(teacherincharge2mobileno);
                                    modelClass.setTrackUrl(trackUrl);

                                    // The row's position is kept, which is what lets index 0 and
                                    // index 1 stand for pickup and drop below.
                                    mTransportList.add(modelClass);
                                }

                                // Hidden whenever at least one row arrived; it becomes visible
                                // again only on an empty array.
                                noTransportAvailTxt.setVisibility(View.GONE);

                                // Exactly one row: its Type decides whether the pickup panel, the
                                // drop panel or both are shown.
                                if (mTransportList.size() > 0 && mTransportList.size() == 1) {

                                    // equalsIgnoreCase accepts any casing of the type text, so
                                    // "one way pickup" takes this branch too.
                                    if (mTransportList.get(0).getType().equalsIgnoreCase("One Way Pickup")) {

                                        pickupDetails.setText("PickUp Details");

                                        pickupTimeTxt.setText("Pickup Time:  " + mTransportList.get(0).getBusPickupTime());
                                        pickRouteNameTxt.setText("Route Name:  " + mTransportList.get(0).getBusRouteName());
                                        pickupAddressTxt.setText("Pickup Address:  " + mTransportList.get(0).getBusPickupPlace());
                                        pickupBusNumTxt.setText("Bus No:  " + mTransportList.get(0).getBusNumber());
                                        pickupDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(0).getBusDriverContactNo());
                                        // The leading spaces indent the two teacher-in-charge
                                        // numbers under the "Incharge Number:" line.
                                        pickupDriverContactTxt1.setText("                        " + mTransportList.get(0).getTeacherincharge1mobileno());
                                        pickupDriverContactTxt2.setText("                        " + mTransportList.get(0).getTeacherincharge2mobileno());

                                        try {

                                            // The time is parsed against today's date, so the
                                            // window is always on the day of the latest load.
                                            // calander becomes the window start and iCalendar the
                                            // window end, which is why two calendars are filled
                                            // with the same value: each is shifted separately
                                            // below. "hh:mm a" is tried first and "hh.mm a" is the
                                            // fallback. If neither format parses, both calendars
                                            // are set a day ahead so the window excludes now.
                                            calander.setTime(simpleDateFormat.parse(String.valueOf(currentDate + " " + mTransportList.get(0).getBusPickupTime())));
                                            iCalendar.setTime(simpleDateFormat.parse((String.valueOf(currentDate + " " + mTransportList.get(0).getBusPickupTime()))));
                                        } catch (ParseException e) {
                                            e.printStackTrace();

                                            try {

                                                calander.setTime(simpleDateFormat1.parse(String.valueOf(currentDate + " " + mTransportList.get(0).getBusPickupTime())));
                                                iCalendar.setTime(simpleDateFormat1.parse((String.valueOf(currentDate + " " + mTransportList.get(0).getBusPickupTime()))));

                                            } catch (ParseException e1) {
                                                e1.printStackTrace();
                                                setUnparsedTime();
                                            }
                                        }

                                        // Worked example: a BusPickupTime of "07:30 AM" sets
                                        // calander to 04:30 and iCalendar to 11:30 on today's
                                        // date; a load at 09:00 lies inside, one at 12:00 does
                                        // not.
                                        calander.add(Calendar.HOUR, -3);
                                        pickHourBack = calander.getTime().getTime();

                                        iCalendar.add(Calendar.HOUR, 4);
                                        pickMinuteAfter = iCalendar.getTime().getTime();

                                        // Both bounds are inclusive, so a load exactly at the
                                        // start or end of the window still counts as inside.
                                        if ((pickHourBack <= currentTime) && (currentTime <= pickMinuteAfter)) {

                                            mRouteID = mTransportList.get(0).getBusRouteID();
                                            mDeviceId = mTransportList.get(0).getTrackUrl();

                                            // commit writes at once, so the read-back after the
                                            // parse and onClick see the new values. Outside the
                                            // window nothing is removed, so a URL saved by an
                                            // earlier load stays stored.
                                            mEditor.putString("PickupRouteIDKey", mRouteID);
                                            mEditor.putString("PickupTrackURLKey", mDeviceId);
                                            mEditor.commit();

                                            // The two links of a trip are switched as a pair so
                                            // that exactly one of them shows.
                                            pickupTrack.setVisibility(View.VISIBLE);
                                            unPickupTrack.setVisibility(View.GONE);

                                        } else {

                                            pickupTrack.setVisibility(View.GONE);
                                            unPickupTrack.setVisibility(View.VISIBLE);
                                        }

                                        // Only the pickup panel is shown for a one-way pickup; the
                                        // drop panel is hidden.
                                        pickupLayout.setVisibility(View.VISIBLE);
                                        dropLayout.setVisibility(View.GONE);

                                    } else if (mTransportList.get(0).getType().equalsIgnoreCase("One Way Drop")) {

                                        dropDetails.setText("Drop Details");

                                        dropTimeTxt.setText("Drop Time:  " + mTransportList.get(0).getBusDropTime());
                                        dropRouteNameTxt.setText("Route Name:  " + mTransportList.get(0).getBusRouteName());
                                        // The drop address is taken from BusPickupPlace; no
                                        // separate drop place is read from the JSON.
                                        dropAddressTxt.setText("Drop Address:  " + mTransportList.get(0).getBusPickupPlace());
                                        dropBusNumTxt.setText("Bus No:  " + mTransportList.get(0).getBusNumber());
                                        dropDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(0).getBusDriverContactNo());
                                        dropDriverContactTxt1.setText("                        " + mTransportList.get(0).getTeacherincharge1mobileno());
                                        dropDriverContactTxt2.setText("                        " + mTransportList.get(0).getTeacherincharge2mobileno());

                                        try {

                                            calander.setTime(simpleDateFormat.parse(String.valueOf(currentDate + " " + mTransportList.get(0).getBusDropTime())));
                                            iCalendar.setTime(simpleDateFormat.parse((String.valueOf(currentDate + " " + mTransportList.get(0).getBusDropTime()))));
                                        } catch (ParseException e) {
                                            e.printStackTrace();

                                            try {

                                                calander.setTime(simpleDateFormat1.parse(String.valueOf(currentDate + " " + mTransportList.get(0).getBusDropTime())));
                                                iCalendar.setTime(simpleDateFormat1.parse((String.valueOf(currentDate + " " + mTransportList.get(0).getBusDropTime()))));

                                            } catch (ParseException e1) {
                                                e1.printStackTrace();
                                                setUnparsedTime();
                                            }
                                        }

                                        // The same offsets as for pickup: a BusDropTime of "03:30
                                        // PM" gives a window from 12:30 to 19:30 today.
                                        calander.add(Calendar.HOUR, -3);
                                        dropHourBack = calander.getTime().getTime();

                                        iCalendar.add(Calendar.HOUR, 4);
                                        dropMinuteAfter = iCalendar.getTime().getTime();

                                        if ((dropHourBack <= currentTime) && (currentTime <= dropMinuteAfter)) {

                                            mRouteID = mTransportList.get(0).getBusRouteID();
                                            mDeviceId = mTransportList.get(0).getTrackUrl();

                                            // Saved under the Drop keys, which the dropTrack click
                                            // reads, so a drop trip never overwrites the pickup
                                            // URL.
                                            mEditor.putString("DropRouteIDKey", mRouteID);
                                            mEditor.putString("DropTrackURLKey", mDeviceId);
                                            mEditor.commit();

                                            dropTrack.setVisibility(View.VISIBLE);
                                            unDropTrack.setVisibility(View.GONE);

                                        } else {

                                            dropTrack.setVisibility(View.GONE);
                                            unDropTrack.setVisibility(View.VISIBLE);
                                        }

                                        pickupLayout.setVisibility(View.GONE);
                                        dropLayout.setVisibility(View.VISIBLE);


                                    } else {

                                        pickupDetails.setText("PickUp Details");

                                        pickupTimeTxt.setText("Pickup Time:  " + mTransportList.get(0).getBusPickupTime());
                                        pickRouteNameTxt.setText("Route Name:  " + mTransportList.get(0).getBusRouteName());
                                        pickupAddressTxt.setText("Pickup Address:  " + mTransportList.get(0).getBusPickupPlace());
                                        pickupBusNumTxt.setText("Bus No:  " + mTransportList.get(0).getBusNumber());
                                        pickupDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(0).getBusDriverContactNo());
                                        pickupDriverContactTxt1.setText("                        " + mTransportList.get(0).getTeacherincharge1mobileno());
                                        pickupDriverContactTxt2.setText("                        " + mTransportList.get(0).getTeacherincharge2mobileno());

                                        dropDetails.setText("Drop Details");

                                        dropTimeTxt.setText("Drop Time:  " + mTransportList.get(0).getBusDropTime());
                                        dropRouteNameTxt.setText("Route Name:  " + mTransportList.get(0).getBusRouteName());
                                        dropAddressTxt.setText("Drop Address:  " + mTransportList.get(0).getBusPickupPlace());
                                        dropBusNumTxt.setText("Bus No:  " + mTransportList.get(0).getBusNumber());
                                        dropDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(0).getBusDriverContactNo());
                                        dropDriverContactTxt1.setText("                        " + mTransportList.get(0).getTeacherincharge1mobileno());
                                        dropDriverContactTxt2.setText("                        " + mTransportList.get(0).getTeacherincharge2mobileno());


                                        // The pickup window is computed and its bounds stored
                                        // before the drop times re-parse the same two calendars,
                                        // so this order keeps pickHourBack and pickMinuteAfter
                                        // intact.
                                        try {

                                            calander.setTime(simpleDateFormat.parse(String.valueOf(currentDate + " " + mTransportList.get(0).getBusPickupTime())));
                                            iCalendar.setTime(simpleDateFormat.parse((String.valueOf(currentDate + " " + mTransportList.get(0).getBusPickupTime()))));
                                        } catch (ParseException e) {
                                            e.printStackTrace();

                                            try {

                                                calander.setTime(simpleDateFormat1.parse(String.valueOf(currentDate + " " + mTransportList.get(0).getBusPickupTime())));
                                                iCalendar.setTime(simpleDateFormat1.parse((String.valueOf(currentDate + " " + mTransportList.get(0).getBusPickupTime()))));

                                            } catch (ParseException e1) {
                                                e1.printStackTrace();
                                                setUnparsedTime();
                                            }
                                        }

                                        calander.add(Calendar.HOUR, -3);
                                        pickHourBack = calander.getTime().getTime();

                                        iCalendar.add(Calendar.HOUR, 4);
                                        pickMinuteAfter = iCalendar.getTime().getTime();

                                        // Decides the pickup links only; the drop links are set by
                                        // the second check below from BusDropTime.
                                        if ((pickHourBack <= currentTime) && (currentTime <= pickMinuteAfter)) {

                                            mRouteID = mTransportList.get(0).getBusRouteID();
                                            mDeviceId = mTransportList.get(0).getTrackUrl();

                                            mEditor.putString("PickupRouteIDKey", mRouteID);
                                            mEditor.putString("PickupTrackURLKey", mDeviceId);
                                            mEditor.commit();

                                            pickupTrack.setVisibility(View.VISIBLE);
                                            unPickupTrack.setVisibility(View.GONE);

                                        } else {

                                            unPickupTrack.setVisibility(View.VISIBLE);
                                            pickupTrack.setVisibility(View.GONE);
                                        }

                                        // Reuses calander and iCalendar; the parse resets both, so
                                        // the pickup offsets added above do not leak into the drop
                                        // window.
                                        try {

                                            calander.setTime(simpleDateFormat.parse(String.valueOf(currentDate + " " + mTransportList.get(0).getBusDropTime())));
                                            iCalendar.setTime(simpleDateFormat.parse((String.valueOf(currentDate + " " + mTransportList.get(0).getBusDropTime()))));
                                        } catch (ParseException e) {
                                            e.printStackTrace();

                                            try {

                                                calander.setTime(simpleDateFormat1.parse(String.valueOf(currentDate + " " + mTransportList.get(0).getBusDropTime())));
                                                iCalendar.setTime(simpleDateFormat1.parse((String.valueOf(currentDate + " " + mTransportList.get(0).getBusDropTime()))));

                                            } catch (ParseException e1) {
                                                e1.printStackTrace();
                                                setUnparsedTime();
                                            }
                                        }

                                        calander.add(Calendar.HOUR, -3);
                                        dropHourBack = calander.getTime().getTime();

                                        iCalendar.add(Calendar.HOUR, 4);
                                        dropMinuteAfter = iCalendar.getTime().getTime();

                                        if ((dropHourBack <= currentTime) && (currentTime <= dropMinuteAfter)) {

                                            mRouteID = mTransportList.get(0).getBusRouteID();
                                            mDeviceId = mTransportList.get(0).getTrackUrl();

                                            mEditor.putString("DropRouteIDKey", mRouteID);
                                            mEditor.putString("DropTrackURLKey", mDeviceId);
                                            mEditor.commit();

                                            dropTrack.setVisibility(View.VISIBLE);
                                            unDropTrack.setVisibility(View.GONE);

                                        } else {

                                            dropTrack.setVisibility(View.GONE);
                                            unDropTrack.setVisibility(View.VISIBLE);
                                        }

                                        // Both panels are shown because this row serves both
                                        // trips.
                                        pickupLayout.setVisibility(View.VISIBLE);
                                        dropLayout.setVisibility(View.VISIBLE);
                                    }

                                } else {

                                    // Two or more rows: row 0 is the pickup trip and row 1 the
                                    // drop trip; any further rows are stored in the list but not
                                    // shown.
                                    pickupDetails.setText("Pickup Details");

                                    pickupTimeTxt.setText("Pickup Time:  " + mTransportList.get(0).getBusPickupTime());
                                    pickRouteNameTxt.setText("Route Name:  " + mTransportList.get(0).getBusRouteName());
                                    pickupAddressTxt.setText("Pickup Address:  " + mTransportList.get(0).getBusPickupPlace());
                                    pickupBusNumTxt.setText("Bus No:  " + mTransportList.get(0).getBusNumber());
                                    pickupDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(0).getBusDriverContactNo());
                                    pickupDriverContactTxt1.setText("                         " + mTransportList.get(0).getTeacherincharge1mobileno());
                                    pickupDriverContactTxt2.setText("                         " + mTransportList.get(0).getTeacherincharge2mobileno());

                                    dropDetails.setText("Drop Details");

                                    // The drop panel and its window come from row 1, including its
                                    // own route and track URL.
                                    dropTimeTxt.setText("Drop Time:  " + mTransportList.get(1).getBusDropTime());
                                    dropRouteNameTxt.setText("Route Name:  " + mTransportList.get(1).getBusRouteName());
                                    dropAddressTxt.setText("Drop Address:  " + mTransportList.get(1).getBusPickupPlace());
                                    dropBusNumTxt.setText("Bus No:  " + mTransportList.get(1).getBusNumber());
                                    dropDriverContactTxt.setText("Incharge Number:  " + mTransportList.get(1).getBusDriverContactNo());
                                    dropDriverContactTxt1.setText("                        " + mTransportList.get(1).getTeacherincharge1mobileno());
                                    dropDriverContactTxt2.setText("                        " + mTransportList.get(1).getTeacherincharge2mobileno());

                                    // These are overwritten by the window checks that follow,
                                    // which set each link from the current time.
                                    pickupTrack.setVisibility(View.VISIBLE);
                                    dropTrack.setVisibility(View.VISIBLE);

                                    try {

                                        calander.setTime(simpleDateFormat.parse(String.valueOf(currentDate + " " + mTransportList.get(0).getBusPickupTime())));
                                        iCalendar.setTime(simpleDateFormat.parse((String.valueOf(currentDate + " " + mTransportList.get(0).getBusPickupTime()))));
                                    } catch (ParseException e) {
                                        e.printStackTrace();

                                        try {

                                            calander.setTime(simpleDateFormat1.parse(String.valueOf(currentDate + " " + mTransportList.get(0).getBusPickupTime())));
                                            iCalendar.setTime(simpleDateFormat1.parse((String.valueOf(currentDate + " " + mTransportList.get(0).getBusPickupTime()))));

                                        } catch (ParseException e1) {
                                            e1.printStackTrace();
                                            setUnparsedTime();
                                        }
                                    }

                                    calander.add(Calendar.HOUR, -3);
                                    pickHourBack = calander.getTime().getTime();

                                    iCalendar.add(Calendar.HOUR, 4);
                                    pickMinuteAfter = iCalendar.getTime().getTime();

                                    // The pickup window uses row 0's BusPickupTime and, when
                                    // inside, saves row 0's route id and URL.
                                    if ((pickHourBack <= currentTime) && (currentTime <= pickMinuteAfter)) {

                                        mRouteID = mTransportList.get(0).getBusRouteID();
                                        mDeviceId = mTransportList.get(0).getTrackUrl();

                                        mEditor.putString("PickupRouteIDKey", mRouteID);
                                        mEditor.putString("PickupTrackURLKey", mDeviceId);
                                        mEditor.commit();

                                        pickupTrack.setVisibility(View.VISIBLE);
                                        unPickupTrack.setVisibility(View.GONE);

                                    } else {

                                        unPickupTrack.setVisibility(View.VISIBLE);
                                        pickupTrack.setVisibility(View.GONE);

                                    }

                                    try {

                                        calander.setTime(simpleDateFormat.parse(String.valueOf(currentDate + " " + mTransportList.get(1).getBusDropTime())));
                                        iCalendar.setTime(simpleDateFormat.parse((String.valueOf(currentDate + " " + mTransportList.get(1).getBusDropTime()))));
                                    } catch (ParseException e) {
                                        e.printStackTrace();

                                        try {

                                            calander.setTime(simpleDateFormat1.parse(String.valueOf(currentDate + " " + mTransportList.get(1).getBusDropTime())));
                                            iCalendar.setTime(simpleDateFormat1.parse((String.valueOf(currentDate + " " + mTransportList.get(1).getBusDropTime()))));

                                        } catch (ParseException e1) {
                                            e1.printStackTrace();
                                            setUnparsedTime();
                                        }
                                    }

                                    calander.add(Calendar.HOUR, -3);
                                    dropHourBack = calander.getTime().getTime();

                                    iCalendar.add(Calendar.HOUR, 4);
                                    dropMinuteAfter = iCalendar.getTime().getTime();

                                    if ((dropHourBack <= currentTime) && (currentTime <= dropMinuteAfter)) {

                                        // Taken from row 1, so the drop track opens the second
                                        // row's URL rather than the pickup one.
                                        mRouteID = mTransportList.get(1).getBusRouteID();
                                        mDeviceId = mTransportList.get(1).getTrackUrl();

                                        mEditor.putString("DropRouteIDKey", mRouteID);
                                        mEditor.putString("DropTrackURLKey", mDeviceId);
                                        String trackKey= "Track";
                                        // "TrackKey" is written only in this two-row branch, and
                                        // only when the drop trip is inside its window.
                                        mEditor.putString("TrackKey", trackKey);

                                        mEditor.commit();


                                        dropTrack.setVisibility(View.VISIBLE);
                                        unDropTrack.setVisibility(View.GONE);

                                    } else {

                                        dropTrack.setVisibility(View.GONE);
                                        unDropTrack.setVisibility(View.VISIBLE);
                                    }

                                    // Both panels are shown whatever the outcome of the two window
                                    // checks.
                                    pickupLayout.setVisibility(View.VISIBLE);
                                    dropLayout.setVisibility(View.VISIBLE);
                                }

                            } else {

                                // No rows: both panels are hidden and only the no-transport text
                                // remains.
                                pickupLayout.setVisibility(View.GONE);
                                dropLayout.setVisibility(View.GONE);
                                noTransportAvailTxt.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // A parse error is only printed; no dialog is shown, and the read-back
                            // below still runs.
                            e.printStackTrace();
                        }

                        // This block runs after every parse attempt, including one that threw
                        // JSONException. TRACK stays visible for pickupTrack and dropTrack only
                        // when a URL is stored and the trip's outside-window link is hidden. The
                        // string "null" is the default and counts as absent, like an empty value.
                        // unPickupTrack and unDropTrack are not touched here.
                        String pickupTrackUrl = mSharedPref.getString("PickupTrackURLKey", "null");
                        String dropTrackUrl = mSharedPref.getString("DropTrackURLKey", "null");

                        // Worked case: a pickup outside its window leaves unPickupTrack visible,
                        // so pickupTrack stays hidden here even if an earlier load saved a URL; an
                        // empty stored value hides it as well.
                        if (pickupTrackUrl != null && !pickupTrackUrl.equalsIgnoreCase("null") && !pickupTrackUrl.equalsIgnoreCase("") && unPickupTrack.getVisibility() != View.VISIBLE) {

                            pickupTrack.setVisibility(View.VISIBLE);
                        } else {

                            pickupTrack.setVisibility(View.GONE);
                        }
                        // The same test for the drop trip, using the Drop key and unDropTrack.
                        if (dropTrackUrl != null && !dropTrackUrl.equalsIgnoreCase("null") && !dropTrackUrl.equalsIgnoreCase("") && unDropTrack.getVisibility() != View.VISIBLE) {

                            dropTrack.setVisibility(View.VISIBLE);
                        } else {

                            dropTrack.setVisibility(View.GONE);
                        }

                    } else {

                        // The result property was missing; the dialog's button closes the host
                        // activity.
                        showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                    }

                } else {

                    // soapObject is null when doInBackground threw, for example on an unparsable
                    // id or a failed call.
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                }

            } catch (Exception e) {

                e.printStackTrace();
                // Any other runtime error while filling the views ends in the same dialog.
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    /**
     * Starts one load: it refreshes the time used by the window checks, then runs a new
     * GetTransportResult only when a network is connected. It is called from setUpIds and from
     * onResume.
     */
    private void transportDetails() {

        currentTime = new Date().getTime();
        currentDate = simpleDateFormat2.format(new Date());

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The active network is fetched three times; each value must be non-null, available and
        // connected before a request is sent.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {

            // A new task object each time, because an AsyncTask instance can be executed only
            // once.
            new GetTransportResult().execute();

        } else {

            // Offline: only a toast is shown, no request is made, and the panels keep their
            // previous contents.
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used when a scheduled time cannot be parsed. Both calendars are set a day past the current
     * time, so the track window built from them never contains the current time.
     */
    private void setUnparsedTime() {
        // Worked example: with currentTime at 09:00, both calendars become 09:00 tomorrow; the
        // caller then moves them to 06:00 and 13:00 tomorrow, a window that excludes now.
        calander.setTimeInMillis(currentTime);
        calander.add(Calendar.DATE, 1);
        iCalendar.setTimeInMillis(calander.getTimeInMillis());
    }

    /**
     * Shows a non-cancelable message whose only button closes the host activity, so every load
     * failure leaves this screen.
     */
    private void showAlertDialog(String message) {

        try {
            // The theme wrapper applies MyDialogTheme to this dialog alone.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme));
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                            // Finishing the activity is how the user leaves after a failed load;
                            // there is no retry path here.
                            activity.finish();
                        }
                    }).show();
        } catch (Exception e) {

            // An error while building or showing the dialog is only printed, and the screen stays
            // open.
            e.printStackTrace();
        }
    }

    /**
     * The in-window links open live tracking with the stored URL; the outside-window links only
     * show a parking message.
     */
    @Override
    public void onClick(View v) {

        if (v == pickupTrack) {

            String deviceId = "";
            // Reads the URL saved when the pickup trip was last inside its window, with "" as the
            // default.
            deviceId = mSharedPref.getString("PickupTrackURLKey", deviceId);

            // The same absence test as after parsing: the string "null", empty or missing means
            // tracking is not available.
            if (deviceId != null && !deviceId.equalsIgnoreCase("null") && !deviceId.equalsIgnoreCase("")) {

                Intent intent = new Intent(context, BusTrackingActivity.class);
                // The extra named "DeviceId" carries the stored TrackURL text.
                intent.putExtra("DeviceId", deviceId);
                startActivity(intent);

            } else {

                Constants.showAlertDialog(activity, "Track", "Tracking is not enabled yet!");
            }

        } else if (v == unPickupTrack) {

            // This link is shown only when the load time fell outside the pickup window.
            Constants.showAlertDialog(activity, "Track Bus", "Bus in parking area.");

        } else if (v == dropTrack) {

            String deviceId = "";
            // Reads the URL saved under the Drop key, which may come from row 0 or row 1 depending
            // on the row count.
            deviceId = mSharedPref.getString("DropTrackURLKey", deviceId);

            if (deviceId != null && !deviceId.equalsIgnoreCase("null") && !deviceId.equalsIgnoreCase("")) {

                Intent intent = new Intent(context, BusTrackingActivity.class);
                intent.putExtra("DeviceId", deviceId);
                startActivity(intent);

            } else {

                Constants.showAlertDialog(activity, "Track", "Tracking is not enabled yet!");
            }

        } else if (v == unDropTrack) {

            // Shown only when the load time fell outside the drop window.
            Constants.showAlertDialog(activity, "Track Bus", "Bus in parking area.");
        }
    }

    /**
     * Logs the screen view and reloads, so the windows are checked again against the time of each
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Transport Info Screen", null /* class override */);
        mFirebaseAnalytics.logEvent("PAGE_TRANSPORT_INFO", new Bundle());

        // Reloads on every resume; together with the call in setUpIds, the first display starts
        // two loads that share one spinner.
        transportDetails();
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The menu must already hold an action_search item when this runs; it is hidden before the
     * notifications menu is added.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.notifications_menu, menu);
    }


    /**
     * Overrides the Fragment method even without the annotation; the notifications item opens
     * TransportNotificationsActivity.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case (R.id.action_notifications): {

                Intent in = new Intent(context, TransportNotificationsActivity.class);
                startActivity(in);
            }
        }
        // The superclass result is returned after the activity starts; Fragment's default returns
        // false, so the item is not reported as consumed.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Has no cases and always returns the superclass onOptionsItemSelected, not this class's
     * override, so nothing is opened from here.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }
}
