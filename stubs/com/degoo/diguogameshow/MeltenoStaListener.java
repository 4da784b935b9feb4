// Stand-in for the cross-promotion SDK's statistics listener.
package com.degoo.diguogameshow;

public interface MeltenoStaListener {
    void onIP(String ip, String country, boolean success);

    void onNetworkInfo(String info);
}
