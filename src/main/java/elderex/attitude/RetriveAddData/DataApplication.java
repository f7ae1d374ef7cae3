package elderex.attitude.RetriveAddData;

import android.app.Application;

import com.a.a.b.j;
import com.a.a.n;
import com.a.a.o;

public class DataApplication extends Application {
    public static final String TAG = DataApplication.class.getSimpleName();

    private o requestQueue;
    private static DataApplication instance;

    /**
     * Returns null until onCreate has run, because the instance is only assigned there.
     */
    public static synchronized DataApplication getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(n<T> req) {
        req.a((Object) TAG);
        getRequestQueue().a(req);
    }

    /**
     * Created on first use from the application context, then reused for every later call.
     */
    public o getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = j.a(getApplicationContext());
        }

        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
