/*
 * Sends name-value pairs as a URL-encoded body to one URL on a background thread and passes the
 * outcome to a Handler as a message.
 */
package jp.obdeTia.net;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a form in the background; the answer, or what went wrong, reaches the HttpPostHandler as
 * "http_response", with "http_post_success".
 */
public class HttpPostTask extends AsyncTask<Void, Void, Void> {
    private final String url;
    private final HttpPostHandler handler;
    /**
     * Collects the pairs as a query string, which becomes the POST body joined with ampersands.
     */
    private final Uri.Builder form = new Uri.Builder();

    // No caller sets the last flag.
    public HttpPostTask(Activity activity, String url, HttpPostHandler handler, boolean flag) {
        this.url = url;
        this.handler = handler;
    }

    public void addParam(String name, String value) {
        form.appendQueryParameter(name, value);
    }

    @Override
    protected Void doInBackground(Void... params) {
        Bundle data = new Bundle();
        try {
            HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
            // Connecting and reading each give up after five seconds, and the timeout then reaches
            // the handler as a failure.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Enabling output makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            String query = form.build().getEncodedQuery();
            // With no params the body is empty.
            connection.getOutputStream().write(query == null ? new byte[0] : query.getBytes("UTF-8"));
            // Any status other than 200 becomes an IOException so it takes the same failure path;
            // a 404 sends a response text containing "HTTP 404".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until read reports no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            data.putBoolean("http_post_success", true);
            // The body is decoded as UTF-8 only once fully read, so a multi-byte character split
            // across chunks stays intact.
            data.putString("http_response", body.toString("UTF-8"));
        } catch (IOException e) {
            data.putBoolean("http_post_success", false);
            data.putString("http_response", e.toString());
        }
        // sendMessage queues the result on the handler's thread, so the handler's work does not
        // run on this background thread.
        Message message = handler.obtainMessage();
        message.setData(data);
        handler.sendMessage(message);
        return null;
    }
}
