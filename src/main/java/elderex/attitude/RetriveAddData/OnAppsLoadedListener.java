/*
 * Callback through which AppListLoader hands over the parsed list of apps.
 */
package elderex.attitude.RetriveAddData;

import java.util.ArrayList;

public interface OnAppsLoadedListener {
    void onAppsLoaded(ArrayList<AppInfo> appList);
}
