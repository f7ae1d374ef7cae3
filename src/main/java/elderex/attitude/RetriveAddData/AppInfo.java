/*
 * Plain holder for one listed app: its display name, image address and link, filled by
 * AppListLoader from JSON and read by the grid in ImageAdLink.
 */
package elderex.attitude.RetriveAddData;

public class AppInfo {
    private String appName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    private String imageUrl;
    private String appLink;
}
