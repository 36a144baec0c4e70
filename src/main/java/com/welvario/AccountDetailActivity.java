/*
 * Shows and edits one monitored target: name, birthday, unit system, height, weight, account-owner
 * choice, timezone and linked view accounts. The target arrives as a parceled Targets extra, and
 * getDataTarget loads the full record, filling the views and the shared fields selectedWeight,
 * selectedHeight, isCmKg, isLbIn, isAccountOwner, sensors and targetId. The date, unit, weight,
 * height and timezone handlers change only those views and fields. updateTarget reads them back to
 * send the update and then updates the first sensor's timezone. Inviting or unlinking a view
 * account from the list calls the API and then reloads through getDataTarget.
 */
package com.welvario;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvario.adapter.DeviceInsightAdapter;
import com.welvario.api.API;
import com.welvario.api.APICallback;
import com.welvario.api.request.AccountIdRequest;
import com.welvario.api.request.CreateSensor;
import com.welvario.api.request.CreateTarget;
import com.welvario.api.request.Email;
import com.welvario.api.response.BadRequest;
import com.welvario.api.response.ResponseAccountId;
import com.welvario.api.response.ResponseDelete;
import com.welvario.api.response.ResponseNoData;
import com.welvario.api.response.ResponseSensorById;
import com.welvario.api.response.ResponseTargetById;
import com.welvario.api.response.Targets;
import com.welvario.api.response.ViewAccounts;
import com.welvario.base.ToolbarActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.parceler.Parcels;

