/*
 * Shows one category's verses from a SQLite file shipped in the app's assets, and lays a page view
 * over that list when a verse is chosen. onCreate first makes sure the asset copy exists at the
 * database path. It then queries that copy with the category id and table name from the launching
 * intent, and hands the rows and this activity to the list adapter. openSingleData later reuses
 * the same rows for the pager.
 */
package elderex.attitude;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import elderex.attitude.adapter.TextItemAdapter;
import elderex.attitude.adapter.TextPagerAdapter;
import elderex.attitude.database.ElderexDbHelper;
import elderex.attitude.verse.Verse;

/**
 * Lists one category's verses; a tapped verse opens them as pages over the list.
 */
public class DataSetActivity extends AppCompatActivity {
    public static final String EXTRA_CAT_ID = "cat_id";
    public static final String EXTRA_TABLE = "table_name";

    /**
     * Held from onCreate so that openSingleData can fill and show it later.
     */
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_set);
        pager = findViewById(R.id.pager);

        copyDatabase();
        // A missing category id falls back to 1, which is the first category in Start's numbering.
        List<Verse> items = new ElderexDbHelper(this).queryItems(
                getIntent().getIntExtra(EXTRA_CAT_ID, 1), getIntent().getStringExtra(EXTRA_TABLE));
        TextItemAdapter adapter = new TextItemAdapter(this, items);
        adapter.setActivity(this);
        RecyclerView recyclerView = findViewById(R.id.verses);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    public void openSingleData(String text, List<Verse> items, int position) {
        // A fresh pager adapter is built over the whole list on every call. setCurrentItem then
        // moves to the tapped index: for example, position 1 of three verses shows the second
        // page.
        pager.setAdapter(new TextPagerAdapter(this, items, position));
        pager.setCurrentItem(position);
        pager.setVisibility(View.VISIBLE);
    }

    /**
     * ElderexDbHelper only opens an existing file, so the bundled database is copied to the
     * database path on first use.
     */
    private void copyDatabase() {
        File file = getDatabasePath("ElderexDb6.sqlite");
        // An existing file is kept as it is. Rows written into it survive later launches, and a
        // newer asset is never copied over it.
        if (file.exists()) {
            return;
        }
        // The databases directory may not exist yet on a fresh install, and FileOutputStream needs
        // it to be there.
        file.getParentFile().mkdirs();
        try (InputStream in = getAssets().open("ElderexDb6.sqlite");
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the asset, which ends the loop. Try-with-resources
            // closes both streams on every path.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed copy aborts onCreate with this exception, so the query never runs without a
            // database.
            throw new IllegalStateException("Cannot copy the verse database", e);
        }
    }
}
