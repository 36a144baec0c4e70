/*
 * Lists Option models as rows from item_alarm_option, each showing a name and a type. BaseAdapter
 * holds the items and drives onCreateViewHolder and onBindViewHolder. Binding fills both TextViews
 * and installs a click handler that reports the tapped view and the holder's current adapter
 * position to the listener passed at construction.
 */
package com.welvario.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welvario.R;
import com.welvario.base.BaseAdapter;
import com.welvario.model.Option;

public class AlarmOptionAdapter extends BaseAdapter<Option, AlarmOptionAdapter.ViewHolder> {

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public AlarmOptionAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_alarm_option, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // The item comes from the position argument; the holder's adapter position may not be
        // known yet while it is bound.
        Option option = getItem(position);
        viewHolder.tvName.setText(option.getName());
        viewHolder.tvType.setText(option.getType());

        // Setting the listener on every bind replaces the one from the holder's previous row, so a
        // recycled holder never reports a click for the item it showed before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reading the position at click time keeps it correct after rows above are
                // inserted or removed without this row being rebound.
                mListener.onClick(view, viewHolder.getAdapterPosition());
            }
        });
    }

    // Holder class
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvType)
        TextView tvType;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
