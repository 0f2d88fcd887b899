package play_billing.purchase;

class Purchase$2 implements Runnable{
	Purchase purchase;
	public void run(){
		purchase.helper.fetchItemDetails();
		if(purchase.priceCheckPending){
			purchase.requestPrice();
		}
	}
}
