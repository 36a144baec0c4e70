/*
 * Shows a list of Targets as rows of names inflated from item_accounts, on top of BaseAdapter,
 * which holds the items and serves them through getItem. BaseAdapter calls onCreateViewHolder to
 * build a holder and onBindViewHolder to fill it. Each bound row also gets a click handler that
 * passes the tapped view and the holder's current adapter position to the listener given to the
 * constructor.
 */
package com.welvario.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welvario.R;
import com.welvario.api.response.Targets;
import com.welvario.base.BaseAdapter;

public class AdminAccountAdapter extends BaseAdapter<Targets, AdminAccountAdapter.ViewHolder> {

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public AdminAccountAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_accounts, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The item is read by the position argument, and a new click listener is set on every bind,
     * replacing the one left from the row this recycled holder showed before.
     */
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        Targets target = getItem(position);
        viewHolder.tvName.setText(target.getName());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not captured at bind time, so it
                // follows moves made since the bind; during a pending removal it can be
                // RecyclerView.NO_POSITION (-1).
                mListener.onClick(view, viewHolder.getAdapterPosition());
            }
        });
    }

    // Holder class
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
