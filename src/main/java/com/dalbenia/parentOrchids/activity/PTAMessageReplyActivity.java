/*
 * Shows a conversation thread for one message that arrives through the launch intent, and lets the
 * user send a reply to it. onCreate reads the message's fields from the extras, marks the message
 * read in the local database and picks which id the thread is keyed on. It then calls
 * loadMessagesData, whose background task fetches the thread over SOAP and, on the UI thread,
 * fills the table with a subject, date and body row for each entry. The send button runs a second
 * task that posts the typed text with the same ids. On success it toasts the server's reply and
 * closes the screen. Every network-error path ends in a dialog that also closes the screen.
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.parentOrchids.DB.MyClassBoardDB;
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

public class PTAMessageReplyActivity extends AppCompatActivity {

    private static final String TAG = PTAMessageReplyActivity.class.getName();

    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    /**
     * Static list of the entries parsed from the last thread load; it is replaced with a fresh
     * list on each successful non-empty load.
     */
    public static ArrayList<MessagesModelClass> mMessagesList = new ArrayList<>();
    private Typeface fontMuseo;
    SharedPreferences mSharedPref;
    String orgId = "";
    /**
     * Values copied from the launch intent extras; of these, mFromId, mToId, mMessageId and
     * mReplyId are used again for the fetch and the send.
     */
    String mHeading, mDescription, mDate, mReplyId, mMessageId, mFromId, mToId, mMessageFrom, mMessageTo;
    TableLayout mMessagesTL;
    ImageView mSend;
    EditText mMessage;
    /**
     * msg holds the trimmed reply text set by the send button; msgId is the thread id shared by
     * both background tasks.
     */
    String msg, msgId;
    MyClassBoardDB db = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_replymessage);

        // Keeps the keyboard closed when the screen opens, so the thread is visible before the
        // user taps the reply box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mHeading = this.getIntent().getExtras().getString("heading");
        mDescription = this.getIntent().getExtras().getString("description");
        mDate = this.getIntent().getExtras().getString("date");
        mMessageFrom = this.getIntent().getExtras().getString("messageFrom");
        mMessageTo = this.getIntent().getExtras().getString("messageTo");
        mFromId = this.getIntent().getExtras().getString("fromId");
        mToId = this.getIntent().getExtras().getString("toId");
        mMessageId = this.getIntent().getExtras().getString("messageId");
        mReplyId = this.getIntent().getExtras().getString("replyId");

        db = new MyClassBoardDB(this);
        // Marks the message read locally before any network call, so it stays read even if the
        // thread fails to load.
        db.updatePTAMessageStatusToRead(this.getIntent().getExtras().getString("messageId"));

        mSharedPref = this.getSharedPreferences("", Context.MODE_PRIVATE);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.appicon);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("    " + "PTA Communication");

        Utility utility = new Utility();
        utility.loadLogo(getApplicationContext(), this);

        // Falls back to the empty initial value when the key is absent; orgId is later parsed as
        // an int in both tasks.
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);

        // A positive reply id keys the thread; otherwise the message's own id is used. For
        // example, replyId "0" or no replyId gives msgId = messageId, while replyId "57" gives
        // msgId = "57". The reply id must be numeric text, because parseInt throws here outside
        // any catch.
        if (mReplyId != null) {
            if (Integer.parseInt(mReplyId) <= 0)
                msgId = mMessageId;
            else
                msgId = mReplyId;
        } else {
            msgId = mMessageId;
        }

        // The typeface must be loaded before the rows are built, because getElementTextView and
        // getHeaderElementTextView apply it to every cell.
        fontMuseo = Typeface.createFromAsset(this.getAssets(), "DroidSerif-Regular.ttf");
        // setUpIds must run before loadMessagesData, because the task's onPreExecute shows
        // mProgressbar, which is created there.
        setUpIds();

        loadMessagesData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "PTA Message Reply Screen", null);
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(this,
                R.drawable.spinner_loading_imag);
        mMessagesTL = (TableLayout) findViewById(R.id.tl_messages);
        mSend = (ImageView) findViewById(R.id.btn_send_reply);
        mMessage = (EditText) findViewById(R.id.edt_message_reply);
        // The text is trimmed before the check, so whitespace alone counts as empty and only shows
        // a toast; otherwise the trimmed text is what gets sent.
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msg = mMessage.getText().toString().trim();
                if (msg.length() > 0) {
                    sendMessagesData();
                } else {
                    Toast.makeText(PTAMessageReplyActivity.this, "Enter message!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadMessagesData() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The fetch starts only when an active network reports both available and connected;
        // otherwise the user gets a toast and the table stays empty.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new GetMessagesResult().execute();
        } else {
            Toast.makeText(this, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void showAlertDialog(String message) {

        // The dialog cannot be dismissed by back or an outside tap, and its only button closes
        // both the dialog and the activity. Every error shown through it therefore ends the
        // screen.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        PTAMessageReplyActivity.this.finish();
                    }
                }).show();
    }

    /**
     * Fetches the thread off the UI thread and builds the table rows in onPostExecute, which runs
     * back on the UI thread.
     */
    public class GetMessagesResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Any failure here, including a non-numeric msgId or orgId, is only printed.
                // soapObject then stays null, and onPostExecute shows the closing error dialog.
                soapObject = SoapObjectProvider.GetPTAReplyMessages(getApplicationContext(),
                        Integer.parseInt(msgId),
                        Integer.parseInt(orgId));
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
                if (soapObject.getProperty("P_get_PTAMessagesListByMessageIdResult") != null) {
                    String GetMessagesResult = soapObject.
                            getProperty("P_get_PTAMessagesListByMessageIdResult").toString();
                    Log.e(TAG, "P_get_PTAMessagesListByMessageIdResult:: " + GetMessagesResult);

                    try {
                        // The result property holds a JSON array string; each element must carry
                        // every key read below, or getString throws.
                        JSONArray jsonArray = new JSONArray(GetMessagesResult);

                        // An empty array adds nothing to the table and shows no message.
                        if (jsonArray.length() > 0) {
                            mMessagesList = null;
                            mMessagesList = new ArrayList<MessagesModelClass>();
                            // A divider goes first, and each entry is then followed by its own
                            // divider, so n entries add 3n + n + 1 views to the table.
                            View view = getElementView();
                            mMessagesTL.addView(view);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);

                                String Amsg = jsonObj.getString("Message");
                                String Aid = jsonObj.getString("PTAMessageID");
                                String ATitle = jsonObj.getString("Subject");
                                String AStartdate = jsonObj.getString("date1");
                                String messageFrom = jsonObj.getString("MessageFrom");
                                String messageTo = jsonObj.getString("To");
                                String fromId = jsonObj.getString("FromId");
                                String toId = jsonObj.getString("ToID");
                                // Read and stored on the model, but the rows built below only show
                                // subject, date and message.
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

                                /**
                                 * Create Title Row
                                 */
                                int leftPadding = 40;
                                // The first entry is drawn at 10 px from the left and every later
                                // one at 40 px, which sets the rest of the thread off from the
                                // first.
                                if (i == 0) {
                                    leftPadding = 10;
                                }

                                TableRow tableRow1 = new TableRow(PTAMessageReplyActivity.this);
                                TextView txvSubject = getHeaderElementTextView(ATitle, leftPadding);
                                tableRow1.addView(txvSubject);
                                mMessagesTL.addView(tableRow1);

                                TableRow tableRow2 = new TableRow(PTAMessageReplyActivity.this);
                                TextView txvDate = getElementTextView(AStartdate, leftPadding);
                                tableRow2.addView(txvDate);
                                mMessagesTL.addView(tableRow2);

                                TableRow tableRow3 = new TableRow(PTAMessageReplyActivity.this);
                                TextView txvMessage = getElementTextView(Amsg, leftPadding);
                                tableRow3.addView(txvMessage);
                                mMessagesTL.addView(tableRow3);

                                View view1 = getElementView();
                                mMessagesTL.addView(view1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(PTAMessageReplyActivity.this, "Unable to load messages. Please try again!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showAlertDialog("A network error occurred while communicating with the server. " +
                            "Please try again!");
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. " +
                        "Please try again!");
            }
        }
    }

    private void sendMessagesData() {
        // Same connectivity test as the load; without a network the reply text stays in the box
        // and only a toast appears.
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            new SendMessagesResult().execute();
        } else {
            Toast.makeText(this, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class SendMessagesResult extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            Log.v("orgId", String.valueOf(orgId));
            Log.v("moToId", String.valueOf(mToId));
            Log.v("mFromId", String.valueOf(mFromId));
            Log.v("msgId", String.valueOf(msgId));
            Log.v("msg", String.valueOf(msg));

            try {
                // The to and from ids are passed as they came in the intent, after orgId. msgId
                // goes as text, not parsed. Parse failures are caught like service failures and
                // leave soapObject null.
                soapObject = SoapObjectProvider.SendPTAReplyMessage(getApplicationContext(),
                        Integer.parseInt(orgId),
                        Integer.parseInt(mToId),
                        Integer.parseInt(mFromId),
                        msgId, msg);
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
                if (soapObject.getProperty("SendReplyPTAMessageResult") != null) {
                    String SendMessagesResult = soapObject.
                            getProperty("SendReplyPTAMessageResult").toString();
                    Log.e(TAG, "SendReplyPTAMessageResult:: " + SendMessagesResult);
                    // Any non-null result property counts as sent: its text is shown as given and
                    // the screen closes without reloading the thread.
                    Toast.makeText(getApplicationContext(), SendMessagesResult, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    showAlertDialog("A network error occurred while communicating with the server. " +
                            "Please try again!");
                }
            } else {
                showAlertDialog("A network error occurred while communicating with the server. " +
                        "Please try again!");
            }
        }
    }

    View getElementView() {
        View view = new View(this);
        view.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 2));
        view.setBackgroundColor(Utility.getColor(this, R.color.dark_gray));
        return view;
    }

    TextView getElementTextView(String text, int leftPadding) {
        TextView txvTableData = new TextView(this);
        // A width of 0 with weight 1 makes the single cell fill the row's width.
        TableRow.LayoutParams rowParam = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
        txvTableData.setLayoutParams(rowParam);
        txvTableData.setText(text);
        txvTableData.setTextSize(20.0f);
        txvTableData.setTypeface(fontMuseo);
        txvTableData.setGravity(Gravity.LEFT);
        // Padding in px: the given left value, 15 at top and bottom and 10 on the right; the
        // header cell uses the same padding.
        txvTableData.setPadding(leftPadding, 15, 10, 15);

        return txvTableData;
    }

    TextView getHeaderElementTextView(String text, int leftPadding) {
        TextView txvTableData = new TextView(this);
        // Unlike body cells, the subject cell wraps its height and uses the accent colour.
        TableRow.LayoutParams rowParam = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
        txvTableData.setLayoutParams(rowParam);
        txvTableData.setText(text);
        txvTableData.setTextSize(20.0f);
        txvTableData.setTextColor(Utility.getColor(this, R.color.some_blue));
        txvTableData.setTypeface(fontMuseo);
        txvTableData.setGravity(Gravity.LEFT);
        txvTableData.setPadding(leftPadding, 15, 10, 15);

        return txvTableData;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean routed = false;
        switch (item.getItemId()) {
            // The action-bar home arrow behaves like the back button.
            case android.R.id.home:
                super.onBackPressed();
                routed = true;
                break;
            default:
                routed = super.onOptionsItemSelected(item);
                break;
        }
        return routed;
    }
}
