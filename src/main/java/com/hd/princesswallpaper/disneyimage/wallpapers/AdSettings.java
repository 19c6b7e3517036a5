/*
 * Plain holder for the ad and rating-screen settings that RatingActivity loads from
 * SharedPreferences in onCreate. RatingActivity then reads them to lay out the screen, decide
 * whether to load an ad and choose where the rate button leads. The fields are public and also
 * have getters and setters, and nothing validates them.
 */
package com.hd.princesswallpaper.disneyimage.wallpapers;

public class AdSettings {

    /**
     * Passed to AdManager.setAdNetwork, which lowercases it.
     */
    public String adNetwork;
    /**
     * RatingActivity treats an empty string as having no ad unit.
     */
    public String adUnitId;
    public long lastShown;
    public long premium;
    public long threshold;
    public long promoCount;
    public long baseline;
    /**
     * Compared case-sensitively with "RATE" and "AD".
     */
    public String adMode;
    /**
     * Lowercased before it is compared with "both" and "publisher".
     */
    public String shareMode;
    public String externalId;
    public String developerId;

    public String getAdNetwork() {
        return adNetwork;
    }

    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public long getLastShown() {
        return lastShown;
    }

    public void setLastShown(long lastShown) {
        this.lastShown = lastShown;
    }

    public long getPremium() {
        return premium;
    }

    public void setPremium(long premium) {
        this.premium = premium;
    }

    public long getThreshold() {
        return threshold;
    }

    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }

    public long getPromoCount() {
        return promoCount;
    }

    public void setPromoCount(long promoCount) {
        this.promoCount = promoCount;
    }

    public long getBaseline() {
        return baseline;
    }

    public void setBaseline(long baseline) {
        this.baseline = baseline;
    }

    public String getAdMode() {
        return adMode;
    }

    public void setAdMode(String adMode) {
        this.adMode = adMode;
    }

    public String getShareMode() {
        return shareMode;
    }

    public void setShareMode(String shareMode) {
        this.shareMode = shareMode;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getDeveloperId() {
        return developerId;
    }

    public void setDeveloperId(String developerId) {
        this.developerId = developerId;
    }
}
