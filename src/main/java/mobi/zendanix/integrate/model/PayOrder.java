package mobi.zendanix.integrate.model;

/**
 * An order the pay server placed: the product to buy and the server's order id.
 */
public class PayOrder {
	private String productId;
	private String subOrderId;

	public PayOrder(String productId, String subOrderId) {
		this.productId = productId;
		this.subOrderId = subOrderId;
	}

	public String getProductId() {
		return productId;
	}

	public String getSubOrderId() {
		return subOrderId;
	}
}
