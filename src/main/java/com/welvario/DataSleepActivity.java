/*
 * Shows one day's sleep for a target through two pagers: a swipeable day pager whose pages line up
 * with stored sleep-duration entries, and a statistics pager with a dot indicator. The public
 * setSleepData, setScoreData and setSleepQuality fill in the summary figures. The shown day lives
 * in todayDate, which moves one day per page change and is copied into Hawk under EXTRA_DATE;
 * onViewCreated must run first because it reads the intent and builds both pagers. Reaching page 0
 * fetches an earlier night from the API and prepends a page for it. Pressing back writes back the
 * duration list captured on entry.
 */
package com.welvario;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvario.adapter.DataSleepPagerAdapter;
import com.welvario.adapter.StatisticsPagerAdapter;
import com.welvario.api.API;
import com.welvario.api.APICallback;
import com.welvario.api.request.SleepRequest;
import com.welvario.api.response.BadRequest;
import com.welvario.api.response.ResponseSleepSummary;
import com.welvario.api.response.SleepSummaries;
import com.welvario.base.ToolbarActivity;
import com.welvario.fragment.DataSleepFragment;
import com.welvario.utils.UserDefaults;
import com.orhanobut.hawk.Hawk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class DataSleepActivity extends ToolbarActivity {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tvSleepQuality)
    TextView tvSleepQuality;

    @BindView(R.id.tvWeeklyAverage)
    TextView tvWeeklyAverage;

    @BindView(R.id.tvQualityAverage)
    TextView tvQualityAverage;

    @BindView(R.id.tvBestSession)
    TextView tvBestSession;

    @BindView(R.id.tvWorstSession)
    TextView tvWorstSession;

    @BindView(R.id.tvTotalSession)
    TextView tvTotalSession;

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.pager2)
    ViewPager pager2;

    @BindView(R.id.btnPrevious)
    ImageView btnPrevious;

    @BindView(R.id.btnNext)
    ImageView btnNext;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.indicator)
    CircleIndicator indicator;

    /**
     * Shared by formatTitleDate, setPreviousDate and setNextDate; each resets it from a parsed
     * date before use.
     */
    private Calendar c = Calendar.getInstance();

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Duration list captured on the first onViewCreated and written back to UserDefaults in
     * onBackPressed.
     */
    private List<String> dataSleep = new ArrayList<>();

    private String todayDate;

    private DataSleepPagerAdapter mPagerAdapter1;

    /**
     * Page index before the latest selection; onPageSelected compares the new index with it to
     * choose the direction of the date step.
     */
    private int lastPosition;

    /**
     * The duration list is captured only while this is false; onBackPressed sets it false again.
     */
    private boolean firstFetch;

    private int targetId;

    /**
     * True only inside addDurationSleep's success callback, while the pager is shifted after a
     * page is prepended.
     */
    private boolean isAddingPage;

    /**
     * EXTRA_GETDATE and EXTRA_SELECTED_TARGET are sent to DailyEventActivity and EXTRA_DATE keys
     * the Hawk entry for the shown day; the incoming extras use other literal keys such as
     * EXTRA_SELECTEDDATE and EXTRA_TARGET.
     */
    public static final String EXTRA_GETDATE = "EXTRA_GETDATE";
    public static final String EXTRA_SELECTED_TARGET = "EXTRA_SELECTED_TARGET";
    public static final String EXTRA_TARGET_VALUE = "EXTRA_TARGET_VALUE";
    public static final String EXTRA_DATE = "EXTRA_DATE";

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_data_sleep;
    }

    @Override
    protected void onViewCreated() {

        title.setText(R.string.good_morning);
        fragments = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // This date must use UserDefaults.getDateFormat(), since formatTitleDate and both date
            // steps parse todayDate with that format.
            todayDate = bundle.getString("EXTRA_SELECTEDDATE");
            targetId = bundle.getInt("EXTRA_TARGET");
        }

        tvDate.setText(formatTitleDate(todayDate));

        Hawk.put(EXTRA_DATE, todayDate);

        List<String> dataDurationSleep = UserDefaults.getSleepDuration();
        if (!firstFetch) {
            dataSleep = dataDurationSleep;
            firstFetch = true;
        }

        // setSleepDuration sizes the day pager from the stored durations and sets its starting
        // page, then setDataSleep builds the statistics pager.
        setSleepDuration();

        setDataSleep();
    }

    /**
     * Requests the summary for the given range. On success it prepends a page and a duration entry
     * for the day before the first page's day.
     */
    private void addDurationSleep(Date startDate, final Date endDate) {
        SleepRequest sleepSummaryRequest = new SleepRequest();
        SimpleDateFormat dateFormat = UserDefaults.getDateFormat();
        final String startDateString = dateFormat.format(startDate);
        final String endDateString = dateFormat.format(endDate);

        sleepSummaryRequest.setStartDate(startDateString);
        sleepSummaryRequest.setEndDate(endDateString);

        API.service().getSleepSummary(targetId, sleepSummaryRequest)
                .enqueue(new APICallback<ResponseSleepSummary>() {
                    @Override
                    protected void onSuccess(ResponseSleepSummary responseSleepSummary) {
                        // Set before the pager shift below so that onPageSelected, which fires
                        // during that setCurrentItem, skips its date step.
                        isAddingPage = true;
                        // "0 0" is convertToHour's form of zero minutes and is stored when no
                        // summary's date equals the requested start date.
                        String hour = "0 0";
                        for (int h = 0; h < responseSleepSummary.getData().getSleepSummaries().size(); h++) {
                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat dateFormat = UserDefaults.getDateFormat();
                            try {
                                calendar.setTime(dateFormat.parse(startDateString));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // The requested night, whatever page is shown by now.
                            String stringDate = dateFormat.format(calendar.getTime());

                            List<SleepSummaries> sleepSummaries = responseSleepSummary.getData()
                                    .getSleepSummaries();

                            if (responseSleepSummary.getData().getSleepSummaries().size() > 0) {
                                for (int i = 0; i < sleepSummaries.size(); i++) {
                                    String date = responseSleepSummary.getData().getSleepSummaries()
                                            .get(i).getDate();
                                    if (stringDate.equals(date)) {
                                        // Example: deep 240, light 150 and rem 60 give 450
                                        // minutes, stored as "7 30".
                                        int totalSleep = sleepSummaries.get(i).getDeep()
                                                + sleepSummaries.get(i).getLight()
                                                + sleepSummaries.get(i).getRem();
                                        hour = convertToHour(totalSleep);
                                        break;
                                    }
                                }
                            }
                        }

                        List<String> dataDurationSleep = UserDefaults.getSleepDuration();
                        // Index 0 keeps this entry lined up with the page inserted at index 0
                        // below.
                        dataDurationSleep.add(0, hour);
                        UserDefaults.setSleepDuration(dataDurationSleep);

                        mPagerAdapter1.addPage(0, new DataSleepFragment());
                        mPagerAdapter1.notifyDataSetChanged();
                        // The insert shifts every page right by one. Moving one page on keeps the
                        // day that was shown on screen.
                        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                        isAddingPage = false;
                    }

                    @Override
                    protected void onError(BadRequest error) {

                    }
                });
    }

    private void setSleepDuration() {

        // One DataSleepFragment is created per stored duration entry, so page i matches entry i.
        List<String> dataDuration = UserDefaults.getSleepDuration();
        for (int i=0; i<dataDuration.size(); i++) {
            fragments.add(new DataSleepFragment());
        }

        mPagerAdapter1 = new DataSleepPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(mPagerAdapter1);
        // Returning false leaves touches unconsumed, so the pager still handles swipes itself.
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // EXTRA_MODE is read as a 1-based page number, so 3 selects index 2; without extras
            // the last page is shown.
            int positionMode = bundle.getInt("EXTRA_MODE")-1;
            pager.setCurrentItem(positionMode);
            lastPosition = positionMode;
            checkPosition(positionMode);
        } else {
            pager.setCurrentItem(fragments.size()-1);
            lastPosition = fragments.size()-1;
            checkPosition(fragments.size()-1);
        }

        // The listener is attached after the starting setCurrentItem, so the starting selection
        // does not move todayDate.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!isAddingPage) {
                    Calendar calendar = Calendar.getInstance();

                    // Each selection moves todayDate by one day, forward when the index grew and
                    // back otherwise.
                    if (lastPosition < position) {
                        setNextDate();
                    } else {
                        setPreviousDate();
                    }

                    // Reaching the first page loads the day before and prepends a page for it
                    if (position == 0) {
                        SimpleDateFormat dateFormat = UserDefaults.getDateFormat();
                        try {
                            calendar.setTime(dateFormat.parse(todayDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The night before the day before page 0's day.
                        calendar.add(Calendar.DATE, -2);
                        addDurationSleep(calendar.getTime(), calendar.getTime());
                    }

                    lastPosition = position;
                    checkPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void checkPosition(int position) {
        // At index 0 only btnNext changes and btnPrevious keeps its current visibility; at the
        // last index btnNext is hidden because no later page exists.
        if (position == 0) {
            btnNext.setVisibility(View.VISIBLE);
        } else if (position == fragments.size()-1) {
            btnNext.setVisibility(View.INVISIBLE);
            btnPrevious.setVisibility(View.VISIBLE);
        } else {
            btnPrevious.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects at least one value, in minutes, since get(0) seeds the maximum. Sessions are values
     * above 60, and the average divides the total of all values by that count. Example: [0, 30,
     * 420, 480] gives total 930 and 2 sessions, so the average is 465, shown as "7h 45m"; best is
     * "8h 0m" and worst "0h 30m".
     */
    public void setSleepData(List<Integer> sleepData) {
        float totalSleep = 0;
        int totalSession = 0;

        int max = sleepData.get(0);
        for (int i = 0; i< sleepData.size(); i++) {
            totalSleep += sleepData.get(i);
            if (sleepData.get(i) > 60) {
                totalSession ++;
            }
            if (sleepData.get(i) > max) {
                max = sleepData.get(i);
            }
        }

        // With no session the average is 0.
        int averageSleep = totalSession > 0 ? Math.round(totalSleep / totalSession) : 0;

        tvTotalSession.setText(String.valueOf(totalSession));
        tvBestSession.setText(convertHours(max));
        tvWeeklyAverage.setText(convertHours(averageSleep));

        // Zeros are dropped before the minimum is found, so an empty day is never the worst
        // session; if every value is zero, "-" is shown.
        List<Integer> minData = new ArrayList<>();
        for (int h=0; h<sleepData.size(); h++) {
            if (sleepData.get(h) != 0) {
                minData.add(sleepData.get(h));
            }
        }
        if (minData.size() > 0) {
            int min = minData.get(0);
            for (int j=0; j<minData.size(); j++) {
                if (minData.get(j) < min) {
                    min = minData.get(j);
                }
            }
            tvWorstSession.setText(convertHours(min));
        } else {
            tvWorstSession.setText("-");
        }
    }

    public void setSleepQuality(String score) {
        tvSleepQuality.setText(score);
    }

    public void setScoreData(List<Integer> scoreData) {
        float totalScore = 0;
        for (int i = 0; i < scoreData.size(); i++) {
            totalScore += scoreData.get(i);
        }
        // Example: scores 80 and 85 average 82.5, which Math.round makes 83, shown as "83%".
        int averageScore = Math.round(totalScore / scoreData.size());
        tvQualityAverage.setText(averageScore + "%");
    }

    @OnClick(R.id.imgDailyEvents)
    void openDailyEvent() {
        // Passes the shown day and the target to DailyEventActivity.
        Intent intent = new Intent(this, DailyEventActivity.class);
        intent.putExtra(EXTRA_GETDATE, todayDate);
        intent.putExtra(EXTRA_SELECTED_TARGET, targetId);
        startActivity(intent);
    }

    private void setDataSleep() {
        // A new statistics adapter is built on every call, which happens on each day change, and
        // the indicator is rebound so its dots follow pager2's new adapter.
        PagerAdapter mPagerAdapter2 = new StatisticsPagerAdapter(getSupportFragmentManager());
        pager2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        pager2.setAdapter(mPagerAdapter2);

        indicator.setViewPager(pager2);
    }

    /**
     * Space-separated form stored in the duration list, e.g. 450 gives "7 30"; convertHours below
     * gives the display form "7h 30m".
     */
    private String convertToHour(int totalMinutes) {
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        return hours + " " + minutes;
    }

    private String convertHours(int totalMinutes) {
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        return hours + "h " + minutes + "m";
    }

    private String formatTitleDate(String date) {
        SimpleDateFormat dateFormat = UserDefaults.getDateFormat();
        try {
            // If parsing fails, c keeps its earlier time and that time is formatted.
            c.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat dayDateFormat = UserDefaults.getDayDateFormat();
        return dayDateFormat.format(c.getTime());
    }

    /**
     * Moves todayDate back one day, updates the title and the Hawk entry, and rebuilds the
     * statistics pager; setNextDate does the same one day forward.
     */
    private void setPreviousDate() {
        SimpleDateFormat dateFormat = UserDefaults.getDateFormat();
        try {
            c.setTime(dateFormat.parse(todayDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, -1);
        todayDate = dateFormat.format(c.getTime());
        SimpleDateFormat dayDateFormat = UserDefaults.getDayDateFormat();
        tvDate.setText(dayDateFormat.format(c.getTime()));

        Hawk.put(EXTRA_DATE, todayDate);

        setDataSleep();
    }

    private void setNextDate() {
        SimpleDateFormat dateFormat = UserDefaults.getDateFormat();
        try {
            c.setTime(dateFormat.parse(todayDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, 1);
        todayDate = dateFormat.format(c.getTime());
        SimpleDateFormat dayDateFormat = UserDefaults.getDayDateFormat();
        tvDate.setText(dayDateFormat.format(c.getTime()));

        Hawk.put(EXTRA_DATE, todayDate);

        setDataSleep();
    }

    @OnClick(R.id.btnPrevious)
    void onPreviousDate() {
        // The page change fires onPageSelected, which moves the date; checkPosition then updates
        // the arrows for the new index.
        pager.setCurrentItem(pager.getCurrentItem()-1);
        checkPosition(pager.getCurrentItem());
    }

    @OnClick(R.id.btnNext)
    void onNextDate() {
        pager.setCurrentItem(pager.getCurrentItem()+1);
        checkPosition(pager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Writes back the list captured in onViewCreated and clears firstFetch so that the next
        // onViewCreated captures again.
        UserDefaults.setSleepDuration(dataSleep);
        firstFetch = false;
    }
}
