/*
 * Binds each PhilipsLights to an item_light row, with its name and its reachable text. Taps are
 * passed to the listener given at construction. Row 0 is styled bold and every other row normal.
 */
package com.welvario.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvario.R;
import com.welvario.base.BaseAdapter;
import com.welvario.model.PhilipsLights;

// The bridge's lights with their reachable state. The caller puts the header ("Lights" /
// "Reachable") at row 0, shown in bold. Clicks report the row's position.
public class PhilipsLightAdapter extends BaseAdapter<PhilipsLights, PhilipsLightAdapter.ViewHolder> {

    /**
     * Called unchecked on every tap, so it must not be null.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public PhilipsLightAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_light, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        PhilipsLights light = getItem(position);
        viewHolder.tvName.setText(light.getName());
        // getReachable is shown as text, as it is.
        viewHolder.tvState.setText(light.getReachable());
        // Set in both directions on each bind, since a recycled header view reused below row 0
        // would otherwise keep its bold face.
        int style = position == 0 ? Typeface.BOLD : Typeface.NORMAL;
        viewHolder.tvName.setTypeface(null, style);
        viewHolder.tvState.setTypeface(null, style);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is taken at click time, not bind time, so it follows moved rows;
                // during a layout update it can be RecyclerView.NO_POSITION (-1).
                mListener.onClick(view, viewHolder.getAdapterPosition());
            }
        });
    }

    public class ViewHolder extends BaseViewHolder {

        TextView tvName;
        TextView tvState;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvState = (TextView) view.findViewById(R.id.tvState);
        }
    }
}
