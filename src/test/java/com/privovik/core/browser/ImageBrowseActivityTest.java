/*
 * Checks that ImageBrowseActivity opens at the requested picture, shows a 1-based "n/total" title
 * and follows paging. Three PNGs with widths 60, 70 and 80 are written to the cache directory, and
 * their paths and position 1 go into the starting intent. shownPicture runs the main looper until
 * the page's image view is visible, then returns its bitmap. Each width is unique, so the bitmap's
 * width tells which file a page decoded.
 */
package com.privovik.core.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.privovik.core.R;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Core's own screen: started with picture paths and a position, it shows that picture and pages on. */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowseActivityTest {

    @Test
    public void showsThePictureAtThePositionAndPagesToTheNext() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // i = 0, 1, 2 gives p0.png at 60 px, p1.png at 70 px and p2.png at 80 px, all 40 px
            // high.
            paths.add(picture("p" + i + ".png", 60 + i * 10));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowseActivity.class)
                .putStringArrayListExtra(ImageBrowseActivity.KEY_PHOTO_LIST, paths)
                .putExtra(ImageBrowseActivity.KEY_CURRENT_POSITION, 1);
        ImageBrowseActivity activity = Robolectric.buildActivity(ImageBrowseActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_image_browse);
        TitleBar title = activity.findViewById(R.id.tb_image_browse);

        // Position 1 is the second path, so the title reads "2/3" and the decoded bitmap must be
        // p1.png's 70 px.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title.getTitleTv().getText().toString());
        assertEquals(70, shownPicture(pager, 1).getWidth());

        // Moving the pager to index 2 should update the title to "3/3" and show p2.png, which is
        // 80 px wide.
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getTitleTv().getText().toString());
        assertEquals(80, shownPicture(pager, 2).getWidth());
    }

    /** Waits until the page's picture has been loaded and is shown; returns it. */
    private static Bitmap shownPicture(ViewPager pager, int position) {
        RecyclePagerAdapter<?> adapter = (RecyclePagerAdapter<?>) pager.getAdapter();
        // Pages load asynchronously, and before a page exists getViewHolder returns null.
        // Visibility of the normal image view is the sign that the picture is in place.
        TestSupport.waitFor(() -> {
            RecyclePagerAdapter.ViewHolder holder = adapter.getViewHolder(position);
            return holder != null
                    && holder.itemView.findViewById(R.id.iv_image_browse_normal).getVisibility() == View.VISIBLE;
        });
        ImageView image = adapter.getViewHolder(position).itemView.findViewById(R.id.iv_image_browse_normal);
        assertNotNull(image.getDrawable());
        // The cast assumes the loader sets a BitmapDrawable on the view; any other drawable type
        // throws ClassCastException here.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static String picture(String name, int width) throws Exception {
        BufferedImage image = new BufferedImage(width, 40, BufferedImage.TYPE_INT_RGB);
        // Only the width is asserted; the red pixel just makes the image non-blank.
        image.setRGB(0, 0, Color.RED.getRGB());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }
}
