/*
 * Edits the single config row at CONFIG_URI and the reboot settings kept in AppConfig.INSTANCE.
 * onCreate reads row _id 1 through getData and puts its string slots into the radio groups, the
 * package field and the spinners. The spinners' stored positions index parallel arrays of labels
 * and seconds. save writes back each position and the seconds it selects, then sets
 * Constant.isSetListenerTime and starts VsService. explore fills the package field and appLabel
 * from a grid of installed apps, and appLabel only reaches the row on the next save.
 */
package com.example.autostartservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.servicesetapp.AppConfig;
import com.example.servicesetapp.AppInfo;
import com.example.servicesetapp.AppManager;

import java.util.List;

/**
 * 设置界面：目标程序、开机自启动及延时、防护及检测间隔、定时重启
 */
public class MainActivity extends Activity {

	/**
	 * Columns of the config row in the slot order that getData returns; VsService reads slots 0
	 * (boot launch), 1 (target package), 2 (protection), 3 (check interval) and 7 (boot delay).
	 */
	private static final String[] COLUMNS = { "bootUpStart", "appName", "protectStart",
			"protectStartTime", "showSusWindow", "contentUseDefault", "susWindowDiyContent",
			"bootuptime", "appLabel", "protectTimeId", "bootuptimeId" };

	/**
	 * Every read and write in this class targets only the row whose _id is 1 under this Uri.
	 */
	private static final Uri CONFIG_URI = Uri.parse("content://com.example.servicesetapp.MyProvider/config");

	// 开机启动延时选项及其秒数
	private static final int[] BOOTUP_TIME_NAMES = { R.string._1second, R.string._2second,
			R.string._3second, R.string._5second, R.string._8second, R.string._10second,
			R.string._20second, R.string._30second };
	/**
	 * Indexed by the boot-delay spinner position, so it must keep the same length and order as
	 * BOOTUP_TIME_NAMES: position 3 saves bootuptime "5" and bootuptimeId "3".
	 */
	private static final int[] BOOTUP_TIMES = { 1, 2, 3, 5, 8, 10, 20, 30 };

	// 防护检测间隔选项及其秒数
	private static final int[] PROTECT_TIME_NAMES = { R.string._10second, R.string._20second,
			R.string._30second, R.string._1minute, R.string._3minute, R.string._5minute,
			R.string._10minute, R.string._20minute, R.string._30minute };
	/**
	 * Indexed by the protection spinner position in step with PROTECT_TIME_NAMES: position 3 saves
	 * protectStartTime "60" seconds and protectTimeId "3".
	 */
	private static final int[] PROTECT_TIMES = { 10, 20, 30, 60, 180, 300, 600, 1200, 1800 };

	// 重启间隔单位：0 小时，1 分钟
	private static final int[] REBOOT_TYPE_NAMES = { R.string.hour, R.string.minute };

	/**
	 * Set to the newest activity in onCreate and never cleared in this class, so getInstance
	 * returns null before the first onCreate and can still return an activity that has finished.
	 */
	private static MainActivity instance;

	private RadioButton rbYesBootupStart;
	private Spinner spBootupTime;
	private EditText etSetAppPackage;
	private RadioButton rbYesProtect;
	private Spinner spSetProtectTime;
	private RadioButton rbReboot;
	private EditText etRebootTime;
	private Spinner spRebootType;

	// 目标程序的名称，由浏览选择
	private String appLabel;

