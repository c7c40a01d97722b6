/*
 * Checks BasicUtils' paging helpers against the SmartRefreshLayout from the footprint screen's
 * layout, judging the state only by the footer's visible title. The steps run in order on one
 * layout: a full page, a short load-more, a refresh with null, then a load-more with an explicit
 * page size. Each assert depends on the state the step before it left.
 */
package com.privovik.imuslim.utils;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privovik.imuslim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** BasicUtils' paging: a page shorter than the page size means there is no more data. */
@RunWith(RobolectricTestRunner.class)
public class BasicUtilsTest {

    @Test
    public void aShortPageEndsLoadingAndARefreshStartsItAgain() {
        // The layout is inflated from the application context with no parent, so no activity is
        // needed.
        View screen = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_footprint, null);
        SmartRefreshLayout refresh = screen.findViewById(R.id.srl_footprint);

        BasicUtils.refreshSuccess(refresh, items(20));
        // 20 items keep the footer pulling and 19 end it, so by the class rule the default page
        // size is 20.
        assertEquals(ClassicsFooter.REFRESH_FOOTER_PULLING, footer(refresh));
        BasicUtils.loadMoreSuccess(refresh, items(19));
        assertEquals(ClassicsFooter.REFRESH_FOOTER_NOTHING, footer(refresh));

        BasicUtils.onRefresh(refresh);
        // A null list counts as a short page, so the footer stays at "nothing" after this refresh.
        BasicUtils.refreshSuccess(refresh, null);
        assertEquals(ClassicsFooter.REFRESH_FOOTER_NOTHING, footer(refresh));

        BasicUtils.onRefresh(refresh);
        // With the size given as 10, ten items are a full page, so loading is open again after the
        // refresh.
        BasicUtils.loadMoreSuccess(refresh, items(10), 10);
        assertEquals(ClassicsFooter.REFRESH_FOOTER_PULLING, footer(refresh));
    }

    private static List<String> items(int count) {
        return Collections.nCopies(count, "x");
    }

    /** The footer's title, the text the user sees under the list. */
    private static String footer(ViewGroup refresh) {
        // Takes the layout's last child to be the footer.
        return title(refresh.getChildAt(refresh.getChildCount() - 1));
    }

    private static String title(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // Searches depth-first in child order and returns the first TextView's text. A TextView
        // with empty text still ends the search with "", while a tree with no TextView gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = title(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
