// Stand-in for the ThinkingData SDK's instance labels: one analytics project per label.
package com.melteno.analytics.thinkingdata;

public enum TALabel {
    DEFAULT, FIRST_PARTY
}
