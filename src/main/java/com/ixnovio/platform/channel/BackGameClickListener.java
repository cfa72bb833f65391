/*
 * Click handler that sends any tap on its view to the pay activity's onBackGamePressed, which
 * finishes that activity.
 */
package com.ixnovio.platform.channel;

import android.view.View;

class BackGameClickListener implements View.OnClickListener {
	final Kick9ChannelPayActivity activity;

	BackGameClickListener(Kick9ChannelPayActivity channelPayActivity) {
		activity = channelPayActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackGamePressed();
	}
}
