/*
 * Drives AdController through its calls on a started MainActivity under Robolectric and checks the
 * resulting views, flags and counters. Each test starts a fresh game with all IDs filled and the
 * settings answer loaded, so banner 0 begins as an Adfurikun view. start, withIds, await, shown
 * and server are inherited from GameTest.
 */
package jp.obdeTia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.directtap.DirectTapIcon;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The ad jobs with every ID set and the weights from the server stand-in's answer. */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest extends GameTest {
    MainActivity activity;
    AdController ads;

    @Before
    public void startGame() throws Exception {
        activity = start();
        ads = withIds(activity);
    }

    BannerView banner(int id) {
        return (BannerView)ads.banners.get(id);
    }

    /**
     * Dismissing the latest dialog and then idling the main looper lets dismiss listeners and
     * posted runnables finish before the test checks.
     */
    static void closeShownAd() {
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serverSettingsSetModes() {
        assertEquals(1, ads.jishaAdMode);
        assertFalse(ads.reviewEnabled);
        assertTrue(banner(0).adView instanceof AdfurikunLayout);
    }

    @Test
    public void loadSettingsStopsAtANonNumberAndReadsUsed() {
        // Pairs are read in order; "x" is not a number, so reading stops there and the iMobile 99
        // after it is never applied, leaving iMobile at 20 while adMob's 90 moves it to the front
        // of adOrder.
        ads.loadSettings("adMob~90~used~2~nend~x~iMobile~99~");
        assertEquals(90, ads.getSetting("adMob"));
        assertEquals(20, ads.getSetting("iMobile"));
        assertEquals("adMob", ads.adOrder[0]);
        assertTrue(ads.secondaryMode && ads.isAdEnabled());
        // A used of 0 turns ads off.
        ads.loadSettings("used~0~");
        assertFalse(ads.isAdEnabled());
    }

    @Test
    public void bannerShowsTheFirstRankedNetworkAndFollowsItsCalls() {
        ads.addBanner(1, 100, 0);
        BannerView banner = banner(1);
        assertTrue(banner.adView instanceof AdfurikunLayout);
        assertEquals(100f, banner.layout.getY(), 0);
        // With adMob at 90 it ranks first, so the reload puts an AdView in place of Adfurikun.
        ads.loadSettings("adMob~90~");
        ads.reloadAds();
        assertTrue(banner.adView instanceof AdView);
        ads.moveBanner(1, 10, 20);
        assertEquals(10f, banner.layout.getX(), 0);
        assertEquals(20f, banner.layout.getY(), 0);
        ads.setBannerAlpha(1, 50);
        // 50 percent is stored as alpha 0.5.
        assertEquals(0.5f, banner.layout.getAlpha(), 0.001);
        ads.setBannerHidden(1, true);
        assertEquals(View.GONE, banner.layout.getVisibility());
        // pauseBanners only empties the view; destroyBanner is what detaches the layout and drops
        // the map entry.
        ads.pauseBanners();
        assertNull(banner.adView);
        ads.destroyBanner(1);
        assertNull(banner.layout.getParent());
        assertFalse(ads.banners.containsKey(1));
    }

    @Test
    public void bannerShowsNothingWhileAdsAreOffAndComesBackAfter() throws Exception {
        // While ad-free, refreshes leave banner 0 empty; after ad-free clears, the test waits for
        // loadingFromServer to drop before checking that the banner is filled and visible again.
        ads.setAdFree(true);
        ads.resumeAds();
        ads.refreshBanners();
        assertFalse(ads.isAdEnabled());
        assertNull(banner(0).adView);
        assertFalse(ads.hasTopBanner());
        ads.setAdFree(false);
        await(() -> !ads.loadingFromServer);
        assertTrue(banner(0).adView instanceof AdfurikunLayout);
        assertEquals(View.VISIBLE, banner(0).layout.getVisibility());
    }

    @Test
    public void addedBannerWaitsForTheServerUnlessImmediate() {
        // With the settings marked pending, banner 1 stays empty while banner 2, added as
        // immediate, loads at once.
        ads.loadingFromServer = true;
        ads.addBanner(1, 0, 0);
        ads.addBannerWithOptions(2, 0, 0, true);
        assertNull(banner(1).adView);
        assertNotNull(banner(2).adView);
    }

    @Test
    public void gifBannerAsksTheServerAndAMissingOneFails() throws Exception {
        List<String> asked = new ArrayList<String>();
        // Records each requested path and answers 404, so the GIF load fails and the test can pin
        // the single path asked for style 5.
        server.createContext("/php/newApp/adBannerImage/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        try {
            ads.setBannerStyle(0, 5);
            await(() -> banner(0).loadFailed);
            assertEquals(List.of("/php/newApp/adBannerImage/5_e.gif"), asked);
        } finally {
            // Removing the context in finally keeps this 404 handler out of other tests that share
            // the server.
            server.removeContext("/php/newApp/adBannerImage/");
        }
    }

    @Test
    public void eachCutinNetworkShowsItsAd() {
        String[][] cases = { { "cutADMOB", "AdMob interstitial id" }, { "cutADFURI", "Adfurikun HOT APP " }, { "cutIMOBILE", "i-mobile id" }, { "cutDTAP", "DirectTap" } };
        for (String[] c : cases) {
            // Each round sets every cut-in weight to 0 and then the tested one to 1; the later
            // pair wins, so only that network can be chosen.
            ads.loadSettings("cutADMOB~0~cutADFURI~0~cutIMOBILE~0~cutDTAP~0~" + c[0] + "~1~");
            assertTrue(ads.showCutin());
            assertEquals(c[1], shown(false));
        }
        ads.showInterstitialNow();
        assertEquals("AdMob interstitial id", shown(false));
    }

    @Test
    public void cutinsKeepToTheirGates() {
        // Stopped ads block cut-ins and resumeAds lifts that; all cut-in weights at 0 block them
        // too.
        ads.setAdsStopped(true);
        assertFalse(ads.showCutin());
        ads.resumeAds();
        assertTrue(ads.showCutin());
        ads.loadSettings("cutADMOB~0~cutADFURI~0~cutIMOBILE~0~cutDTAP~0~");
        assertFalse(ads.showCutin());
    }

    @Test
    public void countersShowACutinAtTheirSetting() {
        // The server's answer: CUTinGAME 2, CUTinRANK 2, CUTinWALL 2, CUTinBACK 10.
        assertFalse(ads.showGameCutin());
        // The game counter reaches 2 on the second call, which shows the cut-in.
        assertTrue(ads.showGameCutin());
        ads.showRankCutin();
        // rankCounter goes to 1, then wraps back to 0 when it reaches 2.
        assertEquals(1, ads.rankCounter);
        ads.showRankCutin();
        assertEquals(0, ads.rankCounter);
        ads.tickWallCutin();
        ads.tickWallCutin();
        assertEquals(0, ads.wallCounter);
        assertFalse(ads.showBackCutinIfDue());
        // The back cut-in is not due at first; moving lastBackTime back by 36000 makes it due, yet
        // an open dialog in popup.current still blocks it.
        ads.lastBackTime -= 36000;
        ads.host.utils.popup.current = new Dialog(activity);
        assertFalse(ads.showBackCutinIfDue());
        ads.host.utils.popup.current = null;
        assertTrue(ads.showBackCutinIfDue());
    }

    @Test
    public void eachWallNetworkShowsItsWall() {
        String[][] cases = { { "wallAMOAD", "AMoAd wall" }, { "wallADFURI", "Adfurikun wall" }, { "wallIMOBILE", "i-mobile id" }, { "PRadmob", "AdMob interstitial id" } };
        for (String[] c : cases) {
            ads.loadSettings("wallAMOAD~0~wallADFURI~0~wallIMOBILE~0~PRadmob~0~" + c[0] + "~1~");
            // Cleared first so each round proves that showWall sets it again.
            ads.cutinPending = false;
            assertTrue(ads.hasWallAd());
            ads.showWall();
            assertEquals(c[1], shown(false));
            assertTrue(ads.cutinPending);
        }
        // With the only wall weight at 0 no wall is offered.
        ads.loadSettings("PRadmob~0~");
        assertFalse(ads.hasWallAd());
    }

    @Test
    public void closingTheImobileWallBringsBannersAndIconsBack() {
        ads.showPositionedAd(new float[][] { { 0, 0 } }, 30);
        // While the i-mobile wall is up, banner 0 is empty and the icon is GONE, and onResume
        // leaves cutinPending set.
        ads.showImobileWall();
        assertNull(banner(0).adView);
        assertEquals(View.GONE, ((View)ads.iconLayouts.get(30)).getVisibility());
        ads.cutinPending = true;
        ads.onResume();
        assertTrue(ads.cutinPending);
        // After the close, the state matches what ShowImobileWallRunnable.run sets: flag cleared,
        // banner filled, icons shown.
        closeShownAd();
        assertFalse(ads.imobileWallShown);
        assertNotNull(banner(0).adView);
        assertEquals(View.VISIBLE, ((View)ads.iconLayouts.get(30)).getVisibility());
    }

    @Test
    public void iconsStandAtTheirPositionsAndFollowThePause() throws Exception {
        assertTrue(ads.hasIconAd());
        // Returns the offset once icons are placed; keys 30 and 31 get DirectTap, and key 40
        // Adfurikun.
        assertEquals(30, ads.showPositionedAd(new float[][] { { 5, 6 }, { 7, 8 } }, 30));
        ads.showPositionedAd(new float[][] { { 0, 0 } }, 40);
        FrameLayout first = (FrameLayout)ads.iconLayouts.get(30);
        assertTrue(first.getChildAt(0) instanceof DirectTapIcon);
        assertEquals(7f, ((View)ads.iconLayouts.get(31)).getX(), 0);
        assertTrue(((FrameLayout)ads.iconLayouts.get(40)).getChildAt(0) instanceof AdfurikunLayout);
        ads.setAdPause(true);
        assertEquals(View.GONE, first.getVisibility());
        ads.showAdIcon();
        assertEquals(View.VISIBLE, first.getVisibility());
        ads.removeAdIcons();
        assertNull(first.getParent());
        // removeAdIcons both detaches the layouts and releases the DirectTap icon.
        assertTrue(((DirectTapIcon)first.getChildAt(0)).released);
        ads.setAdPause(false);
        await(() -> !ads.loadingFromServer);
        // Once paused, no icon ad is offered and showPositionedAd returns 0.
        ads.setPaused(true);
        assertFalse(ads.hasIconAd());
        assertEquals(0, ads.showPositionedAd(new float[][] { { 0, 0 } }, 30));
    }

    @Test
    public void endAdEndsTheGameWhenClosed() {
        // Closing the end ad finishes the Activity, as IntersListener does for index 1.
        assertTrue(ads.showEndAd());
        assertEquals("Adfurikun HOT APP END the App", shown(false));
        closeShownAd();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endAdShownAheadCountsOnce() {
        // showPendingAd shows the end ad early and sets endAdPending; the next showEndAd returns
        // true without a new dialog and clears the flag, and with skipEndAd set it returns false.
        ads.showPendingAd();
        assertTrue(ads.endAdPending);
        ShadowAlertDialog.reset();
        assertTrue(ads.showEndAd());
        assertNull(shown(false));
        assertFalse(ads.endAdPending);
        ads.config.skipEndAd = true;
        assertFalse(ads.showEndAd());
    }

    @Test
    public void pickBannerAdDrawsByWeight() {
        // Weights 3 and 1 give nend250 about three quarters of the draws, an expected 300 of 400;
        // the test allows 240 to 360 for chance. With both weights at 0 nothing can be picked, so
        // null comes back.
        ads.loadSettings("nend250~3~adGene250~1~");
        int nend = 0;
        for (int i = 0; i < 400; ++i) {
            if (ads.pickBannerAd().equals("nend250")) ++nend;
        }
        assertTrue("nend250 " + nend + " of 400", 240 < nend && nend < 360);
        ads.loadSettings("nend250~0~adGene250~0~");
        assertNull(ads.pickBannerAd());
    }
}
