/*
 * Holds string identifiers for the adMob* and fb* slots, plus privacy and moreApps strings and two
 * int flags, isfbEnable and isAdmobEnable. Every field is public and also has a plain getter and
 * setter, so callers can read or write it either way. Nothing checks or links the values, and no
 * field depends on another.
 */
package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.splashexit.model;

public class AdModel {
    /**
     * Every String field starts as "" rather than null, so a getter returns a non-null value until
     * a setter or direct assignment stores null.
     */
    public String adMobAppID = "";
    public String adMobInter = "";
    public String adMobBanner = "";
    public String adMobNative = "";
    public String fbInter = "";
    public String fbBanner = "";
    public String fbNative = "";
    public String fbNativeBanner = "";
    public String privacy = "";
    public String moreApps = "";
    /**
     * Both flags are ints, not booleans, and both start at 1, so they read as 1 until set. Any int
     * can be stored because nothing checks the range.
     */
    public int isfbEnable = 1;
    public int isAdmobEnable = 1;

    public String getAdMobAppID() {
        return adMobAppID;
    }

    public String getAdMobBanner() {
        return adMobBanner;
    }

    public String getAdMobInter() {
        return adMobInter;
    }

    public String getAdMobNative() {
        return adMobNative;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public String getFbInter() {
        return fbInter;
    }

    public String getFbNative() {
        return fbNative;
    }

    public String getFbNativeBanner() {
        return fbNativeBanner;
    }

    public int getIsAdmobEnable() {
        return isAdmobEnable;
    }

    public int getIsfbEnable() {
        return isfbEnable;
    }

    public String getMoreApps() {
        return moreApps;
    }

    public String getPrivacy() {
        return privacy;
    }

    /**
     * Setters store the argument exactly as given, including null. Because the fields are public,
     * a direct assignment also skips these setters.
     */
    public void setAdMobAppID(String adMobAppID) {
        this.adMobAppID = adMobAppID;
    }

    public void setAdMobBanner(String adMobBanner) {
        this.adMobBanner = adMobBanner;
    }

    public void setAdMobInter(String adMobInter) {
        this.adMobInter = adMobInter;
    }

    public void setAdMobNative(String adMobNative) {
        this.adMobNative = adMobNative;
    }

    public void setFbBanner(String fbBanner) {
        this.fbBanner = fbBanner;
    }

    public void setFbInter(String fbInter) {
        this.fbInter = fbInter;
    }

    public void setFbNative(String fbNative) {
        this.fbNative = fbNative;
    }

    public void setFbNativeBanner(String fbNativeBanner) {
        this.fbNativeBanner = fbNativeBanner;
    }

    public void setIsAdmobEnable(int isAdmobEnable) {
        this.isAdmobEnable = isAdmobEnable;
    }

    public void setIsfbEnable(int isfbEnable) {
        this.isfbEnable = isfbEnable;
    }

    public void setMoreApps(String moreApps) {
        this.moreApps = moreApps;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }
}
