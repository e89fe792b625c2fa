package com.dalbenia.parentOrchids.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbenia.parentOrchids.R;

/**
 * Shared checks and helpers: input validation, alert dialogs, links in text, the file path of a
 * picked document and the blur used on file icons.
 */
public class Constants {

    /**
     * Makes links in the text the caller sets next clickable. Plain text gets its web addresses,
     * e-mail addresses and phone numbers linked. HTML text with its own anchors keeps them, since
     * auto-linking would remove them.
     */
    public static void addLinkify(TextView textView, String text) {
        if (text != null && text.toLowerCase().contains("<a ")) {
            textView.setAutoLinkMask(0);
        } else {
            textView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        }
        textView.setLinksClickable(true);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The 3x3 kernel weights sum to 32, and so does Factor, so brightness is kept.
     */
    public static Bitmap applyGaussianBlur(Bitmap src) {
        double[][] GaussianBlurConfig = new double[][]{
                {2, 4, 2},
                {4, 8, 4},
                {2, 4, 2}
        };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(GaussianBlurConfig);
        convMatrix.Factor = 32;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }

    /**
     * The file system path of a picked file: file URIs, documents of the external storage,
     * downloads and media providers, and content URIs that carry a data column. Null when the
     * path can't be found.
     */
    public static String getPath(Activity activity, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(activity, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // e.g. "primary:Documents/report.pdf"
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(activity, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // e.g. "image:42"
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                return getDataColumn(activity, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(activity, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Letters only, at least one. */
    public static boolean isValidAlphabets(String text) {
        return text.matches("[a-zA-Z]+");
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Letters and digits only, at least one character. */
    public static boolean isValidNumChar(String text) {
        return text.matches("[a-zA-Z0-9]+");
    }

    /** Digits only, at least one. */
    public static boolean isValidNumber(String text) {
        return text.matches("[0-9]+");
    }

    /** A 10-digit mobile number, digits only. */
    public static boolean isValidPhoneNum(String phoneNo) {
        return phoneNo.matches("[0-9]{10}");
    }

    /**
     * Lets the field take digits only, at most maxLength of them.
     */
    public static void setDigitsFilter(EditText editText, int maxLength) {
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * The network error alert; OK only closes it.
     */
    public static void showAlertDialog(Activity activity) {
        Utility.showAlertDialog(activity);
    }

    /**
     * A titled message; OK only closes it.
     */
    public static void showAlertDialog(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A titled message about a fee payment (nothing selected, no dues); OK only closes it and the
     * fee screen stays as it was.
     */
    public static void showFeeAlertDialog(Activity activity, String title, String message) {
        showAlertDialog(activity, title, message);
    }
}
