/*
 * Edits the first wake action's secret, event and trigger. onViewCreated fills the three views
 * from UserDefaults, tapping the trigger text opens a two-button dialog whose choice replaces that
 * text, and onBackPressed writes all three back. Within this class the values are stored only on
 * the back path.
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

public class IFTTTWakeAction1Activity extends ToolbarActivity {
    @BindView(R.id.title)
    TextView      title;
    @BindView(R.id.tvTrigger)
    TextView      tvTrigger;
    @BindView(R.id.etSecret)
    EditText      etSecret;
    @BindView(R.id.etEvent)
    EditText      etEvent;

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_ifttt_wake_action_1;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.ifttt_wake_action_1);
        etSecret.setText(UserDefaults.getSecretAwake1());
        etEvent.setText(UserDefaults.getEventAwake1());
        tvTrigger.setText(UserDefaults.getTriggerAwake1());
    }
    /**
     * One listener serves both buttons, and which tells them apart: positive writes the
     * iftt_awake_1 text and negative the iftt_awake_2 text. These match the button labels, so the
     * trigger shown is the label tapped. Any other which value, such as a cancel, leaves the text
     * unchanged.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.dismiss();
                    tvTrigger.setText(R.string.iftt_awake_1);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    tvTrigger.setText(R.string.iftt_awake_2);
                    break;
            }
        }
    };
    /**
     * Reached through the binder's debounced click listener on tvTrigger.
     */
    @OnClick(R.id.tvTrigger)
    void openDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(IFTTTWakeAction1Activity.this);
        builder.setMessage("Choose one of the triggers")
                .setPositiveButton(R.string.iftt_awake_1, dialogClickListener)
                .setNegativeButton(R.string.iftt_awake_2, dialogClickListener).show();
    }

    @Override
    public void onBackPressed() {
        // The trigger is saved as its displayed string, so the next onViewCreated shows exactly
        // the label chosen. The three saves read the views after the base back handling has run.
        super.onBackPressed();
        UserDefaults.setEventAwake1(etEvent.getText().toString());
        UserDefaults.setTriggerAwake1(tvTrigger.getText().toString());
        UserDefaults.setSecretAwake1(etSecret.getText().toString());

    }
}
