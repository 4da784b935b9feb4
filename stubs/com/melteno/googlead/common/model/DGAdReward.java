// Stand-in for the ad SDK's reward of a rewarded video; nothing reads its contents.
package com.melteno.googlead.common.model;

public class DGAdReward {
}
