/*
 * Unit tests for Kick9ChannelManager under Robolectric, each using a fresh host activity and the
 * instance from getInstance. Within a try block EgamePay is mocked statically; otherwise the stub
 * answers. Dialogs the stub opens are found through ShadowAlertDialog after the main looper is
 * drained.
 */
package com.ixnovio.platform.channel;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import cn.egame.terminal.paysdk.EgamePay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class Kick9ChannelManagerTest {
	private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
	private final Kick9ChannelManager manager = Kick9ChannelManager.getInstance();

	@Test
	public void applicationInitHandsTheActivityToThePaySdk() {
		// The static mock lives only inside the try; once it closes, EgamePay calls reach the stub
		// again.
		try (MockedStatic<EgamePay> pay = Mockito.mockStatic(EgamePay.class)) {
			manager.applicationInit(game);
			// Passes only if init got the very activity that was handed to applicationInit.
			pay.verify(() -> EgamePay.init(game));
		}
	}

	@Test
	public void customizeOpensMoreGames() {
		manager.customize(game, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void logoutReportsActivityAndHandlerOnlyWithAHandler() {
		Kick9ChannelManager.KNPlatformChannelListener listener = mock(Kick9ChannelManager.KNPlatformChannelListener.class);
		manager.setListener(listener);
		// With no handler, the listener must get no onLogout at all.
		manager.logout(game, null);
		verify(listener, never()).onLogout(any());

		Handler handler = new Handler(Looper.getMainLooper());
		manager.logout(game, handler);
		// HashMap.class is raw, so the captor needs the unchecked conversion that the method
		// suppresses.
		ArgumentCaptor<HashMap<String, Object>> params = ArgumentCaptor.forClass(HashMap.class);
		verify(listener).onLogout(params.capture());
		assertSame(game, params.getValue().get("activity"));
		assertSame(handler, params.getValue().get("handler"));
	}

	/**
	 * Opens the exit dialog, clicks the given button and returns the mocked callback for
	 * verification. The looper is drained before the dialog is read and again after the click, so
	 * any posted callback work has run.
	 */
	private Kick9ChannelManager.KNPlatformChannelExitCallback exitPressing(int button) {
		Kick9ChannelManager.KNPlatformChannelExitCallback callback = mock(Kick9ChannelManager.KNPlatformChannelExitCallback.class);
		manager.exit(game, null, callback);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return callback;
	}

	@Test
	public void exitConfirmedCallsOnExitAndCancelDoesNot() {
		// Confirm must call onExit with null params. Cancel reaches the stub's listener.cancel and
		// must not call onExit.
		verify(exitPressing(DialogInterface.BUTTON_POSITIVE)).onExit(null);
		verify(exitPressing(DialogInterface.BUTTON_NEGATIVE), never()).onExit(any());
	}
}
