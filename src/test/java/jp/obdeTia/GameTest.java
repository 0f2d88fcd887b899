package jp.obdeTia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import android.app.AlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import server.GameServer;

/** Starts the game's server stand-in for the tests and the game as the launcher does. */
public class GameTest {
    public static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = GameServer.start(new File("stubs/server/www"), 0);
        }
        setServerPort(server.getAddress().getPort());
    }

    /** A port where no server listens. */
    public static int closedPort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        return socket.getLocalPort();
    }

    public static void setServerPort(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the main looper until |done| holds. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); ++i) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game started, once its ad settings have come. */
    public static MainActivity start() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !activity.adController.loadingFromServer);
        return activity;
    }

    /** A second AdController on the started game, joined as the game does, with every ID set. */
    public static AdController withIds(MainActivity activity) throws Exception {
        AdHost host = new AdHost(activity);
        for (Field field : AdConfig.class.getFields()) {
            if (field.getType() == String.class) field.set(host.config, "id");
        }
        host.config.adfuriBannerIds = new String[] { "id" };
        AdController ads = new AdController();
        ads.setup(host);
        ads.refreshAds();
        await(() -> !ads.loadingFromServer);
        return ads;
    }

    /** The title of the dialog shown last, or its message when |message|. */
    public static String shown(boolean message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) return null;
        return String.valueOf(message ? shadowOf(dialog).getMessage() : shadowOf(dialog).getTitle());
    }
}
