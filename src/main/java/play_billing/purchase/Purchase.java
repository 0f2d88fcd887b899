/*
 * Tracks a game's in-app products, indexing them by label, connecting to the store and fetching
 * prices from a server. A non-empty appKey selects the BillingManager path; an empty one selects
 * BillingService with a DungeonsPurchaseObserver registered on ResponseHandler. Store purchase
 * states flow through the observer into markPurchased, which sets the purchased flags and writes
 * preference values through DialogHelper. Cancellations and refunds are stored as CANCELED flags,
 * which refreshPurchases later reads into cancelled. restore and dispose undo the connection for
 * whichever path was chosen. A failed price request sets priceCheckPending, and the helper path
 * retries it once item details are fetched.
 */
package play_billing.purchase;

import billing.BillingManager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import java.util.HashMap;
import java.util.Locale;

import jp.obdeTia.AdConfig;
import jp.obdeTia.AdHost;
import jp.obdeTia.DialogHelper;
import jp.obdeTia.net.HttpPostHandler;
import jp.obdeTia.net.HttpPostTask;
import jp.obdeTia.net.SettingsReader;

public class Purchase implements View.OnClickListener{

	/**
	 * Created on the UI thread by ConnectRunnable, and only on the service path, so observer
	 * callbacks are delivered there.
	 */
	Handler handler;
	AdHost game;
	public BillingService billingService;
	public BillingManager helper;
	public String appKey;
	public DungeonsPurchaseObserver observer;

	public String[] productIds;
	/**
	 * purchased[i], sequences[i] and productIds[i] describe the same product; sequences[i] is just
	 * i, and markPurchased stores it.
	 */
	public boolean[] purchased;
	public int[] sequences;
	/**
	 * Keyed by label; the values are the PurchaseData objects passed in, whose price
	 * restorePurchaseData overwrites.
	 */
	public HashMap purchaseData;
	public int count;
	/**
	 * Set only by ConnectRunnable on the service path, after the observer is registered; restore
	 * and dispose check it before unregistering.
	 */
	public boolean connected;
	public boolean cancelled;
	boolean usesHelper;
	/**
	 * Set when the price request fails; FetchItemDetailsRunnable calls requestPrice again while it
	 * is set.
	 */
	public boolean priceCheckPending;

	boolean japanese;
	boolean korean;
	DialogHelper dialogHelper;

