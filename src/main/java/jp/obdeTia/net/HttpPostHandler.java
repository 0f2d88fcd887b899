/*
 * Dispatches a posted HTTP result to onSuccess or onFailure, reading the success flag and response
 * text from the message's data bundle.
 */
package jp.obdeTia.net;

import android.os.Handler;
import android.os.Message;

public abstract class HttpPostHandler extends Handler {
	public abstract void onSuccess(String strMessage);

	public abstract void onFailure(String strMessage);

	@Override
	public void handleMessage(Message msg) {
		boolean isSuccess = msg.getData().getBoolean("http_post_success");
		String strMessage = msg.getData().get("http_response").toString();

		if (isSuccess)
			onSuccess(strMessage);
		else
			onFailure(strMessage);
	}
}
