package com.jalvivia.gameshowapp.gcm_notifications;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.jalvivia.gameshowapp.Constants;
import com.jalvivia.gameshowapp.HomeActivity;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Handles intents passed on by GcmBroadcastReceiver. completeWakefulIntent must run on every path,
 * or the wake lock it holds is not released.
 */
public class GCMNotificationIntentService extends IntentService {

	// The Tag to use in the Logcat
	public static final String TAG = "GCMNotificationIntentService";

	NotificationCompat.Builder builder;

	private NotificationManager mNotificationManager;
	/**
	 * Raised before each post, so every notification gets a new id and none replaces another. The
	 * first id posted is 2. It is static, so it restarts at 1 with the process.
	 */
	public static int NOTIFICATION_ID = 1;

	public GCMNotificationIntentService() {
		super("GcmIntentService");
	}

	// Called when a new message is received by the Intent Service
	@Override
	protected void onHandleIntent(final Intent intent)
	{

		final Bundle extras = intent.getExtras();
		final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

		String messageType = gcm.getMessageType(intent);
		Log.e("test recieve", "------------------------------ Catch");
		// Empty extras post nothing, but the intent still reaches completeWakefulIntent below.
		if (!extras.isEmpty())
		{
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType))
				sendNotification("Send error: " + extras.toString());
			else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType))
				sendNotification("Deleted messages on server: " + extras.toString());
				// If it's a regular GCM message, wait and then post a notification.
			else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
			{
				// Three 5000 ms sleeps hold this worker thread about 15 s. An interrupt only cuts
				// short the current sleep.
				for (int i = 0; i < 3; i++)
				{
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
					}

				}
				// When NOTIFICATION_STATUS is false, regular messages are dropped without a
				// notification.
				if (Constants.NOTIFICATION_STATUS)
				{
					// Skip messages without text and repeats of the last shown message
					if(extras.get("message") != null && !extras.get("message").equals(Constants.LAST_NOTIFICATION_MESSAGE))
					{
						// The last message lives in a static field, so repeats are only suppressed
						// while the process lives.
						Constants.LAST_NOTIFICATION_MESSAGE ="" + extras.get("message");
						sendNotification("" + extras.get("message"));
					}

				}

			}
		}

		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Post a notification that opens the home or login screen.
	private void sendNotification(String msg)
	{
		NOTIFICATION_ID++;
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		PackageManager pm=this.getPackageManager();
		Intent in;
		// The target screen is chosen from the login state when the notification is posted, not
		// when it is tapped.
		if(AuthPrefrence.isLoggedIn(this)){
			in = new Intent(this, HomeActivity.class);
		}else{
			in = new Intent(this ,AuthActivity.class);
		}

		// If the target activity is already on top, it is reused and receives this intent through
		// onNewIntent.
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		in.putExtra("Notif",msg);
		// The notification id is the request code, so each notification keeps its own PendingIntent
		// and a tap delivers that notification's "Notif" message.
		PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
				in, PendingIntent.FLAG_UPDATE_CURRENT);

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);

		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.app_icon)
						.setContentTitle("Jalvivia")
						.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
						.setStyle(new NotificationCompat.BigTextStyle()
								.bigText(msg))
						.setAutoCancel(true)
						.setContentText(msg)
						.setNumber(0+1);  // displays number of items

		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}

}
