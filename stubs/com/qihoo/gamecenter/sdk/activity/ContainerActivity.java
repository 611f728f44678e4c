/*
 * Stand-in for the 360 game-center SDK's screen (not served by any registry), written from the
 * game's callers: sign-in answers at once for the user of the setting "imrich.user"; quit asks
 * whether to go on playing; the forum shows a plain page; payment lets the player choose an amount
 * (when the game asks for "0") and answers unpaid.
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

public class ContainerActivity extends Activity {
	/** The amounts offered when the game leaves the amount to the player. */
	private static final String[] AMOUNTS = { "10", "50", "100" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switch (getIntent().getIntExtra("function_code", 0)) {
		case Matrix.FUNC_LOGIN:
		case Matrix.FUNC_SWITCH_ACCOUNT:
			finishWith(loginResult(Matrix.userName()));
			break;
		case Matrix.FUNC_QUIT:
			new AlertDialog.Builder(this).setMessage("Quit the game?")
					.setPositiveButton("Go on playing", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finishWith("{\"which\":0,\"label\":\"continue\"}");
						}
					}).setNegativeButton("Quit", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finishWith("{\"which\":2,\"label\":\"quit\"}");
						}
					}).setCancelable(false).show();
			break;
		case Matrix.FUNC_BBS:
			TextView forum = new TextView(this);
			forum.setText("Forum");
			setContentView(forum);
			Matrix.finish(null);
			break;
		default:
			pay();
			break;
		}
	}

	/** The pay screen: the amount asked for, or a choice of AMOUNTS for "0", and a pay button. */
	private void pay() {
		String asked = getIntent().getStringExtra("amount");
		final String[] amounts = asked == null || asked.equals("0") ? AMOUNTS : new String[] { asked };
		final int[] chosen = { 0 };
		new AlertDialog.Builder(this).setTitle(getIntent().getStringExtra("product_name"))
				.setSingleChoiceItems(amounts, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						chosen[0] = which;
					}
				}).setPositiveButton("Pay", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finishWith(payResult(amounts[chosen[0]]));
					}
				}).setCancelable(false).show();
	}

	/** The billing service's answer to paying amount: unpaid, always. */
	protected String payResult(String amount) {
		return "{\"error_code\":1,\"error_msg\":\"Payment of " + amount + " is not available: unpaid\"}";
	}

	private void finishWith(String data) {
		finish();
		Matrix.finish(data);
	}

	/** The SDK's login result: an access token and the user under data.user_login_res. */
	static String loginResult(String user) {
		try {
			JSONObject userMe = new JSONObject().put("id", user).put("name", user);
			JSONObject accessinfo = new JSONObject().put("user_me", userMe);
			JSONObject res = new JSONObject().put("data", new JSONObject().put("accessinfo", accessinfo));
			JSONObject data = new JSONObject().put("access_token", user).put("user_login_res", res);
			return new JSONObject().put("errno", 0).put("data", data).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