public class AccountDetailActivity extends ToolbarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvYes)
    TextView tvYes;
    @BindView(R.id.tvNo)
    TextView tvNo;
    @BindView(R.id.theftFocus)
    EditText theftFocus;
    @BindView(R.id.tvName)
    EditText tvName;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.listViewAccounts)
    RecyclerView listViewAccounts;
    @BindView(R.id.tvTimezone)
    TextView tvTimezone;
    /**
     * Replaced with a new adapter each time setViewAccounts runs.
     */
    private DeviceInsightAdapter adapter;
    /**
     * The record passed in as "EXTRA_ADMIN". Its target id keys every target API call here.
     */
    private Targets target;
    /**
     * Sensor ids from the last successful load, or null before one. Only the first id is used, for
     * the timezone lookup and the sensor update.
     */
    private List<Integer> sensors;
    /**
     * Birthday in yyyy-MM-dd form, last converted by updateTarget. It keeps its old value, null at
     * first, when tvBirthday is empty.
     */
    private String birthday;
    /**
     * Target id read from the first sensor and sent back in updateSensor. It stays 0 if no sensor
     * was loaded.
     */
    private int targetId;
    private boolean isAccountOwner;
    /**
     * Every branch that sets these two flags sets one true and the other false. When both are
     * false, updateTarget sends height and weight without a unit suffix.
     */
    private boolean isCmKg;
    private boolean isLbIn;
    /**
     * Text of the radio button last clicked in the unit dialog. It is copied to tvUnit only when
     * Select is pressed.
     */
    private String units;
    /**
     * A value of 0 means no value is known yet, and the pickers then start at DEFAULT_WEIGHT or
     * DEFAULT_HEIGHT.
     */
    private int selectedWeight;
    private int selectedHeight;
    private String weight;
    /**
     * Unit choice remembered by the unit dialog on this screen: 0 for none yet, 1 for the first
     * radio button (cm/kg flags), 2 for the second (lb/in flags). Loading the record does not set
     * it.
     */
    private int DEFAULT_UNIT;
    private String height;
    private int DEFAULT_HEIGHT = 150;
    private int DEFAULT_WEIGHT = 50;

    /**
     * Rows shown in listViewAccounts. After setViewAccounts, its last element is always the
     * "Invite new user.." placeholder.
     */
    private ArrayList<ViewAccounts> viewAccountsData = new ArrayList<>();

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_account_detail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String name = data.getStringExtra("EXTRA_TIMEZONE");
                if (name == null) {
                    tvTimezone.setText("");
                } else {
                    tvTimezone.setText(name);
                }
            }
        }
    }

    @Override
    protected void onViewCreated() {
        tvName.clearFocus();
        theftFocus.requestFocus();
        target = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_ADMIN"));
        title.setText(target.getName());
        getDataTarget();
    }

    /**
     * Runs when the screen opens and again after each view-account link or unlink, overwriting the
     * views and shared fields with the server's copy.
     */
    private void getDataTarget() {
        API.service().getTargetbyId(target.getTargetId()).enqueue(new APICallback<ResponseTargetById>() {
            @Override
            protected void onSuccess(ResponseTargetById responseTargetById) {
                // Keeps only the digits of each value, so "70 kg" becomes "70" and "170 cm"
                // becomes "170". An empty weight skips this whole block, height and unit included.
                if (!responseTargetById.getData().getWeight().equals("")) {
                    String getWeight = responseTargetById.getData().getWeight().replaceAll("\\D+", "");
                    String getHeight = responseTargetById.getData().getHeight().replaceAll("\\D+", "");
                    tvWeight.setText(getWeight);
                    tvHeight.setText(getHeight);
                    // An empty digit string leaves the earlier selected value in place, 0 on first
                    // load.
                    if (!"".equals(getWeight)) {
                        selectedWeight = Integer.parseInt(getWeight);
                    }
                    if (!"".equals(getHeight)) {
                        selectedHeight = Integer.parseInt(getHeight);
                    }
                    // The unit comes from the last two characters, and only for values longer than
                    // 3 characters. "70 kg" has 5 characters and suffix "kg", so cm/kg is chosen.
                    // Any other suffix leaves the flags as they were.
                    if (responseTargetById.getData().getWeight().length() > 3) {
                        if (responseTargetById.getData().getWeight().substring(responseTargetById.getData().getWeight().length() - 2).equals("kg")) {
                            tvUnit.setText(R.string.kg_cm);
                            isCmKg = true;
                            isLbIn = false;
                        } else if (responseTargetById.getData().getWeight().substring(responseTargetById.getData().getWeight().length() - 2).equals("lb")) {
                            tvUnit.setText(R.string.lb_in);
                            isCmKg = false;
                            isLbIn = true;
                        }
                    }
                }

                tvName.setText(responseTargetById.getData().getName());
                tvBirthday.setText(formatDate(responseTargetById.getData().getBirthday()));
                // Colors the chosen option black and the other in the primary color, the same way
                // onYes and onNo do.
                if (responseTargetById.getData().isAccountOwner()) {
                    tvYes.setTextColor(Color.BLACK);
                    isAccountOwner = true;
                    tvNo.setTextColor(ContextCompat.getColor(AccountDetailActivity.this, R.color.colorPrimary));
                } else {
                    tvNo.setTextColor(Color.BLACK);
                    isAccountOwner = false;
                    tvYes.setTextColor(ContextCompat.getColor(AccountDetailActivity.this, R.color.colorPrimary));
                }

                // A fresh list on each load keeps a reload from doubling the rows. setViewAccounts
                // then appends the invite placeholder.
                viewAccountsData = new ArrayList<>();
                for (int i = 0; i < responseTargetById.getData().getViewAccounts().size(); i++) {
                    viewAccountsData.add(responseTargetById.getData().getViewAccounts().get(i));
                }
                setViewAccounts();

                sensors = new ArrayList<>();
                // Only the first sensor is queried. Its target and timezone fill targetId and
                // tvTimezone, and an error leaves both unchanged.
                if (responseTargetById.getData().getSensor().size() > 0) {
                    for (int i = 0; i < responseTargetById.getData().getSensor().size(); i++) {
                        sensors.add(responseTargetById.getData().getSensor().get(i));
                    }
                    API.service().getSensorbyId(responseTargetById.getData().getSensor().get(0)).enqueue(new APICallback<ResponseSensorById>() {
                        @Override
                        protected void onSuccess(ResponseSensorById responseSensorById) {
                            targetId = responseSensorById.getData().getTarget();
                            tvTimezone.setText(responseSensorById.getData().getTimezone());
                        }

                        @Override
                        protected void onError(BadRequest error) {

                        }
                    });
                }
            }

            @Override
            protected void onError(BadRequest error) {
                Toast.makeText(AccountDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Turns the "dd MMM yyyy" text shown in tvBirthday back into yyyy-MM-dd: with an English
     * locale, "05 Mar 1990" becomes "1990-03-05". The text is split on spaces into three parts,
     * and the month name is parsed with the same default locale that formatDate and openDate used
     * to write it.
     */
    private String formatStringDate(String date) {
        String[] rawDate = date.split(" ");
        String day = rawDate[0];
        String month = rawDate[1];
        String year = rawDate[2];

        SimpleDateFormat oldMonth = new SimpleDateFormat("MMM",  Locale.getDefault());
        SimpleDateFormat newMonth = new SimpleDateFormat("MM",  Locale.getDefault());

        String monthName = null;
        try {
            Date myDate = oldMonth.parse(month);
            monthName = newMonth.format(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return year + "-" + monthName + "-" + day;
    }

    /**
     * Builds a new layout manager and adapter on each call. The placeholder is appended after the
     * adapter is created but before setItems, so the last position is always the invite row.
     */
    private void setViewAccounts() {
        listViewAccounts.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        listViewAccounts.setLayoutManager(layoutManager);
        adapter = new DeviceInsightAdapter(new DeviceInsightAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The last row is the invite placeholder. Every other row is a linked account.
                if (position == viewAccountsData.size() - 1) {
                    final AlertDialog diag = new AlertDialog.Builder(AccountDetailActivity.this)
                            .setTitle("Invite new user")
                            .setView(R.layout.dialog_viewaccount)
                            .create();
                    diag.show();

                    // The dialog's content view is only inflated once it is shown, so these
                    // lookups come after show.
                    final EditText etEmail = (EditText) diag.findViewById(R.id.etEmail);
                    Button btnInvite = (Button) diag.findViewById(R.id.btnInvite);
                    if (btnInvite != null) {
                        btnInvite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final ProgressDialog loading = new ProgressDialog(AccountDetailActivity.this);
                                loading.setIndeterminate(false);
                                loading.setCancelable(true);
                                loading.setMessage("Please wait...");
                                loading.show();

                                Email email = new Email();
                                email.setEmail(etEmail.getText().toString());
                                // Success reloads the whole target so the new account appears in
                                // the list. On error, the general message is shown on the email
                                // field, and then the first email error replaces it if present.
                                API.service().linkViewAccounts(target.getTargetId(), email).enqueue(new APICallback<ResponseNoData>() {
                                    @Override
                                    protected void onSuccess(ResponseNoData responseNoData) {
                                        Toast.makeText(AccountDetailActivity.this, "View Account linked", Toast.LENGTH_SHORT).show();
                                        loading.dismiss();
                                        diag.dismiss();
                                        getDataTarget();
                                    }

                                    @Override
                                    protected void onError(BadRequest error) {
                                        loading.dismiss();
                                        if (error.getMessage() != null) {
                                            etEmail.setText("");
                                            etEmail.setError(error.getMessage());
                                        }
                                        if (error.getEmail() != null) {
                                            etEmail.setText("");
                                            etEmail.setError(error.getEmail().get(0));
                                        }
                                    }
                                });

                            }
                        });
                    }
                } else {
                    new AlertDialog.Builder(AccountDetailActivity.this)
                            .setMessage("Do you want to unlink this view account ?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialogInterface, int i) {
                                    final ProgressDialog loading = new ProgressDialog(AccountDetailActivity.this);
                                    loading.setIndeterminate(false);
                                    loading.setCancelable(true);
                                    loading.setMessage("Please wait...");
                                    loading.show();

                                    // Runs two calls in sequence, getAccountId and then
                                    // unlinkTarget with the tapped view account's id. On success
                                    // the target is reloaded.
                                    API.service().getAccountId().enqueue(new APICallback<ResponseAccountId>() {
                                        @Override
                                        protected void onSuccess(ResponseAccountId responseAccountId) {
                                            if (responseAccountId.getData() != null) {
                                                // position is the tapped row, read when the response
                                                // arrives. The data returned by getAccountId is only
                                                // checked for null, and the account id sent comes
                                                // from the tapped row.
                                                API.service().unlinkTarget(target.getTargetId(), new AccountIdRequest(viewAccountsData.get(position).getAccountId())).enqueue(new APICallback<ResponseNoData>() {
                                                    @Override
                                                    protected void onSuccess(ResponseNoData responseNoData) {
                                                        Toast.makeText(AccountDetailActivity.this, "View Account unlinked", Toast.LENGTH_SHORT).show();
                                                        loading.dismiss();
                                                        dialogInterface.dismiss();
                                                        getDataTarget();
                                                    }

                                                    @Override
                                                    protected void onError(BadRequest error) {
                                                        loading.dismiss();
                                                        Toast.makeText(AccountDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            } else {
                                                // Null data from getAccountId ends the flow without
                                                // calling unlinkTarget.
                                                loading.dismiss();
                                                Toast.makeText(AccountDetailActivity.this, "Unlink failed", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        protected void onError(BadRequest error) {
                                            loading.dismiss();
                                            Toast.makeText(AccountDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .show();
                }
            }
        });
        listViewAccounts.setAdapter(adapter);

        ViewAccounts viewAccounts = new ViewAccounts();
        viewAccounts.setEmail("Invite new user..");
        viewAccountsData.add(viewAccounts);

        adapter.setItems(viewAccountsData);
    }

    /**
     * Turns the server's yyyy-MM-dd into the shown "dd MMM yyyy" form: with an English locale,
     * "1990-03-05" becomes "05 Mar 1990". If parsing fails, c keeps the current time and today's
     * date is shown.
     */
    private String formatDate(String date) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault());
        try {
            c.setTime(df.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat df1 = new SimpleDateFormat("dd MMM yyyy",  Locale.getDefault());
        return df1.format(c.getTime());
    }

    @OnClick(R.id.tvYes)
    void onYes() {
        tvYes.setTextColor(Color.BLACK);
        isAccountOwner = true;
        tvNo.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @OnClick(R.id.tvNo)
    void onNo() {
        tvNo.setTextColor(Color.BLACK);
        isAccountOwner = false;
        tvYes.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @OnClick(R.id.btnDelete)
    void deleteTarget() {
        final ProgressDialog loading = new ProgressDialog(AccountDetailActivity.this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();

        API.service().deleteTarget(target.getTargetId()).enqueue(new APICallback<ResponseDelete>() {
            @Override
            protected void onSuccess(ResponseDelete responseDelete) {
                loading.dismiss();
                onBackPressed();
            }

            @Override
            protected void onError(BadRequest error) {
                loading.dismiss();
            }
        });
    }

    @OnClick(R.id.lnBirthday)
    void openDate() {
        Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Same pattern as formatDate, so formatStringDate can read this text back when
                // saving.
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy",  Locale.getDefault());
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                tvBirthday.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @OnClick(R.id.lnUnits)
    void openUnit() {
        final AlertDialog diag = new AlertDialog.Builder(this)
                .setTitle("Choose one of the options")
                .setView(R.layout.dialog_unit)
                .create();
        diag.show();
        final RadioButton rd1 = (RadioButton) diag.findViewById(R.id.rb1);
        final RadioButton rd2 = (RadioButton) diag.findViewById(R.id.rb2);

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
                default:
                    break;
            }
        }

        if (rd1 != null) {
            rd1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                public void onClick(View v) {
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
                public void onClick(View v) {
                    diag.dismiss();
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

        final NumberPicker np = (NumberPicker) diag.findViewById(R.id.numberPicker);
        if (np != null) {
            np.setMaxValue(300);
        }
        if (np != null) {
            np.setMinValue(0);
        }
        if (selectedWeight != 0) {
            np.setValue(selectedWeight);
        } else {
            np.setValue(DEFAULT_WEIGHT);
        }
        // Set keeps what the wheel shows, turned or not
        weight = String.valueOf(np.getValue());
        np.setWrapSelectorWheel(false);
        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                weight = String.valueOf(newVal);
            }
        });

        Button btnCancel = (Button) diag.findViewById(R.id.btnCancel);
        Button btnSet = (Button) diag.findViewById(R.id.btnSet);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    diag.dismiss();
                }
            });
        }

        if (btnSet != null) {
            btnSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // weight is always set when the dialog opens, so Set shows either the starting
                    // value or the last turned value.
                    if (weight != null) {
                        tvWeight.setText(weight);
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

    @OnClick(R.id.lnHeight)
    void openHeight() {
        final AlertDialog diag = new AlertDialog.Builder(this)
                .setTitle("Select your height")
                .setView(R.layout.dialog_weight)
                .create();
        diag.show();

        final NumberPicker np = (NumberPicker) diag.findViewById(R.id.numberPicker);
        if (np != null) {
            np.setMaxValue(200);
        }
        if (np != null) {
            np.setMinValue(0);
        }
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
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                height = String.valueOf(newVal);
            }
        });

        Button btnCancel = (Button) diag.findViewById(R.id.btnCancel);
        Button btnSet = (Button) diag.findViewById(R.id.btnSet);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    diag.dismiss();
                }
            });
        }

        if (btnSet != null) {
            btnSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (height != null) {
                        tvHeight.setText(height);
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

    @OnClick(R.id.lnTimezone)
    void getTimezone() {
        Intent intent = new Intent(this, TimezoneActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onBackPressed() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.btnSave)
    void updateTarget() {
        final ProgressDialog loading = new ProgressDialog(AccountDetailActivity.this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();

        final CreateTarget createTarget = new CreateTarget();
        createTarget.setAccountOwner(isAccountOwner);
        createTarget.setName(tvName.getText().toString());
        if (isCmKg) {
            createTarget.setHeight(tvHeight.getText().toString() + " cm");
            createTarget.setWeight(tvWeight.getText().toString() + " kg");
        } else if (isLbIn) {
            createTarget.setHeight(tvHeight.getText().toString() + " in");
            createTarget.setWeight(tvWeight.getText().toString() + " lb");
        } else if (!isCmKg && !isLbIn) {
            createTarget.setHeight(tvHeight.getText().toString());
            createTarget.setWeight(tvWeight.getText().toString());
        }
        // An empty birthday field keeps the earlier converted value, which is null if nothing was
        // converted before.
        if (!"".equals(tvBirthday.getText().toString())) {
            birthday = formatStringDate(tvBirthday.getText().toString());
        }
        createTarget.setBirthday(birthday);
        createTarget.setSensor(sensors);

        API.service().updateTarget(target.getTargetId(), createTarget).enqueue(new APICallback<ResponseNoData>() {
            @Override
            protected void onSuccess(ResponseNoData responseNoData) {
                // The sensor update runs only after the target update succeeds, so the loading
                // dialog stays up until the end of the chain. It sends targetId and the shown
                // timezone for the first sensor.
                if (sensors != null && sensors.size() > 0) {
                    CreateSensor createSensor = new CreateSensor();
                    createSensor.setTarget(targetId);
                    createSensor.setTimezone(tvTimezone.getText().toString());

                    API.service().updateSensor(sensors.get(0), createSensor).enqueue(new APICallback<ResponseNoData>() {
                        @Override
                        protected void onSuccess(ResponseNoData responseNoData) {
                            Toast.makeText(AccountDetailActivity.this, "Target and sensor updated", Toast.LENGTH_SHORT).show();
                            loading.dismiss();
                        }

                        @Override
                        protected void onError(BadRequest error) {
                            Toast.makeText(AccountDetailActivity.this, "Update sensor failed", Toast.LENGTH_SHORT).show();
                            loading.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(AccountDetailActivity.this, "Target updated", Toast.LENGTH_SHORT).show();
                    loading.dismiss();
                }

            }

            @Override
            protected void onError(BadRequest error) {
                // A name error from the server clears the name field and shows its first message
                // there.
                if (error.getName() != null) {
                    tvName.setText("");
                    tvName.setError(error.getName().get(0));
                }
                Toast.makeText(AccountDetailActivity.this, "Update target failed", Toast.LENGTH_SHORT).show();
                loading.dismiss();
            }
        });

    }
}
