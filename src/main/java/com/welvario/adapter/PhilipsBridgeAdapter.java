/*
 * Binds each bridge string to an item_bridge row and passes taps, as adapter positions, to the
 * listener from the constructor.
 */
package com.welvario.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvario.R;
import com.welvario.base.BaseAdapter;

// The Hue bridges found, one row per bridge address; clicks report the row's position.
public class PhilipsBridgeAdapter extends BaseAdapter<String, PhilipsBridgeAdapter.ViewHolder> {

    /**
     * Called unchecked on every tap, so it must not be null.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public PhilipsBridgeAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bridge, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // The item is the string itself, shown as it is.
        viewHolder.tvName.setText(getItem(position));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time so the index follows moved rows; it can be -1 while the
                // layout is updating.
                mListener.onClick(view, viewHolder.getAdapterPosition());
            }
        });
    }

    public class ViewHolder extends BaseViewHolder {

        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
        }
    }
}
