/*
 * Stand-in for the channel's pay SDK (a billing service no registry serves): just what the plug-in
 * calls. It has no billing behind it, so every purchase answers unpaid.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

public class EgamePay {
	public static final int ERROR_NOT_PAID = -1;

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		listener.payFailed(new HashMap<String, String>(params), ERROR_NOT_PAID);
	}

	public static void moreGame(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("More games").setPositiveButton("OK", null).show();
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity).setTitle("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				}).show();
	}
}
