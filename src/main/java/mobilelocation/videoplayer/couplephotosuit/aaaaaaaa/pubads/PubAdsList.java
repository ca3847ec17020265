/*
 * Holds one promoted app's name, store link, icon address, banner address and description as plain
 * strings. The JSON parser fills them through the setters and the interstitial reads them when it
 * loads an ad. Each field stays null until its setter runs.
 */
package mobilelocation.videoplayer.couplephotosuit.aaaaaaaa.pubads;

public class PubAdsList {
    private String adsAppName;
    private String adsAppUrl;
    private String adsAppImage;
    /**
     * Holds the banner address with Globals.strBanner already prepended by the parser, not the raw
     * JSON value.
     */
    private String adsBanner;
    private String adsDescription;

    public PubAdsList() {
    }

    public String getAdsAppName() {
        return adsAppName;
    }

    public void setAdsAppName(String adsAppName) {
        this.adsAppName = adsAppName;
    }

    public String getAdsAppUrl() {
        return adsAppUrl;
    }

    public void setAdsAppUrl(String adsAppUrl) {
        this.adsAppUrl = adsAppUrl;
    }

    public String getAdsAppImage() {
        return adsAppImage;
    }

    public void setAdsAppImage(String adsAppImage) {
        this.adsAppImage = adsAppImage;
    }

    public String getAdsBanner() {
        return adsBanner;
    }

    public void setAdsBanner(String adsBanner) {
        this.adsBanner = adsBanner;
    }

    public String getAdsDescription() {
        return adsDescription;
    }

    public void setAdsDescription(String adsDescription) {
        this.adsDescription = adsDescription;
    }
}
