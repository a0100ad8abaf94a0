/*
 * Declares one method, ShowSplashAds, for requesting splash ads from an implementer.
 */
package com.wellavo;

public interface ShowAds {
    void ShowSplashAds();
}
