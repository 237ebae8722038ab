/*
 * Broadcast receiver whose onReceive ignores every broadcast it receives.
 */
package com.example.autostartservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TouchEventReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

	}

}
