// Stand-in for the maker's billing product details: one catalogue entry of the store.
package com.melteno.billing;

public interface IUnitySkuDetails {
    String getSku();

    String getPrice();

    long getPriceAmountMicros();

    String getPriceCurrencyCode();
}
