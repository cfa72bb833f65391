/*
 * A short-lived screen that runs one EgamePay purchase as soon as it is created and returns the
 * outcome to the activity that started it. onCreate calls initPayInfo, which reads the
 * console-game flag and the order extras, and then doPay, which passes the pay code to the SDK.
 * The SDK listener may show a toast, sets a result Intent and finishes the activity. The "error"
 * extra is "0" on success and "-1" on cancel or failure.
 */
package com.ixnovio.platform.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.ixnovio.channel.helper.KCLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Kick9ChannelPayActivity extends Activity {
	private static final String TAG = "Kick9ChannelPayActivity";
	
	/**
	 * These two values are passed to setResult as result codes instead of the standard RESULT_OK
	 * or RESULT_CANCELED.
	 */
	public static final int KNPLATFORM_CHANNEL_ONLINE_GAME = 4000;
	public static final int KNPLATFORM_CHANNEL_CONSOLE_GAME = 3999;
	/**
	 * Set by initPayInfo from the k9_channel_is_console_game resource. On cancel and failure it
	 * chooses between the two result codes.
	 */
	boolean isConsoleGame=false;
	private static final int REQUEST_CODE_SPLASH = 0x03;
	TextView txtVersion = null;
	private String appId;
	private String appSecret;
	/**
	 * Read from the "orderid" extra and sent back in the success result.
	 */
	String orderId;                //订单编号
	private String pakageName;
	private String[] mPopAssisStyles;
	private String uid;            //游戏用户ID
	private String payCode;        //计费代码
	
	private String desc;     //支付描述
	SharedPreferences mSp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KCLog.i(TAG, "aiyouxi pay");
		// Order matters: doPay reads payCode, which initPayInfo fills from the Intent extras.
		initPayInfo();
		doPay();
	}
	
	private void initPayInfo(){
		int consoleGameId = getResources().getIdentifier("k9_channel_is_console_game", "string",
				getPackageName());
		if(consoleGameId > 0)
		{
			String consoleGame = getString(consoleGameId);
			if(!TextUtils.isEmpty(consoleGame) && consoleGame.equals("1"))
			{
				isConsoleGame=true;
			}
		}
		
		// getExtras returns null when the starting Intent has no extras, so the caller must supply
		// them. desc is URL-decoded with Uri.decode.
		Bundle myData = getIntent().getExtras();
		orderId = myData.getString("orderid");
		desc = Uri.decode(myData.getString("desc"));
		uid = myData.getString("uid");
		payCode = myData.getString("paycode");
		
		KCLog.d(TAG, "paycode:"+payCode);

	}

	// Returns from the pay screen to the game.
	void onBackGamePressed() {
		finish();
	}
	
	private void doPay(){
		KCLog.i(TAG, "pay!");
		HashMap<String, String> payParams = new HashMap<String, String>();

		payParams.put("toolsAlias", payCode);
		payParams.put("priority", "sms");
	
		// Each listener branch ends with finish(), so the activity closes as soon as the SDK
		// reports any outcome.
		EgamePay.pay(this, payParams, new EgamePayListener(){

			@Override
			public void payCancel(Map<String, String> params) {
				// The toast is shown only if the app defines k9_pay_cancel; the result Intent is
				// set either way.
				int payCancel = getResources().getIdentifier("k9_pay_cancel", "string", getPackageName());
				if(payCancel > 0)
				{
					Toast.makeText(Kick9ChannelPayActivity.this,
							getString(payCancel), 2000).show();
				}
				Intent data = new Intent();
				data.putExtra("error", "-1");
				data.putExtra("message", "pay cancel");
				if(isConsoleGame)
				{
					setResult(KNPLATFORM_CHANNEL_CONSOLE_GAME, data);
				}
				else
				{
					setResult(KNPLATFORM_CHANNEL_ONLINE_GAME, data);
				}
				finish();
			}

			@Override
			public void payFailed(Map<String, String> params, int errorCode) {
				KCLog.w(TAG, "支付失败 错误代码:"+errorCode);

				String str = null;
				String mapkey=null;
				String value=null;

				Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, String> entry = it.next();
					mapkey = entry.getKey();
					value = entry.getValue();
					str+= mapkey+value+";";
				}
				
				// As with cancel, the toast depends on an optional resource, and the caller
				// receives "-1" with message "pay failed".
				int payFailed = getResources().getIdentifier("k9_pay_fail", "string", getPackageName());
				if(payFailed > 0)
				{
					Toast.makeText(Kick9ChannelPayActivity.this,
							getString(payFailed), 2000).show();
				}
				Intent data = new Intent();
				data.putExtra("error", "-1");
				data.putExtra("message", "pay failed");
				if(isConsoleGame)
				{
					setResult(KNPLATFORM_CHANNEL_CONSOLE_GAME, data);
				}
				else
				{
					setResult(KNPLATFORM_CHANNEL_ONLINE_GAME, data);
				}
				finish();
			}
           
			@Override
			public void paySuccess(Map<String, String> params) {
				int paySuccess = getResources().getIdentifier("k9_pay_success", "string", getPackageName());
				if(paySuccess > 0)
				{
					Toast.makeText(Kick9ChannelPayActivity.this,
							getString(paySuccess), 2000).show();
				}
				Intent data = new Intent();
				// Success returns "0" along with the order ID taken from the starting Intent, so
				// the caller can match the result to its order.
				data.putExtra("error", "0");
				data.putExtra("orderid", orderId);
				setResult(KNPLATFORM_CHANNEL_CONSOLE_GAME, data);
				finish();
			}
		});
	}
}
