/*
 * Collects a new person's profile and a device id, then registers both with the server. Taps on
 * the layout rows open a timezone screen, a date picker and unit, weight and height dialogs; each
 * stores its choice in a text view and in activity fields that later openings of the same dialog
 * read back. Choosing the done menu item runs registerTarget, which creates the target from those
 * views and, on success, creates a sensor tied to the returned target id; if the sensor call
 * fails, the target is deleted again. Skipping goes to the dashboard without registering.
 */
package com.welvario;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvario.api.API;
import com.welvario.api.APICallback;
import com.welvario.api.request.CreateSensor;
import com.welvario.api.request.CreateTarget;
import com.welvario.api.response.BadRequest;
import com.welvario.api.response.ResponseCreateSensor;
import com.welvario.api.response.ResponseCreateTarget;
import com.welvario.api.response.ResponseDelete;
import com.welvario.base.ToolbarActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RegisterDeviceActivity extends ToolbarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvYes)
    TextView tvYes;
    @BindView(R.id.tvNo)
    TextView tvNo;
    @BindView(R.id.tvName)
    EditText tvName;
    @BindView(R.id.lnTimezone)
    LinearLayout lnTimezone;
    @BindView(R.id.tvTimezone)
    TextView tvTimezone;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.tvDeviceId)
    EditText tvDeviceId;

    /**
     * Starting value of the height and weight pickers until a value is set.
     */
    private int DEFAULT_HEIGHT = 150;
    private int DEFAULT_WEIGHT = 50;
    /**
     * 0 until a unit is picked, then 1 for the first radio option and 2 for the second; openUnit
     * reads it to re-check the earlier choice when the dialog is reopened.
     */
    private int DEFAULT_UNIT;
    private String birthday;
    /**
     * Set to true in onViewCreated and toggled by the yes and no labels; registerTarget sends it
     * as the account-owner flag.
     */
    private boolean isAccountOwner;
    /**
     * Label text of the last radio button tapped in the unit dialog, shown in tvUnit when Select
     * is pressed.
     */
    private String units;
    /**
     * weight and height hold the picker value as text while its dialog is open and are copied to
     * the views when Set is pressed.
     */
    private String weight;
    private String height;
    /**
     * Both flags stay false until a unit is chosen, and at most one is true after that; with
     * neither set, registerTarget sends height and weight without a unit suffix.
     */
    private boolean isCmKg;
    private boolean isLbIn;
    /**
     * 0 means nothing has been set yet, so the pickers open at the default; a value of 0 that was
     * set on purpose also reopens at the default.
     */
    private int selectedHeight;
    private int selectedWeight;


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Request code 1 is the one getTimezone uses; other codes and results other than RESULT_OK
        // leave the timezone text unchanged.
        if (reqCode == 1) {
            if (resultCode == RESULT_OK) {
                String hold = data.getStringExtra("EXTRA_TIMEZONE");
                // A result without the EXTRA_TIMEZONE extra clears the field rather than keeping
                // an earlier timezone.
                if (hold == null) {
                    tvTimezone.setText("");
                } else {
                    tvTimezone.setText(hold);
                }
            }
        }
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_register_device;
    }

    @Override
    protected void onViewCreated() {
        // Matches the starting screen, where the yes answer counts as chosen before any tap.
        isAccountOwner = true;
        title.setText(R.string.register_device);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped label turns black and the other takes the primary color, so the
                // colors always show which answer isAccountOwner holds.
                tvYes.setTextColor(Color.BLACK);
                isAccountOwner = true;
                tvNo.setTextColor(ContextCompat.getColor(RegisterDeviceActivity.this, R.color.colorPrimary));
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvNo.setTextColor(Color.BLACK);
                isAccountOwner = false;
                tvYes.setTextColor(ContextCompat.getColor(RegisterDeviceActivity.this, R.color.colorPrimary));
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The done item in this menu is what starts registration in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.done_string, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Registration runs asynchronously, so this returns at once; the item is still passed
            // to the superclass, whose answer is returned.
            case R.id.done:
                registerTarget();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void registerTarget() {

        // The dialog is cancelable, so the user can close it while the requests keep running;
        // every callback path below dismisses it.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();

        CreateTarget createTarget = new CreateTarget();

        // Convert unit depends on selected setup unit
        if (isCmKg) {
            // With the first unit option chosen and 170 shown, height is sent as "170 cm"; the
            // second option would send "170 in".
            createTarget.setHeight(tvHeight.getText().toString() + " cm");
            createTarget.setWeight(tvWeight.getText().toString() + " kg");
        } else if (isLbIn) {
            createTarget.setHeight(tvHeight.getText().toString() + " in");
            createTarget.setWeight(tvWeight.getText().toString() + " lb");
        } else if (!isCmKg && !isLbIn) {
            createTarget.setHeight(tvHeight.getText().toString());
            createTarget.setWeight(tvWeight.getText().toString());
        }

        // An empty birthday skips formatting, so birthday keeps whatever an earlier attempt
        // stored, or null on the first attempt.
        if (!"".equals(tvBirthday.getText().toString())) {
            birthday = formatDate(tvBirthday.getText().toString());
        }

        createTarget.setBirthday(birthday);
        createTarget.setAccountOwner(isAccountOwner);
        // The target is created with an empty sensor list; the device is linked afterwards by the
        // separate createSensor request.
        List<Integer> sensors = new ArrayList<>();
        createTarget.setSensor(sensors);
        createTarget.setName(tvName.getText().toString());

        // The two requests run in sequence: the sensor request is sent only from this success
        // callback because it needs the target id the server returns.
        API.service().createTarget(createTarget).enqueue(new APICallback<ResponseCreateTarget>() {
            @Override
            protected void onSuccess(final ResponseCreateTarget responseCreateTarget) {
                CreateSensor createSensor = new CreateSensor();
                String deviceId = tvDeviceId.getText().toString();
                // Dashes are stripped before sending, so "AB-12-CD" is sent as "AB12CD".
                deviceId = deviceId.replaceAll("-", "");
                createSensor.setJuvoDeviceId(deviceId);
                createSensor.setTimezone(tvTimezone.getText().toString());
                createSensor.setTarget(responseCreateTarget.getData().getTargetId());

                API.service().createSensor(createSensor).enqueue(new APICallback<ResponseCreateSensor>() {
                    @Override
                    protected void onSuccess(ResponseCreateSensor responseCreateSensor) {
                        loading.dismiss();
                        Toast.makeText(RegisterDeviceActivity.this, "Device added", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(RegisterDeviceActivity.this, ConnectDeviceActivity.class));

                    }

                    @Override
                    protected void onError(BadRequest error) {
                        loading.dismiss();
                        if (error.getTimezone() != null) {
                            tvTimezone.setText("");
                            // Only the first timezone message is shown, and the cleared text makes
                            // the user pick a timezone again.
                            tvTimezone.setError(error.getTimezone().get(0));
                        }
                        if (error.getMessage() != null) {
                            tvDeviceId.setText("");
                            tvDeviceId.setError(error.getMessage());
                        }
                        // Deleting the target created above keeps a failed sensor registration
                        // from leaving a target without its device; the delete runs whatever
                        // errors were shown.
                        deleteTarget(responseCreateTarget.getData().getTargetId());
                    }
                });
            }

            @Override
            protected void onError(BadRequest error) {
                loading.dismiss();
                if (error.getName() != null) {
                    tvName.setText("");
                    tvName.setError(error.getName().get(0));
                }
                if (error.getBirthday() != null) {
                    tvBirthday.setText("");
                    tvBirthday.setError(error.getBirthday().get(0));
                }
            }
        });

    }

    private void deleteTarget(int targetId) {
        // Success needs no action; a failure shows the server's message as a toast.
        API.service().deleteTarget(targetId).enqueue(new APICallback<ResponseDelete>() {
            @Override
            protected void onSuccess(ResponseDelete responseDelete) {
            }

            @Override
            protected void onError(BadRequest error) {
                Toast.makeText(RegisterDeviceActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Format date to yyyy-MM-dd
    private String formatDate(String s) {
        // Expects the "dd MMM yyyy" text written by openDate: "05 Mar 1990" splits into day 05,
        // month Mar and year 1990, the month parses to 03 when the default locale abbreviates
        // March as Mar, and the result is "1990-03-05".
        String[] arr = s.split(" ");
        String day = arr[0];
        String month = arr[1];
        String year = arr[2];
        SimpleDateFormat oldMonth = new SimpleDateFormat("MMM", Locale.getDefault());
        SimpleDateFormat newMonth = new SimpleDateFormat("MM", Locale.getDefault());
        String monthName = null;
        // Both formats use the default locale, as the formatter in openDate does; if the month
        // cannot be parsed, monthName stays null and the month part of the result reads null.
        try {
            Date myDate = oldMonth.parse(month);
            monthName = newMonth.format(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year + "-" + monthName + "-" + day;
    }

    @OnClick(R.id.lnTimezone)
    void getTimezone() {
        // Code 1 is matched in onActivityResult, which copies the returned timezone into
        // tvTimezone.
        startActivityForResult(new Intent(this, TimezoneActivity.class), 1);
    }

    // Open date picker dialog and select birthday
    @OnClick(R.id.lnBirthday)
    void openDate() {
        // The picker opens on today's date.
        final Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                Calendar newDate = Calendar.getInstance();
                // The listener's month is zero-based, like Calendar's, so it is passed on
                // unchanged.
                newDate.set(year, month, day);
                tvBirthday.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // Capping the picker at the current time keeps future dates out of the birthday.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    // Pick metric or imperial units to select weight and height
    @OnClick(R.id.lnUnits)
    void openUnit() {
        final AlertDialog diag = new AlertDialog.Builder(this)
                .setTitle("Choose one of the options")
                .setView(R.layout.dialog_unit)
                .create();
        // Views are looked up after show so the dialog's layout is in place; each lookup is
        // null-checked before use.
        diag.show();

        final RadioButton rd1 = (RadioButton) diag.findViewById(R.id.rb1);
        final RadioButton rd2 = (RadioButton) diag.findViewById(R.id.rb2);

        // Re-checks the earlier choice on reopen and reapplies the matching unit flags; with 0 no
        // button is checked and the flags are left as they are.
        if (DEFAULT_UNIT != 0) {
            switch (DEFAULT_UNIT) {
                case 1:
                    if (rd1 != null) {
                        rd1.setChecked(true);
                    }
                    isCmKg = true;
                    isLbIn = false;
                    break;
                case 2:
                    if (rd2 != null) {
                        rd2.setChecked(true);
                    }
                    isCmKg = false;
                    isLbIn = true;
                    break;
            }
        }

        if (rd1 != null) {
            rd1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flags change on the tap itself, before Select is pressed, so leaving the
                    // dialog another way still changes the units registerTarget uses while tvUnit
                    // keeps its old text.
                    units = rd1.getText().toString();
                    DEFAULT_UNIT = 1;
                    if (rd2 != null) {
                        rd2.setChecked(false);
                    }
                    isCmKg = true;
                    isLbIn = false;
                }
            });
        }

        if (rd2 != null) {
            rd2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    units = rd2.getText().toString();
                    DEFAULT_UNIT = 2;
                    if (rd1 != null) {
                        rd1.setChecked(false);
                    }
                    isCmKg = false;
                    isLbIn = true;
                }
            });
        }

        Button btnSelect = (Button) diag.findViewById(R.id.btnSelect);
        if (btnSelect != null) {
            btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    diag.dismiss();
                    // Select without a tap in this opening shows units as it already was, which is
                    // null before any option has ever been tapped.
                    tvUnit.setText(units);
                }
            });
        }
    }

    @OnClick(R.id.lnWeight)
    void openWeight() {
        final AlertDialog diag = new AlertDialog.Builder(this)
                .setTitle("Select your weight")
                .setView(R.layout.dialog_weight)
                .create();
        diag.show();

        NumberPicker np = (NumberPicker) diag.findViewById(R.id.numberPicker);
        // The wheel spans 0 to 300 and opens at the last weight set, or at DEFAULT_WEIGHT (50)
        // when none has been set.
        np.setMaxValue(300);
        np.setMinValue(0);
        if (selectedWeight != 0) {
            np.setValue(selectedWeight);
        } else {
            np.setValue(DEFAULT_WEIGHT);
        }
        // Set keeps what the wheel shows, turned or not
        weight = String.valueOf(np.getValue());
        // Without wrapping, scrolling stops at the ends of the range instead of jumping from 300
        // back to 0.
        np.setWrapSelectorWheel(false);
        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // weight follows each move of the wheel.
                weight = String.valueOf(i1);
            }
        });

        Button btnCancel = (Button) diag.findViewById(R.id.btnCancel);
        Button btnSet = (Button) diag.findViewById(R.id.btnSet);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel leaves tvWeight and selectedWeight untouched; the weight field keeps
                    // the turned value only until the next opening resets it.
                    diag.dismiss();
                }
            });
        }

        if (btnSet != null) {
            btnSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // weight holds the value the wheel shows, set when the dialog opens.
                    if (weight != null) {
                        tvWeight.setText(weight);
                        // Storing the number lets the next opening start where this one was set;
                        // registerTarget reads tvWeight, not this field.
                        selectedWeight = Integer.parseInt(weight);
                    } else {
                        tvWeight.setText(String.valueOf(DEFAULT_WEIGHT));
                        selectedWeight = DEFAULT_WEIGHT;
                    }
                    diag.dismiss();
                }
            });
        }

    }

    @OnClick(R.id.tvSkip)
    void skipSetup() {
        Intent intent = new Intent(this, DashboardActivity.class);
        // The flags start a fresh task holding only the dashboard, so pressing back there does not
        // return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.lnHeight)
    void openHeight() {
        // Reuses the weight dialog layout, but with a 0 to 200 range, opening at the last height
        // set or at DEFAULT_HEIGHT (150).
        final AlertDialog diag = new AlertDialog.Builder(this)
                .setTitle("Select your height")
                .setView(R.layout.dialog_weight)
                .create();
        diag.show();
        NumberPicker np = (NumberPicker) diag.findViewById(R.id.numberPicker);
        np.setMaxValue(200);
        np.setMinValue(0);
        if (selectedHeight != 0) {
            np.setValue(selectedHeight);
        } else {
            np.setValue(DEFAULT_HEIGHT);
        }
        // Set keeps what the wheel shows, turned or not
        height = String.valueOf(np.getValue());
        np.setWrapSelectorWheel(false);
        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                height = String.valueOf(i1);
            }
        });


        Button btnCancel = (Button) diag.findViewById(R.id.btnCancel);
        Button btnSet = (Button) diag.findViewById(R.id.btnSet);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel leaves tvHeight and selectedHeight as they were.
                    diag.dismiss();
                }
            });
        }
        if (btnSet != null) {
            btnSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // height holds the value the wheel shows, set when the dialog opens.
                    if (height != null) {
                        tvHeight.setText(height);
                        // Set copies the value into tvHeight for registerTarget to send with its
                        // unit suffix, and into selectedHeight so the next opening starts here.
                        selectedHeight = Integer.parseInt(height);
                    } else {
                        tvHeight.setText(String.valueOf(DEFAULT_HEIGHT));
                        selectedHeight = DEFAULT_HEIGHT;
                    }
                    diag.dismiss();
                }
            });
        }
    }

}
