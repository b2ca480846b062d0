/*
 * Robolectric tests for picking pictures and using them. They cover `PhotoActivity` with the
 * camera, crop, and single and multiple gallery picks, then `ImageBrowseActivity`, and then
 * `AddFeedbackActivity` posting text with pictures. `Gallery` stands in for the device's media
 * store: `picker` sets its static `paths`, registers it under `MediaStore.AUTHORITY`, and builds
 * the picker, which reads its images through that authority. `write` plays the part of the camera
 * or crop app by writing bytes to the `EXTRA_OUTPUT` URI that the picker passed. The grid's cell 0
 * opens the camera, and each gallery image adds one more cell.
 */
package com.lanlalor.xdlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.ui.common.ImageBrowseActivity;
import com.lanlalor.xdlight.ui.common.PhotoActivity;
import com.lanlalor.xdlight.ui.home.AddFeedbackActivity;
import com.teltetra.view.base.ImageBrowseView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PhotoTest extends AppCase {

    /** The device's gallery: MediaStore's image rows for the given files. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so `picker` and tests can change it before the provider is queried. Each query
         * reads it again.
         */
        static String[] paths = new String[0];

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The values are placed by position into whatever projection the picker asks for.
            // `MatrixCursor.addRow` throws if that projection does not have exactly six columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < paths.length; i++) {
                // One row per path, in array order, so grid cells 1, 2 and so on follow `paths`.
                cursor.addRow(new Object[]{paths[i], "p" + i + ".jpg", 100 - i, "image/jpeg", 1000, i + 1});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Waits until the adapter holds `count` items and all of them are laid out as children, so
     * `getChildAt(i)` matches adapter position i.
     */
    private static RecyclerView grid(PhotoActivity photo, int count) {
        RecyclerView grid = (RecyclerView) photo.findViewById(R.id.photo_list_rv);
        await(() -> grid.getAdapter().getItemCount() == count && grid.getChildCount() == count);
        return grid;
    }

    /**
     * Replaces the gallery paths before the provider is created and the activity built, so the
     * picker's first query sees them.
     */
    private static PhotoActivity picker(Intent intent, String... gallery) {
        Gallery.paths = gallery;
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(Gallery.class).create(info);
        return Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
    }

    /** What another app does with an EXTRA_OUTPUT uri of ours: writes the picture there. */
    private static String write(Uri output) throws Exception {
        // A content URI carries the file path after a "/root" segment. For example,
        // "/root/data/x/shot.jpg" becomes "/data/x/shot.jpg". A file URI's path is used as it is.
        String path = "content".equals(output.getScheme()) ? output.getPath().substring("/root".length()) : output.getPath();
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Three bytes are enough to make the file exist. Callers compare only paths, not
            // contents.
            out.write(new byte[]{1, 2, 3});
        }
        return path;
    }

    @Test
    public void cameraShotIsCroppedAndGalleryPickComesBack() throws Exception {
        // `flag` "2" with `type` 1 asks for a single picture that goes through the crop step.
        Intent single = new Intent().putExtra("flag", "2").putExtra("type", 1);
        PhotoActivity photo = picker(single, picture("g1.png"));
        // 2 cells: the camera cell and the one gallery image.
        RecyclerView grid = grid(photo, 2);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        // The first child of cell 0 starts the camera for result with an output URI.
        Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String shot = write((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera result has no data, so the picker must use the file it named in
        // `EXTRA_OUTPUT`.
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);

        // Next comes a crop of the shot with aspect 1 and an output width of 200. Its input URI
        // ends with the shot's path.
        Intent crop = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        assertEquals(200, crop.getIntExtra("outputX", 0));
        assertTrue(crop.getData().getPath().endsWith(shot));
        String cropped = write((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(photo).receiveResult(crop, Activity.RESULT_OK, null);
        // The picker returns the path of the cropped file, not the shot, in the `photo` extra.
        assertEquals(cropped, shadowOf(photo).getResultIntent().getStringExtra("photo"));

        String g1 = picture("g1.png");
        // Without extras, tapping a gallery cell returns that image's path at once.
        PhotoActivity plain = picker(new Intent(), g1);
        ((ViewGroup) grid(plain, 2).getChildAt(1)).getChildAt(0).performClick();
        assertEquals(g1, shadowOf(plain).getResultIntent().getStringExtra("photo"));

        // A single pick that returns the shot directly gives it back as its photo too.
        PhotoActivity direct = picker(new Intent(), g1);
        ((ViewGroup) grid(direct, 2).getChildAt(0)).getChildAt(0).performClick();
        // Without a `flag`, the shot from the camera is returned without a crop.
        camera = shadowOf(direct).getNextStartedActivityForResult().intent;
        shot = write((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(direct).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(shot, shadowOf(direct).getResultIntent().getStringExtra("photo"));
    }

    @Test
    public void multiPickReturnsTheChosenListUpToItsMaximum() throws Exception {
        String[] gallery = {picture("g1.png"), picture("g2.png"), picture("g3.png")};
        // `type` 2 is a multiple pick limited by `maxSize` to 2 pictures.
        Intent multi = new Intent().putExtra("type", 2).putExtra("maxSize", 2);
        PhotoActivity photo = picker(multi, gallery);
        grid(photo, 4);
        // A change in the gallery loads it anew, without repeating the rows already shown.
        Gallery.paths = new String[]{gallery[0], gallery[1], gallery[2], picture("g4.png")};
        // `onContentChanged` on loader 0 makes the picker query the gallery again.
        photo.getSupportLoaderManager().getLoader(0).onContentChanged();
        // 5 cells means the camera cell plus 4 images. Appending the reload to the rows already
        // shown would give 8.
        RecyclerView grid = grid(photo, 5);
        // Child 1 of a cell is its select control. Cells 1 to 3 hold the first three images, and
        // the third selection goes over the limit of 2.
        for (int i = 1; i <= 3; i++) ((ViewGroup) grid.getChildAt(i)).getChildAt(1).performClick();
        awaitToast("最多选择2张");
        click(photo, R.id.right_rl);
        // Done returns only the two accepted paths, in the order they were chosen.
        assertEquals(Arrays.asList(gallery[0], gallery[1]), shadowOf(photo).getResultIntent().getStringArrayListExtra("selectlist"));
    }

    @Test
    public void imageViewerOpensAtItsPositionAndPages() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(HttpConfig.BASE_URL + "img/ad1.png",
                HttpConfig.BASE_URL + "img/ad2.png", HttpConfig.BASE_URL + "img/notice.png"));
        // The viewer gets three URLs and a starting `position` of 1.
        Intent intent = new Intent().putStringArrayListExtra("list", urls).putExtra("position", 1);
        ImageBrowseActivity browse = Robolectric.buildActivity(ImageBrowseActivity.class, intent).setup().get();
        ViewPager pager = ((ImageBrowseView) browse.findViewById(R.id.image_browse_view)).getViewPager();
        await(() -> pager.getAdapter().getCount() == 3);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView image = (ImageView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
            // Each laid-out page holds an image view whose drawable is a bitmap, which shows the
            // image was loaded from the server.
            assertTrue(image.getDrawable() instanceof BitmapDrawable);
        }
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        // Tapping an image closes the viewer.
        assertTrue(browse.isFinishing());
    }

    /**
     * `type` picks the kind of post and `id` is the item it belongs to: null for feedback, a post
     * type for 3, and a product for 4.
     */
    private AddFeedbackActivity form(int type, String id) {
        Intent intent = new Intent().putExtra("type", type).putExtra("id", id);
        return Robolectric.buildActivity(AddFeedbackActivity.class, intent).setup().get();
    }

    @Test
    public void postingFormSendsEachTypeWithItsPictures() throws Exception {
        loginSeed();
        grantPhotoPermissions();
        // Type 1 is feedback. Submitting without content only shows a toast.
        AddFeedbackActivity feedback = form(1, null);
        click(feedback, R.id.right_rl);
        awaitToast("内容不能为空");
        RecyclerView grid = (RecyclerView) feedback.findViewById(R.id.img_recyclerview);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        // The add cell opens the picker for result as a multiple pick (`type` 2).
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(2, pick.getIntExtra("type", 0));
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(picture("b.png"), picture("a.png")));
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectlist", chosen));
        // 3 items: the two chosen pictures plus the add cell.
        assertEquals(3, grid.getAdapter().getItemCount());
        type(feedback, R.id.content_edit, "灯具销量上升");
        click(feedback, R.id.right_rl);
        awaitToast("提交成功");
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
        JSONObject row = server.table("feedbacks").getJSONObject(0);
        assertEquals("灯具销量上升", row.getString("content"));
        // Both pictures were uploaded, and the first stored name is found in `server.files`.
        assertEquals(2, row.getJSONArray("pics").size());
        assertNotNull(server.files.get(row.getJSONArray("pics").getString(0)));
        // The first stored name ends with "_b.png". The first file chosen was b, so uploads keep
        // the chosen order.
        assertTrue(row.getJSONArray("pics").getString(0).endsWith("_b.png"));

        // Type 3 sends a post under post type "2". The screen finishing marks a successful send.
        AddFeedbackActivity post = form(3, "2");
        type(post, R.id.content_edit, "交流一下");
        click(post, R.id.right_rl);
        await(post::isFinishing);
        assertEquals("2", server.table("posts").getJSONObject(0).getString("post_type_id"));

        // Type 4 sends a correction for product "XD-100".
        AddFeedbackActivity correction = form(4, "XD-100");
        type(correction, R.id.content_edit, "功率有误");
        click(correction, R.id.right_rl);
        await(correction::isFinishing);
        assertEquals("XD-100", server.table("corrections").getJSONObject(0).getString("product_id"));
    }
}
