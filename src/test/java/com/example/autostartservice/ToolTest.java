/*
 * Checks Tool's config-file and device helpers on temporary files and Robolectric's package and
 * network state. The config tests write with saveConfig or saveDownConfig and read back with
 * loadConfig, which returns values in the order the keys are asked for.
 */
package com.example.autostartservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ToolTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void saveConfigMergesEntriesIntoTheFile() throws Exception {
		String path = new File(folder.getRoot(), "config.ini").getPath();
		// The file starts with key=value lines, so the test can show that untouched keys survive
		// and an existing key is overwritten.
		Files.write(new File(path).toPath(), "keep=1\na=0\n".getBytes());

		// Entries are separated by '%' and split key from value at '!'. " 5 " is stored as "5",
		// while "broken" and "b!x!y" leave no value for their keys.
		Tool.saveConfig("a! 5 %broken%b!x!y%c!7", path);

		assertArrayEquals(new String[] { "5", "1", "7", "", "" },
				Tool.loadConfig(new String[] { "a", "keep", "c", "broken", "b" }, path));
	}

	@Test
	public void loadConfigOfAMissingFileGivesEmptyStrings() {
		String path = new File(folder.getRoot(), "none.ini").getPath();
		// A missing file gives an empty string for each key asked for, not an error.
		assertArrayEquals(new String[] { "", "" }, Tool.loadConfig(new String[] { "a", "b" }, path));
	}

	@Test
	public void saveDownConfigSetsOneKeyAndKeepsTheRest() {
		String path = new File(folder.getRoot(), "config.ini").getPath();
		Tool.saveConfig("keep!1", path);

		// This form uses '~' between key and value and changes only that one key.
		Tool.saveDownConfig("url~http://localhost/a", path);

		assertArrayEquals(new String[] { "http://localhost/a", "1" },
				Tool.loadConfig(new String[] { "url", "keep" }, path));
	}

	@Test
	public void copyFileReplacesOnlyWhenAsked() throws Exception {
		File src = folder.newFile("src.txt");
		Files.write(src.toPath(), "new".getBytes());
		File dest = new File(folder.getRoot(), "sub/dir/dest.txt");

		// The destination comes first and the source second. Missing parent directories are
		// created.
		Tool.copyFile(dest.getPath(), src.getPath(), false);
		assertEquals("new", new String(Files.readAllBytes(dest.toPath())));

		Files.write(dest.toPath(), "old".getBytes());
		// Without the replace flag, an existing destination keeps its content.
		Tool.copyFile(dest.getPath(), src.getPath(), false);
		assertEquals("old", new String(Files.readAllBytes(dest.toPath())));

		Tool.copyFile(dest.getPath(), src.getPath(), true);
		assertEquals("new", new String(Files.readAllBytes(dest.toPath())));
	}

	@Test
	public void checkApkExistFindsOnlyInstalledPackages() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(Tool.checkApkExist(context, context.getPackageName()));
		assertFalse(Tool.checkApkExist(context, "com.example.unknown"));
		// An empty package name counts as not installed.
		assertFalse(Tool.checkApkExist(context, ""));
	}

	@Test
	public void isNetworkAvailableFollowsTheConnectedNetworks() {
		Context context = RuntimeEnvironment.getApplication();
		// Robolectric starts with a connected network, so availability depends only on the
		// connection state set below.
		assertTrue(Tool.isNetworkAvailable(context));

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		assertFalse(Tool.isNetworkAvailable(context));
	}
}
