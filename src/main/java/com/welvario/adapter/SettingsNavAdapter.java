package com.welvario.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welvario.R;
import com.welvario.base.BaseAdapter;
import com.welvario.model.NavDrawerItem;

/**
 * 
 * The <code>SettingsNavAdapter</code> serves the settings navigation items.
 * 
 */
public class SettingsNavAdapter extends BaseAdapter<NavDrawerItem, SettingsNavAdapter.ViewHolder> {
    /**
     * Called for every row click.
     */
    private OnItemClickListener mListener;

    /**
     * Constructs and initializes the adapter.
     * 
     * @param listener the {@link OnItemClickListener}
     */
    public SettingsNavAdapter(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Initializes and sets up the {@link View} and {@link RecyclerView.ViewHolder}.
     * 
     * @see com.welvario.base.BaseAdapter#onCreateViewHolder(LayoutInflater, ViewGroup, int)
     *
     */
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int type) {
        // Not attached here because the RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.item_settings, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Sets up the data in the {@link RecyclerView.ViewHolder}.
     * 
     * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)
     *
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Reads the holder's current adapter position rather than the position argument.
        NavDrawerItem navDrawerItem = getItem(viewHolder.getAdapterPosition());
        viewHolder.tvName.setText(navDrawerItem.getTitle());
        viewHolder.image.setImageResource(navDrawerItem.getIcon());
        // A new listener is set on each bind, replacing the one left by the holder's previous
        // item.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The position is read at click time, so it follows moves made after binding. It
                // can be RecyclerView.NO_POSITION (-1) if the row was removed before the click.
                mListener.onClick(view, viewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * The <code>OnItemClickListener</code> handles the click of each view in {@link RecyclerView}.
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

        /**
         * Both ids must exist in item_settings, the layout inflated in onCreateViewHolder.
         */
        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.image)
        ImageView image;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
