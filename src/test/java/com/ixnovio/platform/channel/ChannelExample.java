/*
 * Runs the whole plug-in once, as a game would, and prints each outcome instead of asserting
 * anything. The SIM and the purchase come from system properties. The listener is set and
 * applicationInit runs on a host activity. The pay activity is then created from an intent, and
 * the result it leaves is read straight after its onCreate. Customize, logout and exit follow on
 * the same host activity. The main looper is drained around each dialog step so that a dialog
 * exists before it is read or clicked, and so that a click's follow-up work runs before the next
 * print.
 */
package com.ixnovio.platform.channel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ixnovio.channel.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * The start: plays the game's part, with the purchase and the SIM taken from system properties
 * (orderid, paycode, desc, uid, imsi, operator). It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelExample {
	@Test
	public void run() {
		// Sends android.util.Log output, which KCLog writes through, to the console, so the
		// plug-in's log lines appear next to the printed results.
		ShadowLog.stream = System.out;
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE));
		sim.setSubscriberId(System.getProperty("imsi"));
		sim.setSimOperator(System.getProperty("operator"));

		Kick9ChannelManager manager = Kick9ChannelManager.getInstance();
		manager.setListener(new Kick9ChannelManager.KNPlatformChannelListener() {
			public void onLoginSuccess(HashMap<String, Object> params) {
				System.out.println("login success: " + params);
			}

			public void onLoginFailed(HashMap<String, Object> params) {
				System.out.println("login failed: " + params);
			}

			public void onLogout(HashMap<String, Object> params) {
				System.out.println("logout: " + params.keySet());
			}
		});
		manager.applicationInit(game);
		System.out.println("net type: " + Constants.getNetType(game));

		Intent pay = new Intent(game, Kick9ChannelPayActivity.class);
		// Each extra is copied from the system property of the same name; a property that is not
		// set becomes a null extra.
		for (String key : new String[] { "orderid", "desc", "uid", "paycode" }) {
			pay.putExtra(key, System.getProperty(key));
		}
		// Only create() runs, because the purchase and its result happen inside onCreate, so the
		// result code, extras and finishing flag are already set here. With the stub EgamePay
		// every purchase is answered as unpaid, so this normally prints the failure result.
		Activity payActivity = Robolectric.buildActivity(Kick9ChannelPayActivity.class, pay).create().get();
		Bundle result = shadowOf(payActivity).getResultIntent().getExtras();
		System.out.println("pay result: " + shadowOf(payActivity).getResultCode() + ", finishing: " + payActivity.isFinishing());
		for (String key : result.keySet()) {
			System.out.println("  " + key + "=" + result.getString(key));
		}
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

		manager.customize(game, null);
		// Runs the work posted to the main looper, so the dialog opened by customize is the latest
		// one when its title is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("customize opened: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// With a non-null handler, logout reports to onLogout. That prints the keys of its params,
		// which the manager test shows are activity and handler.
		manager.logout(game, new Handler(Looper.getMainLooper()));

		manager.exit(game, null, new Kick9ChannelManager.KNPlatformChannelExitCallback() {
			public void onExit(HashMap<String, Object> params) {
				System.out.println("exit callback: onExit(" + params + ")");
			}

			public void onComfirmDialogNeeded(HashMap<String, Object> params) {
				System.out.println("exit callback: onComfirmDialogNeeded(" + params + ")");
			}
		});
		// Draining first makes the exit dialog the latest one. Clicking its positive button then
		// leads to onExit with null params, as the manager test asserts.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("exit dialog: " + shadowOf(exit).getTitle() + ", pressing confirm");
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the click posted, so the exit callback prints before run returns.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
