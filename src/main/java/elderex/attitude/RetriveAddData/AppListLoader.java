/*
 * Fetches a JSON array over HTTP with Volley and turns the "AllAppsDetail" array inside its first
 * element into AppInfo objects, which it hands to the listener on the main thread. The request
 * goes through the shared queue of DataApplication, so that application must already have been
 * created. On a parse failure the listener still gets whatever apps were added before the error.
 * On a network error the listener is never called and only a toast shows.
 */
package elderex.attitude.RetriveAddData;

import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListLoader {
    /**
     * Appended to and never cleared, so a second fetchApps on the same loader also returns the
     * earlier entries.
     */
    ArrayList<AppInfo> apps = new ArrayList<>();

    public void fetchApps(final OnAppsLoadedListener listener) {
        // The URL comes from the "applist.url" system property when set, otherwise from the
        // default given here.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET, System.getProperty("applist.url", "https://appdata.example/lists/apps.json"),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray data) {

                        try {
                            JSONArray alldata = data.getJSONObject(0).getJSONArray("AllAppsDetail");
                            for (int i = 0; i < alldata.length(); i++) {
                                JSONObject object = alldata.getJSONObject(i);
                                AppInfo appInfo = new AppInfo();
                                appInfo.setImageUrl(object.getString("imageUrl"));
                                appInfo.setAppLink(object.getString("appLink"));
                                appInfo.setAppName(object.getString("appName"));
                                apps.add(appInfo);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listener != null) listener.onAppsLoaded(apps);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(DataApplication.getInstance(), "Error", Toast.LENGTH_SHORT).show();
            }
        });
        DataApplication.getInstance().addToRequestQueue(jsonArrayRequest);
    }

}
