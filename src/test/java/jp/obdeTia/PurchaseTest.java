/*
 * Robolectric tests of Purchase restore and billing. PlayStore.current is swapped for anonymous
 * subclasses that answer with a failed restore, a paid or cancelled ads sku, or a price. The cases
 * are: a restore message shown only on the first start and under the ja and ko qualifiers, a
 * failed restore tried again, a purchase that makes the next start ad-free, a price check that
 * waits for the server, parsing of saved purchase data, and a restore answer that shows nothing
 * until refreshPurchases.
 */
package jp.obdeTia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.android.vending.billing.PlayStore;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import play_billing.purchase.Purchase;
import play_billing.purchase.Purchase.PurchaseData;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends GameTest {
    /**
     * PlayStore.current is static, so without this reset a paid or failing store would leak into
     * the next test.
     */
    @After
    public void storeAnswersUnpaid() {
        PlayStore.current = new PlayStore();
    }

    static PurchaseData ads(Purchase purchase) {
        return (PurchaseData)purchase.purchaseData.get("Ads");
    }

    @Test
    public void firstStartRestoresOnce() throws Exception {
        start();
        assertEquals("Restore has been completed", shown(true));
        // A second start in the same test finds the restore done and shows no restore message, so
        // shown gives null.
        ShadowAlertDialog.reset();
        start();
        assertNull(shown(true));
    }

    @Test
    @Config(qualifiers = "ja")
    public void restoreSpeaksJapanese() throws Exception {
        start();
        assertEquals("\u8cfc\u5165\u60c5\u5831\u306e\u5fa9\u5143\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f", shown(true));
    }

    @Test
    @Config(qualifiers = "ko")
    public void restoreSpeaksKorean() throws Exception {
        start();
        assertEquals("\uad6c\uc785 \uc815\ubcf4 \ubcf5\uc6d0\uc774 \uc644\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4", shown(true));
    }

    @Test
    public void failedRestoreSaysSoAndIsTriedAgain() throws Exception {
        PlayStore.current = new PlayStore() {
            @Override
            public int restoreTransactions() {
                // 6 is not the OK code 0, so the restore fails; the failure is not remembered as
                // done, and the next start shows the same message again.
                return 6;
            }
        };
        start();
        assertEquals("Restore fail", shown(true));
        ShadowAlertDialog.reset();
        start();
        assertEquals("Restore fail", shown(true));
    }

    @Test
    public void paidStoreMarksThePurchaseAndTheNextStartIsAdFree() throws Exception {
        PlayStore.current = new PlayStore() {
            @Override
            public Map<String, Integer> getPurchaseStates() {
                // State 0 marks the ads sku purchased in the stub's codes.
                return Map.of("ads", 0);
            }
        };
        MainActivity activity = start();
        assertTrue(activity.purchase.purchased[0]);
        // shown: the wait dialog, the thank-you, the restore's message
        assertEquals("Remove ads\n Purchase has been completed", String.valueOf(shadowOf((AlertDialog)ShadowDialog.getShownDialogs().get(1)).getMessage()));
        MainActivity next = start();
        // The purchase carries into the next start, which sets adFree and gives the first banner
        // no ad view.
        assertTrue(next.adController.adFree);
        assertNull(((BannerView)next.adController.banners.get(0)).adView);
    }

    @Test
    public void cancelledPurchaseIsRemembered() throws Exception {
        PlayStore.current = new PlayStore() {
            @Override
            public Map<String, Integer> getPurchaseStates() {
                // State 1 marks the ads sku cancelled in the stub's codes.
                return Map.of("ads", 1);
            }
        };
        MainActivity activity = start();
        // Start does not record the cancellation; only the later refreshPurchases call does.
        assertFalse(activity.purchase.cancelled);
        activity.purchase.refreshPurchases();
        assertTrue(activity.purchase.cancelled);
        assertFalse(activity.purchase.purchased[0]);
    }

    @Test
    public void helperFetchesDetailsAndRetriesThePrice() throws Exception {
        final boolean[] asked = { false };
        PlayStore.current = new PlayStore() {
            @Override
            public Map<String, Integer> getPrices(String[] skus) {
                asked[0] = skus[0].equals("ads");
                return Map.of("ads", 99);
            }
        };
        MainActivity activity = start();
        activity.host.config.appKey = "key";
        // The port is closed before the second Purchase is built, so its first price fetch from
        // the server fails.
        setServerPort(closedPort());
        Purchase purchase = new Purchase(activity.host, new PurchaseData[] { ads(activity.purchase) });
        purchase.restore();
        await(() -> purchase.priceCheckPending);
        // While the server is unreachable the price check stays pending and the store is not asked
        // for prices.
        assertFalse(asked[0]);
        startServer();
        // Zeroing the price lets the wait see the refetch: once the server is back,
        // refreshPurchases asks the store for the ads sku, yet the price ends as the server's 120,
        // not the store's 99.
        ads(purchase).price = 0;
        purchase.refreshPurchases();
        await(() -> ads(purchase).price == 120);
        assertTrue(asked[0]);
        assertEquals(120, ads(purchase).price);
        purchase.dispose();
        assertNull(purchase.helper);
    }

    @Test
    public void restorePurchaseDataSkipsUnknownProducts() throws Exception {
        Purchase purchase = start().purchase;
        // Saved data is name~price pairs; the unknown Other entry is skipped and Ads takes 300.
        purchase.restorePurchaseData("Other~5~Ads~300~");
        assertEquals(300, ads(purchase).price);
    }

    @Test
    public void pausedBillingHearsNothingUntilResumed() throws Exception {
        Purchase purchase = start().purchase;
        ShadowAlertDialog.reset();
        purchase.restore();
        // Answered right after restore(), this restore shows no completion message while billing
        // is paused.
        purchase.billingService.restoreTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("Restore has been completed", shown(true));
        // After refreshPurchases the same answer does show the message.
        purchase.refreshPurchases();
        purchase.billingService.restoreTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Restore has been completed", shown(true));
    }
}
