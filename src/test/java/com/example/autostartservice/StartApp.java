/*
 * Prints the launched screen as text. Label rows become one line each, and other views print their
 * current value.
 */
package com.example.autostartservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start example, not part of the test suite: does the launcher's part under Robolectric, which
 * creates the App from the manifest, then launches the manifest's launcher activity and prints
 * each label on its screen with the current value beside it.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher intent names the activity class; it is loaded reflectively and started with
		// that same intent.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println(app.getClass().getName() + " started " + activity.getClass().getName()
				+ " \"" + activity.getTitle() + "\"");
		print(activity.findViewById(android.R.id.content));
	}

	/**
	 * A label is a plain TextView: edit fields and clickable views such as buttons do not count,
	 * even though they are TextViews.
	 */
	private static boolean isLabel(View view) {
		return view instanceof TextView && !(view instanceof EditText) && !view.isClickable();
	}

	/**
	 * A hidden view is skipped together with its whole subtree.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// RadioGroup and Spinner are ViewGroups but are printed as single values, so the checked
		// button or the selected item is shown instead of each child.
		if (view instanceof ViewGroup && !(view instanceof RadioGroup) && !(view instanceof Spinner)) {
			ViewGroup group = (ViewGroup) view;
			// A group whose first child is a label and that has at least one more child becomes
			// one line "label: v1 v2". Any other group is searched deeper.
			if (group.getChildCount() > 1 && isLabel(group.getChildAt(0))) {
				StringBuilder line = new StringBuilder(((TextView) group.getChildAt(0)).getText());
				line.append(':');
				for (int i = 1; i < group.getChildCount(); i++) {
					line.append(' ').append(value(group.getChildAt(i)));
				}
				System.out.println(line);
			} else {
				for (int i = 0; i < group.getChildCount(); i++) {
					print(group.getChildAt(i));
				}
			}
		} else {
			System.out.println(value(view));
		}
	}

	private static String value(View view) {
		if (view instanceof RadioGroup) {
			// With nothing checked the id is -1, and the lookup returns null, so "(none)" is
			// printed.
			RadioButton checked = view.findViewById(((RadioGroup) view).getCheckedRadioButtonId());
			return checked == null ? "(none)" : String.valueOf(checked.getText());
		}
		if (view instanceof Spinner) {
			return String.valueOf(((Spinner) view).getSelectedItem());
		}
		// Checked before the EditText and TextView branches because CompoundButton is itself a
		// TextView.
		if (view instanceof CompoundButton) {
			return "[" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] " + ((TextView) view).getText();
		}
		if (view instanceof EditText) {
			return "\"" + ((TextView) view).getText() + "\"";
		}
		if (view instanceof TextView) {
			// Clickable TextViews, such as buttons, are wrapped in brackets to set them apart from
			// labels.
			return view.isClickable() ? "[" + ((TextView) view).getText() + "]" : String.valueOf(((TextView) view).getText());
		}
		// Other leaves, such as images, print as an empty line.
		return "";
	}
}
