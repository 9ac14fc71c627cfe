/*
 * Shows a row of history-museum theme thumbnails, one per string in the list. The item at
 * selectPosition is outlined in red and the rest in white. Theme strings "1" to "5" map to bundled
 * thumbnails. A tap reports the adapter position and that item's theme string to the
 * RecyclerViewItemClickL, which each holder copies at creation, so it must be set first. A tap
 * does not change the selection; the border moves only after setSelectPosition and a rebind.
 */
package com.example.kstxservice.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.kstxservice.interfaces.RecyclerViewItemClickL;
import com.example.kstxservice.ui.R;

import java.util.List;

public class SelectHistoryMuseumPanelsThemeRecyViewAdapter extends RecyclerView.Adapter<SelectHistoryMuseumPanelsThemeRecyViewAdapter.ViewHolder> {

    /**
     * -1 means nothing is selected, since no adapter position equals it.
     */
    private int selectPosition = -1;
    private RecyclerViewItemClickL myRecyclerViewItemClickL;
    private Context context;
    private List<String> list;

    public SelectHistoryMuseumPanelsThemeRecyViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the index and does not notify, so the borders change on the next bind of each
     * item.
     */
    public void setSelectPosition(int selectPosition)
    {
        this.selectPosition = selectPosition;
    }

    public void setMyRecyclerViewItemClickL(RecyclerViewItemClickL myRecyclerViewItemClickL){
        this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_history_museum_theme_recycler_list, parent, false);
        return new ViewHolder(view ,myRecyclerViewItemClickL);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String theme = list.get(position);

        // A value outside "1" to "5" leaves the image unchanged, so a recycled holder would keep
        // the previous item's thumbnail.
        if("1".equals(theme))
        {
            holder.img.setImageResource(R.drawable.history_museum_thumb_theme1);
        }
        else if("2".equals(theme))
        {
            holder.img.setImageResource(R.drawable.history_museum_thumb_theme2);
        }
        else if("3".equals(theme))
        {
            holder.img.setImageResource(R.drawable.history_museum_thumb_theme3);
        }
        else if("4".equals(theme))
        {
            holder.img.setImageResource(R.drawable.history_museum_thumb_theme4);
        }
        else if("5".equals(theme))
        {
            holder.img.setImageResource(R.drawable.history_museum_thumb_theme5);
        }

        // Both branches set a background so a recycled holder never keeps a stale red outline.
        if(position == selectPosition)
        {
            holder.img_rl.setBackgroundResource(R.drawable.rectangle_border_red_n);
        }
        else
        {
            holder.img_rl.setBackgroundResource(R.drawable.rectangle_border_white_n);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView img;
        private ConstraintLayout img_rl;
        private RecyclerViewItemClickL myRecyclerViewItemClickL;

        public ViewHolder(View itemView, RecyclerViewItemClickL myRecyclerViewItemClickL) {
            super(itemView);
            img= itemView.findViewById(R.id.img);
            img_rl = itemView.findViewById(R.id.img_rl);

            this.myRecyclerViewItemClickL = myRecyclerViewItemClickL;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The NO_POSITION check drops taps while the holder has no adapter position, such as
            // during removal. The list item passed along is null only when the list itself is
            // null.
            if (myRecyclerViewItemClickL != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                myRecyclerViewItemClickL.onItemClick(v, this.getAdapterPosition(), list == null ? null : list.get(this.getAdapterPosition()));
            }
        }
    }
}
