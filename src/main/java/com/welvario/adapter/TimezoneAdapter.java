/*
 * Shows a list of time-zone strings in a RecyclerView, one item_timezone row per entry, and
 * reports row clicks to a listener supplied by the caller. The constructor keeps the caller's list
 * itself rather than a copy, so rows show whatever that list holds when they are bound.
 */
package com.welvario.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welvario.R;
import com.welvario.base.BaseAdapter;

import java.util.List;

/**
 * 
 * The <code>TimezoneAdapter</code> serves the list of time zones.
 * 
 */
public class TimezoneAdapter extends BaseAdapter<String, TimezoneAdapter.ViewHolder> {
    private List<String> list_item;
    private OnItemClickListener mListener;

    public TimezoneAdapter(List<String> data, OnItemClickListener listener) {
        this.list_item = data;
        this.mListener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.item_timezone, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Reads the holder's adapter position rather than the position argument, and that index
        // must exist in list_item or get throws IndexOutOfBoundsException.
        viewHolder.tvName.setText(list_item.get(viewHolder.getAdapterPosition()));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The position is read at click time, not bind time, so it reflects moves made
                // since binding; mListener must be non-null.
                mListener.onClick(view, viewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * The <code>OnItemClickListener</code> handles the click of each view in the list.
     * 
     */
    public interface OnItemClickListener {

        public void onClick(View view, int position);

    }

    /**
     * Provides a reference to the views for each data item.
     * 
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
