/*
 * RecyclerView adapter that shows each Verse's text in a custom font with an entry animation.
 * Tapping a text asks the DataSetActivity to open that verse, passing the whole list and the
 * tapped position. The font is loaded once in the constructor. setActivity must be called before
 * any tap, because the click handler calls the activity directly.
 */
package elderex.attitude.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import elderex.attitude.DataSetActivity;
import elderex.attitude.R;
import elderex.attitude.verse.Verse;

public class TextItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Verse> items;
    private DataSetActivity activity;
    private final Typeface typeface ;

    public TextItemAdapter(Context context, List<Verse> items) {
        this.context = context;
        this.items = items;

        // Loaded once here rather than on every bind; createFromAsset throws if the child.ttf
        // asset cannot be found.
        typeface = Typeface.createFromAsset(context.getAssets(), "child.ttf");

    }

    //__initial methods __
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTextViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TextViewHolder) holder, position);
    }

    public void setActivity(DataSetActivity activity){
        this.activity = activity;
    }

    //__end_initial_methods__

    public void bindItem(TextViewHolder holder, final int position){

        // A new animation is loaded on every bind, so a row animates each time it is bound,
        // including when it scrolls back into view.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.item_animation_from_bottom_scale);
        // Overrides whatever duration the animation resource sets with one second.
        animation.setDuration(1000);

        final Verse verse = items.get(position);
        holder.textView.setText(verse.getText());
        holder.textView.setTypeface(typeface);

        holder.container.startAnimation(animation);


        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              // Rebinds all visible rows, which restarts their animations, before handing the
              // verse text, the whole list and the tapped position to the activity.
              notifyDataSetChanged();
              activity.openSingleData(verse.getText(),items,position);
            }
        });

    }

    public TextViewHolder createTextViewHolder(ViewGroup parent, int viewType){

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_item_text,parent,false);
        return new TextViewHolder(view);
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private LinearLayout container;
        
        public TextViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.parent);
            textView = itemView.findViewById(R.id.tv_product_name);


        }
    }
}
