// Stand-in for the AdMogo ad SDK's AdMogoManager: there are no ads, so clear() is a no-op.
package com.admogo;

public final class AdMogoManager {

	private AdMogoManager() {
	}

	public static void clear() {
	}
}
