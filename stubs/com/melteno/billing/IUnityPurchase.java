// Stand-in for the maker's billing purchase: one order as the store reports it.
package com.melteno.billing;

public interface IUnityPurchase {
    String getOriginalJson();

    String getSku();

    int getQuantity();

    String getOrderId();

    boolean isTestOrder();
}
