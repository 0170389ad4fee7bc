// Stand-in for the bestgo ads plugin's network names (com.bestgo.adsplugin.ads.AdNetwork), which no
// registry serves.
package com.bestgo.adsplugin.ads;

public enum AdNetwork {
    Admob
}