	public static MainActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);

		rbYesBootupStart = findViewById(R.id.rb_yesbootupstart);
		// Each spinner shows names[i] at position i, and that position is what the ...Id columns
		// store.
		spBootupTime = spinner(R.id.sp_bootuptime, BOOTUP_TIME_NAMES);
		etSetAppPackage = findViewById(R.id.et_setapppackage);
		rbYesProtect = findViewById(R.id.rb_yesprotect);
		spSetProtectTime = spinner(R.id.sp_setprotecttime, PROTECT_TIME_NAMES);
		rbReboot = findViewById(R.id.rb_reboot);
		etRebootTime = findViewById(R.id.et_rebootTime);
		spRebootType = spinner(R.id.sp_reboottype, REBOOT_TYPE_NAMES);

		// 显示当前配置
		String[] sync = getData(getContentResolver(), CONFIG_URI);
		// Boolean columns hold the strings "true" or "false". Any other value, including null from
		// a missing row, selects the No button.
		check(R.id.rg_bootupstart, "true".equals(sync[0]) ? R.id.rb_yesbootupstart : R.id.rb_nobootupstart);
		etSetAppPackage.setText(sync[1]);
		check(R.id.rg_whetherprotect, "true".equals(sync[2]) ? R.id.rb_yesprotect : R.id.rb_noprotect);
		appLabel = sync[8];
		// The ...Id columns hold spinner positions, not seconds, so they are restored directly.
		// They must be numeric strings because they go through parseInt.
		spSetProtectTime.setSelection(Integer.parseInt(sync[9]));
		spBootupTime.setSelection(Integer.parseInt(sync[10]));

		// Reboot settings live in AppConfig.INSTANCE rather than in the provider row, so they are
		// read and saved separately from it.
		check(R.id.rg_scheduledReboot, AppConfig.INSTANCE.isReboot() ? R.id.rb_reboot : R.id.rb_noReboot);
		etRebootTime.setText(AppConfig.INSTANCE.getRebootTime());
		spRebootType.setSelection(AppConfig.INSTANCE.getRebootType());

		findViewById(R.id.btn_explore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				explore();
			}
		});
		findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Resolves each string resource id to text so that position i of the spinner shows names[i].
	 */
	private Spinner spinner(int id, int[] names) {
		String[] items = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			items[i] = getString(names[i]);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spinner = findViewById(id);
		spinner.setAdapter(adapter);
		return spinner;
	}

	/**
	 * Selecting a button through its group unchecks the group's other buttons.
	 */
	private void check(int groupId, int buttonId) {
		((RadioGroup) findViewById(groupId)).check(buttonId);
	}

	// 保存配置并（重新）启动后台服务
	private void save() {
		// Because of the trim, a field holding only spaces counts as empty: a toast is shown and
		// nothing is written and no service is started.
		String appName = etSetAppPackage.getText().toString().trim();
		if ("".equals(appName)) {
			Toast.makeText(this, R.string.the_target_program_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		// Each position is saved twice: as the index that onCreate restores, and through the
		// parallel arrays as a number of seconds.
		int bootupTimeId = spBootupTime.getSelectedItemPosition();
		int protectTimeId = spSetProtectTime.getSelectedItemPosition();
		// 悬浮窗的三列没有界面，保持原值
		ContentValues values = new ContentValues();
		values.put("bootUpStart", String.valueOf(rbYesBootupStart.isChecked()));
		values.put("appName", appName);
		values.put("protectStart", String.valueOf(rbYesProtect.isChecked()));
		values.put("protectStartTime", String.valueOf(PROTECT_TIMES[protectTimeId]));
		// appLabel is the value loaded in onCreate or the one last picked in explore. It is not
		// derived from the typed package, so typing a different package keeps the old label.
		values.put("appLabel", appLabel);
		values.put("protectTimeId", String.valueOf(protectTimeId));
		values.put("bootuptime", String.valueOf(BOOTUP_TIMES[bootupTimeId]));
		values.put("bootuptimeId", String.valueOf(bootupTimeId));
		// Only columns put into values change. The rest of row 1 keeps its stored values.
		getContentResolver().update(CONFIG_URI, values, "_id=?", new String[] { "1" });

		AppConfig.INSTANCE.setReboot(rbReboot.isChecked());
		// The reboot time is stored as the raw text of the field.
		AppConfig.INSTANCE.setRebootTime(etRebootTime.getText().toString());
		AppConfig.INSTANCE.setRebootType(spRebootType.getSelectedItemPosition());

		// 检测间隔已改变，服务立即重新计时
		Constant.isSetListenerTime = true;
		// The flag is already set when the service start is requested, so the service sees it on
		// that start.
		startService(new Intent(this, VsService.class));
	}

	// 浏览已安装的程序，点击后填入包名
	private void explore() {
		View view = getLayoutInflater().inflate(R.layout.dialog_explore, null);
		final GridView gvApp = view.findViewById(R.id.gv_app);
		final AppManager appManager = new AppManager(this);
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();

		// The grid opens on getUserInfos2, which the tests show leaves out system apps. Checking
		// the box builds a new adapter over getUserInfos, which includes them.
		gvApp.setAdapter(new AppAdapter(appManager.getUserInfos2()));
		((CheckBox) view.findViewById(R.id.show_system_app_check_box))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						gvApp.setAdapter(new AppAdapter(isChecked ? appManager.getUserInfos() : appManager.getUserInfos2()));
					}
				});
		gvApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// This cast holds because AppAdapter.getItem returns the AppInfo itself.
				AppInfo appInfo = (AppInfo) parent.getItemAtPosition(position);
				etSetAppPackage.setText(appInfo.getPackageName());
				appLabel = appInfo.getAppLabel();
				// Picking an app only fills the field and the label. Nothing is stored until the
				// Sure button runs save.
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Grid adapter over a fixed list of apps; item ids are just the positions.
	 */
	private class AppAdapter extends BaseAdapter {
		private final List<AppInfo> apps;

		AppAdapter(List<AppInfo> apps) {
			this.apps = apps;
		}

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			return apps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled view when the grid passes one and inflates item_gv only for a
			// new cell.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_gv, parent, false);
			}
			AppInfo appInfo = apps.get(position);
			((ImageView) convertView.findViewById(R.id.icon_gv_iv)).setImageDrawable(appInfo.getAppIcon());
			((TextView) convertView.findViewById(R.id.name_gv_tv)).setText(appInfo.getAppLabel());
			return convertView;
		}
	}

	// 读取配置表中 _id 为 1 的一行
	public static String[] getData(ContentResolver cr, Uri uri) {
		// Slots follow COLUMNS order. With no matching row, every slot stays null.
		String[] data = new String[COLUMNS.length];
		Cursor c = cr.query(uri, null, "_id=?", new String[] { "1" }, null);
		if (c.moveToFirst()) {
			for (int i = 0; i < COLUMNS.length; i++) {
				// Columns are looked up by name, so the table's own column order does not matter.
				data[i] = c.getString(c.getColumnIndex(COLUMNS[i]));
			}
		}
		c.close();
		return data;
	}
}
