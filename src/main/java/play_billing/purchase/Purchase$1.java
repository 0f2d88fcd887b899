package play_billing.purchase;

import billing.BillingManager;

import android.os.Handler;

class Purchase$1 implements Runnable{
	Purchase purchase;
	private Purchase owner;
	public void run(){
		if(purchase.usesHelper){
			purchase.helper = new BillingManager(this.owner,purchase.appKey,purchase.game);
		}else{
			purchase.handler = new Handler();
			if(purchase.handler == null)return;
			purchase.observer = new Purchase$DungeonsPurchaseObserver(purchase,purchase.handler);
			if(purchase.observer == null)return;
			purchase.billingService = new BillingService(purchase.game);
			if(purchase.billingService == null)return;
			if(purchase.game.activity == null)return;
			purchase.billingService.setContext(purchase.game.activity);
			ResponseHandler.register(purchase.observer);
			purchase.connected = true;
		}
		purchase.refreshPurchases();
	}
	Purchase$1(final Purchase owner) {
		super();
		purchase = owner;
		this.owner = owner;
	}
}
