/*
 * Downloads a banner's animated GIF on an AsyncTask worker thread, choosing the file from the
 * banner id and a language suffix taken from AdHost.isJapanese, and decodes it with
 * Movie.decodeStream. A decoded image is cached in the controller's gifCache under the banner id
 * and handed to the banner along with the tag. A failure sets the banner's loadFailed flag
 * instead, and the task returns null either way.
 */
package jp.obdeTia;

import android.graphics.Movie;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

class GifBannerLoader extends AsyncTask {
    private final String tag;
    private final String bannerId;
    final BannerView banner;

    GifBannerLoader(BannerView banner, String bannerId, String tag) {
        this.banner = banner;
        this.bannerId = bannerId;
        this.tag = tag;
    }

    protected Void loadGif(Object... params) {
        AdLog.log("load animation gif");
        Movie gif = null;
        try {
            AdLog.log("URLConnection");
            URL url = new URL("http://ap.examplesoft.example/php/newApp/adBannerImage/" + this.bannerId + "_" + (AdHost.isJapanese ? "j" : "e") + ".gif");
            URLConnection connection = url.openConnection();
            AdLog.log("N");
            connection.setReadTimeout(2000);
            connection.setConnectTimeout(2000);

            AdLog.log("BufferedInputStream");
            BufferedInputStream urlStream = new BufferedInputStream(connection.getInputStream());
            AdLog.log("A");

            // Marks the stream over the reported content length so the decoder can rewind within
            // it.
            urlStream.mark(connection.getContentLength());
            AdLog.log("B");
            gif = Movie.decodeStream(urlStream);
            AdLog.log("C");
            urlStream.close();

            AdLog.log("moviemoviemoviemoviemovie",gif);
            if(gif != null){

                banner.controller.gifCache.put(this.bannerId, gif);
                banner.setImage(null, gif, this.tag);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A malformed URL, a timeout, any other I/O error or undecodable data all leave gif null,
        // which marks the load as failed.
        if(gif == null) {
            this.banner.loadFailed = true;
            AdLog.log("loadExamplesoftBanner doInBackground NG");
            return null;
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.loadGif(params);
    }
}
