package com.welvario;

import static com.welvario.Host.backend;
import static com.welvario.Host.tap;
import static com.welvario.Host.text;
import static com.welvario.Host.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.turingtechnologies.materialscrollbar.DragScrollBar;
import com.turingtechnologies.materialscrollbar.Indicator;
import com.welvario.adapter.DailyEventAdapter;
import com.welvario.fragment.DailyDataSleepFragment;
import com.welvario.fragment.DataSleepFragment;
import com.welvario.fragment.DurationFragment;
import com.welvario.fragment.WeeklyDataSleepFragment;
import com.welvario.model.DailyEvents;
import com.welvario.utils.UserDefaults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The sleep data screens (jobs C1-C5): day detail, its daily and weekly tabs, weekly insight, daily events. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1500dp")
public class SleepDataTest {

    // The week of nights (evenings Sun 3 to Sat 9 March 2024) that the fixed-date tests give the backend,
    // as runs of five-minute records: "A2 L12" is two Awake records, then twelve Light ones.
    private static final String[] WEEK = {
        "A3 L40 D30 R6 L20 A3",
        "A2 L20 D50 R8 L22 A2",
        "A4 L44 D24 R4 L16 A4",
        "A2 L18 D60 R10 L20 A2",
        "A2 L12 D18 L10 R6 D12 L14 A1 L8 D10 L6 L13 A2",
        "A2 L36 D36 R6 L30 A2",
        "A6 L30 D20 R4 L10 A6",
    };
    // Each night of the week before: 430 minutes of light, deep and REM sleep
    private static final String WEEK_BEFORE = "A2 L40 D40 R6 A2";

    private static int people;

    // The records of one night, from its first start (A Awake, L Light, D Deep, R Rem, N No Detection).
    private static void night(String device, String start, String runs) {
        LocalDateTime t = LocalDateTime.parse(start);
        for (String run : runs.split(" ")) {
            String state = run.charAt(0) == 'A' ? "Awake" : run.charAt(0) == 'L' ? "Light"
                : run.charAt(0) == 'D' ? "Deep" : run.charAt(0) == 'R' ? "Rem" : "No Detection";
            for (int i = Integer.parseInt(run.substring(1)); i > 0; i--) {
                backend().addSleepRecord(device, t.toString(), t.plusMinutes(5).toString(), state);
                t = t.plusMinutes(5);
            }
        }
    }

    // A signed-in account with one person whose sensor is this device; returns the person's target id.
    private static int person(String device) {
        String email = Host.signIn("sleeper" + (++people) + "-" + System.nanoTime() + "@example.com");
        int target = backend().addTarget(email, "Ann", "1980-01-01");
        backend().addSensor(target, device, "UTC");
        return target;
    }

    private static String newDevice() {
        return "bed-" + (people + 1) + "-" + System.nanoTime();
    }

    // The fixed week from 23:17 each evening, and the week before it from 23:00
    private static int personWithTheWeek(String device) {
        int target = person(device);
        for (int k = 0; k < 7; k++) {
            night(device, LocalDate.parse("2024-03-03").plusDays(k) + "T23:17", WEEK[k]);
            night(device, LocalDate.parse("2024-02-25").plusDays(k) + "T23:00", WEEK_BEFORE);
        }
        return target;
    }

