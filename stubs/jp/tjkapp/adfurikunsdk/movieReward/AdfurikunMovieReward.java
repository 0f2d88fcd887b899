package jp.tjkapp.adfurikunsdk.movieReward;

import android.app.Activity;
import android.util.Log;

/** Stand-in for Adfurikun's movie reward, which no registry serves: it only notes its state. */
public class AdfurikunMovieReward {
    private final String id;

    public AdfurikunMovieReward(String id, Activity activity) {
        this.id = id;
    }

    public void onPause() {
        Log.d("Adfurikun", "movie reward paused " + id);
    }

    public void onResume() {
        Log.d("Adfurikun", "movie reward resumed " + id);
    }

    public void reload() {
        Log.d("Adfurikun", "movie reward reloaded " + id);
    }

    public void onDestroy() {
        Log.d("Adfurikun", "movie reward destroyed " + id);
    }
}
