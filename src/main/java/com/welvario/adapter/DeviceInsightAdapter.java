/*
 * Shows ViewAccounts entries as rows of e-mail addresses from item_deviceinsight. BaseAdapter
 * supplies the items and asks onCreateViewHolder for holders. Each bind sets the e-mail text and
 * installs a click handler that passes the tapped view and the holder's current adapter position
 * to the listener passed in the constructor.
 */
package com.welvario.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welvario.R;
import com.welvario.api.response.ViewAccounts;
import com.welvario.base.BaseAdapter;

public class DeviceInsightAdapter extends BaseAdapter<ViewAccounts, DeviceInsightAdapter.ViewHolder> {

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public DeviceInsightAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_deviceinsight, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // The item is looked up by the holder's adapter position; its e-mail is then written into
        // the row.
        ViewAccounts viewAccounts = getItem(viewHolder.getAdapterPosition());
        viewHolder.tvEmail.setText(viewAccounts.getEmail());

        // Setting the handler on every bind replaces the one left from the holder's previous row,
        // so a click always refers to the row now shown.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is taken at click time, so it is still correct after rows above
                // have moved without a rebind.
                mListener.onClick(view, viewHolder.getAdapterPosition());
            }
        });
    }

    // Holder class
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tvEmail)
        TextView tvEmail;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
