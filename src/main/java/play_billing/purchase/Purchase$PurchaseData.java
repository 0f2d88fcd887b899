package play_billing.purchase;

public class Purchase$PurchaseData{
	public int price;
	public String label;
	//言語別の商品名(0:日本語 1:韓国語 2:英語)
	public String[] names;
	//ストア側の商品ID
	public String sku;
}
