/*
 * Draws a timeline of DailyEvents rows from item_dailyevents. Each row has a time label, a bar
 * coloured by sleep state and an optional event label. onBindViewHolder picks the bar colour,
 * shows the time only on every twelfth row and shows the event label only when the event is set.
 * As an ICustomAdapter it also gives the scroll bar a per-row text of brightness, noise and
 * temperature. Clicks go to the listener with the holder's current position.
 */
package com.welvario.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.welvario.R;
import com.welvario.base.BaseAdapter;
import com.welvario.model.DailyEvents;
import com.turingtechnologies.materialscrollbar.ICustomAdapter;

public class DailyEventAdapter extends BaseAdapter<DailyEvents, DailyEventAdapter.ViewHolder> implements ICustomAdapter {

    private OnItemClickListener mListener;
    private Context context;
    private String type;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public DailyEventAdapter(OnItemClickListener listener, Context context) {
        mListener = listener;
        this.context = context;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view =inflater.inflate(R.layout.item_dailyevents, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        DailyEvents dailyEvents = getItem(position);

        viewHolder.tvTime.setText(dailyEvents.getTime());
        // Each state is matched case-sensitively by calling equals on the literal, so a null state
        // reaches the final else without an exception.
        if("Awake".equals(dailyEvents.getSleepState())){
            viewHolder.tvView.setVisibility(View.VISIBLE);
            viewHolder.tvView.setBackgroundColor(Color.WHITE);
        } else if("Light".equals(dailyEvents.getSleepState())) {
            viewHolder.tvView.setVisibility(View.VISIBLE);
            viewHolder.tvView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLightBlue));
        } else if("Deep".equals(dailyEvents.getSleepState())) {
            viewHolder.tvView.setVisibility(View.VISIBLE);
            viewHolder.tvView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDarkBlue));
        } else if("Rem".equals(dailyEvents.getSleepState())) {
            viewHolder.tvView.setVisibility(View.VISIBLE);
            viewHolder.tvView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDarkGray));
        } else {
            // INVISIBLE rather than GONE keeps the bar's space, so rows with an unknown or null
            // state stay aligned with coloured ones.
            viewHolder.tvView.setVisibility(View.INVISIBLE);
        }

        // The time shows on positions 0, 12, 24 and so on; position 13 gives 13 % 12 = 1 and is
        // hidden, and INVISIBLE keeps its height.
        if(position == 0 || position % 12 == 0) {
            viewHolder.tvTime.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvTime.setVisibility(View.INVISIBLE);
        }

        // Both branches set visibility because holders are recycled; without the else, a row
        // reused from one that had an event would keep its label visible.
        if(dailyEvents.getEvent() != null) {
            viewHolder.tvEvent.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvEvent.setVisibility(View.INVISIBLE);
        }
        // The text is set even when it is null; TextView shows null as empty, so text left by a
        // recycled row is cleared as well.
        viewHolder.tvEvent.setText(dailyEvents.getEvent());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClick(view, viewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * Builds the scroll-bar text for one row as three lines: brightness, noise, then temperature
     * with a degree suffix. With brightness 40, noise 30 and temperature 21, the result is
     * "40\n30\n21 ° C". An empty list gives an empty string.
     */
    @Override
    public String getCustomStringForElement(int element) {
        String text = "";
        if(getItemCount()>0) {
            text = getItem(element).getBrightness() + "\n" + getItem(element).getNoise() + "\n" + getItem(element).getTemperature() +
                    " \u00B0 C";
        }
        return text;
    }

    // Holder class
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tvTime)
        TextView tvTime;

        @BindView(R.id.tvView)
        TextView tvView;

        @BindView(R.id.tvEvent)
        TextView tvEvent;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
