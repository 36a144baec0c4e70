/*
 * Shows the device's time zone IDs in a searchable list with a letter indicator and returns the ID
 * the user taps. list is filled once from TimeZone.getAvailableIDs. Each keystroke builds a
 * filtered copy of it and a new adapter over that copy, and the new adapter has the same click
 * behaviour of storing the ID in timezone and calling onBackPressed. onBackPressed hides the
 * keyboard and returns timezone under EXTRA_TIMEZONE, which is null if the user leaves without
 * tapping a row.
 */
package com.welvario;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welvario.adapter.TimezoneAdapter;
import com.welvario.base.ToolbarActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class TimezoneActivity extends ToolbarActivity {

  public static final String EXTRA_TIMEZONE = "EXTRA_TIMEZONE";

  @BindView(R.id.title) TextView title;
  @BindView(R.id.etSearch) EditText etSearch;
  @BindView(R.id.tvAlphabet) TextView tvAlphabet;
  @BindView(R.id.listTimeZone) RecyclerView listTimeZone;

  private TimezoneAdapter mAdapter;
  /**
   * Unfiltered IDs, filled by dataTimezone; every search filters from this list.
   */
  private List<String> list = new ArrayList<>();
  /**
   * ID of the tapped row; stays null until a row is tapped.
   */
  private String timezone;

  @Override
  protected int getContentViewResource() {
    return R.layout.activity_timezone;
  }

  @Override
  protected void onViewCreated() {
    title.setText(R.string.timezone_title);
    setDataTimezone();
    etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Case-insensitive substring match; for example "lon" keeps "Europe/London", and empty
        // text keeps every item, so clearing the box brings back the full list.
        String text = s.toString().toLowerCase();

        ArrayList<String> filteredList = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
          String item = list.get(j).toLowerCase();
          if (item.contains(text)) {
            filteredList.add(list.get(j));
          }
        }
        listTimeZone.setLayoutManager(new LinearLayoutManager(TimezoneActivity.this));
        // Replacing mAdapter also changes what the scroll listener reads, because that listener
        // looks up mAdapter each time it runs.
        mAdapter = new TimezoneAdapter(filteredList, new TimezoneAdapter.OnItemClickListener() {
          @Override
          public void onClick(View view, int position) {
            // position indexes the filtered list, since mAdapter is now the adapter over that
            // list.
            timezone = mAdapter.getItem(position);
            onBackPressed();
          }
        });
        listTimeZone.setAdapter(mAdapter);
        mAdapter.setItems(filteredList);
        mAdapter.notifyDataSetChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  private void setDataTimezone() {
    listTimeZone.setHasFixedSize(true);
    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
    listTimeZone.setLayoutManager(mLayoutManager);
    // dataTimezone fills list and returns it, so items and list are the same object when the
    // adapter is built below.
    final List<String> items = dataTimezone();
    mAdapter = new TimezoneAdapter(list, new TimezoneAdapter.OnItemClickListener() {
      @Override
      public void onClick(View view, int position) {
        timezone = mAdapter.getItem(position);
        onBackPressed();
      }
    });
    listTimeZone.setAdapter(mAdapter);
    listTimeZone.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Show the first letter of the item below the first fully visible one
        int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() + 1;
        // Adding 1 turns -1 (no fully visible row) into 0; the upper bound stops at the last row,
        // whose next row does not exist.
        if (index < 0 || index >= mAdapter.getItemCount()) {
          return;
        }
        // Shows the ID's first character, for example "A" for "Africa/Abidjan".
        String s = String.valueOf(mAdapter.getItem(index).charAt(0));
        tvAlphabet.setText(s);
      }
    });

    mAdapter.setItems(items);
  }

  private List<String> dataTimezone() {
    // Appends zone IDs to the list field and returns that same list rather than a copy.
    final String[] zoneIds = TimeZone.getAvailableIDs();
    for (String item : zoneIds) {
      if (!list.contains(TimeZone.getTimeZone(item).getDisplayName())) {
        list.add(TimeZone.getTimeZone(item).getID());
      }
    }
    return list;
  }

  @Override
  public void onBackPressed() {
    View view = this.getCurrentFocus();
    // getCurrentFocus is null when no view has focus; otherwise the keyboard opened by the search
    // box is hidden before the screen closes.
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    Intent intent = new Intent();
    // Reached both from a row tap and from the back key; in the second case timezone may still be
    // null.
    intent.putExtra(EXTRA_TIMEZONE, timezone);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }
}
