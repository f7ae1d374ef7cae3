/*
 * Application subclass that keeps a static reference to itself, set in onCreate, and lazily builds
 * one Volley request queue for the whole app. getInstance returns null until onCreate has run.
 */
package elderex.attitude.RetriveAddData;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class DataApplication extends Application {
    public static final String TAG = DataApplication.class.getSimpleName();

    private RequestQueue requestQueue;
    private static DataApplication instance;

    public static synchronized DataApplication getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Tagging every request with TAG lets all of them be cancelled as a group by that tag.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
