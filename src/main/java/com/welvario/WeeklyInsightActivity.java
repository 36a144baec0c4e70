/*
 * Shows one week of sleep data as a stacked area chart, an average night length, and a comparison
 * with the week before. Starting from an anchor date read from Hawk, the week's bounds are
 * computed and one sleep-summary request is sent. When it succeeds, the code fills per-day stage
 * lists, draws the chart and shows the average, and only then requests the previous week so
 * setText can compare the two averages. The previous and next buttons shift the anchor by seven
 * days and reload. Every callback compares the anchor it captured with the current one and returns
 * early if they differ.
 */
package com.welvario;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.welvario.api.API;
import com.welvario.api.APICallback;
import com.welvario.api.request.SleepRequest;
import com.welvario.api.response.BadRequest;
import com.welvario.api.response.ResponseSleepSummary;
import com.welvario.api.response.SleepSummaries;
import com.welvario.base.ToolbarActivity;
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

public class WeeklyInsightActivity extends ToolbarActivity {

    /**
     * Bound fields are package-private because the binder assigns them directly and nulls them on
     * unbind.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvHour)
    TextView tvHour;
    @BindView(R.id.tvMinutes)
    TextView tvMinutes;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.lineChart)
    LineChart lineChart;

    /**
     * A new dialog is created and shown on every load; the success and error handlers of the
     * current-week request dismiss it.
     */
    private ProgressDialog loading;
    /**
     * One value per day of the shown week, in hours, filled in day order so index 0 is the week's
     * first day. The chart is stacked, so each list holds its stage plus the stages below it: REM
     * at the bottom, then deep, light and awake.
     */
    private List<Float> awakeHours = new ArrayList<>();
    private List<Float> lightHours = new ArrayList<>();
    private List<Float> deepHours = new ArrayList<>();
    private List<Float> remHours = new ArrayList<>();

    /**
     * Minutes asleep per day of the shown week, taken as deep plus light plus REM with awake time
     * excluded; a day with no summary holds 0.
     */
    private List<Integer> dataSleep = new ArrayList<>();
    /**
     * The same per-day minutes for the week before the shown one; setText reads it together with
     * dataSleep.
     */
    private List<Integer> dataPreviousWeek = new ArrayList<>();

    /**
     * selectedDate is the anchor day, kept as picked and not moved to the week start; the other
     * four are week bounds. All five use the UserDefaults date format.
     */
    private String selectedDate, startDate, endDate ,previousStartDate, previousEndDate;
    /**
     * Per-day flag used inside the response loops; it is reset for each day and cleared when a
     * matching summary is found.
     */
    private boolean isEmpty;
    /**
     * Sent with every sleep-summary request; Bundle.getInt gives 0 when the extra is missing, as
     * the no-extras branch also does.
     */
    private int targetId;

    /**
     * Minutes per night by which this week's average exceeds last week's; negative when this week
     * is shorter.
     */
    private float diff;
    @Override
    protected int getContentViewResource() {
        return R.layout.activity_weekly_insight;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.weekly_insight);

