package jp.co.imobile.sdkads.android;

/** Stand-in for the i-mobile listener: hears a full-screen ad close. */
public interface ImobileSdkAdListener {
    void onAdCloseCompleted();
}
