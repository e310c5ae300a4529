/*
 * Stand-in for the DoodleMobile billing SDK: one product that the store sells by its SKU.
 */
package com.doodlemobile.gamecenter.billing;

public abstract class Goods {
	final String sku;

	public Goods(String sku) {
		this.sku = sku;
	}

	public abstract void onPurchaseSuccess();
}
