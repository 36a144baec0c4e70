package com.welvario.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvario.R;
import com.welvario.SnoozeActivity;
import com.welvario.base.BaseAdapter;
import com.welvario.model.AlarmOption;
import com.welvario.utils.UserDefaults;

import java.util.List;

// The choices of one option screen, the stored choice ticked. SnoozeActivity.DATA holds the
// chosen row's name: the option screens return it as their result.
public class OptionAdapter extends BaseAdapter<AlarmOption, OptionAdapter.ViewHolder> {

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public OptionAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setItems(List<AlarmOption> items) {
        super.setItems(items);
        markStored();
    }

    @Override
    public void add(AlarmOption item) {
        // SoundSettingActivity adds the picked file at the stored row 4.
        super.add(item);
        markStored();
    }

    // Until a row is tapped, the screen's stored choice is its answer, not another screen's.
    private void markStored() {
        SnoozeActivity.DATA = getItem(getStoredPosition()).getName();
    }

    // getPositionOption() names the screen: 0 sound, 1 vibration, 2 snooze, 3 smart wake,
    // 4 sleep sound.
    private int getStoredPosition() {
        switch (UserDefaults.getPositionOption()) {
            case 0:
                return UserDefaults.getPositionAlarm();
            case 1:
                return UserDefaults.getPositionVibration();
            case 2:
                return UserDefaults.getPositionSnooze();
            case 3:
                return UserDefaults.getPositionSmartWake();
            default:
                return UserDefaults.getSleepSoundPosition();
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        viewHolder.tvName.setText(getItem(position).getName());
        viewHolder.tvCheck.setVisibility(position == getStoredPosition() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = viewHolder.getAdapterPosition();
                SnoozeActivity.DATA = getItem(position).getName();
                // The listener stores the position; the tick then moves to this row.
                mListener.onClick(view, position);
                notifyDataSetChanged();
            }
        });
    }

    public class ViewHolder extends BaseViewHolder {

        TextView tvName;
        TextView tvCheck;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvCheck = (TextView) view.findViewById(R.id.tvCheck);
        }
    }
}
