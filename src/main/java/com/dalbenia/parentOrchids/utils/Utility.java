package com.dalbenia.parentOrchids.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Helpers shared by the screens: network check, alert dialogs, HTML text, fonts, preferences,
 * the school logo in the action bar and plain HTTP GETs.
 */
public class Utility {

    private static final String NETWORK_ERROR_MESSAGE =
            "A network error occurred while communicating with the server. Please try again!";

    /**
     * Shows the school's logo in the activity's action bar. The branch logo wins over the
     * organisation logo (preferences "BranchLogo" and "OrgLogo"); empty or the text "null" counts
     * as absent, and then the logo set by the activity stays.
     */
    public void loadLogo(Context context, final Activity activity) {
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String orgLogo = mSharedPref.getString("OrgLogo", "");
        String branchLogo = mSharedPref.getString("BranchLogo", "");
        String logoPath = "";
        if (branchLogo != null && branchLogo.length() > 0 && !branchLogo.equalsIgnoreCase("null")) {
            logoPath = branchLogo;
        } else if (orgLogo != null && orgLogo.length() > 0 && !orgLogo.equalsIgnoreCase("null")) {
            logoPath = orgLogo;
        }
        if (logoPath.length() == 0 || !(activity instanceof AppCompatActivity)) {
            return;
        }
        final String path = logoPath;
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                // A failed download leaves the activity's own logo in place.
                HttpURLConnection connection = null;
                InputStream input = null;
                try {
                    connection = (HttpURLConnection) new URL(path).openConnection();
                    connection.connect();
                    input = connection.getInputStream();
                    return BitmapFactory.decodeStream(input);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                if (bitmap != null && actionBar != null && !activity.isFinishing()) {
                    actionBar.setLogo(new BitmapDrawable(activity.getResources(), bitmap));
                }
            }
        }.execute();
    }

    /**
     * Appends the login details that the school's web pages expect, the same query the menu tiles
     * build: ?OrgName=..&OrgId=..&Username=..&Password=..&ServiceURL=..
     */
    public static String formURL(Context context, String url) {
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = mSharedPref.getString("usernamekey", "");
        String password = mSharedPref.getString("passwordkey", "");
        String serviceURL = mSharedPref.getString("schoolServiceURLKey", "");
        String organizationName = mSharedPref.getString("OrganisationNameKey", "");
        String orgId = mSharedPref.getString("orgnizationIdKey", "");
        return url + "?OrgName=" + Uri.encode(organizationName) + "&OrgId=" + Uri.encode(orgId) + "&Username=" + Uri.encode(username)
                + "&Password=" + Uri.encode(password) + "&ServiceURL=" + Uri.encode(serviceURL);
    }

    /**
     * Html.fromHtml with the legacy mode on API 24 and above. A null text gives empty text.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (html == null) {
            return new SpannableString("");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    /**
     * An id for this device, prefixed by its source: 01 = telephony id, 02 = Android id,
     * 03 = hardware serial. The telephony id needs READ_PHONE_STATE and is refused on newer
     * Android versions; the Android id is used then.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getDeviceId(Activity activity) {
        String tmDevice = null;
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            tmDevice = tm.getDeviceId();
        } catch (Exception e) {
            tmDevice = null;
        }
        if (tmDevice != null) {
            return "01" + tmDevice;
        }
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            return "02" + androidId;
        }
        String serial = Build.SERIAL;
        if (serial != null) {
            return "03" + serial;
        }
        return null;
    }

    public static Typeface getFontStyle(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "DroidSerif-Regular.ttf");
    }

    /**
     * Plain HTTP GET that returns the response body, "TimeOut" when the server does not answer in
     * time, or null for any other failure or a status other than 200. Call it off the main thread.
     */
    public static String getRequest(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            reader.close();
            return response.toString();
        } catch (SocketTimeoutException e) {
            return "TimeOut";
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static SharedPreferences getSharedPrefs(Context context) {
        return context.getSharedPreferences("", Context.MODE_PRIVATE);
    }

    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.isConnected();
    }

    /**
     * Keeps the first two characters of the name and the whole domain: "ravi.k@mail.com" gives
     * "ra****@mail.com". Text without a name before '@' is returned unchanged.
     */
    public static String maskEmail(String email) {
        if (email == null) {
            return null;
        }
        int at = email.indexOf('@');
        if (at <= 0) {
            return email;
        }
        int visible = Math.min(2, at);
        StringBuilder masked = new StringBuilder(email.substring(0, visible));
        for (int i = visible; i < at; i++) {
            masked.append('*');
        }
        return masked.append(email.substring(at)).toString();
    }

    /**
     * Keeps the last four characters: "9876543210" gives "XXXXXX3210". Numbers of four characters
     * or fewer are returned unchanged.
     */
    public static String maskPhoneNo(String phoneNo) {
        if (phoneNo == null || phoneNo.length() <= 4) {
            return phoneNo;
        }
        int hidden = phoneNo.length() - 4;
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < hidden; i++) {
            masked.append('X');
        }
        return masked.append(phoneNo.substring(hidden)).toString();
    }

    /**
     * Colours the text cursor of an EditText (color is a colour value, not a resource id).
     * Android 10 and above have an API for it; older versions only allow it through the
     * TextView's private fields, and if those can't be reached the cursor keeps its colour.
     */
    public static void setCursorColor(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable cursor = editText.getTextCursorDrawable();
            if (cursor != null) {
                cursor = cursor.mutate();
                cursor.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                editText.setTextCursorDrawable(cursor);
            }
            return;
        }
        try {
            Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = ContextCompat.getDrawable(editText.getContext(), mCursorDrawableRes);
            drawables[1] = ContextCompat.getDrawable(editText.getContext(), mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the text, showing null or the text "null" as empty.
     */
    public static void setTextViewText(TextView textView, String text) {
        if (text == null || text.equalsIgnoreCase("null")) {
            textView.setText("");
        } else {
            textView.setText(text);
        }
    }

    /**
     * The network error alert. OK only closes the dialog; the screen stays open. Nothing is shown
     * when the activity is gone or finishing, as happens when a request ends after the user left.
     */
    public static void showAlertDialog(Activity activity) {
        showInfoDialog(activity, NETWORK_ERROR_MESSAGE);
    }

    /**
     * A message with an OK button that only closes the dialog.
     */
    public static void showInfoDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
