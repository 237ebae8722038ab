/*
 * Drives MainActivity under Robolectric against the real config provider and AppConfig. Each test
 * arranges the stored row or the reboot settings, launches the activity and clicks its views. It
 * then checks what the screen shows, what row _id 1 holds, and which service was started.
 */
package com.example.autostartservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.example.servicesetapp.AppConfig;
import com.example.servicesetapp.AppInfo;
import com.example.servicesetapp.InstalledApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final Uri CONFIG = Uri.parse("content://com.example.servicesetapp.MyProvider/config");

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	private MainActivity launch() {
		// setup runs the full create-start-resume sequence, so onCreate has already read the row
		// and wired the buttons.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Reads row _id 1 through the activity's own getData, so the result comes back in COLUMNS slot
	 * order.
	 */
	private String[] row() {
		return MainActivity.getData(app.getContentResolver(), CONFIG);
	}

	private static boolean checked(MainActivity activity, int id) {
		return ((RadioButton) activity.findViewById(id)).isChecked();
	}

	private static int selected(MainActivity activity, int id) {
		return ((Spinner) activity.findViewById(id)).getSelectedItemPosition();
	}

	private static EditText edit(MainActivity activity, int id) {
		return (EditText) activity.findViewById(id);
	}

	/**
	 * Collects the package names the grid's current adapter holds. It is called again after the
	 * checkbox swaps adapters.
	 */
	private static List<String> packages(GridView grid) {
		List<String> names = new ArrayList<String>();
		Adapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((AppInfo) adapter.getItem(i)).getPackageName());
		}
		return names;
	}

	@Test
	public void screenShowsTheStoredRowAndRebootSettings() {
		ContentValues values = new ContentValues();
		values.put("bootUpStart", "true");
		values.put("appName", "com.example.target");
		values.put("protectStart", "false");
		values.put("protectTimeId", "2");
		values.put("bootuptimeId", "3");
		// Only five columns are updated; the rest of row 1 keeps its defaults. The ...Id values 2
		// and 3 are spinner positions, which onCreate restores as is.
		app.getContentResolver().update(CONFIG, values, "_id=?", new String[] { "1" });
		AppConfig.INSTANCE.setReboot(true);
		AppConfig.INSTANCE.setRebootTime("6");
		AppConfig.INSTANCE.setRebootType(1);

		MainActivity activity = launch();

		assertTrue(checked(activity, R.id.rb_yesbootupstart));
		assertEquals(3, selected(activity, R.id.sp_bootuptime));
		assertEquals("com.example.target", edit(activity, R.id.et_setapppackage).getText().toString());
		assertTrue(checked(activity, R.id.rb_noprotect));
		assertEquals(2, selected(activity, R.id.sp_setprotecttime));
		assertTrue(checked(activity, R.id.rb_reboot));
		assertEquals("6", edit(activity, R.id.et_rebootTime).getText().toString());
		assertEquals(1, selected(activity, R.id.sp_reboottype));
		// onCreate stores the activity for getInstance.
		assertEquals(activity, MainActivity.getInstance());
	}

	@Test
	public void sureWithAnEmptyPackageSavesNothing() {
		String[] before = row();
		MainActivity activity = launch();
		// A control is changed first, so an unchanged row shows that save returned before writing
		// anything.
		activity.findViewById(R.id.rb_yesbootupstart).performClick();

		activity.findViewById(R.id.btn_sure).performClick();

		assertEquals(activity.getString(R.string.the_target_program_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		// The whole row is compared slot by slot with the snapshot taken before launch.
		assertEquals(Arrays.asList(before), Arrays.asList(row()));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void sureSavesTheSettingsAndStartsTheService() {
		// The flag is cleared first, so finding it true afterwards shows that save set it.
		Constant.isSetListenerTime = false;
		MainActivity activity = launch();
		activity.findViewById(R.id.rb_yesbootupstart).performClick();
		((Spinner) activity.findViewById(R.id.sp_bootuptime)).setSelection(3);
		edit(activity, R.id.et_setapppackage).setText("com.example.target");
		activity.findViewById(R.id.rb_yesprotect).performClick();
		((Spinner) activity.findViewById(R.id.sp_setprotecttime)).setSelection(3);
		activity.findViewById(R.id.rb_reboot).performClick();
		edit(activity, R.id.et_rebootTime).setText("12");
		((Spinner) activity.findViewById(R.id.sp_reboottype)).setSelection(1);

		activity.findViewById(R.id.btn_sure).performClick();

		// Protection position 3 becomes "60" seconds and boot position 3 becomes "5", while both
		// positions are stored as "3". The three floating-window columns keep their defaults, and
		// appLabel stays the "" read at launch because no app was picked.
		assertEquals(Arrays.asList("true", "com.example.target", "true", "60", "false", "true", "", "5", "", "3", "3"),
				Arrays.asList(row()));
		assertTrue(AppConfig.INSTANCE.isReboot());
		assertEquals("12", AppConfig.INSTANCE.getRebootTime());
		assertEquals(1, AppConfig.INSTANCE.getRebootType());
		assertTrue(Constant.isSetListenerTime);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(VsService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void cancelClosesTheScreen() {
		MainActivity activity = launch();

		activity.findViewById(R.id.btn_cancel).performClick();

		assertTrue(activity.isFinishing());
	}

	@Test
	public void pickerListsUserAppsAndFillsThePackageField() {
		InstalledApps.install("com.example.user", "User App", 0);
		InstalledApps.install("com.example.system", "System App", ApplicationInfo.FLAG_SYSTEM);
		MainActivity activity = launch();

		activity.findViewById(R.id.btn_explore).performClick();
		// The picker is an AlertDialog, so its views are found through the dialog rather than the
		// activity.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.gv_app);
		assertTrue(packages(grid).contains("com.example.user"));
		assertFalse(packages(grid).contains("com.example.system"));

		((CheckBox) dialog.findViewById(R.id.show_system_app_check_box)).setChecked(true);
		// Checking the box replaces the adapter, so the grid is read again.
		assertTrue(packages(grid).contains("com.example.system"));

		// The index is taken after the swap because the full list may order apps differently.
		int user = packages(grid).indexOf("com.example.user");
		grid.performItemClick(grid.getAdapter().getView(user, null, grid), user, user);

		assertEquals("com.example.user", edit(activity, R.id.et_setapppackage).getText().toString());
		assertFalse(dialog.isShowing());
		activity.findViewById(R.id.btn_sure).performClick();
		// The picked label is only written on save and lands in slot 8, appLabel.
		assertEquals("User App", row()[8]);
	}
}
