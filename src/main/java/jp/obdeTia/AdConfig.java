package jp.obdeTia;

/**
 * The game's own ad settings. Each ID stays an empty string until the game sets its own, and
 * AdController keeps a network with an empty ID at weight 0.
 */
public class AdConfig {
    public static boolean debug = false;

    public boolean noAds = false;
    public boolean simpleMode = false;
    public boolean skipEndAd = false;
    public float mainBannerY = 0;
    public boolean mainBannerFixed = true;
    public String serverAdKey = "";
    // The store's public key; with one set, Purchase goes through billing.BillingManager.
    public String appKey = "";

    public String admobInterstitialId = "";
    public String nendSpotId = "";
    public String nend250SpotId = "";
    public String imobilePublisherId = "";
    public String imobileMediaId = "";
    public String imobileBannerSpotId = "";
    public String imobileIconSpotId = "";
    public String imobileWallSpotId = "";
    public String imobileCutinSpotId = "";
    public String astIconId = "";
    public String adfuriSimpleAppId = "";
    public String[] adfuriBannerIds = new String[] { "" };
    public String adfuriIntersId = "";
    public String adfuriWallId = "";
    public String adfuriMovieRewardId = "";
    public String directTapId = "";
}
