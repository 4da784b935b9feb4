// Stand-in for the AppsFlyer wrapper's revenue source: read when events are reported.
package com.melteno.appsflyer;

public interface DGAFEventDataSource {
    double getTotalRevenue();

    String getRevenueCurrency();
}
