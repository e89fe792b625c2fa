package com.dalbenia.parentOrchids.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that download attachments to the device's storage. Subclasses call
 * getMultiplePermissions() from onCreate (API 23 and above) to ask for the storage permissions
 * not yet granted.
 */
public class PermissionsActivity extends AppCompatActivity {

	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

	@TargetApi(Build.VERSION_CODES.M)
	protected void getMultiplePermissions() {
		final List<String> permissionsList = new ArrayList<String>();
		addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE);
		addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// Nothing is asked when everything is granted already.
		if (permissionsList.size() > 0) {
			ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]),
					REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
		}
	}

	private void addPermission(List<String> permissionsList, String permission) {
		if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);
		}
	}

	/**
	 * The screen works without the permissions; only saving attachments fails. A refusal is
	 * explained with a toast.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, "Storage permission is needed to download files. Go to settings-->Apps and enable permissions",
							Toast.LENGTH_LONG).show();
					return;
				}
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
