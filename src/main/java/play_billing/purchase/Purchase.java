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

	Handler handler;
	AdHost game;
	public BillingService billingService;
	public BillingManager helper;
	public String appKey;
	public Purchase$DungeonsPurchaseObserver observer;

	public String[] productIds;
	public boolean[] purchased;
	public int[] sequences;
	public HashMap purchaseData;
	public int count;
	public boolean connected;
	public boolean cancelled;
	boolean usesHelper;
	public boolean priceCheckPending;

	boolean japanese;
	boolean korean;
	DialogHelper dialogHelper;

	//|products|のlabelが商品ID。ストアへの接続と価格の取得を始める
	public Purchase(AdHost game,Purchase$PurchaseData[] products){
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
		game.activity.runOnUiThread(new Purchase$1(this));
		requestPrice();
	}
	//ヘルパーの接続が済んだら商品情報を取りに行く
	public void onHelperReady(){
		Purchase$2 fetch = new Purchase$2();
		fetch.purchase = this;
		game.activity.runOnUiThread(fetch);
	}
	//購入情報DBが未初期化なら復元要求を出す
	final void initBilling(){
		if(usesHelper)return;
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
		for(int i = 0;i < count;++i){
			if(purchaseData.get(productIds[i]) == null)continue;
			Number value = dialogHelper.getNumber("CANCELED" + ((Purchase$PurchaseData)purchaseData.get(productIds[i])).sku);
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
		Purchase$PurchaseData current = null;
		while(true){
			key = sr.nextToken("~");
			if(key == null)break;
			if(current == null){
				current = (Purchase$PurchaseData)purchaseData.get(key);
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
		for(int i = 0;i < count;++i){
			if(productId.equals(((Purchase$PurchaseData)purchaseData.get(productIds[i])).sku)){
				purchased[i] = true;
				dialogHelper.putInt("b3tmp" + productIds[i], sequences[i]);
				dialogHelper.putInt("tmp" + productIds[i], sequences[i]);
				dialogHelper.putInt("tmp" + productIds[i] + "tmp", 2);
				onPurchaseInfo(productIds[i],"");
				if(notifyMode == false){
					game.purchaseStore.save(productIds[i], i);
					if(japanese){
						dialogHelper.showMessage("ありがとうございます!", ((Purchase$PurchaseData)purchaseData.get(productIds[i])).names[0] + "\n" + "の購入手続きが完了しました");
					}else if(korean){
						dialogHelper.showMessage("감사합니다!", ((Purchase$PurchaseData)purchaseData.get(productIds[i])).names[1] + "\n" + "의 구입 절차가 완료되었습니다");
					}else{
						dialogHelper.showMessage("Thank you!", ((Purchase$PurchaseData)purchaseData.get(productIds[i])).names[2] + "\n" + " Purchase has been completed");
					}
				}
				//購入済みに変更した！
			}
		}
	}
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
				hpt.addParam("appName",game.appInfo.appName);
				hpt.execute();
			}
		});
	}
}