	//|products|のlabelが商品ID。ストアへの接続と価格の取得を始める
	public Purchase(AdHost game,PurchaseData[] products){
		this.game = game;
		appKey = game.config.appKey;
		usesHelper = appKey.length() > 0;
		japanese = AdHost.isJapanese;
		korean = Locale.getDefault().getLanguage().equals("ko");
		dialogHelper = game.utils;
		count = products.length;
		productIds = new String[count];
		purchased = new boolean[count];
		sequences = new int[count];
		purchaseData = new HashMap();
		for(int i = 0;i < count;++i){
			productIds[i] = products[i].label;
			sequences[i] = i;
			purchaseData.put(productIds[i], products[i]);
		}
		// Both the connection and the price request are posted to the UI thread, where the
		// Handlers they create are bound.
		game.activity.runOnUiThread(new ConnectRunnable(this));
		requestPrice();
	}
	//ヘルパーの接続が済んだら商品情報を取りに行く
	public void onHelperReady(){
		FetchItemDetailsRunnable fetch = new FetchItemDetailsRunnable();
		fetch.purchase = this;
		game.activity.runOnUiThread(fetch);
	}
	//購入情報DBが未初期化なら復元要求を出す
	final void initBilling(){
		if(usesHelper)return;
		// Only the service path uses the db_initialized preference; a missing value counts as
		// uninitialized, so restoreTransactions is requested.
		SharedPreferences prefs = game.activity.getPreferences(Activity.MODE_PRIVATE);
		boolean initialized = prefs.getBoolean("db_initialized", false);
		if(!initialized){
			billingService.restoreTransactions();
		}
	}
	public void refreshPurchases(){
		if(usesHelper){
			if(helper != null){
				helper.rebind();
			}
		}else{
			if(connected && observer != null){
				ResponseHandler.register(observer);
			}
		}
		// Sets cancelled if any product's sku was flagged CANCELED by the observer; it is never
		// cleared here, so a single flagged product keeps it true.
		for(int i = 0;i < count;++i){
			if(purchaseData.get(productIds[i]) == null)continue;
			Number value = dialogHelper.getNumber("CANCELED" + ((PurchaseData)purchaseData.get(productIds[i])).sku);
			if(value != null && value.intValue() == 1){
				cancelled = true;
			}
		}
	}
	//サーバーから返ってきた「商品ID~値~」の並びを購入データに反映する
	public void restorePurchaseData(String text){
		if(AdConfig.debug)System.out.println(" " + text);
		SettingsReader sr = new SettingsReader(text);
		String key;
		PurchaseData current = null;
		// Tokens alternate label then price: for "A~120~", the first token selects product A, the
		// second sets its price to 120, and current resets for the next pair.
		while(true){
			key = sr.nextToken("~");
			if(key == null)break;
			if(current == null){
				current = (PurchaseData)purchaseData.get(key);
			}else{
				try{
					current.price = Integer.parseInt(key);
				}catch(NumberFormatException e){
					if(AdConfig.debug)System.out.println("invalid price " + key);
				}
				current = null;
			}
		}
	}
	public void onClick(View v){
	}
	public void onPurchaseInfo(String productId,String timestamp){
	}
	//|productId|はストア側の商品ID
	//|notifyMode|がfalseの時だけ購入を保存して完了ダイアログを出す
	public void markPurchased(String productId,boolean notifyMode){
		// Every product whose sku equals the store id is updated, so products with duplicate skus
		// are all marked.
		for(int i = 0;i < count;++i){
			if(productId.equals(((PurchaseData)purchaseData.get(productIds[i])).sku)){
				purchased[i] = true;
				// Writes three preference values keyed by the label; the first two hold the
				// product's index.
				dialogHelper.putInt("b3tmp" + productIds[i], sequences[i]);
				dialogHelper.putInt("tmp" + productIds[i], sequences[i]);
				dialogHelper.putInt("tmp" + productIds[i] + "tmp", 2);
				onPurchaseInfo(productIds[i],"");
				// The observer always passes false, so every PURCHASED state it reports is saved
				// and announced.
				if(notifyMode == false){
					game.purchaseStore.save(productIds[i], i);
					// The names index follows the language: 0 for Japanese, 1 for Korean, 2 for
					// any other locale.
					if(japanese){
						dialogHelper.showMessage("ありがとうございます!", ((PurchaseData)purchaseData.get(productIds[i])).names[0] + "\n" + "の購入手続きが完了しました");
					}else if(korean){
						dialogHelper.showMessage("감사합니다!", ((PurchaseData)purchaseData.get(productIds[i])).names[1] + "\n" + "의 구입 절차가 완료되었습니다");
					}else{
						dialogHelper.showMessage("Thank you!", ((PurchaseData)purchaseData.get(productIds[i])).names[2] + "\n" + " Purchase has been completed");
					}
				}
				//購入済みに変更した！
			}
		}
	}
	/**
	 * Undoes the binding or registration made by refreshPurchases without releasing the objects,
	 * so refreshPurchases can reconnect later.
	 */
	public void restore(){
		if(usesHelper){
			if(helper != null){
				helper.unbind();
			}
		}else{
			if(connected){
				ResponseHandler.unregister();
			}
		}
	}
	/**
	 * Unlike restore, this drops the helper, or the service and observer; on the service path
	 * nothing is released unless connected was set.
	 */
	public void dispose(){
		if(usesHelper){
			if(helper != null){
				helper.release();
			}
			helper = null;
		}else{
			if(connected){
				if(billingService != null){
					billingService.unbind();
					billingService = null;
				}
				if(observer != null){
					observer = null;
				}
			}
		}
	}
	public void requestPrice(){
		// Built on the UI thread, so the HttpPostHandler belongs to the main looper and its
		// callbacks run there.
		game.activity.runOnUiThread(new Runnable(){
			public void run(){
				HttpPostHandler hph = new HttpPostHandler(){
					@Override
					public void onSuccess(String strMessage){
						restorePurchaseData(strMessage);
					}
					@Override
					public void onFailure(String strMessage){
						if(AdConfig.debug)System.out.println("fail... " + strMessage);
						//ネット接続できなかった場合は後で再取得する
						priceCheckPending = true;
					}
				};
				HttpPostTask hpt = new HttpPostTask(game.activity,
						"http://app.example/php/androidPurchasePrice.php",
						hph,false);
				// The request sends only appName; restorePurchaseData parses the reply.
				hpt.addParam("appName",game.appInfo.appName);
				hpt.execute();
			}
		});
	}
	static class ConnectRunnable implements Runnable{
		Purchase purchase;
		private Purchase owner;
		public void run(){
			// The helper path builds a BillingManager with this Purchase; the service path builds
			// the handler, observer and service, then registers the observer.
			if(purchase.usesHelper){
				purchase.helper = new BillingManager(this.owner,purchase.appKey,purchase.game);
			}else{
				purchase.handler = new Handler();
				if(purchase.handler == null)return;
				purchase.observer = new DungeonsPurchaseObserver(purchase,purchase.handler);
				if(purchase.observer == null)return;
				purchase.billingService = new BillingService(purchase.game);
				if(purchase.billingService == null)return;
				if(purchase.game.activity == null)return;
				purchase.billingService.setContext(purchase.game.activity);
				ResponseHandler.register(purchase.observer);
				purchase.connected = true;
			}
			// Runs on both paths, so the cancellation flags are read once the connection objects
			// exist.
			purchase.refreshPurchases();
		}
		ConnectRunnable(final Purchase owner) {
			super();
			purchase = owner;
			this.owner = owner;
		}
	}
	static class FetchItemDetailsRunnable implements Runnable{
		Purchase purchase;
		public void run(){
			// Reached through onHelperReady, so helper is set; a price request that failed earlier
			// is retried here.
			purchase.helper.fetchItemDetails();
			if(purchase.priceCheckPending){
				purchase.requestPrice();
			}
		}
	}
	static class DungeonsPurchaseObserver extends PurchaseObserver{
		final Purchase purchase;
		public DungeonsPurchaseObserver(final Purchase purchase,final Handler handler){
			super(purchase.game.activity,handler);
			this.purchase = purchase;
		}
		@Override
		public void onPurchaseStateChange(final Consts.PurchaseState purchaseState,final String itemId,final int quantity,final long purchaseTime,final String developerPayload){
			// PURCHASED marks and announces the product; CANCELED or REFUNDED stores a CANCELED
			// flag for each matching product; every other state is ignored.
			if(purchaseState == Consts.PurchaseState.PURCHASED) {
				purchase.markPurchased(itemId, false);
			}
			else {
				if(purchaseState != Consts.PurchaseState.CANCELED && purchaseState != Consts.PurchaseState.REFUNDED) {
					return;
				}
				int i = 0;
				while(i < purchase.count) {
					if(itemId.equals(((PurchaseData)purchase.purchaseData.get(purchase.productIds[i])).sku)) {purchase.dialogHelper.putInt("CANCELED" + itemId, 1);}
					++i;
				}
			}
		}
		@Override
		public void onBillingSupported(final boolean supported,String type){
			// A null type is treated as in-app, so billing is initialized in that case too.
			if(type == null || type.equals("inapp")) {
				if(supported) {
					purchase.initBilling();
				}
			}
		}
		@Override
		public void onRequestPurchaseResponse(final BillingService.RequestPurchase request,final Consts.ResponseCode responseCode){
		}
		@Override
		public void onRestoreTransactionsResponse(final BillingService.RestoreTransactions request,final Consts.ResponseCode responseCode){
			// The wait dialog is closed whatever the result, then a success or error message is
			// shown in the user's language.
			purchase.dialogHelper.closeWaitDialog();
			if(responseCode == Consts.ResponseCode.RESULT_OK) {
				if(purchase.japanese) {
					purchase.dialogHelper.showMessage("\u304a\u5f85\u305f\u305b\u3057\u307e\u3057\u305f", "\u8cfc\u5165\u60c5\u5831\u306e\u5fa9\u5143\u304c\u5b8c\u4e86\u3057\u307e\u3057\u305f");
				}
				else if(purchase.korean) {
					purchase.dialogHelper.showMessage("\uc624\ub798 \uae30\ub2e4\ub9ac\uc168\uc2b5\ub2c8\ub2e4!", "\uad6c\uc785 \uc815\ubcf4 \ubcf5\uc6d0\uc774 \uc644\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4");
				}
				else {
					purchase.dialogHelper.showMessage("Thank you!", "Restore has been completed");
				}
			}
			else if(purchase.japanese) {
				purchase.dialogHelper.showMessage("\u30a8\u30e9\u30fc", "\u8cfc\u5165\u60c5\u5831\u306e\u5fa9\u5143\u306b\u5931\u6557\u3057\u307e\u3057\u305f");
			}
			else if(purchase.korean) {
				purchase.dialogHelper.showMessage("\uc5d0\ub7ec", "\uad6c\uc785 \uc815\ubcf4 \ubcf5\uc6d0\uc5d0 \uc2e4\ud328\ud558\uc168\uc2b5\ub2c8\ub2e4");
			}
			else {
				purchase.dialogHelper.showMessage("error", "Restore fail");
			}
		}
	}
	public static class PurchaseData{
		public int price;
		public String label;
		//言語別の商品名(0:日本語 1:韓国語 2:英語)
		public String[] names;
		//ストア側の商品ID
		public String sku;
	}
}
