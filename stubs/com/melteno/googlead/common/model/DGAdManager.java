// Stand-in for the ad SDK's mediation tactic type, handed to the mediation at start.
package com.melteno.googlead.common.model;

public interface DGAdManager {
}
