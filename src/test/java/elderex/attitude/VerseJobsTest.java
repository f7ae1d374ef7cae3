/*
 * Tests the verse screens under Robolectric against the database that ships with the app. It
 * checks the category list and the intent it sends, which verses each category shows and in what
 * order, and that a category id matches exactly. It also checks that tapping a verse opens the
 * pager at that verse. Each screen is built through open, which passes the same extras Start sends
 * and runs the main looper so the list is laid out before it is read.
 */
package elderex.attitude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerseJobsTest {

    @Test
    public void startListsCategoriesAndOpensTheTappedOne() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        ListView list = start.findViewById(R.id.categories);
        assertEquals(4, list.getAdapter().getCount());
        // Index 2 is the third category, which Start maps to id 3.
        assertEquals("Success", list.getAdapter().getItem(2));

        // The view may be null here because only the position and id reach the listener.
        list.performItemClick(null, 2, 2);

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(DataSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra(DataSetActivity.EXTRA_CAT_ID, 0));
        assertEquals("verses", next.getStringExtra(DataSetActivity.EXTRA_TABLE));
    }

    @Test
    public void categoryShowsItsVersesLastRowFirstFromTheBundledDatabase() {
        // This verse belongs to both categories. It comes last for category 3 but first for
        // category 1, which pins down the row order.
        String shared = "Stand tall: the sky is not the limit, it is the view.";
        assertEquals(Arrays.asList("Work in silence and let success make the noise.",
                "Small steps every day build the biggest stairs.", shared), texts(open(3).findViewById(R.id.verses)));
        assertEquals(Arrays.asList(shared, "Kindness is my style, not my weakness.",
                "I walk my own road and wear my own smile."), texts(open(1).findViewById(R.id.verses)));
    }

    @Test
    public void categoryLeavesOutCategoriesThatOnlyShareItsDigits() {
        // Opened first so the asset copy exists before the test writes into it. The inserted row
        // then stays, since copyDatabase never overwrites an existing file.
        open(1);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("ElderexDb6.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Stored as the text 12, so a lookup that matched on the digits of 1 would now return four
        // rows instead of three.
        db.execSQL("INSERT INTO verses (text, cat_id) VALUES (?, ?)", new Object[]{"Twelve", "12"});
        db.close();
        assertEquals(3, open(1).<RecyclerView>findViewById(R.id.verses).getChildCount());
    }

    @Test
    public void tappingAVerseShowsThePagesAtThatVerse() {
        DataSetActivity activity = open(3);
        RecyclerView rows = activity.findViewById(R.id.verses);
        // Row 1 is the middle one of the three verses in category 3.
        rows.getChildAt(1).findViewById(R.id.tv_product_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getCurrentItem());
        // All three verses of the category become pages, not only the tapped one.
        assertEquals(3, pager.getAdapter().getCount());
        List<String> pages = texts(pager);
        assertEquals(3, pages.size());
        // containsAll is used rather than equality, because the test does not rely on the order in
        // which the pager adds its page views.
        assertTrue(pages.containsAll(texts(rows)));
    }

    private static DataSetActivity open(int catId) {
        Intent intent = new Intent().putExtra(DataSetActivity.EXTRA_CAT_ID, catId)
                .putExtra(DataSetActivity.EXTRA_TABLE, "verses");
        DataSetActivity activity = Robolectric.buildActivity(DataSetActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of the visible rows or pages, each a layout holding its text view first, in child order. */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Assumes each child is a ViewGroup whose first child is the TextView.
            TextView text = (TextView) ((ViewGroup) group.getChildAt(i)).getChildAt(0);
            texts.add(text.getText().toString());
        }
        return texts;
    }
}
