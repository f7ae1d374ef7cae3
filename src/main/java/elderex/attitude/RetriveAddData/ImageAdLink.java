/*
 * Activity showing a four-column grid of other apps from the remote list, where each cell opens
 * its link in the Play Store app, plus yes and no buttons that start Start or go back. onCreate
 * sets up the RecyclerView and calls loadAppList. The load callback stores the fetched list in the
 * static appList and installs a new adapter. The adapter reads names, images and links from
 * appList by position; the appMaps list it receives holds only image addresses and is not used for
 * drawing.
 */
package elderex.attitude.RetriveAddData;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import elderex.attitude.R;
import elderex.attitude.Start;

public class ImageAdLink extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance of the activity and outlives them; the adapter
     * reads all item data from here.
     */
    public static ArrayList<AppInfo> appList = new ArrayList<>();
    RecyclerView recyclerView;

    TextView yesView;
    TextView noView;
    RecyclerView.Adapter adapter;
    /**
     * Holds one map per app with the image address under "status"; it is cleared before each load.
     */
    List<HashMap<String, String>> appMaps = new ArrayList<>();
    GridLayoutManager layoutManager;


    /**
     * The intent is limited to the Play Store package, so when that app is absent startActivity
     * throws ActivityNotFoundException, which is caught and shown as a toast.
     */
    private void openInPlayStore(String appLink) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(appLink));
        intent.setPackage("com.android.vending");
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(),
                    "Google Play is not installed on the device.",
                    Toast.LENGTH_LONG).show();
        }


    }

    private void loadAppList() {

        appMaps.clear();
        // The callback runs later on the main thread and only after a successful response; until
        // then the RecyclerView has no adapter.
        new AppListLoader().fetchApps(new OnAppsLoadedListener() {
            @Override
            public void onAppsLoaded(ArrayList<AppInfo> apps) {
                // Replaces the static list with the loader's list, and getItemCount follows this
                // list.
                appList = apps;
                for (int i = 0; i < appList.size(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("status", appList.get(i).getImageUrl());
                    appMaps.add(map);

                }
                // The cast holds because appMaps is created as an ArrayList.
                adapter = new AppListAdapter((ArrayList<HashMap<String, String>>) appMaps, ImageAdLink.this);
                recyclerView.setAdapter(adapter);
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_add);

        recyclerView = findViewById(R.id.savedPicturesRecView);
        yesView = findViewById(R.id.tv_yes);
        noView = findViewById(R.id.tv_no);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        loadAppList();
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImageAdLink.this, Start.class);
                startActivity(intent);

            }
        });
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageAdLink.super.onBackPressed();
            }
        });
    }

    public class AppListAdapter extends RecyclerView.Adapter {
        ArrayList<HashMap<String, String>> items;

        public AppListAdapter(ArrayList<HashMap<String, String>> items, Context context) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // Counts appList rather than items; the two match because items is built from appList
            // with one entry per app.
            return appList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createAppViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((AppViewHolder) holder, position);
        }

        public void bindItem(final AppViewHolder holder, final int position) {

            // Picasso loads the image asynchronously into the recycled ImageView; a failed load
            // only shows a toast.
            Picasso.with(ImageAdLink.this)
                    .load(appList.get(position).getImageUrl())
                    .into(holder.imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            Toast.makeText(ImageAdLink.this, "Error", Toast.LENGTH_SHORT).show();
                        }

                    });

            // Marking the name selected lets a marquee ellipsize, if the layout sets one, start
            // scrolling.
            holder.nameView.setSelected(true);
            holder.nameView.setText(appList.get(position).getAppName());
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the view is bound, so the click opens the link of
                    // the item bound at that moment.
                    openInPlayStore(appList.get(position).getAppLink());
                }
            });

        }


        public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.s_applist_item, parent, false);
            return new AppViewHolder(view);
        }

        class AppViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView nameView;

            public AppViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imgLogo);
                nameView = itemView.findViewById(R.id.txtName);

            }
        }
    }
}
