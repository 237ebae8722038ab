/*
 * Checks LogUtils's file log. Entries are written newest first. A log longer than 3 MiB is moved
 * to a ".back" file before the next entry is written. toast both shows its text and logs it.
 * Before each test, Constant.logconfig is pointed at a fresh temporary path.
 */
package com.example.servicesetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Toast;

import com.example.autostartservice.Constant;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File log;

	@Before
	public void pointTheLogAtAFolder() {
		// The "logs" folder does not exist yet, so the first test also shows that appLog2File
		// creates the log's folder.
		log = new File(folder.getRoot(), "logs/log.txt");
		Constant.logconfig = log.getPath();
	}

	@Test
	public void appLog2FileWritesNewestEntryFirst() throws Exception {
		LogUtils.appLog2File("first entry");
		LogUtils.appLog2File("second entry");

		String text = new String(Files.readAllBytes(log.toPath()));
		assertTrue(text.indexOf("second entry") >= 0);
		// A lower index for "second entry" means the newer entry is placed ahead of the older one.
		assertTrue(text.indexOf("second entry") < text.indexOf("first entry"));
	}

	@Test
	public void aLogOverThreeMegabytesMovesToTheBackup() throws Exception {
		log.getParentFile().mkdirs();
		try (RandomAccessFile file = new RandomAccessFile(log, "rw")) {
			// One byte over 3 × 1024 × 1024 = 3,145,728 bytes is enough to trigger the move to the
			// backup.
			file.setLength(3 * 1024 * 1024 + 1);
		}

		LogUtils.appLog2File("after backup");

		// The backup keeps the full 3,145,729 bytes. The new log holds only the fresh entry, which
		// is well under 1 KiB.
		assertEquals(3 * 1024 * 1024 + 1, new File(log.getPath() + ".back").length());
		assertTrue(log.length() < 1024);
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("after backup"));
	}

	@Test
	public void toastShowsTheTextAndLogsIt() throws Exception {
		LogUtils.toast(RuntimeEnvironment.getApplication(), "shown", Toast.LENGTH_SHORT);

		// ShadowToast records the most recent toast, so its text can be compared without any UI.
		assertEquals("shown", ShadowToast.getTextOfLatestToast());
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("shown"));
	}
}
