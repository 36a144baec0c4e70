/*
 * Shows one night of sleep for a target in several views: a donut of awake, light and deep
 * percentages, three stacked horizontal bars that trace the stages in order, a legend list, an
 * hour scale under the bars and the asleep and awake times. onViewCreated derives a one-day window
 * and a 19:00-to-19:00 window from the date stored under EXTRA_DATE. It then builds the pie, whose
 * setData reads the target id from the intent and fires the summary and sleep-time requests, and
 * then the bars, which fire the sleep-data request. Each request fills its own views in its own
 * callback, so results can land in any order. Each onSuccess handler catches and ignores any
 * exception.
 */
package com.welvario.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.welvario.DataSleepActivity;
import com.welvario.R;
import com.welvario.adapter.LegendAdapter;
import com.welvario.api.API;
import com.welvario.api.APICallback;
import com.welvario.api.request.SleepDataRequest;
import com.welvario.api.request.SleepRequest;
import com.welvario.api.response.BadRequest;
import com.welvario.api.response.ResponseSleep;
import com.welvario.api.response.ResponseSleepSummary;
import com.welvario.api.response.ResponseSleepTime;
import com.welvario.base.BaseFragment;
import com.welvario.model.Legend;
import com.welvario.model.SleepData;
import com.welvario.utils.UserDefaults;
import com.orhanobut.hawk.Hawk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DailyDataSleepFragment extends BaseFragment {
    @BindView(R.id.pieChart)
    PieChart mChart;
    @BindView(R.id.barChart)
    HorizontalBarChart barChart;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.lnTimeScale)
    LinearLayout lnTimeScale;
    @BindView(R.id.tvAsleep)
    TextView tvAsleep;
    @BindView(R.id.tvAwake)
    TextView tvAwake;

    /**
     * Set in setData from the intent extra EXTRA_TARGET, or 0 when the activity has no extras; the
     * sleep-data request sends it too, so setData must run before setBarChartData.
     */
    private int targetId;
    /**
     * Date text in UserDefaults.getDateFormat form, read from Hawk; it stays null when no
     * EXTRA_DATE was stored.
     */
    private String selectedDate;
    /**
     * Both are set by setDaily to the day before selectedDate, so the summary request covers a
     * single day.
     */
    private String startDate;
    private String endDate;
    /**
     * Window for the sleep-data request, set by setTime: from 19:00 the day before selectedDate to
     * 19:00 on selectedDate.
     */
    private String startTime;
    private String endTime;
    private Activity activity;
    /**
     * Donut center text, also passed to DataSleepActivity.setSleepQuality: the light plus deep
     * percentage, or 0%.
     */
    private String centerPieChart;
    /**
     * result holds the date last parsed in getSleepTime; chosenDate is the start of the first
     * light or deep segment with minutes and seconds cleared, or null when the night has none.
     */
    private Date result, chosenDate;
    /**
     * Stage labels in awake, light, deep order; pie entries, legend rows and pie colors all follow
     * this order.
     */
    private String[] mData = {"Awake", "Light", "Deep"};
    /**
     * dataLegend reads indexes 0, 2 and 3.
     */
    private int[] mIcons = {
            R.drawable.legend_square_white,
            R.drawable.legend_square_black,
            R.drawable.legend_square_blue,
            R.drawable.legend_square_darkblue
    };
    private ArrayList<PieEntry> entries = new ArrayList<>();
    private LegendAdapter adapter;
    /**
     * Run lengths for each stacked bar, in blocks. As the check methods build them, colored runs
     * fall at even indexes and gaps at odd ones, matching the stage color and transparent color
     * each BarDataSet cycles through.
     */
    private ArrayList<Float> awakeValue = new ArrayList<>();
    private ArrayList<Float> remValue = new ArrayList<>();
    private ArrayList<Float> lightValue = new ArrayList<>();
    private ArrayList<Float> deepValue = new ArrayList<>();
    /**
     * Count of values added to each list; every add in setBarChartData is paired with an
     * increment, so each count equals its list's length when the arrays are copied.
     */
    private int sizeDeep, sizeLight, sizeRem, sizeAwake;
    /**
     * Length of the run now open for each stage: the first and last segments add one block, and
     * each middle segment adds two blocks to every counter.
     */
    private float awakeBlock, remBlock, lightBlock, deepBlock;
    /**
     * yVals2 gets deep at x 1, yVals3 light at x 2 and yVals4 awake at x 3.
     */
    private ArrayList<BarEntry> yVals1 = new ArrayList<>();
    private ArrayList<BarEntry> yVals2 = new ArrayList<>();
    private ArrayList<BarEntry> yVals3 = new ArrayList<>();
    private ArrayList<BarEntry> yVals4 = new ArrayList<>();
    /**
     * Stack values for each bar entry, replaced with arrays sized by the counts once sleep data
     * arrives.
     */
    private float[] awakeData = new float[1];
    private float[] remData = new float[1];
    private float[] lightData = new float[1];
    private float[] deepData = new float[1];
    /**
     * startSleep is the raw local start of the first light or deep segment; endSleep is one hour
     * after the end of the last one. Together they bound the hour scale.
     */
    private String startSleep;
    private String endSleep;
    /**
     * hasAwake, hasLight and hasDeep mark which stage runs are open; hasStartSleep lets only the
     * first light or deep segment set startSleep.
     */
    private boolean hasAwake, hasRem, hasLight, hasDeep, hasStartSleep;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public DailyDataSleepFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            // Kept so the request callbacks can resolve colors through ContextCompat; it stays
            // null if the context is not an Activity.
            activity = (Activity) context;
        }
    }

    @Override
    protected void onViewCreated() {

        // Without a stored EXTRA_DATE, selectedDate stays null and setDaily and setTime parse
        // null.
        boolean hasDate = Hawk.contains("EXTRA_DATE");
        if (hasDate)
            selectedDate = Hawk.get("EXTRA_DATE");

        // These must run first: setData reads startDate and endDate, and setBarChartData reads
        // startTime and endTime.
        setDaily(selectedDate);
        setTime();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter must exist before createPieChart, because the summary callbacks hand legend
        // rows to it.
        adapter = new LegendAdapter(new LegendAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

            }
        });
        recyclerView.setAdapter(adapter);

        // The pie goes first because its setData sets targetId, which the sleep-data request
        // started by createBarChart also sends.
        createPieChart();
        createBarChart();
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.fragment_daily_data_sleep;
    }

    /**
     * Rebuilds the legend list from three texts in awake, light, deep order.
     */
    private void setLegendPie(String valueAwake, String valueLight, String valueDeep) {
        ArrayList item = dataLegend(valueAwake, valueLight, valueDeep);
        adapter.setItems(item);
    }

    /**
     * Turns off highlighting, zoom and shadows so the bars are static, then starts loading their
     * data.
     */
    private void createBarChart() {

        barChart.setDescription("");

        barChart.setHighlightPerTapEnabled(false);

        barChart.setHighlightPerDragEnabled(false);

        barChart.setDoubleTapToZoomEnabled(false);

        barChart.setScaleEnabled(false);

        barChart.setPinchZoom(false);

        barChart.setDrawGridBackground(false);

        barChart.setDrawBarShadow(false);

        barChart.setDrawValueAboveBar(false);

        barChart.setHighlightFullBarEnabled(false);

        setBarChartData();
    }

    /**
     * Requests sleep times for one day and writes the first one's local start and end into the
     * ASLEEP and AWAKE labels. The date is parsed and formatted again with the same format before
     * it is sent.
     */
    private void getSleepTime(String selectedDate) {
        Calendar date = Calendar.getInstance();
        SimpleDateFormat df = UserDefaults.getDateFormat();
        try {
            // If parsing fails, the exception is ignored and result keeps its value from an
            // earlier call.
            result = df.parse(selectedDate);
        } catch (Exception e) {
        }

        date.setTime(result);

        SimpleDateFormat df1 = UserDefaults.getDateFormat();
        String formatedDate = df1.format(date.getTime());

        SleepRequest request = new SleepRequest();
        request.setStartDate(formatedDate);
        request.setEndDate(formatedDate);
        API.service().getSleepTimes(targetId, request).enqueue(new APICallback<ResponseSleepTime>() {
            @Override
            protected void onSuccess(ResponseSleepTime response) {
                try {
                    // Only the first sleep time is shown; getTime trims each time to the part
                    // after the T.
                    if (response.getData().getSleepTimes().size() > 0) {
                        tvAsleep.setText("ASLEEP " + getTime(response.getData().getSleepTimes().get(0).getLocalStartTime()));
                        tvAwake.setText("AWAKE " + getTime(response.getData().getSleepTimes().get(0).getLocalEndTime()));
                    } else {
                        // With no sleep times, and in onError, the labels fall back to the plain
                        // string resources.
                        tvAsleep.setText(R.string.asleep);
                        tvAwake.setText(R.string.awake);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            protected void onError(BadRequest error) {
                tvAsleep.setText(R.string.asleep);
                tvAwake.setText(R.string.awake);
            }
        });
    }

    /**
     * Loads the stage segments for the 19:00-to-19:00 window and turns them into three stacked
     * bars. The segments are sorted by local start and walked once in order. Separate switches
     * handle the first, the last and the middle segments, while checkAwake, checkLight and
     * checkDeep close and open runs. The resets below must come before the request, because the
     * callback builds on these shared fields.
     */
    private void setBarChartData() {

        yVals1 = new ArrayList<>();
        yVals2 = new ArrayList<>();
        yVals3 = new ArrayList<>();
        yVals4 = new ArrayList<>();
        // A view made again for this instance starts its bars afresh.
        awakeValue = new ArrayList<>();
        lightValue = new ArrayList<>();
        deepValue = new ArrayList<>();
        sizeAwake = sizeLight = sizeDeep = 0;
        awakeBlock = lightBlock = deepBlock = 0;
        hasAwake = hasLight = hasDeep = hasStartSleep = false;
        // chosenDate must start null, because the test below uses it to decide whether the night
        // has any light or deep segment.
        chosenDate = null;

        SleepDataRequest sleepDataRequest = new SleepDataRequest();
        sleepDataRequest.setStartTime(startTime);
        sleepDataRequest.setEndTime(endTime);
        API.service().getSleepData(targetId, sleepDataRequest).enqueue(new APICallback<ResponseSleep>() {
            @Override
            protected void onSuccess(ResponseSleep response) {
                try {
                    // An empty list, a night with no light or deep segment and a failed request
                    // all lead to setNoData, which gives each bar one zero value.
                    if (response.getData().getSleeps().size() > 0) {

                        List<SleepData> listSleepData = new ArrayList<>();
                        for (int i = 0; i < response.getData().getSleeps().size(); i++) {
                            SleepData sleepData = new SleepData();
                            sleepData.setSleepId(response.getData().getSleeps().get(i).getSleepId());
                            sleepData.setSleepState(response.getData().getSleeps().get(i).getSleepState());
                            sleepData.setTimezone(response.getData().getSleeps().get(i).getTimezone());
                            sleepData.setStartTime(response.getData().getSleeps().get(i).getLocalStartTime());
                            sleepData.setEndTime(response.getData().getSleeps().get(i).getLocalEndTime());

                            // Both times are parsed with the UTC format; a parse failure jumps to
                            // the catch, so integrateBarChart is never reached and the bars are
                            // not drawn.
                            SimpleDateFormat dateStartFormat = UserDefaults.getDateUtcFormat();
                            Date localStartTime = dateStartFormat.parse(response.getData().getSleeps().get(i).getLocalStartTime());
                            Date localEndTime = dateStartFormat.parse(response.getData().getSleeps().get(i).getLocalEndTime());

                            sleepData.setLocalStartTime(localStartTime);
                            sleepData.setLocalEndTime(localEndTime);
                            listSleepData.add(sleepData);
                        }

                        // Sorting by parsed start lets the walk below follow the night in time
                        // order, whatever order the response used.
                        Collections.sort(listSleepData, new Comparator<SleepData>() {
                            @Override
                            public int compare(SleepData o1, SleepData o2) {
                                return o1.getLocalStartTime().compareTo(o2.getLocalStartTime());
                            }
                        });


                        // Finds the first light or deep segment and rounds its start down to the
                        // hour; for example, 23:40:12 becomes 23:00:00. Milliseconds are left as
                        // parsed.
                        for (int i = 0; i < listSleepData.size(); i++) {
                            String sleepState = listSleepData.get(i).getSleepState();
                            if (sleepState.equals("Light") || sleepState.equals("Deep")) {
                                Calendar reference = Calendar.getInstance();
                                reference.setTime(listSleepData.get(i).getLocalStartTime());
                                reference.set(Calendar.MINUTE, 0);
                                reference.set(Calendar.SECOND, 0);
                                chosenDate = reference.getTime();
                                break;
                            }
                        }

                        if (listSleepData.size() > 0) {

                            // Reached only when a light or deep segment exists, so this loop sets
                            // startSleep and endSleep before setTimeScale reads them.
                            if (chosenDate != null) {
                                for (int i = 0; i < listSleepData.size(); i++) {

                                    String sleepState = listSleepData.get(i).getSleepState();

                                    // This sets the same chosenDate that the search above found.
                                    if (!hasStartSleep && (sleepState.equals("Light") || sleepState.equals("Deep"))) {
                                        hasStartSleep = true;
                                        startSleep = listSleepData.get(i).getStartTime();
                                        Calendar reference = Calendar.getInstance();
                                        reference.setTime(listSleepData.get(i).getLocalStartTime());
                                        reference.set(Calendar.MINUTE, 0);
                                        reference.set(Calendar.SECOND, 0);
                                        chosenDate = reference.getTime();
                                    }

                                    // Each later light or deep segment moves endSleep, so it ends
                                    // one hour after the end of the last one.
                                    if (sleepState.equals("Light") || sleepState.equals("Deep")) {
                                        endSleep = getEndSleep(listSleepData.get(i).getEndTime());
                                    }

                                    //first data
                                    if (i == 0) {
                                        switch (sleepState) {
                                            case "Awake":
                                                lightValue.add(lightBlock);
                                                deepValue.add(deepBlock);
                                                awakeBlock = awakeBlock + 1;
                                                lightBlock = lightBlock + 1;
                                                deepBlock = deepBlock + 1;
                                                sizeLight = 1;
                                                sizeDeep = 1;
                                                hasAwake = true;
                                                break;
                                            case "Light":
                                                awakeValue.add(awakeBlock);
                                                deepValue.add(deepBlock);
                                                awakeBlock = awakeBlock + 1;
                                                lightBlock = lightBlock + 1;
                                                deepBlock = deepBlock + 1;
                                                sizeAwake = 1;
                                                sizeDeep = 1;
                                                hasLight = true;
                                                break;
                                            case "Deep":
                                                awakeValue.add(awakeBlock);
                                                lightValue.add(lightBlock);
                                                awakeBlock = awakeBlock + 1;
                                                lightBlock = lightBlock + 1;
                                                deepBlock = deepBlock + 1;
                                                sizeAwake = 1;
                                                sizeLight = 1;
                                                hasDeep = true;
                                                break;
                                            // No value is added; all three runs are marked open at
                                            // length 0. The next segment therefore closes the
                                            // other two with a colored value of 0, and colored
                                            // values stay at even indexes.
                                            case "No Detection":
                                                hasAwake = true;
                                                hasLight = true;
                                                hasDeep = true;
                                                break;
                                        }
                                        //last data
                                    } else if (i == listSleepData.size() - 1) {
                                        switch (sleepState) {
                                            case "Awake":
                                                checkLight(sleepState);
                                                checkDeep(sleepState);
                                                awakeValue.add(awakeBlock);
                                                sizeAwake = sizeAwake + 1;
                                                awakeValue.add((float) 1);
                                                sizeAwake = sizeAwake + 1;
                                                hasAwake = true;
                                                break;
                                            case "Light":
                                                checkAwake(sleepState);
                                                checkDeep(sleepState);
                                                lightValue.add(lightBlock);
                                                sizeLight = sizeLight + 1;
                                                lightValue.add((float) 1);
                                                sizeLight = sizeLight + 1;
                                                hasLight = true;
                                                break;
                                            case "Deep":
                                                checkLight(sleepState);
                                                checkAwake(sleepState);
                                                deepValue.add(deepBlock);
                                                sizeDeep = sizeDeep + 1;
                                                deepValue.add((float) 1);
                                                sizeDeep = sizeDeep + 1;
                                                hasDeep = true;
                                                break;
                                            // A final No Detection only closes runs and adds
                                            // nothing of its own.
                                            case "No Detection":
                                                checkAwake(sleepState);
                                                checkLight(sleepState);
                                                checkDeep(sleepState);
                                                break;
                                        }
                                        //another
                                    } else {
                                        // A middle segment lets each check close another stage's
                                        // run, or open or extend its own, and then adds one more
                                        // block to every counter, so it counts two blocks in all.
                                        switch (sleepState) {
                                            case "Awake":
                                                checkLight(sleepState);
                                                checkDeep(sleepState);
                                                checkAwake(sleepState);
                                                awakeBlock = awakeBlock + 1;
                                                lightBlock = lightBlock + 1;
                                                deepBlock = deepBlock + 1;
                                                break;
                                            case "Light":
                                                checkAwake(sleepState);
                                                checkDeep(sleepState);
                                                checkLight(sleepState);
                                                awakeBlock = awakeBlock + 1;
                                                lightBlock = lightBlock + 1;
                                                deepBlock = deepBlock + 1;
                                                break;
                                            case "Deep":
                                                checkAwake(sleepState);
                                                checkLight(sleepState);
                                                checkDeep(sleepState);
                                                awakeBlock = awakeBlock + 1;
                                                lightBlock = lightBlock + 1;
                                                deepBlock = deepBlock + 1;
                                                break;
                                            case "No Detection":
                                                checkAwake(sleepState);
                                                checkLight(sleepState);
                                                checkDeep(sleepState);
                                                // No Detection widens the gaps only when it starts
                                                // after chosenDate, the hour of the first light or
                                                // deep segment, so undetected segments before that
                                                // hour add no width.
                                                if (listSleepData.get(i).getLocalStartTime().after(chosenDate)) {
                                                    awakeBlock = awakeBlock + 1;
                                                    lightBlock = lightBlock + 1;
                                                    deepBlock = deepBlock + 1;
                                                }
                                                break;
                                        }
                                    }
                                }

                                setTimeScale(startSleep, endSleep);

                                // Arrays take the tracked counts, which match the list lengths, so
                                // each copy reads every value once.
                                awakeData = new float[sizeAwake];
                                lightData = new float[sizeLight];
                                deepData = new float[sizeDeep];

                                for (int i = 0; i < awakeData.length; i++) {
                                    awakeData[i] = awakeValue.get(i);
                                }

                                for (int i = 0; i < lightData.length; i++) {
                                    lightData[i] = lightValue.get(i);
                                }


                                for (int i = 0; i < deepData.length; i++) {
                                    deepData[i] = deepValue.get(i);
                                }

                                // Awake, light and deep each become one stacked entry at x
                                // positions 3, 2 and 1.
                                yVals4.add(new BarEntry(3, awakeData));
                                yVals3.add(new BarEntry(2, lightData));
                                yVals2.add(new BarEntry(1, deepData));
                            } else {
                                setNoData();
                            }
                        } else {
                            setNoData();
                        }

                        // The chart is rebuilt both with real data and after setNoData.
                        integrateBarChart();
                    } else {
                        setNoData();
                        integrateBarChart();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            protected void onError(BadRequest error) {
                setNoData();
                integrateBarChart();
            }
        });
    }

    /**
     * Gives each bar a single zero value and resets the ASLEEP and AWAKE labels, overwriting what
     * getSleepTime's callback wrote if that callback ran first.
     */
    private void setNoData() {
        tvAsleep.setText(R.string.asleep);
        tvAwake.setText(R.string.awake);
        sizeAwake = 1;
        sizeLight = 1;
        sizeDeep = 1;
        yVals2.add(new BarEntry(1, new float[]{0}));
        yVals3.add(new BarEntry(2, new float[]{0}));
        yVals4.add(new BarEntry(3, new float[]{0}));
    }

    /**
     * Advances the awake run for one segment, sharing its counters with checkLight and checkDeep.
     * Starting awake writes the gap so far, opens a run of 1 and adds one block to the light and
     * deep counters. Continuing awake adds one block to all three counters. Any other state while
     * awake is open writes the run and zeroes awakeBlock, and any other state while it is closed
     * does nothing. Example: with awakeBlock 3, hasAwake set and a Light segment, it appends 3 and
     * sets awakeBlock to 0.
     */
    private void checkAwake(String sleepState) {
        if (sleepState.equals("Awake") && !hasAwake) {
            sizeAwake = sizeAwake + 1;
            hasAwake = true;
            awakeValue.add(awakeBlock);
            awakeBlock = 1;
            lightBlock = lightBlock + 1;
            deepBlock = deepBlock + 1;
        } else if (sleepState.equals("Awake") && hasAwake) {
            awakeBlock = awakeBlock + 1;
            lightBlock = lightBlock + 1;
            deepBlock = deepBlock + 1;
        } else if (!sleepState.equals("Awake") && hasAwake) {
            sizeAwake = sizeAwake + 1;
            hasAwake = false;
            awakeValue.add(awakeBlock);
            awakeBlock = 0;
        }
    }

    /**
     * Same steps as checkAwake for the light run: opening it adds a block to the awake and deep
     * counters, and closing it writes lightBlock and zeroes it.
     */
    private void checkLight(String sleepState) {
        if (sleepState.equals("Light") && !hasLight) {
            sizeLight = sizeLight + 1;
            hasLight = true;
            lightValue.add(lightBlock);
            lightBlock = 1;
            awakeBlock = awakeBlock + 1;
            deepBlock = deepBlock + 1;
        } else if (sleepState.equals("Light") && hasLight) {
            awakeBlock = awakeBlock + 1;
            lightBlock = lightBlock + 1;
            deepBlock = deepBlock + 1;
        } else if (!sleepState.equals("Light") && hasLight) {
            sizeLight = sizeLight + 1;
            hasLight = false;
            lightValue.add(lightBlock);
            lightBlock = 0;
        }
    }

    /**
     * Same steps for the deep run: opening it adds a block to the light and awake counters, and
     * closing it writes deepBlock and zeroes it.
     */
    private void checkDeep(String sleepState) {
        if (sleepState.equals("Deep") && !hasDeep) {
            sizeDeep = sizeDeep + 1;
            hasDeep = true;
            deepValue.add(deepBlock);
            deepBlock = 1;
            lightBlock = lightBlock + 1;
            awakeBlock = awakeBlock + 1;
        } else if (sleepState.equals("Deep") && hasDeep) {
            awakeBlock = awakeBlock + 1;
            lightBlock = lightBlock + 1;
            deepBlock = deepBlock + 1;
        } else if (!sleepState.equals("Deep") && hasDeep) {
            sizeDeep = sizeDeep + 1;
            hasDeep = false;
            deepValue.add(deepBlock);
            deepBlock = 0;
        }
    }

    /**
     * Returns the text after the T with its last four characters cut; for example, 22:15:00.000
     * after the T gives 22:15:00. Text with no T throws, and the caller's catch ignores it.
     */
    private String getTime(String localStartTime) {
        String[] getTime = localStartTime.split("T");
        return getTime[1].substring(0, getTime[1].length() - 4);
    }

    /**
     * Builds one data set per stage from the gathered entries and replaces the chart data. Each
     * set gets its stage color plus 0, a fully transparent color, and stacked values take these in
     * turn: even-index runs are drawn and odd-index gaps are invisible. White, light blue and dark
     * blue match the pie slices.
     */
    private void integrateBarChart() {
        BarDataSet set2;
        BarDataSet set3;
        BarDataSet set4;

        set2 = new BarDataSet(yVals2, "");
        set2.setColors(ContextCompat.getColor(activity, R.color.colorDarkBlue), 0);

        set3 = new BarDataSet(yVals3, "");
        set3.setColors(ContextCompat.getColor(activity, R.color.colorLightBlue), 0);

        set4 = new BarDataSet(yVals4, "");
        set4.setColors(Color.WHITE, 0);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set2);
        dataSets.add(set3);
        dataSets.add(set4);

        YAxis leftAxis = barChart.getAxisLeft();

        leftAxis.setEnabled(false);

        barChart.getXAxis().setDrawGridLines(false);

        barChart.getAxisRight().setEnabled(false);

        barChart.getXAxis().setDrawLabels(false);

        barChart.getAxisLeft().setDrawAxisLine(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);

        BarData data = new BarData(dataSets);

        data.setDrawValues(false);

        // The height is fixed at 200 pixels by editing the existing LayoutParams.
        barChart.getLayoutParams().height = 200;

        barChart.setData(data);

        // Pads the x range by half a bar width at each end so the outer bars are drawn whole.
        barChart.setFitBars(true);

        barChart.invalidate();
    }

    /**
     * Builds the three legend rows, pairing awake with icon 0, light with icon 2 and deep with
     * icon 3; the raw list goes straight to LegendAdapter.setItems.
     */
    private ArrayList dataLegend(String valueAwake, String valueLight, String valueDeep) {
        ArrayList item = new ArrayList();
        item.add(new Legend(mIcons[0], mData[0], valueAwake));
        item.add(new Legend(mIcons[2], mData[1], valueLight));
        item.add(new Legend(mIcons[3], mData[2], valueDeep));
        return item;
    }

    /**
     * Sets up a static donut: percent values, a hole of radius 40 inside a translucent ring to 42,
     * and no rotation, legend or tap highlight. setData then sends the requests that fill it, and
     * the 1400 ms animation is started right after.
     */
    private void createPieChart() {

        mChart.setUsePercentValues(true);

        mChart.setDescription("");

        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setCenterTextColor(ContextCompat.getColor(getActivity(), R.color.colorDarkGray));

        mChart.setCenterTextSize(18);

        mChart.setDrawHoleEnabled(true);

        mChart.setHoleColor(Color.TRANSPARENT);

        mChart.setTransparentCircleColor(Color.WHITE);

        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleRadius(40f);

        mChart.setTransparentCircleRadius(42f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);

        mChart.setRotationEnabled(false);

        mChart.getLegend().setEnabled(false);

        mChart.setHighlightPerTapEnabled(false);

        setData();

        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTextSize(12f);
    }

    /**
     * Reads the target id and starts the sleep-time request for endDate. It then requests the
     * summary for the startDate to endDate day and fills the pie, legend and center text from it.
     * entries is replaced first, so a repeat call starts from an empty list.
     */
    private void setData() {
        Bundle bundle = getActivity().getIntent().getExtras();

        if (bundle != null) {
            // getInt gives 0 when EXTRA_TARGET is absent, the same value as the no-extras case.
            targetId = bundle.getInt("EXTRA_TARGET");
        } else {
            targetId = 0;
        }

        entries = new ArrayList<>();
        SleepRequest sleepRequest = new SleepRequest();
        sleepRequest.setStartDate(startDate);
        // The sleep-time request runs alongside the summary, so the ASLEEP and AWAKE labels load
        // independently of the pie.
        getSleepTime(endDate);
        sleepRequest.setEndDate(endDate);

        API.service().getSleepSummary(targetId, sleepRequest).enqueue(new APICallback<ResponseSleepSummary>() {
            @Override
            protected void onSuccess(ResponseSleepSummary response) {
                try {
                    if (response.getData().getSleepSummaries().size() > 0) {

                        // Only the last summary in the response is used.
                        int lastData = response.getData().getSleepSummaries().size() - 1;
                        int sumValue = response.getData().getSleepSummaries().get(lastData).getAwake() + response.getData().getSleepSummaries().get(lastData).getLight() + response.getData().getSleepSummaries().get(lastData).getDeep();

                        // This guard keeps toPercentage from dividing by zero. Example: awake 60,
                        // light 200, deep 100 give 17%, 56% and 28%. Each value is rounded on its
                        // own, so the three can sum to 101, as here, or to 99.
                        if (sumValue > 0) {
                            int valuePercent1 = toPercentage(response.getData().getSleepSummaries().get(lastData).getAwake(), sumValue);
                            int valuePercent2 = toPercentage(response.getData().getSleepSummaries().get(lastData).getLight(), sumValue);
                            int valuePercent3 = toPercentage(response.getData().getSleepSummaries().get(lastData).getDeep(), sumValue);

                            entries.add(new PieEntry(valuePercent1, mData[0]));
                            entries.add(new PieEntry(valuePercent2, mData[1]));
                            entries.add(new PieEntry(valuePercent3, mData[2]));

                            String legend1 = valuePercent1 + "%";
                            String legend2 = valuePercent2 + "%";
                            String legend3 = valuePercent3 + "%";

                            setLegendPie(legend1, legend2, legend3);

                            // Center text adds the light and deep percentages; with the example
                            // above, 56 plus 28 gives 84%.
                            centerPieChart = (valuePercent2 + valuePercent3) + "%";
                        } else {
                            // With a zero total, three equal slices of 33.33 keep the donut drawn
                            // while the legend shows 0% for each stage.
                            for (int i = 0; i < 3; i++) {
                                entries.add(new PieEntry((float) 33.33, mData[i % mData.length]));
                                setLegendPie("0%", "0%", "0%");
                            }

                            centerPieChart = "0%";
                        }

                        // setSleepQuality is called only when the host is a DataSleepActivity.
                        Activity act = getActivity();
                        if (act instanceof DataSleepActivity) {
                            ((DataSleepActivity) act).setSleepQuality(centerPieChart);
                        }
                    } else {
                        for (int i = 0; i < 3; i++) {
                            entries.add(new PieEntry((float) 33.33, mData[i % mData.length]));
                            setLegendPie("0%", "0%", "0%");
                        }

                        centerPieChart = "0%";

                        Activity act = getActivity();
                        if (act instanceof DataSleepActivity) {
                            ((DataSleepActivity) act).setSleepQuality(centerPieChart);
                        }
                    }

                    // Entries always come in awake, light, deep order, so the colors line up as
                    // white, light blue and dark blue.
                    PieDataSet dataSet = new PieDataSet(entries, "");

                    dataSet.setDrawValues(false);

                    ArrayList<Integer> colors = new ArrayList<>();
                    colors.add(Color.WHITE);
                    colors.add(ContextCompat.getColor(activity, R.color.colorLightBlue));
                    colors.add(ContextCompat.getColor(activity, R.color.colorDarkBlue));

                    dataSet.setColors(colors);

                    PieData data = new PieData(dataSet);
                    data.setValueFormatter(new PercentFormatter());
                    data.setValueTextSize(15f);
                    data.setDrawValues(false);
                    data.setValueTextColor(Color.BLACK);

                    mChart.setCenterText(centerPieChart);

                    mChart.setData(data);

                    mChart.setDrawEntryLabels(false);

                    // Clears any highlight left from earlier data.
                    mChart.highlightValues(null);

                    mChart.invalidate();

                } catch (Exception e) {
                }
            }

            @Override
            protected void onError(BadRequest error) {

                // On a failed request only the center text, quality value and legend are set; the
                // pie gets no new data.
                centerPieChart = "0%";

                mChart.setCenterText(centerPieChart);

                Activity act = getActivity();
                if (act instanceof DataSleepActivity) {
                    ((DataSleepActivity) act).setSleepQuality(centerPieChart);
                }

                setLegendPie("0%", "0%", "0%");
            }
        });
    }

    /**
     * Sets startDate and endDate to the day before selectedDate; Calendar.add rolls the month, so
     * the 1st gives the last day of the month before. If parsing throws ParseException, the day
     * before today is used.
     */
    private void setDaily(String selectedDate) {
        Calendar date = Calendar.getInstance();
        SimpleDateFormat df = UserDefaults.getDateFormat();

        try {
            date.setTime(df.parse(selectedDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        date.add(Calendar.DATE, -1);

        startDate = df.format(date.getTime());
        endDate = df.format(date.getTime());
    }

    /**
     * Adds hour labels under the bars to lnTimeScale, starting at the hour of startTime and going
     * in two-hour steps. The span is end minus start, with whole days dropped and the rest kept as
     * fractional hours. Labels are appended after whatever lnTimeScale already holds.
     */
    private void setTimeScale(String startTime, String endTime) {
        Calendar startTimeSleep = Calendar.getInstance();
        SimpleDateFormat df = UserDefaults.getDateUtcFormat();

        try {
            startTimeSleep.setTime(df.parse(startTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar endTimeSleep = Calendar.getInstance();
        SimpleDateFormat df1 = UserDefaults.getDateUtcFormat();

        try {
            endTimeSleep.setTime(df1.parse(endTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long diff = endTimeSleep.getTimeInMillis() - startTimeSleep.getTimeInMillis(); //result in millis
        // days is whole because the long division happens before the float conversion. Example: a
        // 25-hour span gives days 1 and hours 1, so it takes the two-label branch.
        float days = (diff / (1000 * 60 * 60 * 24));
        float hours = (diff - (86400000 * days)) / 3600000;

        // Spans up to two hours get a start label and one label two hours later.
        if (hours <= 2) {
            TextView child = new TextView(getActivity());
            child.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
            child.setGravity(Gravity.CENTER);
            child.setTextColor(Color.BLACK);

            String valueTime = parseToTime(startTime);
            child.setText(valueTime);
            child.setTextSize(12);

            lnTimeScale.addView(child);

            TextView child1 = new TextView(getActivity());
            child1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
            child1.setGravity(Gravity.CENTER);
            child1.setTextColor(Color.BLACK);

            child1.setTextSize(12);

            child1.setText(addDuration(valueTime, 2));

            lnTimeScale.addView(child1);
        } else {
            String data = "";
            // Each pass covers two hours. Example: 7.5 hours runs i at 1, 3, 5 and 7, giving
            // labels at the start, +2, +4 and +6; the closing label adds +8, for five in all.
            for (int i = 1; i <= hours; i = i + 2) {
                if (i == 1) {
                    TextView child = new TextView(getActivity());
                    child.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                    child.setGravity(Gravity.CENTER);
                    String valueTime = parseToTime(startTime);
                    child.setTextSize(12);
                    child.setText(valueTime);
                    child.setTextColor(Color.BLACK);
                    data = valueTime;
                    lnTimeScale.addView(child);
                } else {
                    TextView child = new TextView(getActivity());
                    child.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                    child.setGravity(Gravity.CENTER);
                    child.setTextSize(12);
                    child.setText(addDuration(data, 2));
                    child.setTextColor(Color.BLACK);
                    // The text just set becomes the base for the next label, so the steps chain
                    // from the start hour.
                    data = child.getText().toString();
                    lnTimeScale.addView(child);
                }
            }
            // A closing label two hours after the last one.
            TextView child = new TextView(getActivity());
            child.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
            child.setGravity(Gravity.CENTER);
            child.setTextSize(12);
            child.setText(addDuration(data, 2));
            child.setTextColor(Color.BLACK);
            lnTimeScale.addView(child);
        }
    }

    /**
     * Minutes part of a fractional hour count: 7.5 gives 450 minutes, and 450 mod 60 is 30.
     */
    private int getMinutes(double hours) {
        return ((int) (hours * 60)) % 60;
    }

    /**
     * Formats a UTC-format time as its hour, a newline and the AM/PM marker, with minutes set to
     * 0; for example, 22:40 shows as 10 over PM in an English locale.
     */
    private String parseToTime(String hours) {
        Calendar date = Calendar.getInstance();
        SimpleDateFormat df = UserDefaults.getDateUtcFormat();

        try {
            date.setTime(df.parse(hours));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        date.set(Calendar.MINUTE, 0);

        SimpleDateFormat df1 = new SimpleDateFormat("hh\na", Locale.getDefault());

        return df1.format(date.getTime());
    }

    /**
     * Parses a label made by parseToTime, adds plus hours and formats it the same way. Only the
     * hour and marker survive the parse, so 11 PM plus 2 gives 01 AM. If parsing fails, the
     * current time plus that many hours is formatted instead.
     */
    private String addDuration(String hours, int plus) {
        Calendar date = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("hh\na", Locale.getDefault());

        try {
            date.setTime(df.parse(hours));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        date.add(Calendar.HOUR, plus);

        SimpleDateFormat df1 = new SimpleDateFormat("hh\na", Locale.getDefault());

        return df1.format(date.getTime());
    }

    /**
     * Rounds value / total * 100 to the nearest integer, with halves going up; for example, 60 of
     * 360 is 16.67 and gives 17. Its only caller checks that the total is above 0.
     */
    private int toPercentage(float value, float total) {
        float percentage = (value / total) * 100.0F;
        return Math.round(percentage);
    }

    /**
     * Returns the time one hour later in the same UTC format, so the hour scale runs an hour past
     * the last light or deep segment. If parsing fails, the current time plus one hour is
     * returned.
     */
    private String getEndSleep(String endSleep) {
        Calendar endTime = Calendar.getInstance();
        SimpleDateFormat df = UserDefaults.getDateUtcFormat();

        try {
            endTime.setTime(df.parse(endSleep));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        endTime.add(Calendar.HOUR, 1);

        SimpleDateFormat df1 = UserDefaults.getDateUtcFormat();

        return df1.format(endTime.getTime()).toString();
    }

    /**
     * Sets endTime to 19:00 on selectedDate and startTime to 19:00 the day before, both in
     * getDateTimeFormat form, giving the 24-hour window the sleep-data request sends.
     */
    private void setTime() {
        Calendar date = Calendar.getInstance();
        SimpleDateFormat df = UserDefaults.getDateFormat();

        try {
            date.setTime(df.parse(selectedDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat df1 = UserDefaults.getDateTimeFormat();
        // Hour and minute are set before the day is moved back, so both ends of the window fall at
        // 19:00.
        date.set(Calendar.HOUR_OF_DAY, 19);
        date.set(Calendar.MINUTE, 0);
        endTime = df1.format(date.getTime());

        date.add(Calendar.DATE, -1);
        SimpleDateFormat df2 = UserDefaults.getDateTimeFormat();
        startTime = df2.format(date.getTime());
    }
}
