/*
 * Runs the app's ad networks from one settings map of integer weights keyed by network tag. setup
 * seeds the defaults, registers the SDKs and loads an interstitial, and loadSettings later merges
 * a server string and re-sorts adOrder. Cut-ins, walls, the end ad and banners pick a tag by
 * weighted random choice in pickAd, and the show methods mostly post a runnable to the UI thread.
 * Pausing chains setAdFree into setAdsStopped into setAdPause, and the activity lifecycle reaches
 * the SDKs through onStart, onPause, onResume and destroy. setup must run before anything else,
 * since host, config and settings stay null until it does.
 */
package jp.obdeTia;

import android.view.View;
import android.widget.FrameLayout;

import com.amoad.amoadsdk.AMoAdSdk;
import com.directtap.DirectTap;
import com.directtap.DirectTapIcon;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import jp.obdeTia.net.SettingsReader;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.tjkapp.adfurikunsdk.AdfurikunWallAd;
import jp.tjkapp.adfurikunsdk.movieReward.AdfurikunMovieReward;

public class AdController {
    /**
     * Each tag here is also a key in settings whose integer value is that network's weight for
     * pickAd. setup seeds every tag with 0 before applying defaults, and pickAd leaves out any tag
     * with a weight of 0 or less.
     */
    static final String[] wallAdNetworks = new String[] { "wallAMOAD", "wallADFURI", "wallIMOBILE", "PRadmob" };
    static final String[] cutinAdNetworks = new String[] { "cutADFURI", "cutADMOB", "cutIMOBILE", "cutDTAP" };
    static final String[] endAdNetworks = new String[] { "endADFURI" };
    static final String[] iconAdNetworks = new String[] { "iconAST", "iconIMOBILE", "iconDTAP", "iconADFURI" };
    static final String[] bannerAdNetworks = new String[] {
        "nend250", "adGene250"
    };
    int pendingCount;
    AdConfig config;
    /**
     * Maps a tag or option name to an Integer, and getSetting reads a missing key as 0. setup
     * fills it, loadSettings overwrites it, and disableEmptyNetworks zeroes the networks that
     * can't be used.
     */
    HashMap settings = null;
    HashMap secondarySettings = null;

    /**
     * Banner network tags, rewritten by loadSettings in order from highest to lowest weight.
     */
    String[] adOrder = new String[] {
            "adMob", "nend", "iMobile", "adfuri" };
    private IntersListener intersListener;
    InterstitialAd interstitialAd = null;
    AdHost host;
    private com.a.a.d statsHelper = null;
    /**
     * Holds a BannerView for each Integer id. Id 0 is created in setup and is the one hasTopBanner
     * reads.
     */
    public HashMap banners = new HashMap();
    View placeholderView = null;
    /**
     * Set only through setPaused. While it is true, showPositionedAd, hasIconAd and showAdIcon do
     * nothing, whatever adPaused holds.
     */
    boolean paused = false;
    IconLoader iconLoader = null;
    HashMap iconLayouts = new HashMap();
    public boolean endAdPending = false;
    boolean cutinPending = false;
    boolean imobileWallShown = false;
    /**
     * Becomes false when the "used" setting is anything other than 1, 2 or 3. Only isAdEnabled
     * reads it.
     */
    boolean adsEnabled = true;
    /**
     * adFree, adsStopped and adPaused are layered. setAdFree sets adsStopped, which sets adPaused
     * unless pauseLocked is true. resumeAds clears adsStopped and adPaused directly.
     */
    public boolean adPaused = false;
    public boolean adsStopped = false;
    boolean adFree = false;
    /**
     * While this is true, setAdPause changes nothing, neither the flag nor banner or icon
     * visibility.
     */
    boolean pauseLocked = false;
    public boolean secondaryMode = false;
    public HashMap pendingImages = new HashMap();
    public HashMap gifCache = new HashMap();
    public int jishaAdMode = 2;
    public int adCount = 0;
    /**
     * Stops requestServerAds from starting a second fetch. It is set to true there, before
     * FetchAdsRunnable is posted.
     */
    boolean loadingFromServer = false;
    int pendingFlag = 1;
    public int stage = 0;
    private AdfurikunMovieReward movieReward;
    /**
     * These count triggers toward the CUTinWALL, CUTinGAME and CUTinRANK intervals. Each goes back
     * to 0 when its interval is reached.
     */
    int wallCounter;
    int gameCounter;
    int rankCounter;
    /**
     * Holds System.currentTimeMillis. It is first set in setup and reset whenever a back cut-in
     * becomes due.
     */
    long lastBackTime;
    /**
     * Set by refreshAds. Only when it is true does un-pausing in setAdPause bring icons back and
     * reload banners or fetch settings.
     */
    boolean cutinRequested = false;
    /**
     * Cleared by loadSettings when the "review" setting is -1.
     */
    boolean reviewEnabled = true;

