/*
 * Robolectric tests of MainActivity against the local game server. A normal start loads the
 * server's ad order and settings, an AdMob first banner, the Ads price and the restore message. A
 * closed port leaves the defaults and a pending price check. Pause and resume stop and restart the
 * i-mobile stub and clear a pending cut-in, and destroy empties the banners and drops billing.
 */
package jp.obdeTia;

import static org.junit.Assert.*;

import com.google.android.gms.ads.AdView;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import play_billing.purchase.Purchase.PurchaseData;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends GameTest {
    @Test
    public void startLoadsServerSettingsBannerAndPurchases() throws Exception {
        MainActivity activity = start();
        AdController ads = activity.adController;
        // The server ranks adfuri first; with no IDs set only adMob may show.
        assertArrayEquals(new String[] { "adfuri", "nend", "iMobile", "adMob" }, ads.adOrder);
        assertEquals(0, ads.getSetting("nend"));
        assertTrue(((BannerView)ads.banners.get(0)).adView instanceof AdView);
        assertEquals(120, ((PurchaseData)activity.purchase.purchaseData.get("Ads")).price);
        assertEquals("Restore has been completed", shown(true));
    }

    @Test
    public void withTheServerDownTheDefaultsStay() throws Exception {
        // Pointing the proxy at a just-closed port makes every server request fail; the finally
        // block points it back at the shared server so later tests still reach it.
        setServerPort(closedPort());
        try {
            MainActivity activity = start();
            await(() -> activity.purchase.priceCheckPending);
            assertFalse(activity.adController.loadingFromServer);
            // 50 is the adMob setting kept when the server's settings never arrive.
            assertEquals(50, activity.adController.getSetting("adMob"));
            assertTrue(((BannerView)activity.adController.banners.get(0)).adView instanceof AdView);
            assertTrue(activity.purchase.priceCheckPending);
        } finally {
            startServer();
        }
    }

    @Test
    public void lifecycleReachesAdsAndPurchases() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        await(() -> !activity.adController.loadingFromServer);
        AdController ads = activity.adController;
        BannerView banner = (BannerView)ads.banners.get(0);
        // Set by hand so the resume can be seen to clear it.
        ads.cutinPending = true;
        controller.pause();
        assertFalse(ImobileSdkAd.running);
        controller.resume();
        assertTrue(ImobileSdkAd.running);
        assertFalse(ads.cutinPending);
        assertEquals(1, ads.wallCounter);
        // Only the first banner is kept for the check, since destroy empties the list.
        controller.pause().stop().destroy();
        assertTrue(ads.banners.isEmpty());
        assertNull(banner.layout.getParent());
        assertNull(activity.purchase.billingService);
    }
}
