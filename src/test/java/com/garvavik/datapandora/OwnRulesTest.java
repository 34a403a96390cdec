/*
 * Checks pure helper rules under Robolectric with a bare Application: date text formatting, phone
 * and emoji checks, the phone field's digit grouping, and the endless-scroll listener's paging.
 * The scroll test sizes its RecyclerView with layout() so that rows exist and can scroll.
 */
package com.garvavik.datapandora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garvavik.datapandora.utils.LongToDate;
import com.garvavik.datapandora.view.EndlessRecyclerOnScrollListener;
import com.garvavik.datapandora.view.RongDivisionEditText;
import com.prirovio.lib.base.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Rules carried by the project's own helper classes and views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OwnRulesTest {

    @Test
    public void longToDateGroupsByDayAndMonthAndFormatsTimes() {
        // One timestamp is cut three ways: the day, the year and month, and month-day with hours
        // and minutes.
        assertEquals("2018-07-05", LongToDate.toDateString("2018-07-05 09:08:07"));
        assertEquals("2018-07", LongToDate.formatDate("2018-07-05 09:08:07"));
        assertEquals("07-05 09:08", LongToDate.formatTime("2018-07-05 09:08:07"));
        // Calendar.set does not clear the milliseconds, which does not matter here because the
        // expected text stops at minutes.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2018, Calendar.JULY, 5, 9, 8, 7);
        long millis = calendar.getTimeInMillis();
        assertEquals("2018-07-05 09:08", LongToDate.format(millis));
        // Dividing by 1000 gives a seconds count as text, so toDateString is expected to accept a
        // seconds string as well as a formatted date.
        assertEquals("2018-07-05", LongToDate.toDateString(String.valueOf(millis / 1000)));
    }

    @Test
    public void stringRules() throws Exception {
        // Only 11 plain digits starting 13 pass; a 12 prefix, 10 digits or the spaced display form
        // are refused.
        assertTrue(StringUtils.isPhoneNumber("13812345678"));
        assertFalse(StringUtils.isPhoneNumber("12812345678"));
        assertFalse(StringUtils.isPhoneNumber("1381234567"));
        assertFalse(StringUtils.isPhoneNumber("138 1234 5678"));
        // Covers a surrogate-pair character and a single BMP symbol, while Chinese text, Latin
        // letters, a space, digits and an underscore must not count.
        assertTrue(StringUtils.containsEmoji("昵称\uD83D\uDE00"));
        assertTrue(StringUtils.containsEmoji("love\u2764"));
        assertFalse(StringUtils.containsEmoji("流量宝 Pandora_01"));
        // URLEncoder writes the space as '+', and the expected text has %20, so formatUrlParam
        // must turn '+' into %20 and keep the other escapes.
        assertEquals("http%3A%2F%2Fa.com%2Fg%3Fn%3Da%20b",
                StringUtils.formatUrlParam(URLEncoder.encode("http://a.com/g?n=a b", "UTF-8")));
    }

    @Test
    public void phoneFieldGroupsDigitsThreeFourFour() {
        RongDivisionEditText field = new RongDivisionEditText(RuntimeEnvironment.getApplication());
        field.setText("13812345678");
        assertEquals("138 1234 5678", field.getText().toString());
        field.setText("");
        // Appending one character at a time runs the field's reformatting once per keystroke, so
        // the fourth digit gets a space before it: "138 1".
        for (char c : "1381".toCharArray()) {
            field.getText().append(c);
        }
        assertEquals("138 1", field.getText().toString());
        // A four-character append is regrouped as a whole, so the second space lands after the
        // seventh digit.
        field.getText().append("2345");
        assertEquals("138 1234 5", field.getText().toString());
        field.getText().append("6789");
        assertEquals("138 1234 5678", field.getText().toString());
    }

    @Test
    public void endlessListenerLoadsOncePerPageAtTheEnd() {
        final List<Integer> pages = new ArrayList<>();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager manager = new LinearLayoutManager(RuntimeEnvironment.getApplication());
        list.setLayoutManager(manager);
        // A one-element array lets the anonymous adapter read a count that the test changes later.
        final int[] count = {20};
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Rows are 50 px tall, so the 200 px window shows four rows and 20 rows make a
                // 1000 px list with 800 px of scroll.
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count[0];
            }
        };
        list.setAdapter(adapter);
        list.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                pages.add(currentPage);
            }
        });
        layout(list);

        // At 500 of 800 px the end is not reached, so no page is requested.
        list.scrollBy(0, 500);
        assertTrue(pages.isEmpty());
        // This scroll is clamped at the bottom, and the 10 px after it cannot move further;
        // together they must give exactly one request, for page 2.
        list.scrollBy(0, 500);
        list.scrollBy(0, 10);
        assertEquals(1, pages.size());
        assertEquals(2, (int) pages.get(0));

        // Doubling the rows stands for page 2 arriving, which makes a 2000 px list whose end must
        // ask for page 3 once.
        count[0] = 40;
        adapter.notifyDataSetChanged();
        layout(list);
        list.scrollBy(0, 2000);
        assertEquals(2, pages.size());
        assertEquals(3, (int) pages.get(1));
    }

    /**
     * Without an exact measure and layout the RecyclerView has no size, and scrollBy would move
     * nothing.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 200);
    }
}
