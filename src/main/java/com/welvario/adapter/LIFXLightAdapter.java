/*
 * Binds each LIFXLight to an item_light row, with its label and its power text. Taps are passed to
 * the listener given at construction. Row 0 is styled bold and every other row normal.
 */
package com.welvario.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvario.R;
import com.welvario.api.response.LIFXLight;
import com.welvario.base.BaseAdapter;

// The LIFX account's lights with their power. The caller puts the header ("Lights" / "Power") at
// row 0, shown in bold. Clicks report the row's position.
public class LIFXLightAdapter extends BaseAdapter<LIFXLight, LIFXLightAdapter.ViewHolder> {

    /**
     * Called unchecked on every tap, so it must not be null.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public LIFXLightAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_light, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        LIFXLight light = getItem(position);
        viewHolder.tvName.setText(light.getLabel());
        viewHolder.tvState.setText(light.getPower());
        // Set in both directions on each bind, because a recycled header view reused lower down
        // would otherwise stay bold.
        int style = position == 0 ? Typeface.BOLD : Typeface.NORMAL;
        viewHolder.tvName.setTypeface(null, style);
        viewHolder.tvState.setTypeface(null, style);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind time, so it
                // follows moved rows; during a layout update it can be RecyclerView.NO_POSITION
                // (-1).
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
