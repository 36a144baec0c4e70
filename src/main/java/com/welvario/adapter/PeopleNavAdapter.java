/*
 * Binds each Targets to an item_people row that shows only its name. Each tap is passed to the
 * constructor's listener as the row's current adapter position.
 */
package com.welvario.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvario.R;
import com.welvario.api.response.Targets;
import com.welvario.base.BaseAdapter;

// The drawer's people, one row per person showing the name; clicks report the row's position.
public class PeopleNavAdapter extends BaseAdapter<Targets, PeopleNavAdapter.ViewHolder> {

    /**
     * Called unchecked on every tap, so it must not be null.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public PeopleNavAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_people, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        viewHolder.tvName.setText(getItem(position).getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time rather than bind time, so the index stays right after rows
                // move; it can be -1 during a layout update.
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
