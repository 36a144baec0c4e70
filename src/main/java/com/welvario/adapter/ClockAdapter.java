/*
 * Shows a list of strings as a list that seems endless: the item count is Integer.MAX_VALUE, and
 * each position wraps onto the real list. One string can be marked as selected. Its rows are drawn
 * in fully opaque blue and all other rows in half-transparent light blue, and changing the
 * selection rebinds every row.
 */
package com.welvario.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welvario.R;
import com.welvario.base.BaseAdapter;

public class ClockAdapter extends BaseAdapter<String, ClockAdapter.ViewHolder> {

    Context context;
    /**
     * Compared with equals against each bound item, so every row whose string matches is
     * highlighted, duplicates included; while it is null, no row matches.
     */
    String selectedNumber;

    public ClockAdapter(Context context) {
        this.context = context;
    }


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_clock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClockAdapter.ViewHolder viewHolder, int position) {
        // Wraps the virtual position into the real list: with 12 items, position 25 gives 25 % 12
        // = 1, the second item.
        String number = getItem(position % getItems().size());
        if(number.equals(selectedNumber)) {
            // Both branches set colour and alpha, because a recycled holder keeps whatever look
            // its previous row had.
            viewHolder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.colorBlue));
            viewHolder.tvTime.setAlpha(1f);
        } else {
            viewHolder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.colorLightBlue));
            viewHolder.tvTime.setAlpha(0.5f);
        }
        viewHolder.tvTime.setText(number);
    }
    @Override public int getItemCount() {
        // The reported count is fixed at Integer.MAX_VALUE whatever the list size, so the list can
        // scroll almost without limit while binding reuses the same items.
        return Integer.MAX_VALUE;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so the previously selected row loses its
     * highlight at the same time as the new one gains it.
     */
    public void setSelectedNumber(String number) {
        selectedNumber = number;
        notifyDataSetChanged();
    }

    // Holder class
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tvTime)
        TextView tvTime;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
