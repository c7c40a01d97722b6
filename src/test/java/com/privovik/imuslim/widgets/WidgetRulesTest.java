/*
 * Drives two widgets inside a real Robolectric activity with touch events and clicks, letting
 * queued work run after each step. The range picker test drags each outer wheel past its end and
 * checks that the other wheel is pushed along. The city test loads the two-level province and city
 * lists through PickerHelper and checks that the right list follows the left list's choice.
 */
package com.privovik.imuslim.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.privovik.imuslim.TestSupport;
import com.privovik.imuslim.data.entities.CityEntity;
import com.privovik.imuslim.utils.PickerHelper;
import com.privovik.imuslim.widgets.linkage.CityLinkageLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The own widgets' rules that the search condition screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    @Test
    public void rangePickerKeepsTheStartAtOrBelowTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RangeWheelPicker picker = new RangeWheelPicker(activity);
        activity.setContentView(picker);
        // Both wheels start at the low bound, 16.
        picker.setLeftAndRightRange(16, 65);
        assertEquals(16, picker.getLeftCurrentValue());
        assertEquals(16, picker.getRightCurrentValue());

        // Child 0 is the left wheel. An upward drag of 100000 pixels is far beyond the 16 to 65
        // span, so it lands on 65, and the right wheel is pushed up to stay at or above it.
        drag(picker.getChildAt(0), -100_000);
        assertEquals(65, picker.getLeftCurrentValue());
        assertEquals(65, picker.getRightCurrentValue());

        // Child 2 is the right wheel. Dragging it down to 16 pulls the left wheel down with it.
        drag(picker.getChildAt(2), 100_000);
        assertEquals(16, picker.getRightCurrentValue());
        assertEquals(16, picker.getLeftCurrentValue());
    }

    @Test
    public void cityLayoutShowsTheCitiesOfTheChosenProvince() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CityLinkageLayout layout = new CityLinkageLayout(activity);
        // -1 is MATCH_PARENT for both width and height.
        activity.setContentView(layout, new LinearLayout.LayoutParams(-1, -1));
        ArrayList<CityEntity> provinces = new ArrayList<>();
        ArrayList<List<CityEntity>> cities = new ArrayList<>();
        // Fills both lists, where cities.get(i) holds the cities of provinces.get(i).
        PickerHelper.initTwoLevelCitySearchList(activity, provinces, cities);
        layout.setData(provinces, cities);
        TestSupport.settle();
        assertEquals("北京市", layout.getLeftSelectedCity().getName());
        assertEquals("北京城区", layout.getRightSelectedCity().getName());

        // Position 2 of the left list, in data order; the right list then switches to that
        // province's cities with the first one selected.
        click(layout.getLeftRv(), 2);
        assertEquals("河北省", layout.getLeftSelectedCity().getName());
        assertEquals("石家庄市", layout.getRightSelectedCity().getName());
        assertEquals(cities.get(2).size(), layout.getRightAdapter().getData().size());

        click(layout.getRightRv(), 1);
        assertEquals("唐山市", layout.getRightSelectedCity().getName());
        assertEquals("130200", layout.getRightSelectedCity().getAdcode());
    }

    /** A slow finger drag by dy pixels (negative: up), then release. */
    private static void drag(View wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        // Over two seconds the pointer moves from y 0 to dy, which keeps the speed low.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 10, dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 10, dy, 0));
        TestSupport.settle();
    }

    private static void click(RecyclerView list, int position) {
        TestSupport.settle();
        // findViewHolderForAdapterPosition gives null for a row not yet laid out, which is why
        // queued work is settled first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.settle();
    }
}
