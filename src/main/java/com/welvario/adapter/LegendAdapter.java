/*
 * Binds each Legend to an item_legend row, drawing its icon resource, title and value. Each tap is
 * passed to the listener from the constructor as the row's current adapter position.
 */
package com.welvario.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvario.R;
import com.welvario.base.BaseAdapter;
import com.welvario.model.Legend;

// Chart legend rows: the stage's coloured square, its name and its value; clicks report the
// row's position.
public class LegendAdapter extends BaseAdapter<Legend, LegendAdapter.ViewHolder> {

    /**
     * Called unchecked on every tap, so it must not be null.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public LegendAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_legend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        Legend legend = getItem(position);
        // getIcon is a drawable resource id, loaded by setImageResource.
        viewHolder.imgLegend.setImageResource(legend.getIcon());
        viewHolder.tvTitle.setText(legend.getTitle());
        viewHolder.tvValue.setText(legend.getValue());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time so the index follows rows that moved since binding; it can be
                // -1 while the layout is updating.
                mListener.onClick(view, viewHolder.getAdapterPosition());
            }
        });
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView imgLegend;
        TextView tvTitle;
        TextView tvValue;

        public ViewHolder(View view) {
            super(view);
            imgLegend = (ImageView) view.findViewById(R.id.imgLegend);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvValue = (TextView) view.findViewById(R.id.tvValue);
        }
    }
}
