/*
 * Shows one week of sleep data for a target as a pie chart of awake, light and deep shares, a
 * stacked filled line chart of hours per day, and a legend list. onViewCreated reads the target id
 * from the host activity's intent, wires the list and the click handlers, then calls setWeekly.
 * setWeekly derives the week's start and end from a date stored in Hawk. createPieChart styles the
 * pie, and setData requests the week's sleep summary. The response callback fills lists for each
 * day and the week totals, passes the daily sleep and score lists to a DataSleepActivity host,
 * then fills the legend, the pie and the line chart. Taps on the weekly layout, a legend row or
 * the line chart all open WeeklyInsightActivity with the target id.
 */
package com.welvario.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.welvario.DataSleepActivity;
import com.welvario.MyLineDataSet;
import com.welvario.R;
import com.welvario.WeeklyInsightActivity;
import com.welvario.adapter.LegendAdapter;
import com.welvario.api.API;
import com.welvario.api.APICallback;
import com.welvario.api.request.SleepRequest;
import com.welvario.api.response.BadRequest;
import com.welvario.api.response.ResponseSleepSummary;
import com.welvario.api.response.SleepSummaries;
import com.welvario.base.BaseFragment;
import com.welvario.model.Legend;
import com.welvario.utils.UserDefaults;
import com.orhanobut.hawk.Hawk;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeeklyDataSleepFragment extends BaseFragment {


    /**
     * Stage labels in the order awake, light, deep. The pie entries, the legend rows and the pie
     * colour list all follow this order.
     */
    private String[] mData = new String[]{"Awake","Light","Deep"};
    /**
     * dataLegend uses indices 0, 2 and 3, which pair the white, blue and dark blue squares with
     * awake, light and deep.
     */
    private int[] mIcons = new int[]{
            R.drawable.legend_square_white,
            R.drawable.legend_square_black,
            R.drawable.legend_square_blue,
            R.drawable.legend_square_darkblue
    };
    private LegendAdapter adapter;
    @BindView(R.id.pieChart)
    PieChart mChart;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.lnWeekly)
    LinearLayout lnWeekly;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Replaced at the start of each setData call, then filled by the response callback before it
     * is wrapped in the PieDataSet.
     */
    private ArrayList<PieEntry> entries = new ArrayList<>();
    /**
     * Light plus deep minutes for each day of the week, with 0 for a day that has no summary. The
     * list is handed to a DataSleepActivity host.
     */
    private List<Integer> dataSleep = new ArrayList<>();
    /**
     * Score for each day, kept in step with dataSleep by index.
     */
    private List<Integer> dataScore = new ArrayList<>();

    /**
     * Dates as strings in the UserDefaults format. setWeekly sets them before createPieChart
     * triggers setData, which sends them in the request.
     */
    private String startDate;
    private String endDate;

    /**
     * Stored in onAttach and used for the colour lookups in createLineChart.
     */
    private Activity activity;

    /**
     * The lists are stacked by day: awake holds awake plus light plus deep hours, light holds
     * light plus deep, and deep holds deep alone. Index i is the i-th day from startDate.
     */
    private List<Float> awakeHours = new ArrayList<>();
    private List<Float> lightHours = new ArrayList<>();
    private List<Float> deepHours = new ArrayList<>();
    private List<Float> remHours = new ArrayList<>();
    /**
     * Read from EXTRA_TARGET, or 0 when the intent has no extras. It is sent with the sleep
     * request and forwarded as EXTRA_TARGET_VALUE.
     */
    private int targetId;
    /**
     * Set per day inside the response loop. It is true until a summary with that day's date is
     * found.
     */
    private boolean isEmpty;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; with any other context, activity stays null.
        if(context instanceof Activity){
            activity = (Activity) context;
        }
    }

    @Override
    protected void onViewCreated() {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The id comes from the host activity's intent, not from fragment arguments.
        Bundle bundle = getActivity().getIntent().getExtras();
        if(bundle != null){
            targetId = bundle.getInt("EXTRA_TARGET");
        }else {
            targetId = 0;
        }

        // The children are disabled, and the click listener below is attached to the layout
        // itself.
        for(int i = 0; i < lnWeekly.getChildCount(); i++){
            View child = lnWeekly.getChildAt(i);
            child.setEnabled(false);

        }

        lnWeekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),WeeklyInsightActivity.class);
                intent.putExtra("EXTRA_TARGET_VALUE",targetId);
                startActivity(intent);
            }
        });

        // Every legend row opens the same insight screen, whatever its position.
        adapter = new LegendAdapter(new LegendAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getActivity(),WeeklyInsightActivity.class);
                intent.putExtra("EXTRA_TARGET_VALUE",targetId);
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);
        // This must run after the adapter is attached, because the response callbacks call
        // setLegendPie, which writes into the adapter.
        setWeekly();
    }

    @Override
    protected int getContentViewResource() {
        // A retained instance keeps these fields across configuration changes.
        setRetainInstance(true);
        return R.layout.fragment_weekly_data_sleep;
    }


    /**
     * Replaces the legend rows with three rows carrying the given percentage strings.
     */
    private void setLegendPie(String awakeValue, String lightValue, String deepValue) {
        ArrayList items = dataLegend(awakeValue, lightValue, deepValue);
        adapter.setItems(items);
    }

    /**
     * Builds the rows in awake, light, deep order. Each row holds an icon, a label and a value
     * text.
     */
    private ArrayList dataLegend(String awakeValue, String lightValue, String deepValue) {
        ArrayList<Legend> item = new ArrayList<>();
        item.add(new Legend(mIcons[0], mData[0], awakeValue));
        item.add(new Legend(mIcons[2], mData[1], lightValue));
        item.add(new Legend(mIcons[3], mData[2], deepValue));
        return item;
    }

    /**
     * Returns the largest value across the three stacked lists. This is 0 when the lists are empty
     * or hold nothing above 0. Because each awake entry is a stacked total, it normally holds the
     * top value.
     */
    private float findMaxNumber(){
        float max = 0;

        for(int i = 0; i < awakeHours.size(); i++){
            if(max < awakeHours.get(i)){
                max = awakeHours.get(i);
            }
        }

        for(int i = 0; i < lightHours.size(); i++){
            if(max < lightHours.get(i)){
                max = lightHours.get(i);
            }

        }

        for(int i = 0; i < deepHours.size(); i++){
            if(max < deepHours.get(i)){
                max = deepHours.get(i);
            }
        }


        return max;
    }

    private void createLineChart(){

        // The x value is the day's index in the week, so all three series share the same x
        // positions.
        ArrayList<Entry> deep = new ArrayList<>();

        for(int i = 0; i < deepHours.size(); i++){
            deep.add(new Entry(i,deepHours.get(i)));
        }

        MyLineDataSet deepDataSet = new MyLineDataSet(deep,"");
        deepDataSet.setColors(ContextCompat.getColor(activity,R.color.colorDarkBlue));
        deepDataSet.setDrawCircles(false);
        deepDataSet.setLineWidth(3.0f);
        deepDataSet.setFillColor(ContextCompat.getColor(activity,R.color.colorDarkBlue));
        deepDataSet.setFillAlpha(255);
        deepDataSet.setDrawValues(false);
        deepDataSet.setDrawFilled(true);

        ArrayList<Entry> light = new ArrayList<>();

        for(int i = 0; i < lightHours.size(); i++){
            light.add(new Entry(i,lightHours.get(i)));
        }

        MyLineDataSet lightDataSet = new MyLineDataSet(light,"");
        lightDataSet.setColors(ContextCompat.getColor(activity,R.color.colorLightBlue));
        lightDataSet.setDrawCircles(false);
        lightDataSet.setLineWidth(3.0f);
        lightDataSet.setFillColor(ContextCompat.getColor(activity,R.color.colorLightBlue));
        lightDataSet.setFillAlpha(255);
        lightDataSet.setDrawValues(false);
        lightDataSet.setDrawFilled(true);

        ArrayList<Entry> awake = new ArrayList<>();

        for(int i = 0; i < awakeHours.size(); i++){
            awake.add(new Entry(i,awakeHours.get(i)));
        }

        MyLineDataSet awakeDataSet = new MyLineDataSet(awake,"");
        awakeDataSet.setColors(Color.WHITE);
        awakeDataSet.setDrawCircles(false);
        awakeDataSet.setLineWidth(3.0f);
        awakeDataSet.setFillColor(Color.WHITE);
        awakeDataSet.setFillAlpha(255);
        awakeDataSet.setDrawValues(false);
        awakeDataSet.setDrawFilled(true);

        List<ILineDataSet> dataSets = new ArrayList<>();
        // Data sets are drawn in list order with opaque fills. The lines are stacked, deep at the
        // bottom, so light is painted over awake and deep over light, each showing as its band.
        dataSets.add(awakeDataSet);
        dataSets.add(lightDataSet);
        dataSets.add(deepDataSet);

        LineData data = new LineData(dataSets);
        // Highlighting and zoom are turned off, so a tap reaches the click listener set below.
        lineChart.setHighlightPerTapEnabled(false);
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setData(data);
        lineChart.setDescription("");

        // A visible range of at most 6 x units covers the indices 0 through 6, which is the seven
        // days of one week.
        lineChart.setVisibleXRange(0,6);
        lineChart.animateX(1000);

        lineChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),WeeklyInsightActivity.class);
                intent.putExtra("EXTRA_TARGET_VALUE",targetId);
                startActivity(intent);

            }
        });

        lineChart.invalidate();
        // The axis limits come from findMaxNumber, which reads the same hour lists just plotted.
        configureChart(lineChart);

    }

    private void configureChart(LineChart lineChart) {

        float maxNum = findMaxNumber();

        YAxis left = lineChart.getAxisLeft();
        left.setDrawAxisLine(false);
        left.setDrawZeroLine(true);
        left.setTextSize(10);
        // The top is the largest stacked value plus 5; for example, 7.5 gives 12.5, and the 3
        // forced labels then fall at 0, 6.25 and 12.5.
        left.setAxisMaxValue(maxNum + 5);

        // The axis is pinned at 0 so that the stacked bands start from the bottom.
        left.setAxisMinValue(0);

        left.setTextColor(Color.GRAY);
        // With the label count forced, the labels divide the axis from 0 to max into two equal
        // steps.
        left.setLabelCount(3, true);

        left.setDrawLimitLinesBehindData(true);

        // Only the left axis is shown.
        lineChart.getAxisRight().setEnabled(false);


        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setTextSize(10);
        xAxis.setTextColor(Color.GRAY);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLimitLinesBehindData(true);
        xAxis.setDrawGridLines(false);

    }

    private void createPieChart() {

        // The pie shows each entry as a share of the total. The entries are already percentages,
        // so the slices match them.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setCenterTextColor(ContextCompat.getColor(getActivity(),R.color.colorDarkGray));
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
        // setData only enqueues the request. The pie's data, centre text and legend are set later,
        // in its callback.
        setData();

        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTextSize(12f);

    }

    private void setData() {

        // Fresh lists for each request; the callbacks fill them before they become the pie data set
        // and the header's week.
        entries = new ArrayList<>();
        dataSleep = new ArrayList<>();
        dataScore = new ArrayList<>();

        // The request covers startDate to endDate as set by setWeekly.
        SleepRequest sleepRequest = new SleepRequest();

        sleepRequest.setStartDate(startDate);
        sleepRequest.setEndDate(endDate);

        API.service().getSleepSummary(targetId,sleepRequest)
                .enqueue(new APICallback<ResponseSleepSummary>() {
                    @Override
                    protected void onSuccess(ResponseSleepSummary responseSleepSummary) {

                        try {
                            // The hour lists are replaced for each response, so the charts never
                            // mix data from two weeks.
                            awakeHours = new ArrayList<>();
                            lightHours = new ArrayList<>();
                            deepHours = new ArrayList<>();

                            // Builds one slot per calendar day from startDate to endDate
                            // inclusive. A day with no summary adds a 0 to every list, so the
                            // line chart's x index is the day's place in the week.
                            List<Date> dates = getDates(startDate,endDate);
                            // For each day, the summaries are scanned for the first one whose date
                            // equals that day. Later duplicates are skipped because of the break.
                            for(Date dataDate: dates){
                                isEmpty = true;
                                // The day is formatted as yyyy-MM-dd so that it can be compared
                                // with the summary's date string.
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                String stringDate = df.format(dataDate);

                                List<SleepSummaries> sleepSummaries = responseSleepSummary.getData().getSleepSummaries();

                                for(int i = 0; i < sleepSummaries.size(); i++) {

                                    String date = responseSleepSummary.getData().getSleepSummaries().get(i).getDate();
                                    if(stringDate.equals(date)){
                                        // Stacked: each stage plus the stages below it.
                                        awakeHours.add(toHours(sleepSummaries.get(i).getAwake() + sleepSummaries.get(i).getLight() + sleepSummaries.get(i).getDeep()));

                                        // Example: a summary of 30 awake, 240 light and 90 deep
                                        // minutes gives awake 6.0, light 5.5 and deep 1.5 hours.
                                        lightHours.add(toHours(sleepSummaries.get(i).getLight() + sleepSummaries.get(i).getDeep()));

                                        deepHours.add(toHours(sleepSummaries.get(i).getDeep()));

                                        // Awake minutes are left out of the sleep total.
                                        int totalSleep = sleepSummaries.get(i).getDeep() + sleepSummaries.get(i).getLight();
                                        dataSleep.add(totalSleep);

                                        dataScore.add(sleepSummaries.get(i).getScore());

                                        isEmpty = false;
                                        break;
                                    }else{
                                        isEmpty = true;
                                    }

                                }

                                // A day without a matching summary gets zeros in every list, so
                                // the indices stay aligned across the week.
                                if(isEmpty){
                                    awakeHours.add(0f);
                                    lightHours.add(0f);
                                    deepHours.add(0f);
                                    dataSleep.add(0);
                                    dataScore.add(0);
                                }

                            }

                            // Only a DataSleepActivity host receives the daily lists.
                            Activity act =  getActivity();

                            if(act instanceof DataSleepActivity){

                                ((DataSleepActivity) act).setSleepData(dataSleep);
                                ((DataSleepActivity) act).setScoreData(dataScore);

                            }

                            // The week's totals add up every returned summary, not only the ones
                            // matched to a day.
                            if(responseSleepSummary.getData().getSleepSummaries().size() > 0){

                                List<SleepSummaries> sleepSummaries = responseSleepSummary.getData().getSleepSummaries();

                                int sumAwake = 0;
                                int sumLight = 0;
                                int sumdeep = 0;
                                int sumScore = 0;

                                for (int i = 0; i < sleepSummaries.size(); i++) {

                                    sumAwake  += sleepSummaries.get(i).getAwake();
                                    sumLight += sleepSummaries.get(i).getLight();
                                    sumdeep += sleepSummaries.get(i).getDeep();
                                    sumScore += sleepSummaries.get(i).getScore();

                                }

                                // Example: sums of 60, 300 and 120 minutes give a total of 480.
                                // That yields 12.5, 62.5 and 25, which round to 13, 63 and 25, so
                                // the shares can add up to more than 100.
                                int sumTotal = sumAwake + sumLight + sumdeep;

                                int awakePercents = toPercentage(sumAwake, sumTotal);
                                int lightPercents = toPercentage(sumLight, sumTotal);
                                int deepPercents = toPercentage(sumdeep, sumTotal);


                                entries.add(new PieEntry(awakePercents, mData[0]));
                                entries.add(new PieEntry(lightPercents, mData[1]));
                                entries.add(new PieEntry(deepPercents, mData[2]));

                                String awakeValue = awakePercents + "%";
                                String lightValue = lightPercents + "%";
                                String deepValue = deepPercents + "%";
                                // The centre text is the share spent asleep, that is light plus
                                // deep.
                                String score = (lightPercents + deepPercents) + "%";
                                setLegendPie(awakeValue, lightValue, deepValue);
                                mChart.setCenterText(score);
                                createLineChart();

                            }else{
                                // With no summaries, three equal entries of 33 draw the pie as
                                // three equal slices, and the legend shows 0%.
                                for (int i = 0; i < 3; i++) {
                                    entries.add(new PieEntry(33, mData[i % mData.length]));

                                    setLegendPie("0%", "0%", "0%");

                                    createLineChart();
                                }

                                mChart.setCenterText("0%");
                            }

                            // The colours are applied in entry order: white for awake, light blue
                            // for light, dark blue for deep.
                            PieDataSet dataSet = new PieDataSet(entries, "");
                            dataSet.setDrawValues(false);

                            final ArrayList<Integer> colors = new ArrayList<>();
                            colors.add(Color.WHITE);
                            colors.add(ContextCompat.getColor(getActivity(), R.color.colorLightBlue));
                            colors.add(ContextCompat.getColor(getActivity(), R.color.colorDarkBlue));

                            dataSet.setColors(colors);

                            PieData data = new PieData(dataSet);
                            data.setValueFormatter(new PercentFormatter());

                            data.setValueTextSize(15f);
                            data.setDrawValues(false);
                            data.setValueTextColor(Color.BLACK);

                            mChart.setData(data);
                            mChart.setDrawEntryLabels(false);
                            // Passing null clears any highlighted slice.
                            mChart.highlightValues(null);
                            mChart.invalidate();


                        }catch (Exception e){
                            //ignored
                        }
                    }

                    @Override
                    protected void onError(BadRequest error) {
                        // On error, each hour list gets a single zero point. dataSleep and
                        // dataScore gain one zero on top of whatever setData left in them.
                        awakeHours = new ArrayList<>();
                        lightHours = new ArrayList<>();
                        deepHours = new ArrayList<>();

                            awakeHours.add(Float.parseFloat("0"));
                            lightHours.add(Float.parseFloat("0"));
                            deepHours.add(Float.parseFloat("0"));


                            dataSleep.add(0);
                            dataScore.add(0);

                        Activity act =  getActivity();

                        if(act instanceof DataSleepActivity) {

                            ((DataSleepActivity) act).setSleepData(dataSleep);
                            ((DataSleepActivity) act).setScoreData(dataScore);
                        }
                        createLineChart();
                        // The pie data is not touched here; only its centre text and the legend
                        // are reset.
                        mChart.setCenterText("0%");
                        setLegendPie("0%", "0%", "0%");

                    }
                });
    }

    /**
     * Returns every calendar day from the first date to the second, inclusive, as parsed with the
     * UserDefaults format. A Monday-to-Sunday range gives seven dates; an empty list comes back
     * when the start is after the end.
     */
    private static List<Date> getDates(String dateString1, String dateString2){
        ArrayList<Date> dates = new ArrayList<>();
        DateFormat date = UserDefaults.getDateFormat();

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = date.parse(dateString1);
            date2 = date.parse(dateString2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        // cal1 moves forward one day at a time until it passes cal2, so cal2's own day is
        // included.
        while(!cal1.after(cal2)){
            dates.add(cal1.getTime());
            cal1.add(Calendar.DATE, 1);
        }

        return dates;

    }

    private void setWeekly(){

        // The selected date is read from Hawk under EXTRA_DATE as a string in the UserDefaults
        // format.
        String selectedDate = Hawk.get("EXTRA_DATE");

        SimpleDateFormat sdf = UserDefaults.getDateFormat();

        Calendar c = Calendar.getInstance();

        try {
            c.setTime(sdf.parse(selectedDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A Sunday counts as the end of the previous week
        if(c.get(Calendar.DAY_OF_WEEK) == 1){
            c.add(Calendar.DAY_OF_MONTH, -7);
        }

        // The start is the locale's first day of the week, in the week that contains c.
        c.set(Calendar.DAY_OF_WEEK,c.getFirstDayOfWeek());
        SimpleDateFormat startDf = UserDefaults.getDateFormat();

        startDate = startDf.format(c.getTime());

        // This adds six days to the first-day constant. With a Sunday start (1) it gives Saturday
        // (7). With a Monday start (2) it gives 8, which the lenient calendar carries to the
        // following Sunday.
        c.set(Calendar.DAY_OF_WEEK,c.getFirstDayOfWeek() + 6 );

        SimpleDateFormat endDf = UserDefaults.getDateFormat();

        endDate = endDf.format(c.getTime());

        // This runs only after both dates are set, because setData sends them in its request.
        createPieChart();
    }

    /**
     * Rounds to the nearest whole percent. A zero sum gives NaN, and Math.round turns that into 0.
     */
    private int toPercentage(float value, float sumValue){
        float total = (value/sumValue) * 100;
        return Math.round(total);
    }

    /**
     * Minutes to fractional hours; for example, 90 gives 1.5.
     */
    private float toHours(float minutes){
        return minutes/60;
    }

}
