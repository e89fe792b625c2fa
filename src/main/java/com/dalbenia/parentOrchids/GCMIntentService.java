/*
 * Receives push messages through the GCM base service and turns each one into a system
 * notification. onMessage reads the text, a type and an optional image URL from the intent extras
 * and hands them to generateNotification. That method downloads the image when a usable URL is
 * present, picks a big-picture or big-text style, and adds a large icon only on Lollipop and
 * later. Every notification takes its id from the shared static counter, and tapping it opens
 * SplashActivity carrying the type.
 */
package com.dalbenia.parentOrchids;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.dalbenia.parentOrchids.activity.SplashActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Shared by every call of generateNotification, and getAndIncrement hands out distinct ids
	 * even when calls overlap. The seed is whole seconds modulo Integer.MAX_VALUE, so
	 * 3,000,000,000 seconds would start the counter at 852,516,353. Incrementing past
	 * Integer.MAX_VALUE wraps to negative ids.
	 */
	private static final AtomicInteger sNotificationId =
			new AtomicInteger((int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE));

	public GCMIntentService() {
		// The string passed up is the sender id the base service uses for GCM registration.
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * Method called on device registered
	 **/
	@Override
	public void onRegistered(final Context context, final String registrationId) {
		// Forwards the newly issued registration id to ServerUtilities.register.
		ServerUtilities.register(context, "Parent Portal App", "", registrationId);
	}

	/**
	 * Method called on device unregistered
	 * */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		ServerUtilities.unregister(context, registrationId);
	}

	/**
	 * Method called on Receiving a new message
	 * */
	@Override
	protected void onMessage(Context context, Intent intent) {
		// Reads the payload keys message, type and ImagePath. A missing ImagePath comes back null,
		// which generateNotification treats as no image.
		String message = intent.getExtras().getString("message");
		String type = intent.getExtras().getString("type");
		String path = intent.getExtras().getString("ImagePath");
		Log.i("GCMBaseIntentService","type:: "+type);
		generateNotification(context, message, type, path);
	}

	/**
	 * Method called on receiving a deleted message
	 * */
	@Override
	protected void onDeletedMessages(Context context, int total) {
		String message = getString(R.string.gcm_deleted, total);
	}

	/**
	 * Method called on Error
	 * */
	@Override
	public void onError(Context context, String errorId) {
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String message,String type,String path) {
		NotificationManager nm;
		// Decoded on every call, but only the Lollipop-and-later branches attach it as the large
		// icon.
		Bitmap notificationLargeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.appicon);
		NotificationCompat.Builder builder = null;
		// A missing or empty path, or the literal text null in any letter case, all fall through
		// to the plain text notification.
		if(path!=null && path.length() > 0 && !path.equalsIgnoreCase("null")) { //Notification along with Image
			NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
			notiStyle.setBigContentTitle(context.getString(R.string.app_name));
			if(message.length()>0)
				notiStyle.setSummaryText(message);
			URL url = null;
			Bitmap remote_picture = null;
			InputStream in = null;
			try {
				// A malformed URL or a failed download lands in the catch block and leaves
				// remote_picture null. BitmapFactory.decodeStream also returns null for data it
				// cannot decode.
				url = new URL(path);
				in = (InputStream) url.getContent();
				remote_picture = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closes the stream whether or not decoding succeeded.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			notiStyle.bigPicture(remote_picture);
			// The two image builders are identical except that devices below Lollipop get no large
			// icon.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				builder = new NotificationCompat.Builder(context)
						.setSmallIcon(getNotificationIcon())
						.setContentTitle(context.getString(R.string.app_name))
						.setStyle(notiStyle)
						.setContentText(message)
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_ALL);
			} else {
				builder = new NotificationCompat.Builder(context)
						.setSmallIcon(getNotificationIcon())
						.setLargeIcon(notificationLargeIconBitmap)
						.setContentTitle(context.getString(R.string.app_name))
						.setStyle(notiStyle)
						.setContentText(message)
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_ALL);
			}
		}else {							////Simple notification without Image
			// BigTextStyle lets the full message show when the notification is expanded.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				builder = new NotificationCompat.Builder(context)
						.setSmallIcon(getNotificationIcon())
						.setContentTitle(context.getString(R.string.app_name))
						.setStyle( new NotificationCompat.BigTextStyle().bigText(message))
						.setContentText(message)
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_ALL);
			} else {
				builder = new NotificationCompat.Builder(context)
						.setSmallIcon(getNotificationIcon())
						.setLargeIcon(notificationLargeIconBitmap)
						.setContentTitle(context.getString(R.string.app_name))
						.setStyle( new NotificationCompat.BigTextStyle().bigText(message))
						.setContentText(message)
						.setAutoCancel(true)
						.setDefaults(Notification.DEFAULT_ALL);
			}
		}

		SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
		SharedPreferences.Editor mSharedPrefEditor = mSharedPref.edit();

		Intent notifyIntent = new Intent(context, SplashActivity.class);
		notifyIntent.putExtra("NotificationType",type);
		// CLEAR_TASK only takes effect together with NEW_TASK. Together they start SplashActivity
		// in a fresh task and drop any activities the app had open.
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Id comes from a counter seeded with the current time in whole seconds (kept below
		// Integer.MAX_VALUE), so each message gets its own id and does not replace an earlier one.
		int m = sNotificationId.getAndIncrement();
		// The notification id is used as the request code, so each notification keeps its own
		// PendingIntent and its own NotificationType.
		PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, m, notifyIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// Every branch above assigns builder, so it is non-null here.
		builder.setContentIntent(notifyPendingIntent);
		nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(m, builder.build());
	}

	/**
	 * Returns not_icon on API 21 and later and appicon on older devices. Every builder above takes
	 * its small icon from here.
	 */
	private static int getNotificationIcon() {
		boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		return useWhiteIcon ? R.drawable.not_icon : R.drawable.appicon;
	}
}
