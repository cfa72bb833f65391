/*
 * Click handler that sends any tap on its view to the pay activity's onBackGamePressed, which
 * closes that pay screen.
 */
package com.ixnovio.platform.channel;

import android.view.View;

class BackGameClickListener2 implements View.OnClickListener {
	final Kick9ChannelPayActivity activity;

	BackGameClickListener2(Kick9ChannelPayActivity channelPayActivity) {
		activity = channelPayActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackGamePressed();
	}
}
