// Stand-in for the cross-promotion SDK's helper delegate; it declares no calls.
package com.degoo.diguogameshow;

public interface FGHelperDelegate {
}
