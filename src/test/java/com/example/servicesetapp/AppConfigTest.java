/*
 * Checks that the AppConfig singleton starts with reboot off, a reboot time of "4" and reboot type
 * 0, and that each setter's value is read back by the matching getter.
 */
package com.example.servicesetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

	@Test
	public void rebootSettingsKeepWhatWasSet() {
		AppConfig config = AppConfig.INSTANCE;
		// These three default checks hold only while nothing has stored a value yet, so they must
		// run before the setters below.
		assertFalse(config.isReboot());
		assertEquals("4", config.getRebootTime());
		assertEquals(0, config.getRebootType());

		config.setReboot(true);
		config.setRebootTime("12");
		config.setRebootType(1);

		assertTrue(config.isReboot());
		assertEquals("12", config.getRebootTime());
		assertEquals(1, config.getRebootType());
	}
}
