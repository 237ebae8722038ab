/*
 * Sets Constant.receiveBootUp and then starts VsService, so the flag is already true when the
 * service handles that start. The intent's action is never checked.
 */
package com.example.autostartservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 开机广播：记下开机并启动后台服务
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Constant.receiveBootUp = true;
		context.startService(new Intent(context, VsService.class));
	}
}
