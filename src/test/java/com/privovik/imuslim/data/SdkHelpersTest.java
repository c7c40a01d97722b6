/*
 * Tests the app's helpers built on top of SDK services: FindDotHelper's per-member red-dot counts
 * in Realm and UploadHelper's picture upload. The red-dot test switches the saved member with
 * loginAs to show that counts belong to one member. The upload test writes real image files with
 * picture and compares them byte for byte with what the server returns at the reported paths.
 */
package com.privovik.imuslim.data;

import static com.privovik.imuslim.TestSupport.fetch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.privovik.imuslim.TestSupport;
import com.privovik.imuslim.data.db.FindDotHelper;
import com.privovik.imuslim.data.entities.CountInfoEntity;
import com.privovik.imuslim.data.entities.FindDotEntity;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.entities.UploadResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import io.realm.Realm;

/** The own helpers over SDK hosts: the red-dot counts and the picture upload. */
@RunWith(RobolectricTestRunner.class)
public class SdkHelpersTest {

    @Test
    public void redDotsAreKeptPerMemberAndReducedDownToZero() {
        // Counts are stored under the logged-in member id, so a member is set before anything is
        // inserted.
        loginAs("7");
        // Counts shaped like the server's: a new-circle flag and unread numbers, with the board
        // count given as a string.
        CountInfoEntity counts = new CountInfoEntity();
        counts.setIs_new_circle(1);
        counts.setUnread_msg_number(2);
        counts.setUnread_bord_number("1");
        Realm realm = FindDotHelper.getRealmInstance();
        FindDotHelper.insertOrUpdate(realm, counts);
        FindDotEntity dot = FindDotHelper.findDot(realm);
        // A set new-circle flag is stored as a moment count of -1, and the shop count, never
        // given, is 0.
        assertEquals(-1, dot.getMomentCount());
        assertEquals(0, dot.getShopCount());

        // One reduce takes -1 to 0. Three system-message reduces and one message reduce all stop
        // at 0, so a reduce never goes below zero.
        FindDotHelper.momentCountReduce();
        FindDotHelper.sysMsgCountReduce();
        FindDotHelper.sysMsgCountReduce();
        FindDotHelper.sysMsgCountReduce();
        FindDotHelper.messageCountReduce();
        dot = FindDotHelper.findDot(realm);
        assertEquals(0, dot.getMomentCount());
        assertEquals(0, dot.getSysMsgCount());
        assertEquals(0, dot.getMessageCount());

        // For a member who has no stored row, a reduce creates none, so findDot still returns
        // null.
        loginAs("8");
        FindDotHelper.momentCountReduce();
        assertNull(FindDotHelper.findDot(realm));
    }

    @Test
    public void uploadedPicturesComeBackFromTheReturnedPathsWithTheirSizes() throws Exception {
        TestSupport.freshServer();
        // Two formats and two different sizes let the test tell the results apart and check the
        // width and height reported for each.
        File first = picture("a.png", 30, 20);
        File second = picture("b.jpg", 12, 40);
        // blockingFirst waits for the list emission, and the results follow the order of the input
        // paths.
        List<UploadResult> results = UploadHelper.uploadArray(
                Arrays.asList(first.getPath(), second.getPath())).blockingFirst();

        // The source path and the small path each serve the uploaded bytes back unchanged.
        assertArrayEquals(Files.readAllBytes(first.toPath()), fetch(results.get(0).getSourcePath()));
        assertArrayEquals(Files.readAllBytes(second.toPath()), fetch(results.get(1).getSmallPath()));
        // The returned path keeps the .jpg extension of the uploaded file.
        assertTrue(results.get(1).getSourcePath().endsWith(".jpg"));
        assertEquals(30, results.get(0).getWidth());
        assertEquals(40, results.get(1).getHeight());

        try {
            // A path with no file behind it must end in an error whose message carries the
            // missing-picture text.
            UploadHelper.upload(new File(first.getParent(), "none.png").getPath()).blockingFirst();
            fail("a missing file was uploaded");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("图片不存在"));
        }
    }

    private static void loginAs(String memberId) {
        LoginEntity login = new LoginEntity();
        login.setMember_id(memberId);
        AppCache.saveLoginInfo(login);
    }

    private static File picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes a blank RGB image of the given size into the app's cache directory, as PNG or
        // JPEG depending on the file extension.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), name.endsWith(".png") ? "png" : "jpg", file);
        return file;
    }
}
