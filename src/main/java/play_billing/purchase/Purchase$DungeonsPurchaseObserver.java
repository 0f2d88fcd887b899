package play_billing.purchase;

import android.os.Handler;

class Purchase$DungeonsPurchaseObserver extends PurchaseObserver{
	final Purchase purchase;
	public Purchase$DungeonsPurchaseObserver(final Purchase ppurchase,final Handler handler){
		super(ppurchase.game.activity,handler);
		purchase = ppurchase;
	}
	@Override
	public void onPurchaseStateChange(final Consts.PurchaseState purchaseState,final String itemId,final int quantity,final long purchaseTime,final String developerPayload){
		if(purchaseState == Consts.PurchaseState.PURCHASED) {
			purchase.markPurchased(itemId, false);
		}
		else {
			if(purchaseState != Consts.PurchaseState.CANCELED && purchaseState != Consts.PurchaseState.REFUNDED) {
				return;
			}
			int i = 0;
			while(i < purchase.count) {
				if(itemId.equals(((Purchase$PurchaseData)purchase.purchaseData.get(purchase.productIds[i])).sku)) {purchase.dialogHelper.putInt("CANCELED" + itemId, 1);}
				++i;
			}
		}
	}
	@Override
	public void onBillingSupported(final boolean supported,String purchaseState){
		if(purchaseState == null || purchaseState.equals("inapp")) {
			if(supported) {
				purchase.initBilling();
			}
		}
		else {
			purchaseState.equals("subs");
		}
	}
	@Override
	public void onRequestPurchaseResponse(final BillingService.RequestPurchase request,final Consts.ResponseCode responseCode){
	}
	@Override
	public void onRestoreTransactionsResponse(final BillingService.RestoreTransactions request,final Consts.ResponseCode responseCode){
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
