// Stand-in for the maker's billing error kinds, with Play Billing's response codes.
package com.melteno.billing;

public enum UnityBillingError {
    USER_CANCELED(1), ITEM_UNAVAILABLE(4);

    private final int mCode;

    UnityBillingError(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
