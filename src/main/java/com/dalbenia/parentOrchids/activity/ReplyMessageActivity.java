/*
 * Shows a message thread and lets the user post a reply to it. The message details come from
 * Intent extras and the organization id from shared preferences. The thread id msgId is the reply
 * id when it is positive and the message id otherwise; it is used both to load the thread and as
 * the target of the reply. onCreate starts GetMessagesResult, which parses the JSON result into
 * MessagesModelClass objects and appends text rows to the TableLayout. The Send button requires
 * non-blank text, then runs SendMessagesResult, which shows the server's reply in a toast and
 * closes the screen. Both tasks check connectivity first and share one progress dialog.
 */
package com.dalbenia.parentOrchids.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.R;
import com.dalbenia.parentOrchids.SoapObjectProvider;
import com.dalbenia.parentOrchids.model.MessagesModelClass;
import com.dalbenia.parentOrchids.utils.TransparentProgressDialog;
import com.dalbenia.parentOrchids.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ReplyMessageActivity extends AppCompatActivity {
    public static final String TAG = ReplyMessageActivity.class.getName();

    /**
     * Fetched again by each load or send before checking the network.
     */
    private ConnectivityManager conMgr;

    private TransparentProgressDialog mProgressbar;
    private Typeface fontMuseo;

    TableLayout mMessagesTL;
    EditText mMessage;
    ImageView mSend;
    /**
     * The first nine fields are filled from Intent extras; orgId keeps its initial value when the
     * preference key is absent; msg is set by the Send click and read later by SendMessagesResult
     * on its background thread.
     */
    String mHeading, mDescription, mDate, mMessageFrom, mMessageTo, mFromId,
            mToId, mMessageId, mReplyId, msgId, orgId = "", msg;
    /**
     * Static, so the list belongs to the class rather than to one screen instance; each non-empty
     * load replaces it with a new list.
     */
    public static ArrayList<MessagesModelClass> mMessagesList = new ArrayList<>();

    SharedPreferences mSharedPref;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replymessage);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("    Reply Message");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.appicon);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

        Utility utility = new Utility();
        utility.loadLogo(getApplicationContext(), this);

        mHeading = getIntent().getExtras().getString("heading");
        mDescription = getIntent().getExtras().getString("description");
        mDate = getIntent().getExtras().getString("date");
        mMessageFrom = getIntent().getExtras().getString("messageFrom");
        mMessageTo = getIntent().getExtras().getString("messageTo");
        mFromId = getIntent().getExtras().getString("fromId");
        mToId = getIntent().getExtras().getString("toId");
        mMessageId = getIntent().getExtras().getString("messageId");
        mReplyId = getIntent().getExtras().getString("replyId");

        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        // orgId is later parsed as an int in both tasks; a parse failure there is caught, leaves
        // soapObject null and leads to the network-error dialog.
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);

        // Reply to the original message unless this one is itself a reply
        if (mReplyId != null) {
            // For example, replyId "0" or "-1" selects messageId, while replyId "57" selects 57.
            if (Integer.parseInt(mReplyId) <= 0) {
                msgId = mMessageId;
            } else {
                msgId = mReplyId;
            }
        } else {
            msgId = mMessageId;
        }

        fontMuseo = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");

        setUpIds();
        // Has to follow setUpIds, because the load task shows mProgressbar and adds rows to
        // mMessagesTL, which setUpIds assigns.
        loadMessagesData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(this, "Reply Message Screen", null);

        Bundle bundle = new Bundle();
        bundle.putString("user_name", mSharedPref.getString("usernamekey", ""));
        // Logs a thread-view event tagged with the stored user name each time the screen resumes,
        // not only when it is created.
        mFirebaseAnalytics.logEvent("PAGE_DETAIL_CHAT_REPLY_MESSAGE", bundle);
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mMessagesTL = findViewById(R.id.tl_messages);

        mSend = findViewById(R.id.btn_send_reply);
        mMessage = findViewById(R.id.edt_message_reply);

        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed before the check, so whitespace-only input is rejected with a
                // toast and sends nothing.
                msg = mMessage.getText().toString().trim();

                if (msg.length() > 0) {
                    sendMessagesData();
                } else {
                    Toast.makeText(ReplyMessageActivity.this, "Enter message!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadMessagesData() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Loading starts only when an active network is available and connected; otherwise the
        // thread stays empty and a toast is shown.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetMessagesResult().execute();
        } else {
            Toast.makeText(this, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendMessagesData() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SendMessagesResult().execute();
        } else {
            Toast.makeText(this, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The only button both dismisses the dialog and finishes the activity, so a failed load or
     * send always ends the screen.
     */
    private void showAlertDialog(String msg) {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme))
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Posts the reply; orgId and mToId are sent as ints, while mFromId, msgId and msg are sent as
     * strings.
     */
    public class SendMessagesResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.v("orgId", String.valueOf(orgId));
            Log.v("moToId", String.valueOf(mToId));
            Log.v("mFromId", String.valueOf(mFromId));
            Log.v("msgId", String.valueOf(msgId));
            Log.v("msg", String.valueOf(msg));
            try {
                // A NumberFormatException from either parse, or any failure in the call, is caught
                // and leaves soapObject null.
                soapObject = SoapObjectProvider.SendReplyMessage(getApplicationContext(),
                        Integer.parseInt(orgId), Integer.parseInt(mToId), mFromId, msgId, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                if (soapObject.getProperty("SendReplyMessageResult") != null) {
                    // Any non-null result is shown to the user as-is and the screen finishes; its
                    // content is not checked for success or failure.
                    String sendResult = soapObject.getProperty("SendReplyMessageResult").toString();
                    Log.e(TAG, "SendReplyMessageResult:: " + sendResult);

                    Toast.makeText(getApplicationContext(), sendResult, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    /**
     * Loads every message in the thread identified by msgId and renders each one as subject, date
     * and body rows.
     */
    public class GetMessagesResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                soapObject = SoapObjectProvider.GetReplyMessages(getApplicationContext(),
                        Integer.parseInt(msgId), Integer.parseInt(orgId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                if (soapObject.getProperty("P_get_MessagesListByMessageIdResult") != null) {
                    String getResult = soapObject.getProperty("P_get_MessagesListByMessageIdResult").toString();
                    Log.e(TAG, "P_get_MessagesListByMessageIdResult:: " + getResult);

                    try {
                        JSONArray jsonArray = new JSONArray(getResult);
                        // An empty array leaves both the previous list and the table unchanged and
                        // shows nothing.
                        if (jsonArray.length() > 0) {
                            mMessagesList = null;
                            mMessagesList = new ArrayList<>();

                            // One divider goes on top, then three rows and a divider per message;
                            // for example, two messages add 1 + 2 × 4 = 9 children.
                            View view = getElementView();
                            mMessagesTL.addView(view);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                // getString throws JSONException for a missing key; the catch
                                // below then shows a toast, and rows already added for earlier
                                // messages stay on screen.
                                String Amsg = jsonObj.getString("Message");
                                String Aid = jsonObj.getString("MessageID");
                                String ATitle = jsonObj.getString("Subject");
                                String AStartdate = jsonObj.getString("date1");
                                String messageFrom = jsonObj.getString("MessageFrom");
                                String messageTo = jsonObj.getString("To");
                                String fromId = jsonObj.getString("FromId");
                                String toId = jsonObj.getString("ToID");
                                String replyId = jsonObj.getString("ReplyOrForwardedMessageID");

                                MessagesModelClass beenclass = new MessagesModelClass();
                                beenclass.setIDs(Aid);
                                beenclass.setHeading(ATitle);
                                beenclass.setDescription(Amsg);
                                beenclass.setDuration(AStartdate);
                                beenclass.setMessageFrom(messageFrom);
                                beenclass.setMessageTo(messageTo);
                                beenclass.setFromId(fromId);
                                beenclass.setToId(toId);
                                beenclass.setReplyId(replyId);

                                mMessagesList.add(beenclass);

                                // The first message is not indented, replies are
                                int padding = 40;
                                // The padding value becomes the left padding of all three text
                                // views for that message.
                                if (i == 0) {
                                    padding = 10;
                                }

                                TableRow tableRow = new TableRow(ReplyMessageActivity.this);
                                // Each field gets its own TableRow; the subject uses the header
                                // style, and the date and body use the plain style.
                                TextView txvSubject = getHeaderElementTextView(ATitle, padding);
                                tableRow.addView(txvSubject);
                                mMessagesTL.addView(tableRow);

                                tableRow = new TableRow(ReplyMessageActivity.this);
                                TextView txvDate = getElementTextView(AStartdate, padding);
                                tableRow.addView(txvDate);
                                mMessagesTL.addView(tableRow);

                                tableRow = new TableRow(ReplyMessageActivity.this);
                                TextView txvMessage = getElementTextView(Amsg, padding);
                                tableRow.addView(txvMessage);
                                mMessagesTL.addView(tableRow);

                                view = getElementView();
                                mMessagesTL.addView(view);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ReplyMessageActivity.this, "Unable to load messages. Please try again!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showAlertDialog("A network error occurred while communicating with the server. Please try again!");
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    /**
     * Creating the element view
     */
    View getElementView() {
        // Builds a full-width gray separator line; a new instance is needed per use, because a
        // view can be added to only one parent.
        View view = new View(this);
        // FILL_PARENT is the older name of MATCH_PARENT; the height is 2 pixels.
        view.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 2));
        view.setBackgroundColor(Utility.getColor(this, R.color.gray_light));

        return view;
    }

    /**
     * Creating the each element text view
     */
    TextView getElementTextView(String text, int padding) {
        TextView txvTableData = new TextView(this);
        // Width 0 with weight 1 makes the text take the whole row width; the height matches the
        // row.
        txvTableData.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        txvTableData.setText(text);
        txvTableData.setTextSize(20.0f);
        txvTableData.setTypeface(fontMuseo);
        txvTableData.setGravity(Gravity.LEFT);
        // Left padding is the caller's value in pixels, with 15 above and below and 10 on the
        // right; setTextSize(float) is in scaled pixels.
        txvTableData.setPadding(padding, 15, 10, 15);

        return txvTableData;
    }

    /**
     * Creating the each element text view
     */
    TextView getHeaderElementTextView(String text, int padding) {
        TextView txvTableData = new TextView(this);
        // Differs from getElementTextView only in its wrap-content height and its blue text color.
        txvTableData.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        txvTableData.setText(text);
        txvTableData.setTextSize(20.0f);
        txvTableData.setTextColor(Utility.getColor(this, R.color.some_blue));
        txvTableData.setTypeface(fontMuseo);
        txvTableData.setGravity(Gravity.LEFT);
        txvTableData.setPadding(padding, 15, 10, 15);

        return txvTableData;
    }
}
