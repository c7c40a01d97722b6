/*
 * Drives real screens under Robolectric against a fresh server: opening an album picture full
 * screen and saving it with a long press, deleting a freshly picked picture from the full-screen
 * view, and web pages shown in the app's browser screens. Each step starts the next activity with
 * startNext and picks bottom-sheet rows with tapDialogRow. Screens that load asynchronously are
 * awaited with waitFor and settle before their views are clicked, and results are checked through
 * toasts, the clipboard, broadcasts and files written to disk.
 */
package com.privovik.imuslim.features.browse;

import static com.privovik.imuslim.TestSupport.fetch;
import static com.privovik.imuslim.TestSupport.memberIdOf;
import static com.privovik.imuslim.TestSupport.startNext;
import static com.privovik.imuslim.TestSupport.tapDialogRow;
import static com.privovik.imuslim.TestSupport.webView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.browser.ImageBrowseActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.TestSupport;
import com.privovik.imuslim.data.entities.PhotoEntity;
import com.privovik.imuslim.features.moment.create.CreateMomentActivity;
import com.privovik.imuslim.features.recharge.RechargeActivity;
import com.privovik.imuslim.features.user.gallery.GalleryPhotoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

import example.appsite.ApiServer;

/** Pictures full screen, save and delete while picking; web pages in the app. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    private ApiServer server;
    /**
     * The application context, used here for cache files, system services and the task list.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestSupport.freshServer();
    }

    @Test
    public void albumPictureOpensFullScreenAndLongPressSavesItToAFile() throws Exception {
        // Logs in as a second member, who views the first member's display album (type 2) found by
        // displayAlbumOf.
        TestSupport.login(server, "13900000002");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryPhotoListActivity.start(host, displayAlbumOf("13900000001"), "展示相册", "2", false);
        Activity album = startNext(host, GalleryPhotoListActivity.class);
        RecyclerView photos = album.findViewById(R.id.rv_gallery_photo_list);
        // The album loads asynchronously, so the test waits for both photos and then settles,
        // letting the RecyclerView bind its holders before one is clicked.
        TestSupport.waitFor(() -> photos.getAdapter().getItemCount() == 2);
        TestSupport.settle();
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Clicking position 1 opens the full-screen view on that picture, so the title reads 2/2:
        // index 1 plus one, out of two.
        ImageBrowseActivity browse = startNext(album, ImageBrowseActivity.class);
        RecyclePagerAdapter<?> pages = (RecyclePagerAdapter<?>) ((ViewPager) browse.findViewById(com.privovik.core.R.id.vp_image_browse)).getAdapter();
        // Waits until page 1 has a view holder and its normal image is visible, that is, until the
        // picture is shown.
        TestSupport.waitFor(() -> pages.getViewHolder(1) != null
                && pages.getViewHolder(1).itemView.findViewById(com.privovik.core.R.id.iv_image_browse_normal).getVisibility() == View.VISIBLE);
        assertEquals("2/2", ((TitleBar) browse.findViewById(com.privovik.core.R.id.tb_image_browse)).getTitleTv().getText().toString());

        // Sets the shadowed ActivityManager's task list, so any top-activity check made while
        // saving sees ImageBrowseActivity.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, ImageBrowseActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        assertTrue(pages.getViewHolder(1).itemView.performLongClick());
        // Row 0 of the bottom sheet saves the picture, and the success toast marks the end of the
        // save.
        tapDialogRow(com.privovik.core.R.id.rv_bottom_sheet, 0);
        TestSupport.waitFor(() -> "保存图片成功".equals(ShadowToast.getTextOfLatestToast()));

        // Exactly one file must land in the imuslim folder of external storage, holding the same
        // bytes as the picture's source path on the server.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "imuslim").listFiles();
        assertEquals(1, saved.length);
        PhotoEntity shown = (PhotoEntity) ((BaseQuickAdapter<?, ?>) photos.getAdapter()).getItem(1);
        assertArrayEquals(fetch(shown.getSourcePath()), Files.readAllBytes(saved[0].toPath()));
        // The saved file is announced to the media scanner by a broadcast carrying its file Uri.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void pickedPictureIsDeletedFromTheFullScreenView() throws Exception {
        TestSupport.login(server, "13900000001");
        CreateMomentActivity create = Robolectric.buildActivity(CreateMomentActivity.class).setup().get();
        RecyclerView pictures = create.findViewById(R.id.rv_create_moment_picture);
        // In an empty list, position 0 is the add item. Row 1 of its sheet starts the gallery
        // pick, which is answered below with a 64x48 PNG.
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        tapDialogRow(R.id.rv_bottom_sheet, 1);
        Intent gallery = shadowOf(create).getNextStartedActivityForResult().intent;
        File png = new File(app.getCacheDir(), "pick.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        TestSupport.waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        TestSupport.settle();

        // The picked picture now sits at position 0, ahead of the add item.
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        ImageBrowseActivity browse = startNext(create, ImageBrowseActivity.class);
        ((TitleBar) browse.findViewById(com.privovik.core.R.id.tb_image_browse)).getRightTv().performClick();
        tapDialogRow(com.privovik.core.R.id.rv_bottom_sheet, 0);
        TestSupport.waitFor(browse::isFinishing);
        assertEquals(1, pictures.getAdapter().getItemCount());
    }

    @Test
    public void vipAgreementOpensInTheBrowserWithItsTitle() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.tv_recharge_protocol).performClick();
        BrowserActivity browser = startNext(recharge, BrowserActivity.class);
        // The page's WebView sits inside the container, and its last loaded URL is the VIP
        // agreement.
        WebView page = webView(browser.findViewById(R.id.fl_browser_container));
        assertEquals("http://www.recharge-site.example/legal/vipagree.html", shadowOf(page).getLastLoadedUrl());
        // A title received from the page is ignored, and the bar keeps the fixed agreement title.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "协议页");
        TitleBar bar = browser.findViewById(R.id.tb_browser);
        assertEquals("会员充值协议", bar.getTitleTv().getText().toString());

        bar.getLeftTv().performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void sharedGoodsPageOffersItsShopShareAndCopy() {
        // Type 4 is a goods page: the title comes from the page, and the buy button tries the shop
        // app, which the test environment lacks, hence the toast.
        NormalBrowseActivity page = open(4);
        WebView web = webView(page.findViewById(R.id.fl_normal_browse_container));
        assertEquals("http://www.appsite.example/goods/book-1.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "阿拉伯语入门");
        TitleBar bar = page.findViewById(R.id.tb_normal_browse);
        assertEquals("阿拉伯语入门", bar.getTitleTv().getText().toString());

        TextView buy = page.findViewById(R.id.btn_normal_browse_type);
        assertEquals("打开京东", buy.getText().toString());
        buy.performClick();
        TestSupport.waitFor(() -> "未安装京东".equals(ShadowToast.getTextOfLatestToast()));

        // Share row 1 is WeChat, which is not installed. Row 5 copies the title passed to start
        // and the page URL, joined by a space.
        bar.getRightTv().performClick();
        tapDialogRow(R.id.rv_dialog_shop_share, 1);
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        bar.getRightTv().performClick();
        tapDialogRow(R.id.rv_dialog_shop_share, 5);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("阿拉伯语入门（第二版） http://www.appsite.example/goods/book-1.html",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The left action of the title bar finishes the page.
        bar.getLeftTv().performClick();
        assertTrue(page.isFinishing());

        // Type 5 turns the same button into a recharge link that starts RechargeActivity.
        NormalBrowseActivity recharge = open(5);
        TextView go = recharge.findViewById(R.id.btn_normal_browse_type);
        assertEquals("去充值", go.getText().toString());
        go.performClick();
        startNext(recharge, RechargeActivity.class);
    }

    /**
     * Starts NormalBrowseActivity from a bare host with a fixed URL, share image and title, so
     * calls differ only in the type.
     */
    private NormalBrowseActivity open(int type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NormalBrowseActivity.start(host, "http://www.appsite.example/goods/book-1.html",
                "http://image.appsite.example/seed/share_1.png", "阿拉伯语入门（第二版）", type);
        return startNext(host, NormalBrowseActivity.class);
    }

    /**
     * Reads the server state under its lock to find the type-2 album owned by the member with that
     * phone, and get() throws if there is none.
     */
    private String displayAlbumOf(String phone) {
        synchronized (server.state()) {
            String member = memberIdOf(server, phone);
            return server.state().getJSONObject("albums").values().stream().map(JSONObject.class::cast)
                    .filter(a -> member.equals(a.getString("member_id")) && a.getIntValue("type") == 2)
                    .findFirst().get().getString("album_id");
        }
    }
}
