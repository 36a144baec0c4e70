/*
 * Edits the settings for the first sleep action: a secret, an event name, and a trigger chosen
 * from two fixed labels. The values are loaded from UserDefaults when the view is created. They
 * are written back only when the user presses back, so changes are stored on that path alone.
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

public class IFTTTSleepAction1Activity extends ToolbarActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvTrigger)
    TextView tvTrigger;
    @BindView(R.id.etSecret)
    EditText etSecret;
    @BindView(R.id.etEvent)
    EditText etEvent;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_iftttsleep_action1;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.ifttt_sleep_action_1);
        // Prefilled from the stored values, so reopening the screen shows what was last saved.
        etSecret.setText(UserDefaults.getSecretAsleep1());
        etEvent.setText(UserDefaults.getEventAsleep1());
        tvTrigger.setText(UserDefaults.getTriggerAsleep1());
    }

    @OnClick(R.id.tvTrigger)
    void openDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog has only two buttons, so there are exactly two choices; both buttons share
        // dialogClickListener, which maps the pressed button back to its label.
        builder.setMessage("Choose one of the triggers").setPositiveButton(R.string.iftt_asleep_1, dialogClickListener)
                .setNegativeButton(R.string.iftt_asleep_2, dialogClickListener).show();
    }

    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive and negative buttons change the label; any other which value is
            // ignored.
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
        super.onBackPressed();
        // The trigger is stored as the label's displayed text, which is the resolved string of the
        // chosen resource, not the resource id.
        UserDefaults.setEventAsleep1(etEvent.getText().toString());
        UserDefaults.setTriggerAsleep1(tvTrigger.getText().toString());
        UserDefaults.setSecretAsleep1(etSecret.getText().toString());
    }
}
