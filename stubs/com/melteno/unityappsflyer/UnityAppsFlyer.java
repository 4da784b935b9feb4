// Stand-in for the AppsFlyer bridge: forwards to its impl; null / false / no-op without one.
package com.melteno.unityappsflyer;

public class UnityAppsFlyer {
    private static Impl sImpl;

    public static void setImpl(Impl impl) {
        sImpl = impl;
    }

    public static Impl getImpl() {
        return sImpl;
    }

    public static String getAttrNetwork() {
        return sImpl != null ? sImpl.getAttrNetwork() : null;
    }

    public static boolean isOrganic() {
        return sImpl != null && sImpl.isOrganic();
    }

    public static String getAppsFlyerUID() {
        return sImpl != null ? sImpl.getAppsFlyerUID() : null;
    }

    public static void updateUninstallToken(String token) {
        if (sImpl != null) {
            sImpl.updateUninstallToken(token);
        }
    }

    public interface Impl {
        String getAttrNetwork();

        boolean isOrganic();

        String getAppsFlyerUID();

        void updateUninstallToken(String token);
    }
}
