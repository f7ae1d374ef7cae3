/*
 * ViewPager adapter that gives each Verse one page, showing its text in the main.otf font and
 * scrollable inside the page. Pages are inflated on demand and added to the container, and each
 * page is returned as its own key. isViewFromObject compares that key by identity, and destroyItem
 * removes the page again.
 */
package elderex.attitude.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import elderex.attitude.R;
import elderex.attitude.verse.Verse;

public class TextPagerAdapter extends PagerAdapter {

    private Context context;
    private final Typeface typeface ;
    private List<Verse> items;

    public TextPagerAdapter(Context context, List<Verse> items,int curpos) {
        this.context = context;
        this.items = items;

        typeface = Typeface.createFromAsset(context.getAssets(), "main.otf");
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.pager_item, container, false);

        TextView textView = layout.findViewById(R.id.data_item_text_view);
        textView.setText(items.get(position).getText());
        textView.setTypeface(typeface);
        // Lets text longer than the TextView scroll inside it.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // The pager expects instantiateItem to add the page to the container itself; returning the
        // layout makes it the key passed to isViewFromObject and destroyItem.
        container.addView(layout);

        return layout;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