    /**
     * Forces to 0 the weight of each tag whose SDK is skipped at this sdkLevel, or whose id in
     * config is empty, so pickAd and the has* checks pass it over. "_wallADFURI" is copied over
     * "wallADFURI" first, so the checks below still get the final say on that tag.
     */
    private void disableEmptyNetworks() {
        if (this.settings.containsKey("_wallADFURI")) {
            this.settings.put("wallADFURI", this.settings.get("_wallADFURI"));
        }

        // Below sdkLevel 9 these tags are zeroed, and setup also skips AMoAdSdk.sendUUID and
        // loadInterstitial at that level.
        if (this.host.sdkLevel < 9) {
            this.settings.put("adMob", Integer.valueOf(0));
            this.settings.put("cutADMOB", Integer.valueOf(0));
            this.settings.put("wallAMOAD", Integer.valueOf(0));
        }

        // Below sdkLevel 10 every Adfurikun and i-mobile tag is zeroed. This matches setup, which
        // only registers those SDKs at 10 and above.
        if (this.host.sdkLevel < 10) {
            this.settings.put("cutADFURI", Integer.valueOf(0));
            this.settings.put("endADFURI", Integer.valueOf(0));
            this.settings.put("wallADFURI", Integer.valueOf(0));
            this.settings.put("adfuri", Integer.valueOf(0));
            this.settings.put("iMobile", Integer.valueOf(0));
            this.settings.put("wallIMOBILE", Integer.valueOf(0));
        }

        if (this.config.nendSpotId.length() == 0) {
            this.settings.put("nend", Integer.valueOf(0));
        }

        if (this.config.nend250SpotId.length() == 0) {
            this.settings.put("nend250", Integer.valueOf(0));
        }

        if (this.config.imobileBannerSpotId.length() == 0) {
            this.settings.put("iMobile", Integer.valueOf(0));
        }

        if (this.config.imobileWallSpotId.length() == 0) {
            this.settings.put("wallIMOBILE", Integer.valueOf(0));
        }

        if (this.config.imobileCutinSpotId.length() == 0) {
            this.settings.put("cutIMOBILE", Integer.valueOf(0));
        }

        if (this.config.astIconId.length() == 0) {
            this.settings.put("iconAST", Integer.valueOf(0));
        }

        // In simple mode only the simple app id decides "adfuri". Otherwise the first banner id
        // decides it, and one empty interstitial id turns off both the cut-in tag and the end tag.
        if (this.config.simpleMode) {
            if (this.config.adfuriSimpleAppId.length() == 0) {
                this.settings.put("adfuri", Integer.valueOf(0));
            }
        } else {
            if (this.config.adfuriBannerIds[0].length() == 0) {
                this.settings.put("adfuri", Integer.valueOf(0));
            }

            if (this.config.adfuriIntersId.length() == 0) {
                this.settings.put("cutADFURI", Integer.valueOf(0));
                this.settings.put("endADFURI", Integer.valueOf(0));
            }

            if (this.config.adfuriWallId.length() == 0) {
                this.settings.put("wallADFURI", Integer.valueOf(0));
            }
        }

        if (this.config.directTapId.length() == 0) {
            this.settings.put("cutDTAP", Integer.valueOf(0));
            this.settings.put("iconDTAP", Integer.valueOf(0));
        }

    }

    /**
     * Counts wall events toward the CUTinWALL interval. With an interval of 3, the third call
     * fires showCutin and resets the counter. When the interval is 0 the counter never advances,
     * because the && stops before the increment.
     */
    final void tickWallCutin() {
        if (!this.config.noAds) {
            int interval = this.getSetting("CUTinWALL");
            if (interval != 0 && ++this.wallCounter >= interval) {
                this.showCutin();
                this.wallCounter = 0;
            }
        }
    }

    /**
     * Each call builds a new InterstitialAd that replaces the one in interstitialAd, then starts
     * loading it. In debug builds the plain request is swapped for one that also registers the
     * emulator and fixed test devices.
     */
    final void loadInterstitial() {
        AdLog.log("loadAdmobInterstitialAd");
        this.interstitialAd = new InterstitialAd(this.host.activity);
        this.interstitialAd.setAdUnitId(this.config.admobInterstitialId);
        AdRequest request = new AdRequest.Builder().build();
        if (AdConfig.debug) {
            request = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("56A992FA5D12D8989DD10DED65EF9014")
                .addTestDevice("9AC9E6924AF601F31C81D9B5C4361469")
                .build();
        }

        this.interstitialAd.loadAd(request);
    }