    // What the Dashboard does when its page of the night before `morning` is tapped: it has stored the
    // durations of its seven pages (oldest first) and sends the page's position (1-7, after its placeholder).
    private static DataSleepActivity openDay(int target, String morning, int mode, String... durations) {
        UserDefaults.setSleepDuration(new ArrayList<>(Arrays.asList(durations)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataSleepActivity.class);
        intent.putExtra("EXTRA_TARGET", target);
        intent.putExtra(DurationFragment.EXTRA_SELECTEDDATE, morning);
        intent.putExtra(DurationFragment.EXTRA_MODE, mode);
        return Host.start(intent);
    }

    // From the Dashboard of Sunday 10 March (mornings 4 to 10 March, the WEEK's light, deep and REM sleep),
    // its fifth page: Friday 8 March
    private static DataSleepActivity openMarch8(int target) {
        return openDay(target, "2024-03-08", 5, "8 0", "8 20", "7 20", "9 0", "9 5", "9 0", "5 20");
    }

    // The shown fragment of that type (a pager keeps its neighbours too).
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(DataSleepActivity screen, Class<T> type) {
        Host.idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null
                    && (type != DataSleepFragment.class
                    || f.getArguments().getInt("mode") == ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem())) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static String duration(DataSleepActivity screen) {
        View page = shown(screen, DataSleepFragment.class).getView();
        return ((TextView) page.findViewById(R.id.tvHour)).getText() + "h "
            + ((TextView) page.findViewById(R.id.tvMinutes)).getText() + "m";
    }

    private static String tabText(Fragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    // The legend rows as "Awake 5%, Light 58%, ..."
    private static String legend(Fragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tvTitle)).getText() + " "
                + ((TextView) row.findViewById(R.id.tvValue)).getText());
        }
        return String.join(", ", rows);
    }

    private static String pie(Fragment tab) {
        PieChart chart = tab.getView().findViewById(R.id.pieChart);
        List<String> slices = new ArrayList<>();
        for (PieEntry e : chart.getData().getDataSets().get(0).getEntries()) {
            slices.add(e.getLabel() + " " + Math.round(e.getY()));
        }
        return String.join(", ", slices) + " / " + chart.getCenterText();
    }

    // Each line as its points' y values, in hours
    private static List<String> lines(LineChart chart) {
        List<String> lines = new ArrayList<>();
        for (ILineDataSet set : chart.getData().getDataSets()) {
            StringBuilder b = new StringBuilder();
            for (Entry e : set.getEntries()) {
                b.append(b.length() == 0 ? "" : " ").append(String.format(Locale.US, "%d:%.2f", (int) e.getX(), e.getY()));
            }
            lines.add(b.toString());
        }
        return lines;
    }

    private static DailyDataSleepFragment dailyTabLoaded(DataSleepActivity screen) {
        waitUntil(() -> {
            DailyDataSleepFragment tab = shown(screen, DailyDataSleepFragment.class);
            return tabText(tab, R.id.tvAsleep).startsWith("ASLEEP ")
                && ((PieChart) tab.getView().findViewById(R.id.pieChart)).getData() != null
                && ((ViewGroup) tab.getView().findViewById(R.id.lnTimeScale)).getChildCount() > 0;
        });
        return shown(screen, DailyDataSleepFragment.class);
    }

    private static WeeklyDataSleepFragment weeklyTabLoaded(DataSleepActivity screen) {
        ((ViewPager) screen.findViewById(R.id.pager2)).setCurrentItem(1, false);
        waitUntil(() -> {
            WeeklyDataSleepFragment tab = shown(screen, WeeklyDataSleepFragment.class);
            return ((LineChart) tab.getView().findViewById(R.id.lineChart)).getData() != null
                && ((PieChart) tab.getView().findViewById(R.id.pieChart)).getData() != null;
        });
        return shown(screen, WeeklyDataSleepFragment.class);
    }

    // The timeline rows (x 1 Deep, 2 Light, 3 Awake) as their stack values, filled and empty in turn,
    // then the hour labels under them
    private static List<String> bars(Fragment tab) {
        HorizontalBarChart chart = tab.getView().findViewById(R.id.barChart);
        List<String> rows = new ArrayList<>();
        for (IBarDataSet set : chart.getData().getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                StringBuilder b = new StringBuilder((int) e.getX() + ":");
                for (int i = 0; i < e.getYVals().length; i++) {
                    b.append(" ").append((int) e.getYVals()[i]);
                }
                rows.add(b.toString());
            }
        }
        List<String> scale = new ArrayList<>();
        ViewGroup hours = tab.getView().findViewById(R.id.lnTimeScale);
        for (int i = 0; i < hours.getChildCount(); i++) {
            scale.add(((TextView) hours.getChildAt(i)).getText().toString().replace("\n", " "));
        }
        rows.add(String.join(", ", scale));
        return rows;
    }

    private static DailyEventActivity eventsLoaded(DailyEventActivity screen) {
        waitUntil(() -> {
            try {
                indicator(screen);
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
        return screen;
    }

    // The bubble that the drag bar puts beside itself
    // The events screen of the morning of 8 March, for a night of 15 light then 10 deep minutes from the given start.
    private static DailyEventActivity eventsOfANightFrom(String device, String start) {
        int target = person(device);
        night(device, start, "L3 D2");
        DataSleepActivity day = openDay(target, "2024-03-08", 5, "0 0", "0 0", "0 0", "0 0", "0 25", "0 0", "0 0");
        tap(day, R.id.imgDailyEvents);
        return eventsLoaded(Host.next());
    }

    private static View indicator(DailyEventActivity screen) {
        ViewGroup parent = (ViewGroup) screen.findViewById(R.id.dragScrollBar).getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof Indicator) {
                return parent.getChildAt(i);
            }
        }
        throw new AssertionError("no indicator");
    }

    // The rows' stages run-length coded, e.g. "Empty4 Awake2 ..."
    private static String states(DailyEventActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(144, list.getAdapter().getItemCount());
        StringBuilder b = new StringBuilder();
        String last = null;
        int count = 0;
        for (DailyEvents row : ((DailyEventAdapter) list.getAdapter()).getItems()) {
            String state = String.valueOf(row.getSleepState());
            if (count > 0 && !state.equals(last)) {
                b.append(b.length() == 0 ? "" : " ").append(last).append(count);
                count = 0;
            }
            last = state;
            count++;
        }
        return b.append(b.length() == 0 ? "" : " ").append(last).append(count).toString();
    }

    // The row's view, scrolled into sight
    private static View row(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            Host.idle();
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("EEEE MMM dd, yyyy", Locale.getDefault());

    @Test
    public void aDashboardNightOpensItsDayWhosePagerStepsThroughTheNights() {
        String device = newDevice();
        int target = person(device);
        LocalDate morning = LocalDate.now().plusDays(LocalDateTime.now().getHour() > 18 ? 1 : 0);
        // Night k (evening morning - k): (86 + k) x 5 minutes of light, deep and REM sleep, asleep at 22:00 + 5k
        for (int k = 1; k <= 9; k++) {
            night(device, morning.minusDays(k).atTime(21, 50).plusMinutes(5 * k).toString(), "A2 L" + (40 + k) + " D40 R6 A2");
        }
        DashboardActivity dashboard = Host.start(DashboardActivity.class);
        ViewPager nights = dashboard.findViewById(R.id.pagerDuration);
        waitUntil(() -> nights.getAdapter().getCount() == 8);
        Host.idle();
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (f instanceof DurationFragment && f.getArguments().getInt(DurationFragment.EXTRA_MODE) == nights.getCurrentItem()) {
                tap(f.getView().findViewById(R.id.lnDuration));
            }
        }
        DataSleepActivity screen = Host.next();

        assertEquals("Good Morning", text(screen, R.id.title));
        assertEquals(DAY.format(morning), text(screen, R.id.tvDate));
        assertEquals("7h 15m", duration(screen));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnNext).getVisibility());
        assertEquals("ASLEEP 22:05", tabText(dailyTabLoaded(screen), R.id.tvAsleep));
        Host.screenshot(screen, "sleep-day-from-dashboard");

        tap(screen, R.id.btnPrevious);
        assertEquals(DAY.format(morning.minusDays(1)), text(screen, R.id.tvDate));
        assertEquals("7h 20m", duration(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnNext).getVisibility());
        assertEquals("ASLEEP 22:10", tabText(dailyTabLoaded(screen), R.id.tvAsleep));
        tap(screen, R.id.btnNext);
        assertEquals(DAY.format(morning), text(screen, R.id.tvDate));
        assertEquals("7h 15m", duration(screen));

        // Reaching the first page loads a page for the day before it, and the pager stays on the shown day
        for (int i = 0; i < 6; i++) {
            tap(screen, R.id.btnPrevious);
        }
        ViewPager days = screen.findViewById(R.id.pager);
        waitUntil(() -> days.getAdapter().getCount() == 8);
        Host.idle();
        assertEquals(1, days.getCurrentItem());
        assertEquals(DAY.format(morning.minusDays(6)), text(screen, R.id.tvDate));
        assertEquals("7h 45m", duration(screen));
        // The earlier day is the first page again, so the day before it is loaded in turn
        tap(screen, R.id.btnPrevious);
        waitUntil(() -> days.getAdapter().getCount() == 9);
        Host.idle();
        assertEquals(1, days.getCurrentItem());
        assertEquals(DAY.format(morning.minusDays(7)), text(screen, R.id.tvDate));
        assertEquals("7h 50m", duration(screen));
        assertEquals("ASLEEP 22:40", tabText(dailyTabLoaded(screen), R.id.tvAsleep));
    }

    @Test
    public void theDailyTabShowsTheNightsStagesTimesAndTimeline() {
        DataSleepActivity screen = openMarch8(personWithTheWeek(newDevice()));
        DailyDataSleepFragment tab = dailyTabLoaded(screen);

        assertEquals("Friday Mar 08, 2024", text(screen, R.id.tvDate));
        assertEquals("9h 5m", duration(screen));
        // Night of 7 March: awake 25, light 315, deep 200 minutes
        assertEquals("Awake 5, Light 58, Deep 37 / 95%", pie(tab));
        assertEquals("Awake 5%, Light 58%, Deep 37%", legend(tab));
        assertEquals("95%", text(screen, R.id.tvSleepQuality));
        assertEquals("ASLEEP 23:27", tabText(tab, R.id.tvAsleep));
        assertEquals("AWAKE 08:37", tabText(tab, R.id.tvAwake));
        // Rows Deep, Light and Awake: filled and empty segments in turn, the three Deep runs of 18, 12 and 10
        // records first (a record counts 2, the first 1, REM none), under the hours from falling asleep
        assertEquals(Arrays.asList("1: 0 27 36 20 24 46 20", "2: 0 3 24 36 20 24 28 2 16 20 38", "3: 3 132 2 74 2 1",
            "11 PM, 01 AM, 03 AM, 05 AM, 07 AM, 09 AM"), bars(tab));
        Host.screenshot(screen, "sleep-daily-tab");
    }

    @Test
    public void theWeeklyTabAndTheHeaderShowTheWeeksNumbers() {
        DataSleepActivity screen = openMarch8(personWithTheWeek(newDevice()));
        WeeklyDataSleepFragment tab = weeklyTabLoaded(screen);

        // Sunday 3 to Saturday 9 March: awake 245, light 1845, deep 1300 minutes
        assertEquals("Awake 6, Light 55, Deep 39 / 94%", pie(tab));
        assertEquals("Awake 6%, Light 55%, Deep 39%", legend(tab));
        // Stacked, top line first: deep + light + awake, deep + light, deep
        assertEquals(Arrays.asList(
            "0:8.00 1:8.00 2:7.67 3:8.50 4:9.00 5:8.83 6:6.00",
            "0:7.50 1:7.67 2:7.00 3:8.17 4:8.58 5:8.50 6:5.00",
            "0:2.50 1:4.17 2:2.00 3:5.00 4:3.33 5:3.00 6:1.67"), lines(tab.getView().findViewById(R.id.lineChart)));
        // Light and deep minutes per night: 450, 460, 420, 490, 515, 510, 300; scores 94, 96, 92, 96, 96, 96, 84
        assertEquals("7", text(screen, R.id.tvTotalSession));
        assertEquals("8h 35m", text(screen, R.id.tvBestSession));
        assertEquals("5h 0m", text(screen, R.id.tvWorstSession));
        assertEquals("7h 29m", text(screen, R.id.tvWeeklyAverage));
        assertEquals("93%", text(screen, R.id.tvQualityAverage));
        Host.screenshot(screen, "sleep-weekly-tab");

        // Made again, as on turning the phone: the kept weekly tab gives the header the week once
        screen.recreate();
        Host.idle();
        DataSleepActivity again = (DataSleepActivity) tab.getActivity();
        waitUntil(() -> !text(again, R.id.tvTotalSession).equals("-"));
        assertEquals("7", text(again, R.id.tvTotalSession));
    }

    @Test
    public void weeklyInsightComparesTheWeekWithTheWeekBeforeAndPages() {
        DataSleepActivity day = openMarch8(personWithTheWeek(newDevice()));
        tap(weeklyTabLoaded(day).getView().findViewById(R.id.lnWeekly));
        WeeklyInsightActivity screen = Host.next();
        waitUntil(() -> !text(screen, R.id.tvDesc).isEmpty());

        assertEquals("Weekly Insight", text(screen, R.id.title));
        assertEquals("03 Mar - 09 Mar", text(screen, R.id.tvDate));
        // Light, deep and REM: 480, 500, 440, 540, 545, 540, 320 minutes, 481 a night; the week before 430
        assertEquals("8 1", text(screen, R.id.tvHour) + " " + text(screen, R.id.tvMinutes));
        // Stacked, top line first: REM + deep + light + awake, REM + deep + light, REM + deep, REM
        assertEquals(Arrays.asList(
            "0:8.50 1:8.67 2:8.00 3:9.33 4:9.50 5:9.33 6:6.33",
            "0:8.00 1:8.33 2:7.33 3:9.00 4:9.08 5:9.00 6:5.33",
            "0:3.00 1:4.83 2:2.33 3:5.83 4:3.83 5:3.50 6:2.00",
            "0:0.50 1:0.67 2:0.33 3:0.83 4:0.50 5:0.50 6:0.33"), lines(screen.findViewById(R.id.lineChart)));
        assertEquals("You have slept more this week than last week by an average of 50.0min a night",
            text(screen, R.id.tvDesc));
        Host.screenshot(screen, "sleep-weekly-insight");

        tap(screen, R.id.btnPrevious);
        waitUntil(() -> text(screen, R.id.tvHour).equals("7"));
        assertEquals("25 Feb - 02 Mar", text(screen, R.id.tvDate));
        assertEquals("10", text(screen, R.id.tvMinutes));
        // No night in the week before that: no difference
        waitUntil(() -> text(screen, R.id.tvDesc).endsWith(" 0.0min a night"));

        tap(screen, R.id.btnNext);
        waitUntil(() -> text(screen, R.id.tvDesc).endsWith(" 50.0min a night"));
        assertEquals("03 Mar - 09 Mar", text(screen, R.id.tvDate));
        assertEquals("8 1", text(screen, R.id.tvHour) + " " + text(screen, R.id.tvMinutes));
    }

    @Test
    public void dailyEventsShowTheNightsStagesEventsAndReadouts() {
        String device = newDevice();
        DataSleepActivity day = openMarch8(personWithTheWeek(device));
        backend().addEvent(device, "2024-03-08T01:00:00", "Snoring");
        backend().addEvent(device, "2024-03-08T03:30:00", "Turned over");
        backend().addEnvironment(device, "2024-03-07T23:30:00", 8, 1, 21.5);
        backend().addEnvironment(device, "2024-03-08T07:20:00", 6, 3, 19.5);
        tap(day, R.id.imgDailyEvents);
        DailyEventActivity screen = eventsLoaded(Host.next());

        assertEquals("Daily Events", text(screen, R.id.title));
        assertEquals("Friday Mar 08, 2024", text(screen, R.id.tvDate));
        // Five-minute rows from 23:00; the first record starts at 23:17, after four empty rows
        assertEquals("Empty4 Awake2 Light12 Deep18 Light10 Rem6 Deep12 Light14 Awake1 Light8 Deep10 Light19 Awake2 null26",
            states(screen));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(View.INVISIBLE, row(list, 3).findViewById(R.id.tvView).getVisibility());
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.tvView).getVisibility());
        assertEquals("11 PM", ((TextView) row(list, 0).findViewById(R.id.tvTime)).getText().toString());
        assertEquals("1 AM", ((TextView) row(list, 24).findViewById(R.id.tvTime)).getText().toString());
        assertEquals("Snoring", ((TextView) row(list, 24).findViewById(R.id.tvEvent)).getText().toString());
        assertEquals("Turned over", ((TextView) row(list, 54).findViewById(R.id.tvEvent)).getText().toString());
        assertEquals(View.INVISIBLE, row(list, 25).findViewById(R.id.tvEvent).getVisibility());
        Host.screenshot(screen, "sleep-daily-events");

        // Dragging the bar to row 100 (07:20) brings the row into view and shows its read-outs
        DragScrollBar bar = screen.findViewById(R.id.dragScrollBar);
        float y = bar.getHeight() * 100f / 143;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, bar.getWidth() - 2, y, 0));
        Host.idle();
        View bubble = indicator(screen);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("Bright\nNoisy\n19.5 \u00B0 C", bubble.getContentDescription().toString());
        row(list, 100);
        Host.screenshot(screen, "sleep-daily-events-drag");
        assertEquals("Bright\nQuiet\n21.5 \u00B0 C", ((DailyEventAdapter) list.getAdapter()).getCustomStringForElement(6));
    }

    @Test
    public void aWeekWithAMissingNightKeepsEveryDayInItsPlace() {
        String device = newDevice();
        int target = person(device);
        for (int k = 0; k < 7; k++) {
            if (k != 1) {
                night(device, LocalDate.parse("2024-03-03").plusDays(k) + "T23:17", WEEK[k]);
            }
        }
        DataSleepActivity screen = openMarch8(target);
        WeeklyDataSleepFragment tab = weeklyTabLoaded(screen);

        // Nothing on Monday 4 March: zeros there, Tuesday stays the third day
        assertEquals(Arrays.asList(
            "0:8.00 1:0.00 2:7.67 3:8.50 4:9.00 5:8.83 6:6.00",
            "0:7.50 1:0.00 2:7.00 3:8.17 4:8.58 5:8.50 6:5.00",
            "0:2.50 1:0.00 2:2.00 3:5.00 4:3.33 5:3.00 6:1.67"), lines(tab.getView().findViewById(R.id.lineChart)));
        assertEquals("6", text(screen, R.id.tvTotalSession));
        assertEquals("80%", text(screen, R.id.tvQualityAverage));
    }

    @Test
    public void aRangeWithoutRecordsShowsZerosOnBothTabs() {
        DataSleepActivity screen = openDay(person(newDevice()), "2024-03-08", 5, "0 0", "0 0", "0 0", "0 0", "0 0", "0 0", "0 0");
        waitUntil(() -> ((PieChart) shown(screen, DailyDataSleepFragment.class).getView().findViewById(R.id.pieChart))
            .getData() != null);
        DailyDataSleepFragment daily = shown(screen, DailyDataSleepFragment.class);
        assertEquals("Awake 33, Light 33, Deep 33 / 0%", pie(daily));
        assertEquals("Awake 0%, Light 0%, Deep 0%", legend(daily));
        assertEquals("0%", text(screen, R.id.tvSleepQuality));
        assertEquals("ASLEEP", tabText(daily, R.id.tvAsleep));
        assertEquals("AWAKE", tabText(daily, R.id.tvAwake));

        WeeklyDataSleepFragment weekly = weeklyTabLoaded(screen);
        assertEquals("Awake 33, Light 33, Deep 33 / 0%", pie(weekly));
        assertEquals("Awake 0%, Light 0%, Deep 0%", legend(weekly));
        assertEquals("0", text(screen, R.id.tvTotalSession));
        assertEquals("0h 0m", text(screen, R.id.tvBestSession));
        assertEquals("-", text(screen, R.id.tvWorstSession));
        assertEquals("0%", text(screen, R.id.tvQualityAverage));
    }

    @Test
    public void aFirstRecordsRowsCountFromItsHourMark() {
        // At minute 59 the whole hour before it stays empty; on the hour it fills the first row
        assertEquals("Empty12 Light3 Deep2 null127", states(eventsOfANightFrom(newDevice(), "2024-03-07T23:59")));
        assertEquals("Light3 Deep2 null139", states(eventsOfANightFrom(newDevice(), "2024-03-07T23:00")));
    }

    @Test
    public void aDayLeftBeforeTheDayBeforeItLoadsKeepsItsPlace() {
        DataSleepActivity screen = openDay(personWithTheWeek(newDevice()), "2024-03-05", 2,
            "8 0", "8 20", "7 20", "9 0", "9 5", "9 0", "5 20");
        // The first page asks for the day before it, and the next day is shown before the answer
        // (the backend answers nothing while the test holds it)
        synchronized (backend()) {
            tap(screen, R.id.btnPrevious);
            tap(screen, R.id.btnNext);
        }
        ViewPager days = screen.findViewById(R.id.pager);
        waitUntil(() -> days.getAdapter().getCount() == 8);
        Host.idle();
        assertEquals("Tuesday Mar 05, 2024", text(screen, R.id.tvDate));
        assertEquals("8h 20m", duration(screen));
        // The added page holds its own night: 2 March, 430 minutes
        tap(screen, R.id.btnPrevious);
        tap(screen, R.id.btnPrevious);
        waitUntil(() -> days.getAdapter().getCount() == 9);
        Host.idle();
        assertEquals("Sunday Mar 03, 2024", text(screen, R.id.tvDate));
        assertEquals("7h 10m", duration(screen));
    }

    @Test
    public void aNightAsleepAfterMidnightHasItsRowsOnItsOwnDay() {
        String device = newDevice();
        backend().addEvent(device, "2024-03-08T00:30:00", "Snoring");
        DailyEventActivity screen = eventsOfANightFrom(device, "2024-03-08T00:20");
        assertEquals("Empty4 Light3 Deep2 null135", states(screen));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("Snoring", ((TextView) row(list, 6).findViewById(R.id.tvEvent)).getText().toString());
    }
}
