// Stand-in for the board vendor's device API (com.zcapi), which is not served anywhere this
// project can reach: only the calls that VsService makes. reboot() asks the stored context's
// PowerManager to restart the device.
package com;

import android.content.Context;
import android.os.PowerManager;

public class zcapi {
	private Context context;

	public void getContext(Context context) {
		this.context = context;
	}

	public void reboot() {
		((PowerManager) context.getSystemService(Context.POWER_SERVICE)).reboot(null);
	}
}