    /**
     * Hides the icons, then detaches each icon container from its parent. The containers stay in
     * iconLayouts, so the map still holds them afterwards.
     */
    final void removeAdIcons() {
        AdLog.log("_deleteAdIcon");
        this.hideAdIcon();
        Set icons = this.iconLayouts.keySet();
        Iterator iterator = icons.iterator();

        while (iterator.hasNext()) {
            Integer icon = (Integer)iterator.next();
            FrameLayout layout = (FrameLayout)this.iconLayouts.get(icon);
            // A container with no child skips the SDK cleanup but is still detached below.
            if (layout.getChildAt(0) != null) {
                // 30..39 are DirectTap icons, 40..49 are Adfurikun icons
                if (30 <= icon && icon < 40) {
                    DirectTapIcon directTapIcon = (DirectTapIcon)layout.getChildAt(0);
                    directTapIcon.release();
                } else if (40 <= icon && icon < 50) {
                    AdfurikunLayout adfurikunLayout = (AdfurikunLayout)layout.getChildAt(0);
                    adfurikunLayout.nextAd();
                    adfurikunLayout.stopRotateAd();
                }
            }

            FrameLayout parent = (FrameLayout)layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }
        }
    }

    /**
     * Only containers keyed 40..49 that hold a child get the resume call; other keys are skipped.
     */
    private void resumeAdIcons() {
        Set icons = this.iconLayouts.keySet();
        Iterator iterator = icons.iterator();

        while (iterator.hasNext()) {
            Integer icon = (Integer)iterator.next();
            FrameLayout layout = (FrameLayout)this.iconLayouts.get(icon);
            if (layout.getChildAt(0) != null && 40 <= icon && icon < 50) {
                AdfurikunLayout adfurikunLayout = (AdfurikunLayout)layout.getChildAt(0);
                adfurikunLayout.onResume();
            }
        }
    }

    /**
     * Mirrors resumeAdIcons: only containers keyed 40..49 that hold a child get onPause.
     */
    private void pauseAdIcons() {
        Set icons = this.iconLayouts.keySet();
        Iterator iterator = icons.iterator();

        while (iterator.hasNext()) {
            Integer icon = (Integer)iterator.next();
            FrameLayout layout = (FrameLayout)this.iconLayouts.get(icon);
            if (layout.getChildAt(0) != null && 40 <= icon && icon < 50) {
                AdfurikunLayout adfurikunLayout = (AdfurikunLayout)layout.getChildAt(0);
                adfurikunLayout.onPause();
            }
        }
    }

    /**
     * This gate is shared by cut-ins, positioned ads and hasIconAd. Unlike isAdEnabled it ignores
     * adsEnabled, so a "used" value such as 4 turns adsEnabled off yet still passes here.
     */
    private boolean canShowCutin() {
        return !this.adFree && !this.adsStopped && !this.adPaused && this.getSetting("used") != 0 && !this.config.noAds;
    }

    // Weighted random choice among the candidates; the chosen one is removed from the list.
    private String pickAd(String[] tags, ArrayList candidates) {
        // When candidates is empty it is filled with every tag whose weight is above 0. Returns
        // null when nothing has any weight.
        int max = 0;
        if (candidates.size() == 0) {
            for (int i = 0; i < tags.length; ++i) {
                if (this.getSetting(tags[i]) > 0) {
                    candidates.add(tags[i]);
                }
            }
        }

        // Adds up the weights of the candidates into max. For candidates A with weight 3 and B
        // with weight 1, max is 4.
        for (Iterator iterator = candidates.iterator(); iterator.hasNext(); ) {
            String name = (String) iterator.next();
            max += this.getSetting(name);
            AdLog.log("get", name, Integer.valueOf(this.getSetting(name)), Integer.valueOf(max));
        }

        // Gives each candidate, in turn, the chance weight out of the weight still left. A is
        // taken when randomInt(4) returns below 3. If not, max drops to 1 and B is taken when
        // randomInt(1) returns 0. A candidate with weight 0 is passed over and leaves max
        // unchanged.
        Iterator iterator = candidates.iterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            int weight = this.getSetting(name);
            AdLog.log("getAdName", name, Integer.valueOf(weight), Integer.valueOf(max));
            if (max > 0 && weight > 0 && this.host.utils.randomInt(max) < weight) {
                // The iterator is not used after this removal, because the method returns at once.
                candidates.remove(name);
                return name;
            }
            max -= weight;
        }

        return null;
    }

    /**
     * Does nothing for ad-free users or while loadingFromServer is already true. In simple mode it
     * reloads every banner in place. Otherwise, unless config.noAds is set, it sets the flag and
     * posts FetchAdsRunnable with the key to the UI thread.
     */
    private void requestServerAds(String key) {
        AdLog.log("\u30b5\u30d0\u304b\u3089\u30a2\u30c9\u30c7\u30fc\u30bf\u53d6\u5f97\u3059\u308b\uff1f", Boolean.valueOf(this.cutinRequested), Boolean.valueOf(this.adFree), Boolean.valueOf(this.loadingFromServer));
        if (!this.adFree && !this.loadingFromServer) {
            if (this.config.simpleMode) {
                Collection values = this.banners.values();
                Iterator iterator = values.iterator();

                while(iterator.hasNext()) {
                    BannerView banner = (BannerView)iterator.next();
                    banner.loadAd();
                }
            } else if (!this.config.noAds){
                this.loadingFromServer = true;
                this.host.activity.runOnUiThread(new FetchAdsRunnable(this, key));
            }

        }
    }


    /**
     * At sdkLevel 10 or more it finalizes the Adfurikun wall and interstitial SDKs and the
     * i-mobile SDK, the same level at which setup registers them. Setting movieReward to null
     * makes any later onPause or onResume skip it.
     */
    void destroy() {
        if (this.host.sdkLevel >= 10) {
            AdfurikunWallAd.adfurikunWallAdFinalizeAll();
            AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
        }

        if (this.host.sdkLevel >= 10) {
            ImobileSdkAd.activityDestory();
        }

        if (movieReward != null) {
            movieReward.onDestroy();
            movieReward = null;
        }

        this.destroyAllBanners();
    }

    /**
     * Returns offset once a ShowPositionedAdRunnable is posted. It returns 0 when simple mode,
     * noAds, canShowCutin or paused blocks it. An IllegalArgumentException inside the try is
     * swallowed and also returns offset.
     */
    public int showPositionedAd(float[][] position, int offset) {
        try {
            if (!this.host.config.simpleMode && !this.config.noAds) {
                if (!this.canShowCutin()) {
                    return 0;
                } else if (this.paused) {
                    return 0;
                } else {
                    this.host.activity.runOnUiThread(new ShowPositionedAdRunnable(this, offset, position));
                    return offset;
                }
            } else {
                return 0;
            }
        } catch (IllegalArgumentException e) {
            return offset;
        }
    }

    /**
     * Un-pauses before setting cutinRequested, so on the first call setAdPause sees the flag false
     * and only clears adPaused. After that it requests a server fetch with config.serverAdKey.
     */
    public void refreshAds() {
        this.setAdPause(false);
        this.cutinRequested = true;
        this.requestServerAds(this.config.serverAdKey);
    }

    /**
     * Ignores unknown ids. A known banner is destroyed before its entry is removed, which frees
     * the id for addBanner.
     */
    public void destroyBanner(int bannerId) {
        System.out.println("destroyBanner" + bannerId);
        AdLog.log("deleteBanner", Integer.valueOf(bannerId));
        BannerView banner = (BannerView)this.banners.get(Integer.valueOf(bannerId));
        if (banner != null) {
            banner.destroy();
            this.banners.remove(Integer.valueOf(bannerId));
        }
    }

    public void setBannerAlpha(int bannerId, float percent) {
        BannerView banner = (BannerView)this.banners.get(Integer.valueOf(bannerId));
        if (banner != null) {
            banner.setAlpha(percent);
        }
    }

    public void moveBanner(int bannerId, float x , float y) {
        this.setBannerPosition(bannerId, x, y);
    }

    public void addBanner(int bannerId, float y, int abGroup) {
        this.addBannerWithOptions(bannerId, y, abGroup, false);
    }

    /**
     * An id already in banners is ignored, and the existing banner is left as it is. A new banner
     * is put in the map, gets setImmediate if asked, and only then starts loadAd.
     */
    public void addBannerWithOptions(int bannerId, float y, int group, boolean immediate) {
        AdLog.log("addBanner", Integer.valueOf(bannerId));
        System.out.println("addBanner" + bannerId);
        if (!this.banners.containsKey(Integer.valueOf(bannerId))) {
            BannerView banner = new BannerView(this, y, false, group);
            this.banners.put(Integer.valueOf(bannerId), banner);
            if (immediate) {
                banner.setImmediate();
            }

            banner.loadAd();
        }

    }

    public void setBannerStyle(int bannerId, int appId) {
        BannerView banner = (BannerView)this.banners.get(Integer.valueOf(bannerId));
        if (banner != null) {
            banner.setStyle(appId);
        }

    }

    /**
     * The hidden flag is set here on the caller's thread, and the view change is posted to the UI
     * thread through HideBannerRunnable.
     */
    public void setBannerHidden(int bannerId, boolean hidden) {
        BannerView banner = (BannerView)this.banners.get(Integer.valueOf(bannerId));
        if (banner != null) {
            banner.hidden = hidden;
            AdLog.log("setBannerHidden", Boolean.valueOf(banner.hidden));
            this.host.activity.runOnUiThread(new HideBannerRunnable(this, banner));
        }

    }

    /**
     * Merges server values into settings, re-sorts adOrder, derives mode flags from "used",
     * "jishaAd" and "review", and zeroes unusable networks. Keys missing from the string keep
     * their earlier values.
     */
    void loadSettings(String settingsStr) {
        SettingsReader reader = new SettingsReader(settingsStr);

        // "key~value~..." pairs; reading stops at the end or at the first non-numeric value
        while(true) {
            String key = reader.nextToken("~");
            if (key == null) {
                break;
            }

            try {
                // A key with no value after it also ends parsing, since Integer.parseInt(null)
                // throws NumberFormatException. For "adMob~30~nend~x", adMob becomes 30 and
                // reading stops at x, leaving nend as it was.
                int value = Integer.parseInt(reader.nextToken("~"));
                this.settings.put(key, value);
            } catch (NumberFormatException e) {
                break;
            }
        }

        // Works from a snapshot because adOrder is overwritten in place below while weights are
        // still being compared.
        String[] copy = new String[this.adOrder.length];

        int i;
        for(i = 0; i < copy.length; ++i) {
            copy[i] = this.adOrder[i];
        }

        // order networks by weight, highest first; ties keep their original order
        for(i = 0; i < copy.length; ++i) {
            int weight = this.getSetting(copy[i]);
            // rank counts the entries that sort ahead: heavier ones, and equal ones earlier in the
            // snapshot. With weights adMob 50, nend 0, iMobile 0 and adfuri 50, the ranks come out
            // 0, 2, 3 and 1, giving adMob, adfuri, nend, iMobile. The tie-break makes every rank
            // distinct, so each slot is written once.
            int rank = 0;

            for(int j = 0; j < copy.length; ++j) {
                if (j != i && (weight < this.getSetting(copy[j]) || weight == this.getSetting(copy[j]) && i > j)) {
                    ++rank;
                }
            }

            this.adOrder[rank] = copy[i];
        }

        // A "used" value of 1 or 3 enables ads normally, 2 also turns on secondaryMode, and any
        // other value sets adsEnabled to false.
        this.adsEnabled = true;
        this.secondaryMode = false;
        if (this.getSetting("used") != 1) {
            if (this.getSetting("used") == 2) {
                this.secondaryMode = true;
            } else if (this.getSetting("used") != 3) {
                this.adsEnabled = false;
            }
        }

        // The sort above ran before this zeroing, so a tag zeroed here keeps its place in adOrder.
        this.disableEmptyNetworks();
        // This is 2 from setup unless the server string sets "jishaAd".
        this.jishaAdMode = this.getSetting("jishaAd");
        this.reviewEnabled = true;
        if (this.getSetting("review") == -1) {
            this.reviewEnabled = false;
        }

        // In debug builds, adfuri and iconADFURI get a weight large enough to win nearly every
        // draw. Because this comes after disableEmptyNetworks, it overrides any zeroing.
        if (AdConfig.debug) {
            this.settings.put("adfuri", 999999);
            this.settings.put("iconADFURI", 999999);
        }
    }


    /**
     * Stores host and config, creates banner 0 and both settings maps, then seeds weights and
     * registers SDKs. adFree is restored from the saved "Ads" number and is true only when that
     * number equals 1.
     */
    public void setup(AdHost host) {
        this.host = host;
        this.config = host.config;
        this.banners.put(0, new BannerView(this, this.config.mainBannerY, this.config.mainBannerFixed, true));
        this.intersListener = new IntersListener(this);
        AdLog.log("AdController");
        this.settings = new HashMap();
        this.secondarySettings = new HashMap();
        Number count = this.host.utils.getSavedNumber("Ads");
        if (count != null && count.intValue() == 1) {
            this.adFree = true;
        }

        this.lastBackTime = System.currentTimeMillis();
        // Defaults before any server data arrives: "used" 1 enables ads and every tag starts at 0.
        // The branch below then sets the starting weights.
        this.settings.put("used", 1);
        this.settings.put("jishaAd", 2);

        int i;
        for(i = 0; i < this.adOrder.length; ++i) {
            this.settings.put(this.adOrder[i], 0);
        }

        for(i = 0; i < wallAdNetworks.length; ++i) {
            this.settings.put(wallAdNetworks[i], 0);
        }

        for(i = 0; i < cutinAdNetworks.length; ++i) {
            this.settings.put(cutinAdNetworks[i], 0);
        }

        for(i = 0; i < iconAdNetworks.length; ++i) {
            this.settings.put(iconAdNetworks[i], 0);
        }

        for(i = 0; i < bannerAdNetworks.length; ++i) {
            this.settings.put(bannerAdNetworks[i], 0);
        }

        // noAds goes through setAdFree, which also stops and pauses ads. When not in simple mode,
        // AdHost.isJapanese chooses Adfurikun-weighted defaults and otherwise the adMob and
        // cutADMOB tags are weighted. Cut-ins then come every 5 games, 3 rankings and 3 walls.
        // Simple mode only weights adfuri.
        if (this.config.noAds) {
            this.setAdFree(true);
        } else if (!this.config.simpleMode) {
            if (AdHost.isJapanese) {
                this.settings.put("adfuri", 50);
                this.settings.put("cutADFURI", 1);
                this.settings.put("endADFURI", 1);
                this.settings.put("wallADFURI", 10);
                this.settings.put("iconAST", 1);
                this.settings.put("PRadmob", 0);
            } else {
                this.settings.put("adMob", 50);
                this.settings.put("cutADMOB", 1);
                this.settings.put("endADFURI", 1);
                this.settings.put("iconDTAP", 1);
                this.settings.put("PRadmob", 1);
            }

            this.settings.put("CUTinGAME", 5);
            this.settings.put("CUTinRANK", 3);
            this.settings.put("CUTinWALL", 3);
        } else {
            this.settings.put("adfuri", 50);
        }

        if (!this.config.simpleMode && !this.config.noAds) {
            if (this.host.sdkLevel >= 9) {
                AMoAdSdk.sendUUID(this.host.activity);
            }

            // Each SDK is registered only when its id in config is non-empty. disableEmptyNetworks
            // zeroes the matching tags on the same test, so pickAd can't draw an unregistered
            // network.
            if (this.host.sdkLevel >= 10) {
                if (this.config.adfuriIntersId.length() > 0) {
                    // The same interstitial id is registered twice, and the second entry adds a
                    // further label. Labels follow AdHost.isJapanese.
                    AdfurikunIntersAd.addIntersAdSetting(this.host.activity, this.config.adfuriIntersId, AdHost.isJapanese ? "\u30aa\u30b9\u30b9\u30e1\u30a2\u30d7\u30ea" : "HOT APP", 1, 0, AdHost.isJapanese ? "\u30c1\u30a7\u30c3\u30af\u3059\u308b" : "Check it", "");
                    AdfurikunIntersAd.addIntersAdSetting(this.host.activity, this.config.adfuriIntersId, AdHost.isJapanese ? "\u30aa\u30b9\u30b9\u30e1\u30a2\u30d7\u30ea" : "HOT APP", 1, 0, AdHost.isJapanese ? "\u30c1\u30a7\u30c3\u30af\u3059\u308b" : "Check it", AdHost.isJapanese ? "\u30a2\u30d7\u30ea\u7d42\u4e86" : "END the App");
                }

                if (this.config.adfuriWallId.length() > 0) {
                    AdfurikunWallAd.initializeWallAdSetting(this.host.activity, this.config.adfuriWallId);
                }

                if (this.config.adfuriMovieRewardId.length() > 0) {
                    this.movieReward = new AdfurikunMovieReward(this.config.adfuriMovieRewardId, this.host.activity);
                }

                if (this.config.imobileBannerSpotId.length() > 0) {
                    ImobileSdkAd.registerSpotInline(this.host.activity, this.config.imobilePublisherId, this.config.imobileMediaId, this.config.imobileBannerSpotId);
                }

                if (this.config.imobileIconSpotId.length() > 0) {
                    ImobileSdkAd.registerSpotInline(this.host.activity, this.config.imobilePublisherId, this.config.imobileMediaId, this.config.imobileIconSpotId);
                }

                if (this.config.imobileWallSpotId.length() > 0) {
                    ImobileSdkAd.registerSpotFullScreen(this.host.activity, this.config.imobilePublisherId, this.config.imobileMediaId, this.config.imobileWallSpotId);
                    ImobileSdkAd.start(this.config.imobileWallSpotId);
                }

                if (this.config.imobileCutinSpotId.length() > 0) {
                    ImobileSdkAd.registerSpotFullScreen(this.host.activity, this.config.imobilePublisherId, this.config.imobileMediaId, this.config.imobileCutinSpotId);
                    ImobileSdkAd.start(this.config.imobileCutinSpotId);
                }
            }

            // Test mode follows AdConfig.debug, and the orientation value depends on
            // host.isPortrait.
            if (this.config.directTapId.length() > 0) {
                (new DirectTap.Starter(this.host.activity, this.config.directTapId)).setFullScreenOrientation(this.host.isPortrait ? 2 : 3).setTestMode(AdConfig.debug).start();
            }
        }

        if (!this.config.noAds && this.host.sdkLevel >= 9) {
            this.loadInterstitial();
        }

        // Runs last so that the defaults set above are zeroed for any network with an empty id or
        // an unsupported sdkLevel.
        this.disableEmptyNetworks();
    }




    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * A missing key reads as 0. Values are cast to Integer, so anything stored in settings has to
     * be an Integer.
     */
    int getSetting(String adName) {
        return this.settings.containsKey(adName) ? ((Integer)this.settings.get(adName)).intValue() : 0;
    }

    public void setBannerPosition(int bannerId, float x, float y) {
        BannerView banner = (BannerView)this.banners.get(Integer.valueOf(bannerId));
        if (banner != null) {
            banner.setPosition(x, y);
        }

    }



    /**
     * setAdFree(false) also clears adsStopped, and adPaused unless pauseLocked is true. When
     * cutinRequested is set, setAdPause then shows icons and reloads banners.
     */
    public void setAdFree(boolean adFree) {
        AdLog.log("isUserBuyAdsDelete ", Boolean.valueOf(adFree));
        this.adFree = adFree;
        this.setAdsStopped(adFree);
    }

    /**
     * True when any wall tag has a nonzero weight. Unlike hasIconAd, it doesn't consult
     * canShowCutin or paused.
     */
    public boolean hasWallAd() {
        if (!this.host.config.simpleMode && !this.config.noAds) {
            for(int i = 0; i < wallAdNetworks.length; ++i) {
                if (this.getSetting(wallAdNetworks[i]) != 0) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public void showWall() {
        this.showWallAd();
    }

    public void setAdsStopped(boolean stopped) {
        AdLog.log("stopAdsense", Boolean.valueOf(stopped));
        this.adsStopped = stopped;
        this.setAdPause(stopped);
    }

    /**
     * Draws one wall tag by weight and posts ShowWallRunnable. When no tag has a positive weight,
     * nothing is posted. It doesn't check canShowCutin or paused.
     */
    public void showWallAd() {
        if (!this.host.config.simpleMode && !this.config.noAds) {
            String wallName = this.pickAd(wallAdNetworks, new ArrayList());
            AdLog.log("showWallAd", wallName);
            if (wallName != null) {
                this.host.activity.runOnUiThread(new ShowWallRunnable(this, wallName));
            }

        }
    }

    /**
     * Pausing hides every banner and the icons. Un-pausing does more only when cutinRequested is
     * true: icons are shown, and banners reload unless randomInt(10) returns 0, in which case a
     * server fetch runs instead.
     */
    public void setAdPause(boolean paused) {
        AdLog.log("setAdPause", Boolean.valueOf(paused), Boolean.valueOf(this.cutinRequested), Boolean.valueOf(this.pauseLocked));
        if (!this.pauseLocked) {
            this.adPaused = paused;
            Iterator iterator;
            Set set;
            if (this.adPaused) {
                set = this.banners.keySet();
                iterator = set.iterator();

                while(iterator.hasNext()) {
                    Integer bannerId = (Integer)iterator.next();
                    this.setBannerHidden(bannerId.intValue(), true);
                }

                this.hideAdIcon();
            } else if (this.cutinRequested) {
                this.showAdIcon();
                // usually reload the current banners, occasionally fetch new settings from the server
                if (this.host.utils.randomInt(10) != 0) {
                    Collection values = this.banners.values();
                    iterator = values.iterator();

                    while (iterator.hasNext()) {
                        BannerView banner = (BannerView) iterator.next();
                        banner.reload(1);
                    }


                } else {
                    this.requestServerAds(this.config.serverAdKey);
                }
            }
        }

    }

    /**
     * Hides icons and pauses banners before the full-screen spot appears. imobileWallShown then
     * stops onResume from running a pending wall cut-in. The listener is attached before showAd is
     * called.
     */
    void showImobileWall() {
        AdLog.log("showImobileWall");
        this.hideAdIcon();
        this.pauseBanners();
        this.imobileWallShown = true;
        ImobileSdkAd.setImobileSdkAdListener(this.config.imobileWallSpotId, new ShowImobileWallRunnable(this));
        ImobileSdkAd.showAd(this.host.activity, this.config.imobileWallSpotId);
    }

    public String pickBannerAd() {
        return pickAd(bannerAdNetworks, new ArrayList());
    }

    /**
     * Requires a nonzero CUTinBACK, no open popup, and enough time since lastBackTime. The
     * timestamp is reset before showCutin, so a refused cut-in still starts the wait again.
     */
    public boolean showBackCutinIfDue() {
        if(!this.config.noAds && this.host.utils.popup.current == null) {
            int interval = this.getSetting("CUTinBACK");
            if(interval != 0 && System.currentTimeMillis() - this.lastBackTime >= interval * 60 * 60) {
                AdLog.log("showCutinAdinBack");
                this.lastBackTime = System.currentTimeMillis();
                return this.showCutin();
            }
        }

        return false;
    }

    /**
     * The counter resets before showCutin whether or not the cut-in is allowed. With CUTinGAME at
     * 5, calls 1 to 4 return false and the fifth returns showCutin's result.
     */
    public boolean showGameCutin() {
        if (!this.config.noAds) {
            int interval = this.getSetting("CUTinGAME");
            if (interval != 0) {
                if (++this.gameCounter >= interval) {
                    this.gameCounter = 0;
                    return this.showCutin();
                }

                return false;
            }
        }

        return false;
    }

    /**
     * Like showGameCutin, but the result of showCutin is dropped and the counter resets after the
     * call.
     */
    public void showRankCutin() {
        if (!this.config.noAds) {
            int interval = this.getSetting("CUTinRANK");
            if (interval != 0) {
                if (++this.rankCounter >= interval) {
                    this.showCutin();
                    this.rankCounter = 0;
                }

            }
        }
    }

    /**
     * Returns true as soon as a ShowCutinRunnable is posted, not when the ad actually appears. For
     * cutIMOBILE at sdkLevel 10 or more, all i-mobile spots are started before posting.
     */
    public boolean showCutin() {
        if (!this.host.config.simpleMode && !this.config.noAds) {
            if (!this.canShowCutin()) {
                return false;
            } else {
                String source = this.pickAd(cutinAdNetworks, new ArrayList());
                AdLog.log("showCutinAd  " + source);
                if (source != null) {
                    if(source.equals("cutIMOBILE") && this.host.sdkLevel >= 10) {
                        ImobileSdkAd.startAll();
                    }

                    this.host.activity.runOnUiThread(new ShowCutinRunnable(this, source));
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    public void showPendingAd() {
        this.host.activity.runOnUiThread(new ShowPendingRunnable(this));
    }

    /**
     * Requires canShowCutin and paused to be false, then any icon tag with a nonzero weight.
     */
    public boolean hasIconAd() {
        if (!this.host.config.simpleMode && !this.config.noAds) {
            if (!this.canShowCutin()) {
                return false;
            } else if (this.paused) {
                return false;
            } else {
                for(int i = 0; i < iconAdNetworks.length; ++i) {
                    if (this.getSetting(iconAdNetworks[i]) != 0) {
                        return true;
                    }
                }

                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Skipped while paused or while a popup is open. hideAdIcon, by contrast, always posts.
     */
    public void showAdIcon() {
        if (!this.paused && this.host.utils.popup.current == null) {
            AdLog.log("showAdIcon");
            this.host.activity.runOnUiThread(new ShowIconRunnable(this));
        }
    }

    public void hideAdIcon() {
        AdLog.log("hideAdIcon");
        this.host.activity.runOnUiThread(new HideIconRunnable(this));
    }

    public boolean isAdEnabled() {
        return !this.adFree && this.adsEnabled && !this.adPaused && !this.adsStopped;
    }

    /**
     * Destroys every banner, then empties the map so the ids can be used again.
     */
    public void destroyAllBanners() {
        Collection values = this.banners.values();
        Iterator iterator = values.iterator();

        while(iterator.hasNext()) {
            BannerView banner = (BannerView)iterator.next();
            banner.destroy();
        }

        this.banners.clear();
    }

    public void reloadAds() {
        this.host.activity.runOnUiThread(new ReloadRunnable(this));
    }

    /**
     * Goes around setAdPause and pauseLocked. Unless ads are free or "used" is 0, it clears
     * adsStopped and adPaused directly, reloads every banner and shows the icons.
     */
    public void resumeAds() {
        if (!this.adFree && this.getSetting("used") != 0) {
            this.adsStopped = false;
            this.adPaused = false;
            Collection values = this.banners.values();
            Iterator iterator = values.iterator();

            while(iterator.hasNext()) {
                BannerView banner = (BannerView)iterator.next();
                banner.loadAd();
            }

            this.showAdIcon();
        }
    }

    public void pauseBanners() {
        Collection values = this.banners.values();
        Iterator iterator = values.iterator();

        while(iterator.hasNext()) {
            BannerView banner = (BannerView)iterator.next();
            banner.pause();
        }

    }

    public void refreshBanners() {
        Collection values = this.banners.values();
        Iterator iterator = values.iterator();

        while(iterator.hasNext()) {
            BannerView banner = (BannerView)iterator.next();
            banner.loadAd();
        }

    }

    /**
     * True once banner 0, the one created in setup, holds an adView.
     */
    public boolean hasTopBanner() {
        return ((BannerView)this.banners.get(Integer.valueOf(0))).adView != null;
    }

    public void showInterstitialNow() {
        this.host.activity.runOnUiThread(new ShowInterstitialRunnable(this));
    }

    /**
     * A pending end ad is used up and reported as shown without displaying anything here.
     * Otherwise endADFURI, the only end tag, is drawn, and the Adfurikun interstitial at index 1
     * is shown only if it has finished loading, with intersListener getting its callbacks.
     */
    public boolean showEndAd() {
        if (this.config.skipEndAd) {
            return false;
        } else if (this.endAdPending) {
            this.endAdPending = false;
            return true;
        } else {
            String source = this.pickAd(endAdNetworks, new ArrayList());
            if (source != null && !this.config.simpleMode && !this.config.noAds && source.equals("endADFURI") && AdfurikunIntersAd.isLoadFinished(1)) {
                AdfurikunIntersAd.showIntersAd(this.host.activity, 1, this.intersListener);
                return true;
            }
            return false;
        }
    }

    /**
     * Un-pauses when ads were paused or banner 0 has no adView yet, then checks whether a back
     * cut-in is due.
     */
    void onStart() {
        AdLog.log("onStart setAdPause false");

        if (this.adPaused || !this.hasTopBanner()) {
            this.setAdPause(false);
        }

        this.showBackCutinIfDue();
    }

    /**
     * Stops icon loading, i-mobile spots at sdkLevel 10 or more, the movie reward, and the
     * Adfurikun icons. onResume starts them again in the same order.
     */
    void onPause() {
        if (this.iconLoader != null) {
            this.iconLoader.stopLoading();
        }

        if (this.host.sdkLevel >= 10) {
            ImobileSdkAd.stopAll();
        }

        if (this.movieReward != null) {
            this.movieReward.onPause();
        }

        this.pauseAdIcons();
    }

    void onResume() {
        AdLog.log("onResume");
        if (this.iconLoader != null) {
            this.iconLoader.startLoading();
        }

        if (this.host.sdkLevel >= 10) {
            ImobileSdkAd.startAll();
        }

        if (this.movieReward != null) {
            this.movieReward.onResume();
            this.movieReward.reload();
        }

        // A cut-in marked pending is counted toward CUTinWALL once the activity is back, unless an
        // i-mobile wall was shown. In that case the flag stays set.
        if (this.cutinPending && !this.imobileWallShown) {
            this.cutinPending = false;
            this.tickWallCutin();
        }

        this.resumeAdIcons();
    }


}
