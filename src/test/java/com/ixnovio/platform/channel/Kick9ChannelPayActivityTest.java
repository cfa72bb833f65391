/*
 * Tests how Kick9ChannelPayActivity turns the pay SDK's answer into its activity result and toast.
 * startPay builds the activity from one fixed purchase and runs only onCreate, where the purchase
 * is made. payWith replaces EgamePay.pay with a scripted Answer only while that happens.
 * finishedWith then checks that the activity is finishing with the given result code, and returns
 * the result intent so each test can check the extras for its outcome.
 */
package com.ixnovio.platform.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.mockito.stubbing.Answer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Kick9ChannelPayActivityTest {
	private Kick9ChannelPayActivity startPay() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Kick9ChannelPayActivity.class);
		intent.putExtra("orderid", "A1");
		intent.putExtra("desc", "Gold%20pack");
		intent.putExtra("uid", "42");
		intent.putExtra("paycode", "TOOL1");
		return Robolectric.buildActivity(Kick9ChannelPayActivity.class, intent).create().get();
	}

	private Kick9ChannelPayActivity payWith(Answer<Object> sdk) {
		// EgamePay stays mocked only for the create() inside startPay, so the activity must call
		// pay during onCreate for the answer to take effect.
		try (MockedStatic<EgamePay> pay = Mockito.mockStatic(EgamePay.class)) {
			pay.when(() -> EgamePay.pay(any(), any(), any())).thenAnswer(sdk);
			return startPay();
		}
	}

	private Intent finishedWith(Kick9ChannelPayActivity activity, int resultCode) {
		assertTrue(activity.isFinishing());
		assertEquals(resultCode, shadowOf(activity).getResultCode());
		return shadowOf(activity).getResultIntent();
	}

	@Test
	public void unpaidPurchaseFailsWithConsoleResult() {
		// No mock here: the stub's pay calls payFailed with -1 at once, so the activity finishes
		// on a failure with error "-1".
		Intent result = finishedWith(startPay(), Kick9ChannelPayActivity.KNPLATFORM_CHANNEL_CONSOLE_GAME);
		assertEquals("-1", result.getStringExtra("error"));
		assertEquals("pay failed", result.getStringExtra("message"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidPurchaseSendsPayCodeBySmsAndEchoesOrder() {
		final Map<String, String> sent = new HashMap<String, String>();
		Kick9ChannelPayActivity activity = payWith(call -> {
			// Argument 1 is the params map the activity built and argument 2 is its listener. The
			// map is copied first so the toolsAlias and priority checks below see what was sent.
			sent.putAll(call.<Map<String, String>>getArgument(1));
			call.<EgamePayListener>getArgument(2).paySuccess(sent);
			return null;
		});
		// The paycode extra travels as toolsAlias, and priority is always sms.
		assertEquals("TOOL1", sent.get("toolsAlias"));
		assertEquals("sms", sent.get("priority"));
		// Success, failure and cancel all finish with the same result code; only the extras tell
		// them apart.
		Intent result = finishedWith(activity, Kick9ChannelPayActivity.KNPLATFORM_CHANNEL_CONSOLE_GAME);
		assertEquals("0", result.getStringExtra("error"));
		assertEquals("A1", result.getStringExtra("orderid"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelledPurchaseReportsCancel() {
		Intent result = finishedWith(payWith(call -> {
			call.<EgamePayListener>getArgument(2).payCancel(new HashMap<String, String>());
			return null;
		}), Kick9ChannelPayActivity.KNPLATFORM_CHANNEL_CONSOLE_GAME);
		assertEquals("-1", result.getStringExtra("error"));
		assertEquals("pay cancel", result.getStringExtra("message"));
		// The orderid is echoed on success only, so a cancelled result carries none.
		assertNull(result.getStringExtra("orderid"));
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backToGameClicksFinish() {
		Kick9ChannelPayActivity first;
		Kick9ChannelPayActivity second;
		// Under mockStatic with nothing stubbed, pay does nothing. Neither activity gets an
		// answer, so both stay open until a listener finishes them.
		try (MockedStatic<EgamePay> pay = Mockito.mockStatic(EgamePay.class)) {
			first = startPay();
			second = startPay();
		}
		assertFalse(first.isFinishing());
		// Each listener finishes the activity it was built with; passing a null view is enough
		// here.
		new BackGameClickListener(first).onClick(null);
		new BackGameClickListener2(second).onClick(null);
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
	}
}
