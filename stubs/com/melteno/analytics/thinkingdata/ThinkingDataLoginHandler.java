// Stand-in for the ThinkingData SDK's login handler: told when the account id is set or cleared.
package com.melteno.analytics.thinkingdata;

public interface ThinkingDataLoginHandler {
    void onLoggedIn(String accountId);

    void onLoggedOut();
}
