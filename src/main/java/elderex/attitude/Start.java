/*
 * Shows the category names from a string resource as a plain list, and starts the verse list for
 * whichever name is tapped. The verse list is always read from the verses table.
 */
package elderex.attitude;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the verse categories; tapping one opens its verses. Category ids start at 1.
 */
public class Start extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        ListView listView = findViewById(R.id.categories);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.categories)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Start.this, DataSetActivity.class);
                // List positions count from 0 while category ids count from 1. Tapping the third
                // name (position 2) therefore sends id 3.
                intent.putExtra(DataSetActivity.EXTRA_CAT_ID, position + 1);
                intent.putExtra(DataSetActivity.EXTRA_TABLE, "verses");
                startActivity(intent);
            }
        });
    }
}
