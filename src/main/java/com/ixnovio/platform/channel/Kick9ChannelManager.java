/*
 * Connects the game's lifecycle, account and exit calls to the EgamePay SDK through one shared
 * manager from getInstance. applicationInit must run first with an Activity context, since it
 * casts the context and initialises EgamePay. Most lifecycle hooks do nothing. customize and exit
 * show SDK screens on the UI thread, and logout reports through the listener given to setListener.
 */
package com.ixnovio.platform.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;

import com.ixnovio.channel.helper.KCLog;

import java.util.HashMap;

public class Kick9ChannelManager {
	public static final String TAG = "Kick9ChannelManager";
	/**
	 * Created lazily on the first getInstance call and then reused for the rest of the process.
	 */
	private static Kick9ChannelManager manager = null;
	private Activity rootActivity;
	private KNPlatformChannelListener listener;
	private Kick9ChannelManager() {

	}

	/**
	 * get instance
	 * */
	public static Kick9ChannelManager getInstance() {
		if (manager == null) {
			manager = new Kick9ChannelManager();
		}

		return manager;
	}

	/**
	 * 应用初始化
	 * 
	 * @param context
	 */
	public void applicationInit(Context context) {
		// The cast throws ClassCastException if the context passed in is not an Activity.
		rootActivity = (Activity) context;
		EgamePay.init(rootActivity);

	}

	/**
	 * 应用关闭前逻辑
	 * 
	 * @param context
	 */
	public void applicationDestroy(Context context) {

	}

	public void onCreate(Context context) {

	}

	public void onResume(Context context) {

	}

	public void onStop(Context context) {

	}

	public void onPause(Context context) {

	}

	public void onRestart(Context context) {

	}

	public void onNewIntent(Intent intent) {

	}

	public void onActivityResult(Context context, int requestCode,
			int resultCode, Intent data) {
		
	}

	public void login(Activity activity, Object activityRuningTag) {

	}

	/**
	 * tag is ignored. The more-games screen opens only when the string resource k9_show_more_games
	 * exists and equals "1"; otherwise this returns with no effect.
	 */
	public void customize(Context context, Object tag) {
		KCLog.w(TAG, "customize");	
		final Activity activity = (Activity)context;
		int showMoreGamesId = activity.getResources().getIdentifier("k9_show_more_games", "string",
				activity.getPackageName());
		if(showMoreGamesId > 0)
		{
			String showMoreGames = activity.getResources().getString(showMoreGamesId);
			if(showMoreGames.equals("1"))
			{
				// Posted to the UI thread so the SDK screen is started from it even when customize
				// is called from another thread.
				activity.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						KCLog.w(TAG, "moreGame");	
					    EgamePay.moreGame(activity);
					}
					
				});
				
			}
		}
	}

	public void logout(Activity activity, Object activityRuningHandler) {
		KCLog.d(TAG, "logout");

		HashMap<String, Object> params;
		// With a null handler nothing is reported. Otherwise the listener gets a map holding the
		// activity under "activity" and the handler under "handler"; the cast throws if the object
		// is not a Handler.
		if (activityRuningHandler != null) {
			params = new HashMap<String, Object>();
			params.put("activity", activity);
			params.put("handler", (Handler) activityRuningHandler);
			// setListener must have been called before logout, because listener is used here
			// without a null check.
			listener.onLogout(params);
		}
	}

	public void exit(final Activity activity, Object tag,
			final KNPlatformChannelExitCallback exitCallback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// onExit is called, with null params, only from the SDK's exit path; on cancel the
				// game keeps running and exitCallback is never called.
				EgamePay.exit(activity, new EgameExitListener() {

					@Override
					public void exit() {
						exitCallback.onExit(null);
					}

					@Override
					public void cancel() {
						// cancel exit
					}
				});
			}
		});
	}

	public void setListener(KNPlatformChannelListener listener) {
		this.listener = listener;
	}

	// interface to platform

	public interface KNPlatformChannelListener {
		public void onLoginSuccess(HashMap<String, Object> params);

		public void onLoginFailed(HashMap<String, Object> params);

		public void onLogout(HashMap<String, Object> params);
	}

	/**
	 * Exit notifications for the game; exit in this class only ever calls onExit.
	 */
	public interface KNPlatformChannelExitCallback {
		public void onExit(HashMap<String, Object> params);

		public void onComfirmDialogNeeded(HashMap<String, Object> params);
	}

	public interface KNPlatformChannelChargeCallback {
		public void onSuccess(HashMap<String, Object> params);

		public void onFailed(HashMap<String, Object> params);
	}
}
