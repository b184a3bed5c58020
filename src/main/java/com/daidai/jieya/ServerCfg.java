package com.daidai.jieya;

/**
 * Settings that the ad server may send; these are the defaults.
 */
public class ServerCfg {
    /** Seconds a banner shows before it is reloaded. */
    public int bannerRefreshTime = 30;
    /** Seconds before the dialog ad's close button works in crazy mode. */
    public int crazyAdsXDelayTime = 3;
    /** Scale of the dialog ad's close button in crazy mode. */
    public float crazyAdsCpAdsXScaleRate = 0.5f;

    public int getBannerRefreshTime() {
        return bannerRefreshTime;
    }
}
