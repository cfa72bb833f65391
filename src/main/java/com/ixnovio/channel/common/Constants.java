/*
 * Picks a numeric channel code for the app from a fixed set of constants. getNetType first honours
 * an override in the static TYPE. Otherwise it reads optional string-resource flags and, if
 * enabled, SIM data, then falls back to KICK9 or NOMARL.
 */
package com.ixnovio.channel.common;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixnovio.channel.helper.KCLog;

public class Constants {
	/**
	 * When non-zero, getNetType returns this value directly and skips every resource and SIM
	 * check.
	 */
	public static int TYPE= 0;
	public static final int DIANXIN = 6;
	public static final int KICK9 = 103;
	public static final int NOMARL = 3;
	public static final int UMC=4;
	public static final int UNION=5;
	public static final int UNIONPAY=104;

	public static int getNetType(Context context)
	{
		int type = NOMARL;
		if(TYPE != 0)
		{
			type = TYPE;
		}
		else
		{
			// getIdentifier returns 0 for a missing resource, so an absent flag just skips this
			// block.
			int flagId = context.getResources().getIdentifier("k9_common_is_threenet", "string", context.getPackageName());
			if(flagId > 0)
			{
				String threeNet = context.getString(flagId);
				if(!TextUtils.isEmpty(threeNet) && threeNet.equals("1"))
				{
					TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
					String operator = telephonyManager.getSimOperator();
					String imsi = telephonyManager.getSubscriberId();
					KCLog.i(Constants.class.getSimpleName(), "imsi:"+imsi+";operator:"+operator);
					// The subscriber ID wins over the SIM operator. The operator is checked only
					// when the ID is empty, so an ID that matches no prefix falls through without
					// trying the operator.
					if(!TextUtils.isEmpty(imsi))
					{
						if(imsi.startsWith("46000") || imsi.startsWith("46002")|| imsi.startsWith("46007"))
						{
							return UMC;
						}
						else if(imsi.startsWith("46001") || imsi.startsWith("46006"))
						{
							return UNION;
						}
						else if(imsi.startsWith("46003") || imsi.startsWith("46005"))
						{
							return DIANXIN;
						}
					}
					else if(!TextUtils.isEmpty(operator))
					{
						if(operator.equals("46000") || operator.equals("46002")|| operator.equals("46007"))
						{
							return UMC;
						}
						else if(operator.equals("46001") || operator.equals("46006"))
						{
							return UNION;
						}
						else if(operator.equals("46003") || operator.equals("46005"))
						{
							return DIANXIN;
						}
					}
	
				}
			}
			// Reached when SIM detection is off or matched nothing. Example: subscriber ID
			// "46099…" with the kick9 flag "1" gives KICK9; a flag of "0" keeps NOMARL.
			flagId = context.getResources().getIdentifier("k9_common_is_kick9", "string", context.getPackageName());
			if(flagId > 0)
			{
				String kick9 = context.getString(flagId);
				if(!TextUtils.isEmpty(kick9) && kick9.equals("1"))
				{
					type=KICK9;
				}
			}
		}
		return type;
	}
}
