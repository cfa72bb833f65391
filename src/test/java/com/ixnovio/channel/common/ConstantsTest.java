/*
 * Checks which channel constant Constants.getNetType picks for a faked SIM under Robolectric. Each
 * case sets the subscriber id and operator on the shadow TelephonyManager through netType and then
 * calls getNetType. Together the cases fix three rules: a non-empty subscriber id decides, the
 * operator counts only when the subscriber id is empty, and a nonzero Constants.TYPE beats both.
 */
package com.ixnovio.channel.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private int netType(String imsi, String operator) {
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		sim.setSubscriberId(imsi);
		sim.setSimOperator(operator);
		return Constants.getNetType(context);
	}

	@Test
	public void subscriberIdPicksTheChannel() {
		assertEquals(Constants.UMC, netType("460000000000001", "46003"));
		assertEquals(Constants.UNION, netType("460010000000001", null));
		assertEquals(Constants.DIANXIN, netType("460030000000001", null));
	}

	@Test
	public void operatorDecidesOnlyWhenSubscriberIdIsEmpty() {
		assertEquals(Constants.UNION, netType("", "46006"));
		assertEquals(Constants.NOMARL, netType("310260000000001", "46000"));
	}

	@Test
	public void nonzeroTypeWins() {
		Constants.TYPE = Constants.UNIONPAY;
		try {
			assertEquals(Constants.UNIONPAY, netType("460000000000001", null));
		} finally {
			// TYPE is static, so it is reset to 0 even when the assertion throws; otherwise later
			// tests would see UNIONPAY.
			Constants.TYPE = 0;
		}
	}
}