        // setWeekly must run first, because both the date label and setData read startDate and
        // endDate.
        setWeekly();
        tvDate.setText(formatDate(formatStringDate(startDate), formatStringDate(endDate)));
        setData();
    }

    private void setWeekly(){
        Calendar c = Calendar.getInstance();
        // If parsing fails, c keeps the current time from getInstance, so the week around today is
        // shown.
        String date = Hawk.get("EXTRA_DATE");
        SimpleDateFormat sdf = UserDefaults.getDateFormat();
        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat df = UserDefaults.getDateFormat();
        selectedDate = df.format(c.getTime());
        Log.i("zxc", selectedDate);

        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) ;
        // DAY_OF_WEEK 1 is Calendar.SUNDAY; a Sunday anchor is moved back seven days before
        // snapping to the week start, while selectedDate above keeps the Sunday itself.
        if (dayOfWeek == 1){
            c.add(Calendar.DAY_OF_MONTH, -7);
        }
        Log.i("zxc", ""+dayOfWeek);
        // The week is located from the locale's first day of the week, so its bounds follow that
        // locale.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        SimpleDateFormat df1 = UserDefaults.getDateFormat();
        startDate = df1.format(c.getTime());
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek()+6);
        SimpleDateFormat df2 = UserDefaults.getDateFormat();
        endDate = df2.format(c.getTime());
    }

    /**
     * Moves the anchor back seven days and recomputes the shown range with the same Sunday rule as
     * setWeekly. The new anchor is stored before the Sunday step-back, so later moves start from
     * the anchor and not from the range.
     */
    private void setPreviousWeek(){
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = UserDefaults.getDateFormat();
        try {
            c.setTime(df.parse(selectedDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DAY_OF_MONTH, -7);
        SimpleDateFormat df1 = UserDefaults.getDateFormat();
        selectedDate = df1.format(c.getTime());

        if (c.get(Calendar.DAY_OF_WEEK) == 1){
            c.add(Calendar.DAY_OF_MONTH, -7);
        }
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        SimpleDateFormat df2 = UserDefaults.getDateFormat();
        startDate = df2.format(c.getTime());
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek()+6);
        SimpleDateFormat df3 = UserDefaults.getDateFormat();
        endDate = df3.format(c.getTime());
        tvDate.setText(formatDate(formatStringDate(startDate), formatStringDate(endDate)));
    }

    /**
     * Computes only previousStartDate and previousEndDate for the week before the given anchor;
     * selectedDate and the shown range are left unchanged.
     */
    private void getPreviousWeek(String date){
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = UserDefaults.getDateFormat();
        try {
            c.setTime(df.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DAY_OF_MONTH, -7);
        if (c.get(Calendar.DAY_OF_WEEK) == 1){
            c.add(Calendar.DAY_OF_MONTH, -7);
        }
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        SimpleDateFormat df2 = UserDefaults.getDateFormat();
        previousStartDate = df2.format(c.getTime());
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek()+6);
        SimpleDateFormat df3 = UserDefaults.getDateFormat();
        previousEndDate = df3.format(c.getTime());
    }

    /**
     * The forward counterpart of setPreviousWeek: the anchor moves seven days ahead, the range is
     * rebuilt with the Sunday rule, and the date label is updated.
     */
    private void setNextWeek() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = UserDefaults.getDateFormat();
        try {
            c.setTime(df.parse(selectedDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DAY_OF_MONTH, 7);
        SimpleDateFormat df1 = UserDefaults.getDateFormat();
        selectedDate = df1.format(c.getTime());

        if (c.get(Calendar.DAY_OF_WEEK) == 1){
            c.add(Calendar.DAY_OF_MONTH, -7);
        }
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        SimpleDateFormat df2 = UserDefaults.getDateFormat();
        startDate = df2.format(c.getTime());
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek()+6);
        SimpleDateFormat df3 = UserDefaults.getDateFormat();
        endDate = df3.format(c.getTime());
        tvDate.setText(formatDate(formatStringDate(startDate), formatStringDate(endDate)));
    }

    /**
     * Turns a date in the UserDefaults format into a short day-and-month label in the default
     * locale, such as "05 Mar" in English. A date that fails to parse yields today's label.
     */
    private String formatStringDate(String date){
        SimpleDateFormat df = UserDefaults.getDateFormat();
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(df.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat df1 = new SimpleDateFormat("dd MMM", Locale.getDefault());
        return df1.format(c.getTime());
    }

    private String formatDate(String startDate, String endDate){
        return startDate + " - " + endDate;
    }

    /**
     * Starts at 0, so empty or all-zero lists give 0 and the chart's axis then tops out at 5. All
     * four stage lists are scanned, not just the top of the stack.
     */
    private float findMaxNumber(){
        float max = 0;
        for (int i=0; i< remHours.size(); i++){
            if (max < remHours.get(i)){
                max = remHours.get(i);
            }
        }
        for (int i=0; i< awakeHours.size(); i++){
            if (max < awakeHours.get(i)){
                max = awakeHours.get(i);
            }
        }
        for (int i=0; i< lightHours.size(); i++){
            if (max < lightHours.get(i)){
                max = lightHours.get(i);
            }
        }
        for (int i=0; i< deepHours.size(); i++){
            if (max < deepHours.get(i)){
                max = deepHours.get(i);
            }
        }
        return max;
    }

    private void createLineChart(){
        ArrayList<Entry> entries1 = new ArrayList<>();
        // Each entry's x is the day index, 0 for the week's first day through 6, matching the
        // order of the lists.
        for (int i=0; i< remHours.size(); i++) {
            entries1.add(new Entry(i, remHours.get(i)));
        }
        MyLineDataSet dataSet1 = new MyLineDataSet(entries1, "");
        dataSet1.setColors(new int[] { ContextCompat.getColor(this, R.color.colorDarkGray)});
        dataSet1.setDrawCircles(false);
        dataSet1.setLineWidth(3.0f);
        dataSet1.setFillColor(ContextCompat.getColor(this, R.color.colorDarkGray));
        dataSet1.setFillAlpha(255);
        dataSet1.setDrawValues(false);
        dataSet1.setDrawFilled(true);

        ArrayList<Entry> entries2 = new ArrayList<>();
        for (int i=0; i< deepHours.size(); i++) {
            entries2.add(new Entry(i, deepHours.get(i)));
        }
        MyLineDataSet dataSet2 = new MyLineDataSet(entries2, "");
        dataSet2.setColors(new int[] { ContextCompat.getColor(this, R.color.colorDarkBlue)});
        dataSet2.setDrawCircles(false);
        dataSet2.setLineWidth(3.0f);
        dataSet2.setFillColor(ContextCompat.getColor(this, R.color.colorDarkBlue));
        dataSet2.setFillAlpha(255);
        dataSet2.setDrawValues(false);
        dataSet2.setDrawFilled(true);

        ArrayList<Entry> entries3 = new ArrayList<>();
        for (int i=0; i< lightHours.size(); i++) {
            entries3.add(new Entry(i, lightHours.get(i)));
        }
        MyLineDataSet dataSet3 = new MyLineDataSet(entries3, "");
        dataSet3.setColors(new int[] { ContextCompat.getColor(this, R.color.colorLightBlue)});
        dataSet3.setDrawCircles(false);
        dataSet3.setLineWidth(3.0f);
        dataSet3.setFillColor(ContextCompat.getColor(this, R.color.colorLightBlue));
        dataSet3.setFillAlpha(255);
        dataSet3.setDrawValues(false);
        dataSet3.setDrawFilled(true);

        ArrayList<Entry> entries4 = new ArrayList<>();
        for (int i=0; i< awakeHours.size(); i++) {
            entries4.add(new Entry(i, awakeHours.get(i)));
        }
        MyLineDataSet dataSet4 = new MyLineDataSet(entries4, "");
        dataSet4.setColors(new int[] { Color.WHITE });
        dataSet4.setDrawCircles(false);
        dataSet4.setLineWidth(3.0f);
        dataSet4.setFillColor(Color.WHITE);
        dataSet4.setFillAlpha(255);
        dataSet4.setDrawValues(false);
        dataSet4.setDrawFilled(true);

        // Fills are fully opaque, so the stack is drawn from its top down: each stage's area is
        // drawn over the taller ones and shows as the band above the stages below it.
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet4);
        dataSets.add(dataSet3);
        dataSets.add(dataSet2);
        dataSets.add(dataSet1);
        lineChart.getLegend().setEnabled(false);

        LineData data = new LineData(dataSets);
        lineChart.setData(data);
        lineChart.setDescription("");
        lineChart.animateX(1000);
        // Shows the seven day positions, x from 0 to 6, at once.
        lineChart.setVisibleXRange(0,6);
        lineChart.invalidate();
        // Axis limits come from findMaxNumber, which reads the same stage lists the entries were
        // built from.
        configureChart(lineChart);
    }

    /**
     * Y runs from 0 to 5 hours above the top of the highest stack; the X axis is hidden.
     */
    private void configureChart(LineChart lineChart){
        float max = findMaxNumber();

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setTextSize(10f);
        leftAxis.setAxisMaxValue(5f + max);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setTextColor(Color.GRAY);
        // Forces exactly three evenly spaced labels. For example, a highest stack of 9 hours gives
        // an axis from 0 to 14 with labels 0, 7 and 14.
        leftAxis.setLabelCount(3, true);
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.GRAY);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLimitLinesBehindData(true);
        xAxis.setDrawGridLines(false);
    }

    private void setSleepData(List<Integer> sleepData){
        float totalSleep = 0;
        int totalSession = 0;
        for (int i=0; i<sleepData.size(); i++){
            totalSleep += sleepData.get(i);
            // Every day's minutes count toward the total, but only days over 60 minutes count as
            // nights to divide by.
            if (sleepData.get(i) > 60){
                totalSession++;
            }
        }

        // E.g. [420, 30, 480] gives 930 / 2 = 465. With no day over 60 minutes, 0 h 0 min shows.
        int averageSleep = totalSession > 0 ? Math.round(totalSleep/totalSession) : 0;
        // convertHours returns hours and minutes separated by a space, so the split gives two
        // parts; 465 becomes "7 45".
        String[] getTime = convertHours(averageSleep).split(" ");
        tvHour.setText(getTime[0]);
        tvMinutes.setText(getTime[1]);
    }

    /**
     * Uses integer division and remainder, so 465 minutes gives 7 hours and 45 minutes.
     */
    private String convertHours(int totalMinutes){
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        return hours + " " + minutes;
    }

    private void setData(){
        loading = new ProgressDialog(this);
        loading.setIndeterminate(false);
        loading.setCancelable(true);
        loading.setMessage("Please wait...");
        loading.show();

        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            targetId = bundle.getInt("EXTRA_TARGET_VALUE");
        }else {
            targetId = 0;
        }

        SleepRequest sleepRequest = new SleepRequest();
        sleepRequest.setStartDate(startDate);
        sleepRequest.setEndDate(endDate);
        // An answer that comes after previous or next has moved the anchor again is dropped.
        final String week = selectedDate;
        API.service().getSleepSummary(targetId, sleepRequest).enqueue(new APICallback<ResponseSleepSummary>() {
            @Override
            protected void onSuccess(ResponseSleepSummary responseSleepSummary) {
                if (!week.equals(selectedDate)) {
                    return;
                }
                dataSleep = new ArrayList<>();
                awakeHours = new ArrayList<>();
                remHours = new ArrayList<>();
                lightHours = new ArrayList<>();
                deepHours = new ArrayList<>();
                // One pass per day of the shown range, so each list ends with one value per day in
                // date order, whether or not data came back for that day.
                List<Date> dates = getDates(startDate, endDate);
                for (Date dataDate : dates) {
                    isEmpty = true;
                    DateFormat df = UserDefaults.getDateFormat();
                    String stringDate = df.format(dataDate);
                    List<SleepSummaries> sleepSummaries = responseSleepSummary.getData().getSleepSummaries();
                    // Linear search for the first summary whose date string equals this day's. A
                    // later duplicate for the same day is ignored because of the break.
                    for (int i = 0; i < sleepSummaries.size(); i++) {
                        String date = responseSleepSummary.getData().getSleepSummaries().get(i).getDate();
                        if (stringDate.equals(date)) {
                            // Stacked values in hours. For example, REM 60, deep 90, light 200 and
                            // awake 30 minutes give 1.0, 2.5, about 5.83 and about 6.33, with 350
                            // minutes stored in dataSleep.
                            awakeHours.add(toHours(sleepSummaries.get(i).getAwake()+sleepSummaries.get(i).getLight()+sleepSummaries.get(i).getDeep()+sleepSummaries.get(i).getRem()));
                            remHours.add(toHours(sleepSummaries.get(i).getRem()));
                            lightHours.add(toHours(sleepSummaries.get(i).getLight()+sleepSummaries.get(i).getDeep()+sleepSummaries.get(i).getRem()));
                            deepHours.add(toHours(sleepSummaries.get(i).getDeep()+sleepSummaries.get(i).getRem()));
                            int totalSleep = sleepSummaries.get(i).getDeep()+sleepSummaries.get(i).getLight()+sleepSummaries.get(i).getRem();
                            dataSleep.add(totalSleep);

                            isEmpty = false;
                            break;
                        } else {
                            isEmpty = true;
                        }
                    }
                    // A day without a summary gets zeros in every list, so positions stay aligned
                    // with the days.
                    if (isEmpty) {
                        awakeHours.add(Float.parseFloat("0"));
                        remHours.add(Float.parseFloat("0"));
                        lightHours.add(Float.parseFloat("0"));
                        deepHours.add(Float.parseFloat("0"));
                        dataSleep.add(0);

                    }
                }

                // The previous-week request starts before the chart is drawn, but its reply
                // arrives later through its own callback, after dataSleep has been filled here.
                getPreviousWeekData();

                createLineChart();
                setSleepData(dataSleep);
                loading.dismiss();

            }

            @Override
            protected void onError(BadRequest error) {
                if (!week.equals(selectedDate)) {
                    return;
                }
                // On error, each list holds a single zero, so the chart has one point at x 0 and
                // the average reads 0 h 0 min. No previous-week request is made, so tvDesc keeps
                // whatever text it already had.
                dataSleep = new ArrayList<>();
                awakeHours = new ArrayList<>();
                remHours = new ArrayList<>();
                lightHours = new ArrayList<>();
                deepHours = new ArrayList<>();

                awakeHours.add(Float.parseFloat("0"));
                remHours.add(Float.parseFloat("0"));
                lightHours.add(Float.parseFloat("0"));
                deepHours.add(Float.parseFloat("0"));
                dataSleep.add(0);

                setSleepData(dataSleep);
                createLineChart();
                loading.dismiss();
            }
        });
    }

    /**
     * Fetches the week before the shown one, turns it into per-day sleep minutes in
     * dataPreviousWeek using the same date matching as setData, and then runs setText. It reads
     * selectedDate, so it must be called after the current anchor is set.
     */
    private void getPreviousWeekData(){
        getPreviousWeek(selectedDate);

        SleepRequest sleepRequest = new SleepRequest();
        sleepRequest.setStartDate(previousStartDate);
        sleepRequest.setEndDate(previousEndDate);
        final String week = selectedDate;
        API.service().getSleepSummary(targetId, sleepRequest).enqueue(new APICallback<ResponseSleepSummary>() {
            @Override
            protected void onSuccess(ResponseSleepSummary responseSleepSummary) {
                if (!week.equals(selectedDate)) {
                    return;
                }
                dataPreviousWeek = new ArrayList<>();
                awakeHours = new ArrayList<>();
                remHours = new ArrayList<>();
                lightHours = new ArrayList<>();
                deepHours = new ArrayList<>();
                List<Date> dates = getDates(previousStartDate, previousEndDate);
                for (Date dataDate : dates) {
                    isEmpty = true;
                    DateFormat df = UserDefaults.getDateFormat();
                    String stringDate = df.format(dataDate);
                    List<SleepSummaries> sleepSummaries = responseSleepSummary.getData().getSleepSummaries();
                    for (int i = 0; i < sleepSummaries.size(); i++) {
                        String date = responseSleepSummary.getData().getSleepSummaries().get(i).getDate();
                        if (stringDate.equals(date)) {
                            // Uses the same deep plus light plus REM total as dataSleep, so the
                            // two weeks are compared on the same measure.
                            int totalSleep = sleepSummaries.get(i).getDeep() + sleepSummaries.get(i).getLight() + sleepSummaries.get(i).getRem();
                            dataPreviousWeek.add(totalSleep);

                            isEmpty = false;
                            break;
                        } else {
                            isEmpty = true;
                        }
                    }
                    if (isEmpty) {
                        dataPreviousWeek.add(0);
                    }
                }

                setText();
            }

            @Override
            protected void onError(BadRequest error) {
                if (!week.equals(selectedDate)) {
                    return;
                }
                // On error, the previous week has no day over 60 minutes, so setText sets diff to
                // 0.
                dataPreviousWeek = new ArrayList<>();
                dataPreviousWeek.add(0);

                setText();
            }
        });
    }

    /**
     * Compares the average night of the shown week with the previous one, counting only days over
     * 60 minutes as nights, and writes the sentence to tvDesc.
     */
    private void setText(){
        int totalSleep = 0;
        int totalSession = 0;

        int totalPreviousSleep = 0;
        int totalPreviousSession = 0;
        for (int i=0; i<dataSleep.size(); i++){
            totalSleep += dataSleep.get(i);
            if (dataSleep.get(i) > 60){
                totalSession++;
            }
        }

        for (int i=0; i<dataPreviousWeek.size(); i++){
            totalPreviousSleep += dataPreviousWeek.get(i);
            if (dataPreviousWeek.get(i) > 60){
                totalPreviousSession++;
            }
        }

        // If either week has no night over 60 minutes, diff is 0 and the "slept more" sentence
        // shows with 0.0.
        if (totalSession == 0 || totalPreviousSession == 0) {
            diff = 0;
        }else{
            // The division is between ints, so the fraction is dropped before the float
            // conversion: 931 / 2 gives 465.0. Averages of 465 and 450 give a diff of 15.0, shown
            // as "15.0min".
            float averageSleep = totalSleep/totalSession;
            float averagePreviousSleep = totalPreviousSleep/totalPreviousSession;
            diff = averageSleep - averagePreviousSleep;
        }

        if (diff >= 0){
            String text = "You have slept more this week than last week by an average of "+diff+"min a night";
            tvDesc.setText(text);
        }else if (diff < 0){
            String text = "You have slept less this week than last week by an average of "+Math.abs(diff)+"min a night";
            tvDesc.setText(text);
        }
    }

    /**
     * Returns every day from the first date to the second, both included, at one-day steps; a
     * start after the end gives an empty list. A week from setWeekly yields seven dates.
     */
    private static List<Date> getDates(String dateString1, String dateString2){
        ArrayList<Date> dates = new ArrayList<>();
        DateFormat df1 = UserDefaults.getDateFormat();

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = df1.parse(dateString1);
            date2 = df1.parse(dateString2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        while(!cal1.after(cal2))
        {
            dates.add(cal1.getTime());
            cal1.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Minutes to fractional hours; 90 gives 1.5.
     */
    private float toHours(float minutes){
        return minutes/60;
    }

    @OnClick(R.id.btnPrevious)
    void previousWeek(){
        setPreviousWeek();
        setData();
    }

    @OnClick(R.id.btnNext)
    void nextWeek(){
        setNextWeek();
        setData();
    }
}
