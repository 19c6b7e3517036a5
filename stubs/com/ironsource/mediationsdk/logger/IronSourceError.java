// Stand-in for the ironSource SDK: why an interstitial failed. The stand-in's never fail.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
