/*
 * Lists Sensors as rows from item_device. Each row shows the sensor name and a "Device ID number:"
 * line built from the sensor's device id. BaseAdapter holds the items and creates holders through
 * onCreateViewHolder. Binding fills both texts and wires a click handler that reports the tapped
 * view and the holder's current adapter position to the listener given at construction.
 */
package com.welvario.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welvario.R;
import com.welvario.api.response.Sensors;
import com.welvario.base.BaseAdapter;

public class DeviceAdapter extends BaseAdapter<Sensors, DeviceAdapter.ViewHolder> {

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public DeviceAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_device, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        Sensors sensors = getItem(viewHolder.getAdapterPosition());
        viewHolder.tvName.setText(sensors.getName());
        // String concatenation turns any id into text: an id of 17 gives "Device ID number: 17",
        // and a null id gives "Device ID number: null".
        String deviceId = "Device ID number: " + sensors.getJuvoDeviceId();
        viewHolder.tvDeviceId.setText(deviceId);

        // A new handler is set on each bind, replacing the one the recycled holder carried for its
        // previous row.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, so it reflects inserts and removals
                // made since this row was bound.
                mListener.onClick(view, viewHolder.getAdapterPosition());
            }
        });
    }

    // Holder class
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.imageDevice)
        ImageView imageDevice;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvDeviceId)
        TextView tvDeviceId;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
