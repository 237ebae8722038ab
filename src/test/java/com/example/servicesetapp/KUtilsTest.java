/*
 * Checks KUtils's conversion of a count and a type into milliseconds, and the restart explanation
 * text, for type 0 (hours) and type 1 (minutes).
 */
package com.example.servicesetapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KUtilsTest {

	@Test
	public void getMillisTurnsHoursAndMinutesIntoMilliseconds() {
		// 4 hours is 4 × 3,600,000 = 14,400,000 ms. 2 minutes is 2 × 60,000 = 120,000 ms.
		assertEquals(14_400_000L, KUtils.INSTANCE.getMillis(4, 0));
		assertEquals(120_000L, KUtils.INSTANCE.getMillis(2, 1));
	}

	/**
	 * Type 2 is neither hours nor minutes and must throw.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void getMillisRefusesAnUnknownType() {
		KUtils.INSTANCE.getMillis(4, 2);
	}

	@Test
	public void getExplainNamesTheUnit() {
		assertEquals("4 小时 后重启", KUtils.INSTANCE.getExplain(4, 0));
		assertEquals("2 分钟 后重启", KUtils.INSTANCE.getExplain(2, 1));
	}
}
