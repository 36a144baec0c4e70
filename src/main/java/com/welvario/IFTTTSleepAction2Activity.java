/*
 * Edits the settings for the second sleep action: a secret, an event name, and a trigger picked
 * from the same two labels as the first sleep-action screen. The values are read from the second
 * set of UserDefaults entries when the view is created. They are saved back only on a back press,
 * so that is the only place changes are stored.
 */
package com.welvario;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvario.base.ToolbarActivity;
import com.welvario.utils.UserDefaults;

public class IFTTTSleepAction2Activity extends ToolbarActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvTrigger)
    TextView tvTrigger;
    @BindView(R.id.etEvent)
    EditText etEvent;
    @BindView(R.id.etSecret)
    EditText etSecret;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_iftttsleep_action2;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.ifttt_sleep_action_2);
        // Loads the second set of stored values, which are kept apart from the first screen's.
        etSecret.setText(UserDefaults.getSecretAsleep2());
        etEvent.setText(UserDefaults.getEventAsleep2());
        tvTrigger.setText(UserDefaults.getTriggerAsleep2());
    }

    @OnClick(R.id.tvTrigger)
    void openDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Offers exactly two choices, the two trigger labels, with both buttons handled by
        // dialogClickListener.
        builder.setMessage("Choose one of the triggers").setPositiveButton(R.string.iftt_asleep_1, dialogClickListener)
                .setNegativeButton(R.string.iftt_asleep_2, dialogClickListener).show();
    }

    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The positive button selects the first label and the negative button the second; any
            // other which value leaves the label unchanged.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.dismiss();
                    tvTrigger.setText(R.string.iftt_asleep_1);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    tvTrigger.setText(R.string.iftt_asleep_2);
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Every back press stores all three values, whether or not they changed; the trigger is
        // stored as its displayed text.
        super.onBackPressed();
        UserDefaults.setEventAsleep2(etEvent.getText().toString());
        UserDefaults.setTriggerAsleep2(tvTrigger.getText().toString());
        UserDefaults.setSecretAsleep2(etSecret.getText().toString());
    }

}
