/*
 * Shows one night of sleep for a target as 144 five-minute rows over twelve hours, each with a
 * sleep state, an event type and room conditions. onViewCreated reads the target id and day from
 * the intent extras, computes a 19:00-to-19:00 window ending on that day, shows the day and
 * requests sleep data. The sleep response picks the first hour and minute, and dataTime builds the
 * rows and fires the events request. That request's success fires the environment request. Both
 * responses fill the shared events list by exact slot start time, and the environment response
 * ends by notifying the adapter.
 */
package com.welvario;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welvario.adapter.DailyEventAdapter;
import com.welvario.api.API;
import com.welvario.api.APICallback;
import com.welvario.api.request.SleepDataRequest;
import com.welvario.api.response.BadRequest;
import com.welvario.api.response.ResponseEnvironment;
import com.welvario.api.response.ResponseEvent;
import com.welvario.api.response.ResponseSleep;
import com.welvario.base.ToolbarActivity;
import com.welvario.model.DailyEvents;
import com.welvario.model.SleepData;
import com.welvario.utils.UserDefaults;
import com.turingtechnologies.materialscrollbar.DragScrollBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DailyEventActivity extends ToolbarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.dragScrollBar)
    DragScrollBar dragScrollBar;

    /**
     * Target id from the intent extras; every request sends it.
     */
    private int targetId;

    /**
     * Day string from the extras in yyyy-MM-dd form. The window ends at 19:00 on it, and dataTime
     * dates its slots from it.
     */
    private String getDate;

    private DailyEventAdapter dailyEventAdapter;
    /**
     * Sleep entries from the latest non-empty sleep response, sorted by parsed local start time.
     */
    private List<SleepData> sleepInfo = new ArrayList<>();
    /**
     * Entries starting at or after the rounded selectedDate, kept in sorted order and handed to
     * slots one by one in dataTime. It is only ever appended to.
     */
    private List<SleepData> filteredSleepInfo = new ArrayList<>();

    /**
     * Start of the first entry whose state is not "No Detection", later moved to minute zero of
     * that hour.
     */
    private Date selectedDate;
    /**
     * Window bounds in yyyy-MM-dd'T'HH:mm:ss form, set by getStartEndTime and read by the sleep
     * and events requests.
     */
    private String endTime, startTime;
    /**
     * The same bounds in yyyy-MM-dd HH:mm form, used only by the environment request.
     */
    private String startEventTime, endEventTime;

    /**
     * The rows on screen. dataTime rebuilds this list, and the events and environment callbacks
     * later fill it in place.
     */
    private List<DailyEvents> events = new ArrayList<>();

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_daily_event;
    }

    @Override
    protected void onViewCreated() {
        title.setText(R.string.daily_events);

        Bundle bundle = getIntent().getExtras();

        // Without extras nothing is requested and the list stays empty.
        if (bundle != null) {
            targetId = bundle.getInt("EXTRA_SELECTED_TARGET");

            getDate = bundle.getString("EXTRA_GETDATE");

            // Order matters: getStartEndTime sets startTime and endTime, which the request in
            // getSleepData reads.
            getStartEndTime(getDate);
            setDate(getDate);
            getSleepData(targetId);

        }

    }

    /**
     * Builds 144 slots (12 hours of twelve 5-minute slots) starting at hour startTime in the night
     * before getDate. It then fills slot states from filteredSleepInfo, after marking slots before
     * startMinute as "Empty".
     */
    private List<DailyEvents> dataTime(int startTime, int startMinute) {

        // This replaces the list, so rows from an earlier call are dropped. The callbacks read
        // this field, not the returned value.
        events = new ArrayList<>();


        // 12 hours, each split into twelve 5-minute slots labelled with their hour
        int getTime = startTime;
        for (int i = 0; i < 12; i++) {
            // The inner counter only sets how many rows there are; every row in a group gets the
            // label of getTime.
            for (int j = getTime; j < getTime + 12; j++) {
                // Hours past 23 wrap to the next morning. With startTime 22 the labels are 10 PM,
                // 11 PM, then 0 AM through 9 AM. Midnight shows as 0 AM.
                if (getTime <= 11) {
                    DailyEvents event = new DailyEvents();
                    event.setTime(getTime + " AM");
                    events.add(event);
                } else if (getTime == 12) {
                    DailyEvents event = new DailyEvents();
                    event.setTime(getTime + " PM");
                    events.add(event);
                } else if (getTime > 23) {
                    DailyEvents event = new DailyEvents();
                    event.setTime((getTime - 24) + " AM");
                    events.add(event);
                } else {
                    DailyEvents event = new DailyEvents();
                    event.setTime((getTime - 12) + " PM");
                    events.add(event);
                }
            }
            getTime++;
        }

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = UserDefaults.getDateFormat();
        try {
            // The window built in getStartEndTime runs from 19:00 on the day before getDate, so
            // slots from an evening hour start on that day and earlier hours on getDate itself.
            c.setTime(df.parse(getDate));
            if (startTime >= 19) {
                c.add(Calendar.DAY_OF_MONTH, -1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The first slot starts at startTime:00 and each later one is 5 minutes on. With startTime
        // 22, slot 24 starts at 00:00 of getDate and slot 143 at 09:55.
        for (int k = 0; k < events.size(); k++) {

            if (k == 0) {
                c.set(Calendar.HOUR_OF_DAY, startTime);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                events.get(k).setSleepStartTime(c.getTime());
            } else {
                c.add(Calendar.MINUTE, 5);
                events.get(k).setSleepStartTime(c.getTime());
            }
        }

        // This is sent only after every slot has a start time, because its response matches event
        // times against these slots when it arrives.
        getSleepEvents(targetId);

        int j = 0;
        // Example: startMinute 17 gives 4, so the :00 to :15 slots of the first hour become Empty
        // and the first entry lands in the :20 slot.
        int startSleepStatePosition = getSleepStatePosition(startMinute);


        for (int m = 0; m < startSleepStatePosition; m++) {

            events.get(m).setSleepState("Empty");

        }

        // Hands out filtered sleep entries one per slot in order until they run out, skipping
        // the "Empty" slots. Slots after that keep their state.
        for (int n = 0; n < events.size(); n++) {
            if (j < filteredSleepInfo.size()) {
                if (!"Empty".equals(events.get(n).getSleepState())) {
                    events.get(n).setSleepState(filteredSleepInfo.get(j).getSleepState());
                    j++;
                }

            }
        }

        return events;
    }

    /**
     * Returns minutes divided by 5, rounded up, for 0 to 59: 0 gives 0, 1 to 5 give 1, and 56 to
     * 59 give 12. The tests run from high to low, so the last true one wins. A value of 60 or more
     * gives 0.
     */
    private int getSleepStatePosition(int minutes) {
        int startSleepStatePosition = 0;


        if (minutes < 60) {
            startSleepStatePosition = 12;
        }
        if (minutes < 56) {
            startSleepStatePosition = 11;
        }
        if (minutes < 51) {
            startSleepStatePosition = 10;
        }
        if (minutes < 46) {
            startSleepStatePosition = 9;
        }
        if (minutes < 41) {
            startSleepStatePosition = 8;
        }
        if (minutes < 36) {
            startSleepStatePosition = 7;
        }
        if (minutes < 31) {
            startSleepStatePosition = 6;
        }
        if (minutes < 26) {
            startSleepStatePosition = 5;
        }
        if (minutes < 21) {
            startSleepStatePosition = 4;
        }
        if (minutes < 16) {
            startSleepStatePosition = 3;
        }
        if (minutes < 11) {
            startSleepStatePosition = 2;
        }
        if (minutes < 6) {
            startSleepStatePosition = 1;
        }
        if (minutes < 1) {
            startSleepStatePosition = 0;
        }


        return startSleepStatePosition;
    }

    /**
     * Adds brightness, temperature and noise to rows whose start time equals a stat's time. It is
     * reached only from the success path of getSleepEvents.
     */
    private void getEnvironments(int targetId) {
        SleepDataRequest request = new SleepDataRequest();
        request.setStartTime(startEventTime);
        request.setEndTime(endEventTime);
        API.service().getEnvironments(targetId, request)
            .enqueue(new APICallback<ResponseEnvironment>() {
                @Override
                protected void onSuccess(ResponseEnvironment response) {

                    for (int k = 0; k < response.getData().getStats().size(); k++) {
                        // Drops everything from the first dot (fractional seconds) before parsing.
                        // A failed parse leaves startDate null, which matches no slot.
                        String[] time = response.getData().getStats().get(k).getLocalStartTime()
                            .split("\\.");

                        SimpleDateFormat dateFormat = UserDefaults.getDateTimeFormat();
                        Date startDate = null;
                        try {
                            startDate = dateFormat.parse(time[0]);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        for (int l = 0; l < events.size(); l++) {
                            if (events.get(l).getSleepStartTime().equals(startDate)) {

                                // Brightness of 5 or more counts as Bright. Noise of 3 or more
                                // counts as Noisy.
                                if (response.getData().getStats().get(k).getBrightness() >= 5) {
                                    events.get(l).setBrightness("Bright");
                                } else {
                                    events.get(l).setBrightness("Dark");
                                }

                                events.get(l).setTemperature(response.getData().getStats().get(k).getTemperature());

                                if (response.getData().getStats().get(k).getNoise() >= 3) {
                                    events.get(l).setNoise("Noisy");
                                } else {
                                    events.get(l).setNoise("Quiet");
                                }

                            }
                        }
                    }

                    // Only this success path notifies the adapter. If either the events or the
                    // environment request fails, this refresh is not reached.
                    dragScrollBar.setIndicator(new MyIndicator(DailyEventActivity.this), true);
                    dailyEventAdapter.notifyDataSetChanged();

                }

                @Override
                protected void onError(BadRequest error) {
                }
            });
    }


    /**
     * Writes each event's type into the row whose start time equals the event's, to the second. On
     * success it always goes on to getEnvironments, even when there are no events.
     */
    private void getSleepEvents(int targetId) {

        SleepDataRequest sleepDataRequest = new SleepDataRequest();
        sleepDataRequest.setStartTime(startTime);
        sleepDataRequest.setEndTime(endTime);
        API.service().getEvents(targetId, sleepDataRequest)
            .enqueue(new APICallback<ResponseEvent>() {
                @Override
                protected void onSuccess(ResponseEvent response) {

                    if (response.getData().getEvents().size() > 0) {

                        for (int k = 0; k < response.getData().getEvents().size(); k++) {

                            String[] time = response.getData().getEvents().get(k).getLocalStartTime().split("\\.");
                            SimpleDateFormat dateFormat = UserDefaults.getDateTimeFormat();
                            Date startDate = null;
                            try {
                                startDate = dateFormat.parse(time[0]);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            for (int l = 0; l < events.size(); l++) {
                                if (events.get(l).getSleepStartTime().equals(startDate)) {

                                    events.get(l).setEvent(response.getData().getEvents().get(k).getType());

                                }
                            }

                        }


                    }

                    getEnvironments(targetId);

                }


                @Override
                protected void onError(BadRequest error) {

                }
            });
    }

    /**
     * Sets up the list and scroll bar, then requests sleep for the window. The response decides
     * the first slot's hour and minute and builds the rows.
     */
    private void getSleepData(int targetId) {

        recyclerView.setHasFixedSize(true);
        dailyEventAdapter = new DailyEventAdapter(new DailyEventAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
            }
        }, this);
        recyclerView.setAdapter(dailyEventAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        dragScrollBar.setBarColour(ContextCompat.getColor(this, R.color.colorDarkGray)).setBarThickness(15).setHandleColour(Color.WHITE)
            .setTextColour(ContextCompat.getColor(this, R.color.colorDarkGray));

        dragScrollBar.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                // Returning false leaves drag events unconsumed.
                return false;
            }
        });

        SleepDataRequest sleepDataRequest = new SleepDataRequest();
        sleepDataRequest.setStartTime(startTime);
        sleepDataRequest.setEndTime(endTime);
        API.service().getSleepData(targetId, sleepDataRequest)
            .enqueue(new APICallback<ResponseSleep>() {
                @Override
                protected void onSuccess(ResponseSleep response) {

                    List<DailyEvents> dataEvents;

                    if (response.getData().getSleeps().size() > 0) {
                        sleepInfo = new ArrayList<>();
                        for (int j = 0; j < response.getData().getSleeps().size(); j++) {
                            SleepData data = new SleepData();
                            data.setSleepId(response.getData().getSleeps().get(j).getSleepId());
                            data.setSleepState(response.getData().getSleeps().get(j).getSleepState());
                            data.setTimezone(response.getData().getSleeps().get(j).getTimezone());
                            data.setStartTime(response.getData().getSleeps().get(j).getLocalStartTime());
                            data.setEndTime(response.getData().getSleeps().get(j).getLocalEndTime());


                            // Start and end strings parse with the UTC format; a failed parse
                            // leaves that Date null.
                            SimpleDateFormat dateFormat = UserDefaults.getDateUtcFormat();

                            Date startDate = null;
                            try {
                                startDate = dateFormat.parse(response.getData().getSleeps().get(j)
                                    .getLocalStartTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            Date endDate = null;
                            try {
                                endDate = dateFormat.parse(response.getData().getSleeps().get(j)
                                    .getLocalEndTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            data.setLocalStartTime(startDate);
                            data.setLocalEndTime(endDate);

                            sleepInfo.add(data);

                        }

                        // Sorting by parsed start makes the first non-"No Detection" entry the
                        // earliest one, and the slots receive entries in time order.
                        Collections.sort(sleepInfo, new Comparator<SleepData>() {
                            @Override
                            public int compare(SleepData model, SleepData sleepData) {
                                return model.getLocalStartTime().compareTo(sleepData.getLocalStartTime());
                            }

                        });

                        for (int i = 0; i < sleepInfo.size(); i++) {
                            if (!"No Detection".equals(sleepInfo.get(i).getSleepState())) {

                                selectedDate = sleepInfo.get(i).getLocalStartTime();
                                break;

                            }

                        }

                        if (selectedDate != null) {

                            Calendar c = Calendar.getInstance();
                            c.setTime(selectedDate);
                            // Rounded down to the hour. Only entries starting at or after this mark
                            // are kept for the slots.
                            c.set(Calendar.MINUTE, 0);
                            selectedDate = c.getTime();

                            for (int k = 0; k < sleepInfo.size(); k++) {
                                Date date = sleepInfo.get(k).getLocalStartTime();
                                // The entry that selectedDate came from always passes this test,
                                // since the rounding only moves earlier, so
                                // filteredSleepInfo.get(0) below has an element.
                                if (!date.before(selectedDate)) {
                                    filteredSleepInfo.add(sleepInfo.get(k));
                                }
                            }

                            String localStartTime = filteredSleepInfo.get(0).getStartTime();

                            // An empty start string falls back to slots from midnight, with none
                            // marked Empty.
                            if ("".equals(localStartTime)) {

                                dataEvents = dataTime(0, 0);

                            } else {

                                // Hour and minute come from the raw string, not the parsed Date.
                                // For example, a start of ...T22:17:00 gives dataTime(22, 17).
                                String[] startTime = localStartTime.split("T");

                                String[] getTime = startTime[1].split(":");

                                int lastStartTime = Integer.parseInt(getTime[0]);


                                int lastStartMinute = Integer.parseInt(getTime[1]);

                                dataEvents = dataTime(lastStartTime, lastStartMinute);

                            }

                        } else {
                            // Reached when every entry was "No Detection" and selectedDate had not
                            // been set; the slots then start at 00:00 of getDate.
                            dataEvents = dataTime(0, 0);
                        }

                    } else {
                        // With no sleep entries the rows start at 00:00 of getDate and get no
                        // states from this response.
                        dataEvents = dataTime(0, 0);
                    }


                    // Hands the new list to the adapter. The events and environment responses then
                    // change these same row objects.
                    dailyEventAdapter.setItems(dataEvents);

                }

                @Override
                protected void onError(BadRequest error) {

                }
            });

    }

    /**
     * Shows the day as weekday name, month abbreviation, day and year. If parsing fails, the
     * calendar keeps the current time, so today is shown.
     */
    private void setDate(String date) {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try {
            c.setTime(df.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat df1 = new SimpleDateFormat("EEEE MMM dd, yyyy", Locale.getDefault());
        String todayDate = df1.format(c.getTime());

        tvDate.setText(todayDate);

    }

    /**
     * Sets the window from 19:00 on the day before date to 19:00 on date, in two string forms.
     * Parsing a bare day yields midnight, so setting the hour gives exactly 19:00:00.
     */
    private void getStartEndTime(String date) {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try {
            c.setTime(df.parse(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        c.set(Calendar.HOUR_OF_DAY, 19);
        endTime = df1.format(c.getTime());

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        endEventTime = sdf1.format(c.getTime());

        // The end strings are written before the calendar moves back one day, so the start keeps
        // the same 19:00 time.
        c.add(Calendar.DAY_OF_MONTH, -1);

        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        startTime = df2.format(c.getTime());

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        startEventTime = sdf2.format(c.getTime());


    }

}
