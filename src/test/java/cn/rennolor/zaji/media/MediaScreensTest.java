/*
 * Robolectric tests for the screens a note passes through on its way into the app: the photo and
 * video picker and previews, the file picker and file preview, the camera, the place chooser and
 * place view, the picture-to-text camera with its recognition callback, and the photo viewer. No
 * test runs the caller. Each one builds the screen from the intent that caller would send, works
 * its views or menu, and reads the result code and extras back from the Robolectric shadow. One
 * test server is started for the whole class, and a fresh login runs before each test. The file
 * helpers put pictures, clips and documents into emulated public storage so the pickers can list
 * them.
 */
package cn.rennolor.zaji.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rennolor.zaji.AppTestSupport;
import cn.rennolor.zaji.R;
import cn.rennolor.zaji.ZajiApplication;
import cn.rennolor.zaji.common.model.Gps;
import cn.rennolor.zaji.common.model.jishi.attache.BeanGps;
import cn.rennolor.zaji.common.model.note.args.NoteAttacheFile;
import cn.rennolor.zaji.ui.activity.map.LocationActivity;
import cn.rennolor.zaji.ui.activity.media.MCameraActivity;
import cn.rennolor.zaji.ui.activity.show.Activity_File_show;
import cn.rennolor.zaji.ui.activity.show.Activity_Location_Show;
import cn.rennolor.zaji.ui.activity.show.Activity_PhotoDetail_show;
import cn.rennolor.zaji.ui.activity.show.Activity_photo_viewPage;
import cn.rennolor.zaji.ui.activity.show.Activity_video_show;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.TheText.FileUtil;
import cn.rennolor.zaji.ui.fragment.toolbar_expand.TheText.RecognizeService;
import cn.rennolor.zaji.utils.AppUtils;
import cn.rennolor.zaji.utils.GifSizeFilter;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The screens NoteActivity opens for photo, video, file, camera, location and picture-to-text notes. */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {
    /**
     * Runs once for the whole class, so every test talks to the same test server.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    /**
     * Runs before each test with the "media" name, so each test begins after the same login call.
     */
    @Before
    public void login() {
        AppTestSupport.login("media");
    }

    /**
     * Creates any missing parent folders first, because the public storage folders may not exist
     * yet in a fresh Robolectric sandbox. It returns the same File so a caller can create and keep
     * it in one expression.
     */
    private static File write(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * Gives the file the requested length without writing any content. It suits the checks that
     * only look at size: the 6 MiB big.gif against the picker's 5 MiB GIF filter, and the 11 MiB
     * huge.zip against the file picker's 10 MiB limit.
     */
    private static File sized(File file, long bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(bytes);
        }
        return file;
    }

    /**
     * Searches the view tree depth first, in child order, and returns the first view of the given
     * class whose text begins with textStart. It returns null when nothing matches. Callers click
     * the result straight away, so a missing row fails with a NullPointerException.
     */
    private static <V extends View> V find(View root, Class<V> type, String textStart) {
        // The class check comes first, so the cast to TextView only happens for the requested
        // type. That type must be a TextView subclass; Button and CompoundButton both are.
        if (type.isInstance(root) && ((TextView) root).getText().toString().startsWith(textStart)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, textStart);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The decor view is the top of the window, so find searches the whole screen, including any
     * action bar.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Opens the picker as NoteActivity.onClickPhoto does, ticks the named files and confirms. */
    private static List<Uri> pickMedia(String... names) {
        // A bare Activity is enough as the host, because Robolectric records the picker launch
        // that forResult makes instead of running it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // maxSelectablePerMediaType(9, 1) allows up to nine images or one video. The GIF filter
        // limit works out to 5 × 1024 × 1024 = 5,242,880 bytes, and the first test relies on that
        // to turn away its 6 MiB GIF.
        Matisse.from(host)
                .choose(MimeType.ofAll())
                .countable(false)
                .theme(R.style.Matisse_Zhihu)
                .showSingleMediaType(true)
                .maxSelectablePerMediaType(9, 1)
                .addFilter(new GifSizeFilter(5 * 1024 * 1024))
                .captureStrategy(new CaptureStrategy(true, "lyj"))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new PicassoEngine())
                .forResult(23);
        // This is the intent Matisse built, with the whole selection setup in its extras. Building
        // MatisseActivity from it gives the picker exactly that setup.
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, open).setup().get();
        // Ticks are made in the order the names are given. The first test relies on that order to
        // find a.png at index 0 of the result.
        for (String name : names) find(root(picker), CompoundButton.class, name).performClick();
        // "确定" is the picker's confirm button. A prefix match still finds it if a selection count
        // follows the label.
        find(root(picker), Button.class, "确定").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // obtainResult reads the chosen Uris back out of the picker's result intent, which is what
        // NoteActivity receives.
        return Matisse.obtainResult(shadowOf(picker).getResultIntent());
    }

    /**
     * Builds the photo preview with the Uris under the "photo" extra and types the description.
     * Nothing is submitted here, so each caller decides which menu item or dialog button ends the
     * screen.
     */
    private static Activity_PhotoDetail_show photoPreview(List<Uri> uris, String content) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("photo", new ArrayList<>(uris));
        Activity_PhotoDetail_show preview = Robolectric.buildActivity(Activity_PhotoDetail_show.class,
                intent.setClass(ZajiApplication.getInstance(), Activity_PhotoDetail_show.class)).setup().get();
        ((EditText) preview.findViewById(R.id.et_note_preview_content)).setText(content);
        return preview;
    }

    @Test
    public void pickedPhotosComeBackFromThePreviewWithTheirDescription() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File a = write(new File(pictures, "a.png"), AppTestSupport.PNG);
        File b = write(new File(pictures, "b.png"), AppTestSupport.PNG);
        // Six MiB is over the picker's 5 MiB GIF limit, so ticking big.gif should not add it to
        // the selection.
        sized(new File(pictures, "big.gif"), 6 * 1024 * 1024);

        // Three names are ticked, but only two come back, because big.gif is refused. The order of
        // a.png before b.png is kept.
        List<Uri> picked = pickMedia("a.png", "big.gif", "b.png");
        assertEquals(2, picked.size());
        // Turning the picked Uri into an attachment gives the PNG MIME type and the absolute path
        // of a.png on disk.
        NoteAttacheFile first = AppUtils.getAttacheFileFromUri(ZajiApplication.getInstance(), picked.get(0));
        assertEquals("image/png", first.getType_());
        assertEquals(a.getAbsolutePath(), first.getUrl_local_());

        // Robolectric's ImageDecoder can't draw content Uris: the preview gets the same files as path Uris.
        List<Uri> files = new ArrayList<>();
        for (Uri uri : picked) files.add(Uri.parse(AppUtils.getPathFromUri(ZajiApplication.getInstance(), uri)));
        Activity_PhotoDetail_show preview = photoPreview(files, "两张");
        // Submitting from the menu ends the preview with result code 2, not RESULT_OK.
        // NoteActivityTest answers the same preview with 2 as well.
        shadowOf(preview).clickMenuItem(R.id.common_submit);
        assertEquals(2, shadowOf(preview).getResultCode());
        Intent result = shadowOf(preview).getResultIntent();
        assertEquals("两张", result.getStringExtra("content"));
        List<Uri> photos = result.getParcelableArrayListExtra("photo");
        // The second returned Uri still resolves to b.png, so the preview keeps the order of the
        // photos as well as the description.
        assertEquals(b.getAbsolutePath(), AppUtils.getPathFromUri(preview, photos.get(1)));
    }

    @Test
    public void photoPreviewUpArrowCancelsLeavesOrSaves() throws Exception {
        File photo = write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "one.png"), AppTestSupport.PNG);
        // Uri.parse on a bare absolute path gives a Uri with no scheme, the same kind of path Uri
        // the first test hands to the preview.
        List<Uri> one = Collections.singletonList(Uri.parse(photo.getAbsolutePath()));

        Activity_PhotoDetail_show preview = photoPreview(one, "一张");
        shadowOf(preview).clickMenuItem(android.R.id.home);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Dismissal may be posted to the main looper, so the test waits for it before checking
        // that the preview has not started finishing.
        AppTestSupport.waitFor(() -> !dialog.isShowing());
        assertFalse(preview.isFinishing());

        shadowOf(preview).clickMenuItem(android.R.id.home);
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("不保存", again.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.waitFor(preview::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());

        // A fresh preview is needed because the previous one has already finished through the
        // negative button.
        Activity_PhotoDetail_show saving = photoPreview(one, "一张");
        shadowOf(saving).clickMenuItem(android.R.id.home);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(saving::isFinishing);
        // Saving from the up-arrow dialog returns 1, while saving from the menu item returns 2.
        // The content extra is the same in both cases.
        assertEquals(1, shadowOf(saving).getResultCode());
        assertEquals("一张", shadowOf(saving).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void pickedVideoComesBackFromTheVideoPreview() throws Exception {
        // Only the size matters for the picker to list the clip. The 2048 bytes are never decoded.
        File clip = sized(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "clip.mp4"), 2048);

        List<Uri> picked = pickMedia("clip.mp4");
        NoteAttacheFile video = AppUtils.getAttacheFileFromUri(ZajiApplication.getInstance(), picked.get(0));
        // The picker reports a video MIME type for the .mp4, and that is the only check made
        // before the video preview opens.
        assertTrue(video.getType_().startsWith("video"));

        Intent intent = new Intent(ZajiApplication.getInstance(), Activity_video_show.class);
        intent.putExtra("shoot_video", video.getUrl_local_());
        Activity_video_show preview = Robolectric.buildActivity(Activity_video_show.class, intent).setup().get();
        ((EditText) preview.findViewById(R.id.video_preview_describe)).setText("一段");
        shadowOf(preview).clickMenuItem(R.id.common_submit);
        // The video preview ends with result code 100. It gives back the clip path under
        // "shoot_video" and the description under "content", the same extras it was opened with.
        assertEquals(100, shadowOf(preview).getResultCode());
        assertEquals(clip.getAbsolutePath(), shadowOf(preview).getResultIntent().getStringExtra("shoot_video"));
        assertEquals("一段", shadowOf(preview).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void pickedFilesComeBackWithinTheLimitsAndPreviewWithTheirSizes() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File doc = write(new File(storage, "doc.txt"), "hello".getBytes());
        // Eleven MiB is over the 10 MiB limit passed to the picker below, so the test expects
        // huge.zip to be left out of the list.
        sized(new File(storage, "huge.zip"), 11 * 1024 * 1024);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new LFilePicker().withActivity(host).withRequestCode(3).withStartPath("/storage/emulated/0")
                .withIsGreater(false).withMaxNum(5).withFileSize(10 * 1024 * 1024).start();
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        LFilePickerActivity picker = Robolectric.buildActivity(LFilePickerActivity.class, open).setup().get();
        // No row for huge.zip means the size limit took effect before anything was picked.
        assertEquals(null, find(root(picker), CompoundButton.class, "huge.zip"));
        find(root(picker), CompoundButton.class, "doc.txt").performClick();
        find(root(picker), Button.class, "确定").performClick();
        // The picker returns absolute paths as a string list under Constant.RESULT_INFO, and here
        // that list holds only doc.txt.
        ArrayList<String> paths = shadowOf(picker).getResultIntent().getStringArrayListExtra(Constant.RESULT_INFO);
        assertEquals(Collections.singletonList(doc.getAbsolutePath()), paths);

        // Adds a path that does not exist, so the preview is opened with two paths but one real
        // file.
        paths.add(new File(storage, "gone.txt").getAbsolutePath());
        Intent intent = new Intent(ZajiApplication.getInstance(), Activity_File_show.class).putExtra("file", paths);
        Activity_File_show preview = Robolectric.buildActivity(Activity_File_show.class, intent).setup().get();
        RecyclerView list = preview.findViewById(R.id.file_recyclerView);
        // The rows appear after setup has returned, so the test waits for the first one before
        // reading the adapter.
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        // Only one row is shown: the missing gone.txt is dropped and doc.txt is kept.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("doc.txt", ((TextView) list.getChildAt(0).findViewById(R.id.file_preview_name)).getText().toString());
        // "hello" is five bytes long, and the preview shows that size as "5byte".
        assertEquals("5byte", ((TextView) list.getChildAt(0).findViewById(R.id.file_preview_size)).getText().toString());
    }

    @Test
    public void cameraReturnsTheShotPhotoOrVideo() throws Exception {
        MCameraActivity camera = Robolectric.buildActivity(MCameraActivity.class).setup().get();
        camera.findViewById(R.id.mcamera_photo).performClick();
        // The photo key starts the system image capture, which Robolectric records without running
        // it.
        Intent shot = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // A cancelled capture leaves the camera screen open, so the user can try again.
        shadowOf(camera).receiveResult(shot, Activity.RESULT_CANCELED, null);
        assertFalse(camera.isFinishing());

        camera.findViewById(R.id.mcamera_photo).performClick();
        shot = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The test acts as the camera app: it writes the PNG to the Uri the screen put in
        // EXTRA_OUTPUT.
        try (OutputStream out = camera.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(AppTestSupport.PNG);
        }
        // The result data is an empty Intent, so the screen has to read the photo from its own
        // output Uri.
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, new Intent());
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals("photo", result.getStringExtra("mediatype"));
        // The saved photo has exactly the PNG's length, which shows the file at PhotoPath is the
        // one written through EXTRA_OUTPUT.
        assertEquals(AppTestSupport.PNG.length, new File(result.getStringExtra("PhotoPath")).length());

        // A second camera screen is used for video, because the first one has already set its
        // photo result.
        MCameraActivity video = Robolectric.buildActivity(MCameraActivity.class).setup().get();
        video.findViewById(R.id.mcamera_video).performClick();
        Intent record = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        try (OutputStream out = video.getContentResolver().openOutputStream(record.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[512]);
        }
        shadowOf(video).receiveResult(record, Activity.RESULT_OK, new Intent());
        result = shadowOf(video).getResultIntent();
        assertEquals("video", result.getStringExtra("mediatype"));
        // The 512 bytes written to the video output come back at videoPath, and a thumbnail path
        // is reported beside it.
        assertEquals(512, new File(result.getStringExtra("videoPath")).length());
        assertNotNull(result.getStringExtra("thumbnailPath"));
    }

    @Test
    public void chosenPlaceComesBackWithItsCoordinatesAndShows() throws Exception {
        // At this point location permission has not been granted, so this chooser cannot get a
        // position.
        LocationActivity refused = Robolectric.buildActivity(LocationActivity.class).setup().get();
        TextView refusedAddress = refused.findViewById(R.id.tv_location_address);
        // The address line shows a failure text beginning with "定位失败". Submitting in that state
        // does not finish the screen.
        AppTestSupport.waitFor(() -> refusedAddress.getText().toString().startsWith("定位失败"));
        shadowOf(refused).clickMenuItem(R.id.common_submit);
        assertFalse(refused.isFinishing());

        // Permission and the GPS provider must both be ready before the second chooser is built,
        // because the screen checks them as it starts.
        shadowOf(ZajiApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) ZajiApplication.getInstance().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationActivity chooser = Robolectric.buildActivity(LocationActivity.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        // The simulated location at 31.25, 121.5 is handed to the chooser through the shadow
        // LocationManager.
        shadowOf(manager).simulateLocation(fix);
        TextView latLon = chooser.findViewById(R.id.tv_location_latlon);
        // The coordinate line fills in only after the location arrives, and submitting before that
        // point would hit the failure path above.
        AppTestSupport.waitFor(() -> latLon.getText().length() > 0);
        ((EditText) chooser.findViewById(R.id.et_location_content)).setText("这里");
        shadowOf(chooser).clickMenuItem(R.id.common_submit);

        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Gps gps = shadowOf(chooser).getResultIntent().getParcelableExtra("gps");
        assertEquals(31.25, gps.getLatitude(), 1e-9);
        assertEquals(121.5, gps.getLongitude(), 1e-9);
        assertEquals("这里", gps.getContent());
        // Along with the coordinates and the typed text, the returned Gps points to a picture file
        // that is not empty.
        assertTrue(new File(gps.getUrlPic_()).length() > 0);

        Intent show = new Intent(ZajiApplication.getInstance(), Activity_Location_Show.class)
                .putExtra("Gps", new BeanGps(gps.getLatitude(), gps.getLongitude(), "人民路1号"));
        Activity_Location_Show shown = Robolectric.buildActivity(Activity_Location_Show.class, show).setup().get();
        assertEquals("人民路1号", ((TextView) shown.findViewById(R.id.tv_location_show_address)).getText().toString());
        // The place view shows the coordinates as "latitude, longitude"; for example, 31.25 and
        // 121.5 appear as "31.25, 121.5".
        assertEquals("31.25, 121.5", ((TextView) shown.findViewById(R.id.tv_location_show_latlon)).getText().toString());
    }

    @Test
    public void pictureFromTheOcrCameraGoesToTheRecognitionCallback() {
        ZajiApplication app = ZajiApplication.getInstance();
        AtomicReference<AccessToken> token = new AtomicReference<>();
        // The access token has to be in place before recognition is called, so the test waits for
        // onResult to store it.
        OCR.getInstance(app).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                token.set(result);
            }

            @Override
            public void onError(OCRError error) {
                throw new AssertionError(error.getMessage());
            }
        }, app, "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
        AppTestSupport.waitFor(() -> token.get() != null);

        String path = FileUtil.getSaveFile(app).getAbsolutePath();
        AtomicReference<String> missing = new AtomicReference<>();
        // The ".none" suffix gives a path with no file behind it. The callback still fires, with
        // JSON that carries an error_msg key.
        RecognizeService.recGeneral(app, path + ".none", missing::set);
        AppTestSupport.waitFor(() -> missing.get() != null);
        assertTrue(JSON.parseObject(missing.get()).containsKey("error_msg"));

        // The OCR camera is told where to save the picture and which recognition type it is for.
        Intent open = new Intent(app, CameraActivity.class).putExtra("outputFilePath", path).putExtra("contentType", "general");
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The capture is answered with an 8×8 bitmap under "data", the way a thumbnail-only camera
        // result arrives. The second recognition reads path, so this step has to leave a file
        // there.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

        AtomicReference<String> words = new AtomicReference<>();
        RecognizeService.recGeneral(app, path, words::set);
        AppTestSupport.waitFor(() -> words.get() != null);
        // Recognising the saved picture gives JSON with a words_result array, even when the array
        // is empty.
        assertNotNull(JSON.parseObject(words.get()).getJSONArray("words_result"));
    }

    @Test
    public void photoViewerFitsThePictureToTheScreenWidth() throws Exception {
        File photo = write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wide.png"), AppTestSupport.PNG);
        Activity_photo_viewPage viewer = Robolectric.buildActivity(Activity_photo_viewPage.class,
                Activity_photo_viewPage.newIntent(ZajiApplication.getInstance(), photo.getAbsolutePath())).setup().get();
        ImageView image = viewer.findViewById(R.id.iv_detail_ct);
        // The image is set after setup has returned, and the layout size is only checked once a
        // drawable is present.
        AppTestSupport.waitFor(() -> image.getDrawable() != null);
        int width = AppUtils.getScreenXY(viewer).x;
        assertEquals(width, image.getLayoutParams().width);
        // The height is four sixths of the screen width, computed with integer division after the
        // multiplication. For example, a width of 1080 gives 1080 × 4 / 6 = 720.
        assertEquals(width * 4 / 6, image.getLayoutParams().height);
    }
}
