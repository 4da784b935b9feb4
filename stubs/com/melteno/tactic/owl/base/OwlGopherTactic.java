// Stand-in for the maker's mediation tactic; the stand-in mediation has no waterfall to order.
package com.melteno.tactic.owl.base;

import com.melteno.googlead.common.model.DGAdManager;

public class OwlGopherTactic implements DGAdManager {
}
