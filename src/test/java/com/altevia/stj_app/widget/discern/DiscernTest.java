/*
 * Robolectric tests that drive the ID card and liveness capture flow: the DiscernView slots, the
 * capture, liveness, ID card and face screens, FaceRecognitionUtlis, and the cytalin ImageUtil
 * image helpers. Each test starts from a fresh host activity built in setUp. Screens that the host
 * or a helper launches are picked up from the host's next started intent and built with their own
 * controllers. Every listener appends a short line to the shared heard list, and tests assert on
 * that list as an ordered transcript of callbacks. Uploads and server replies come from the stub
 * server through TestSupport, OcrRoutes and StubServer.
 */
package com.altevia.stj_app.widget.discern;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevia.lib_common.util.BitmapUtils;
import com.altevia.stj_app.R;
import com.altevia.stj_app.TestSupport;
import com.altevia.stj_app.app.App;
import com.altevia.stj_app.utils.FileUtils;
import com.altevia.stj_app.modes.quota.IdCardParseData;
import com.altevia.stj_app.widget.discern.idcard_captor.ImageCaptureActivity;
import com.altevia.stj_app.widget.discern.liveness.LivenessActivity;
import com.altevia.stub.OcrRoutes;
import com.altevia.stub.StubServer;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.cytalin.face.livenessdetectionviewsdk.imagecapturer.CaptureImageFragment;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.cytalin.face.livenessdetectorsdk.utilities.utils.ImageUtil;
import com.kercer.kerkee.webview.KCWebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ID card and liveness capture: the slots, the capture screens, the SDK glue and the cytalin ImageUtil. */
@RunWith(RobolectricTestRunner.class)
public class DiscernTest {
    /**
     * Size of the synthetic preview frames: frame() builds buffers of this size and shoot() passes
     * the same values to onPreviewFrame, so the two must agree.
     */
    private static final int W = 320;
    private static final int H = 240;

    /**
     * Recreated for each test; its shadow reports which activity was started next.
     */
    private ActivityController<Activity> host;
    /**
     * Transcript of every callback in call order, such as "error 识别失败" or "result <path>"; tests
     * that loop clear it at the top of each pass.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Liveness listener that records a success as its data and score and an error as its message.
     */
    private final LivenessActivity.OnListener liveness = new LivenessActivity.OnListener() {
        @Override
        public void onHuotiSuccess(String data, int score) {
            heard.add("success " + data + " " + score);
        }

        @Override
        public void onHuotiError(String error) {
            heard.add("error " + error);
        }

        @Override
        public String getCardZhengMianBase64() {
            return "";
        }
    };

    /**
     * ID card listener that records either the delivered photo path or the failure message.
     */
    private final FaceRecognitionUtlis.IIDCardRecongnize idCard = new FaceRecognitionUtlis.IIDCardRecongnize() {
        @Override
        public void onResult(String path) {
            heard.add("result " + path);
        }

        @Override
        public void onFailure(String msg) {
            heard.add("failure " + msg);
        }
    };

    @Before
    public void setUp() {
        // Sets up the stub server through TestSupport before anything is built, so each test
        // starts against it; setup() then runs the host through its lifecycle up to resumed.
        TestSupport.server();
        host = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        // Destroys the host and clears the shared FaceSDKManager config so a config set by one
        // test is not seen by the next.
        host.pause().stop().destroy();
        FaceSDKManager.getInstance().setFaceConfig(null);
    }

    /** An NV21 camera frame: dark, with a bright card-shaped area when withCard is set. */
    private static byte[] frame(boolean withCard) {
        // NV21 layout is W*H luma bytes followed by W*H/2 interleaved chroma bytes, so 320x240
        // gives 76800 + 38400 = 115200 bytes.
        byte[] nv21 = new byte[W * H * 3 / 2];
        // 128 is neutral chroma, so the picture is grey; the loop below overwrites only the luma
        // plane.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // The bright area covers x 60..259 and y 50..176, a 200x127 rectangle inside the
                // 320x240 frame.
                boolean card = withCard && x >= 60 && x < 260 && y >= 50 && y < 177;
                // Luma is 200 inside the area and 30 elsewhere, which gives the bright card on a
                // dark background.
                nv21[y * W + x] = (byte) (card ? 200 : 30);
            }
        }
        return nv21;
    }

    /** Builds the activity the host started last. */
    private <T extends Activity> ActivityController<T> started(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call builds the next
        // launched screen.
        return Robolectric.buildActivity(type, shadowOf(host.get()).getNextStartedActivity()).setup();
    }

    /**
     * Encodes a blank ARGB bitmap as JPEG at quality 95; the tests only use its size or its bytes,
     * never its content.
     */
    private static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** Opens the capture screen the host started and shows its camera one frame. */
    private ActivityController<ImageCaptureActivity> shoot(byte[] frame) {
        ActivityController<ImageCaptureActivity> screen = started(ImageCaptureActivity.class);
        // The fragment is looked up by its tag, and the test requires onPreviewFrame to return
        // true for the single W x H frame.
        assertTrue(((CaptureImageFragment) screen.get().getFragmentManager().findFragmentByTag(CaptureImageFragment.TAG))
                .onPreviewFrame(frame, W, H));
        return screen;
    }

    /** Shoots the frame and waits until the capture screen closes. */
    private void capture(byte[] frame) {
        ActivityController<ImageCaptureActivity> screen = shoot(frame);
        // Processing happens off the test thread, so this polls until the screen finishes; the
        // controller is then destroyed so it doesn't leak into later steps.
        TestSupport.await(() -> screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    private ImageCaptureActivity.OnListener recorder() {
        return new ImageCaptureActivity.OnListener() {
            @Override
            public void onSuccess(boolean isCover, IdCardParseData data) {
                heard.add("success " + isCover + " " + data.getPath());
            }

            @Override
            public void onError(String errorMsg) {
                heard.add("error " + errorMsg);
            }
        };
    }

    @Test
    public void slotsFillThroughTheCaptureScreensAndTellTheListener() {
        // Logs in so uploads are accepted; OcrRoutes records upload bytes under this account's id.
        StubServer.Account account = TestSupport.login("13800000008");
        DiscernView view = new DiscernView(host.get());
        host.get().setContentView(view);
        view.setListener(new DiscernView.OnCallbackListener() {
            @Override
            public void onSfzChang(boolean isZhendMian, IdCardParseData data) {
                heard.add((isZhendMian ? "front " : "back ") + data.getCardNo());
            }

            @Override
            public void onHuitiChang(String huotiPath, int score) {
                heard.add("liveness " + score);
            }
        });
        try {
            // With the front slot still empty, clicking the back and liveness slots starts
            // nothing; after both clicks the toast asks for the front and no activity was
            // launched.
            view.findViewById(R.id.fanMianImage).performClick();
            view.findViewById(R.id.huotiImage).performClick();
            assertEquals("请先完成身份证正面", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(host.get()).getNextStartedActivity());

            view.findViewById(R.id.zhengMianImage).performClick();
            capture(frame(true));
            // The first image the stub received for this account.
            byte[] uploaded = OcrRoutes.uploads.get(account.accountId).get(0);
            String path = view.getZhenMianPath();
            // The front image is saved under App.imageDir, and its bytes equal the uploaded bytes.
            assertTrue(path.startsWith(App.imageDir));
            assertArrayEquals(uploaded, FileUtils.readBytes(path));
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            // The saved image is 160x100 dp converted to pixels for this device, checked by
            // reading only the bounds.
            assertEquals(BitmapUtils.dip2px(host.get(), 160), bounds.outWidth);
            assertEquals(BitmapUtils.dip2px(host.get(), 100), bounds.outHeight);
            String cardNo = view.getCardZhenMianParseData().getCardNo();
            // The parsed card number has 18 characters.
            assertEquals(18, cardNo.length());
            assertEquals(Collections.singletonList("front " + cardNo), heard);
            // Slot 1's add icon is hidden once the front is filled.
            assertFalse(view.isAddIconShow(1));
            // The front's Base64 is the uploaded bytes encoded with NO_WRAP, with no line breaks.
            assertEquals(Base64.encodeToString(uploaded, Base64.NO_WRAP), view.getCardZhengMianBase64());

            view.findViewById(R.id.fanMianImage).performClick();
            // Unlike the front (see frontWithoutCardIsRefusedBeforeUpload), the back slot is shown
            // a frame without the bright area and still reports a result.
            capture(frame(false));
            assertEquals("back " + view.getCardFanMianParseData().getCardNo(), heard.get(1));
            // With both card sides done and no liveness yet, isAllOk stays false.
            assertFalse(view.isAllOk());

            view.findViewById(R.id.huotiImage).performClick();
            ActivityController<LivenessActivity> liveness = started(LivenessActivity.class);
            byte[] pack = {1, 2, 3, 4};
            // Success is reported with a four-byte package; idling the main looper for 500 ms runs
            // the work the screen posted.
            liveness.get().onLivenessSuccess(new LivenessDetectionFrames(pack));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            liveness.pause().stop().destroy();
            assertEquals("liveness 0", heard.get(2));
            // The liveness slot holds the package as NO_WRAP Base64, not a file path, and the
            // reported score is 0.
            assertEquals(Base64.encodeToString(pack, Base64.NO_WRAP), view.getHuotiPath());
            assertTrue(view.isAllOk());

            heard.clear();
            // Capturing the front again reports only the front, and it clears the liveness slot:
            // its path becomes null, slot 3 shows its add icon again and isAllOk turns false.
            view.findViewById(R.id.zhengMianImage).performClick();
            capture(frame(true));
            assertEquals(1, heard.size());
            assertNull(view.getHuotiPath());
            assertTrue(view.isAddIconShow(3));
            assertFalse(view.isAllOk());
        } finally {
            // The view registers itself on EventBus while attached, so it is unregistered here
            // even if an assertion fails.
            EventBus.getDefault().unregister(view);
        }
    }

    @Test
    public void slotsLeaveTheEventBusWhileOffTheScreen() {
        DiscernView view = new DiscernView(host.get());
        host.get().setContentView(view);
        ((ViewGroup) view.getParent()).removeView(view);
        assertFalse(EventBus.getDefault().isRegistered(view));
        host.get().setContentView(view);
        assertTrue(EventBus.getDefault().isRegistered(view));
    }

    @Test
    public void frontWithoutCardIsRefusedBeforeUpload() {
        // A front frame without the bright area is rejected with the occlusion message, and the
        // stub records no request at all.
        TestSupport.login("13800000009");
        ImageCaptureActivity.startUi(host.get(), true, recorder());
        capture(frame(false));
        assertEquals(Collections.singletonList("error 身份证校验失败,请不要遮挡身份证"), heard);
        assertTrue(StubServer.get().requests().isEmpty());
    }

    @Test
    public void serverRefusalShowsItsMessageAndClosesOnDismissal() {
        // With no login, the stub's refusal text appears in a dialog; the screen stays open until
        // OK is clicked, and no listener callback fires.
        ImageCaptureActivity.startUi(host.get(), true, recorder());
        ActivityController<ImageCaptureActivity> screen = shoot(frame(true));
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_dialog_msg_msg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) dialog.findViewById(R.id.tv_alert_dialog_msg_msg)).getText().toString());
        assertFalse(screen.get().isFinishing());
        dialog.findViewById(R.id.btn_alert_dialog_msg_ok).performClick();
        assertTrue(screen.get().isFinishing());
        assertTrue(heard.isEmpty());
        screen.pause().stop().destroy();
    }

    @Test
    public void failedUploadReachesOnError() {
        StubServer.Account account = TestSupport.login("13800000010");
        List<byte[]> earlier = new ArrayList<>();
        // Prefills the account with UPLOAD_LIMIT uploads so the next one goes over the limit; the
        // stub's 429 status then appears in the error message.
        for (int i = 0; i < OcrRoutes.UPLOAD_LIMIT; i++) {
            earlier.add(new byte[]{(byte) i});
        }
        OcrRoutes.uploads.put(account.accountId, earlier);
        ImageCaptureActivity.startUi(host.get(), true, recorder());
        capture(frame(true));
        assertEquals(Collections.singletonList("error 服务器异常，请稍后再试(429)"), heard);
    }

    @Test
    public void livenessHandsOnThePackageOrReportsFailure() {
        byte[] pack = {9, 8, 7};
        // Run 0 succeeds with a package and reports its NO_WRAP Base64 and score 0, run 1 fails,
        // and run 2 succeeds with a null package, which is reported as the same error as a
        // failure.
        String[] outcome = {"success " + Base64.encodeToString(pack, Base64.NO_WRAP) + " 0", "error 识别失败", "error 识别失败"};
        for (int run = 0; run < outcome.length; run++) {
            heard.clear();
            LivenessActivity.startUi(host.get(), liveness);
            ActivityController<LivenessActivity> screen = started(LivenessActivity.class);
            // the licence check refuses at start: the caller hears it and the screen stays
            assertEquals(Collections.singletonList("error 识别失败"), heard);
            assertEquals("无法初始化活体检测", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.get().isFinishing());
            if (run == 1) {
                screen.get().onLivenessFail(3, new LivenessDetectionFrames());
            } else {
                screen.get().onLivenessSuccess(new LivenessDetectionFrames(run == 0 ? pack : null));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The start-time error stays first, and exactly one outcome follows it; the screen
            // finishes in every run.
            assertEquals(Arrays.asList("error 识别失败", outcome[run]), heard);
            assertTrue(screen.get().isFinishing());
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void idCardScreenIsRefusedThroughOcrAndReturnsThePhotoPathWhenStarted() {
        // When OCR refuses the key, the failure carries the refusal text and no screen is started.
        FaceRecognitionUtlis.StartIDCardRecongnize(host.get(), 1, idCard);
        assertEquals(Collections.singletonList("failure OCR key refused: no licence"), heard);
        assertNull(shadowOf(host.get()).getNextStartedActivity());

        // Both card sides are expected at this single save file, so the same path is checked on
        // each pass.
        String saved = FileUtil.getSaveFile(host.get().getApplication()).getAbsolutePath();
        for (int side = 1; side <= 2; side++) {
            heard.clear();
            IDCardActivity.startUI(host.get(), side, idCard);
            ActivityController<IDCardActivity> screen = started(IDCardActivity.class);
            // IDCardActivity launches the Baidu CameraActivity for a result right away, asking for
            // the front content type on side 1 and the back content type on side 2.
            Intent cameraIntent = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
            assertEquals(side == 1 ? CameraActivity.CONTENT_TYPE_ID_CARD_FRONT : CameraActivity.CONTENT_TYPE_ID_CARD_BACK,
                    cameraIntent.getStringExtra(CameraActivity.KEY_CONTENT_TYPE));
            ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup();
            camera.get().takePicture();
            // Passes the camera's result code and intent back to the screen, standing in for the
            // system's result delivery.
            shadowOf(screen.get()).receiveResult(cameraIntent, shadowOf(camera.get()).getResultCode(),
                    shadowOf(camera.get()).getResultIntent());
            assertEquals(Collections.singletonList("result " + saved), heard);
            assertTrue(new File(saved).length() > 0);
            assertTrue(screen.get().isFinishing());
            camera.pause().stop().destroy();
            screen.pause().stop().destroy();
        }

        heard.clear();
        File picked = new File(host.get().getFilesDir(), "picked.jpg");
        FileUtils.writeBytes(jpeg(80, 50), picked.getPath());
        IDCardActivity.startUI(host.get(), 1, idCard);
        ActivityController<IDCardActivity> screen = started(IDCardActivity.class);
        // A result for request code 201 whose data is a file Uri makes the listener receive that
        // file's own path rather than the save file.
        shadowOf(screen.get()).callOnActivityResult(201, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Collections.singletonList("result " + picked.getAbsolutePath()), heard);
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void faceLivenessHandsOnTheBestSourceImageAndToastsOnTimeout() {
        FaceLivenessExpActivity.startUI(host.get(), new FaceRecognitionUtlis.IFaceRecognition() {
            @Override
            public void onResult(String base64) {
                heard.add(base64);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        ActivityController<FaceLivenessExpActivity> screen = started(FaceLivenessExpActivity.class);
        HashMap<String, ImageInfo> crop = new HashMap<>();
        HashMap<String, ImageInfo> src = new HashMap<>();
        // Keys follow "crop_<i>_<score>" and "src_<i>_<score>", with i taken from src.size()
        // before each put (0, 1, 2); the source entry with the highest score, 0.97, is the one
        // expected to be handed on.
        for (String score : new String[]{"0.82", "0.97", "0.9"}) {
            crop.put("crop_" + src.size() + "_" + score, new ImageInfo("crop" + score));
            src.put("src_" + src.size() + "_" + score, new ImageInfo("src" + score));
        }
        screen.get().onLivenessCompletion(FaceStatusNewEnum.OK, "", crop, src, 3);
        // The listener receives the string the chosen ImageInfo was built with, and the screen
        // then finishes.
        assertEquals(Collections.singletonList("src0.97"), heard);
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();

        heard.clear();
        // Starts the screen with a plain intent, without startUI, and idles for the configured
        // detection time; the test expects the "检测成功" toast, no listener call and a screen that
        // stays open.
        ActivityController<FaceLivenessExpActivity> again = Robolectric.buildActivity(FaceLivenessExpActivity.class,
                new Intent(host.get(), FaceLivenessExpActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(
                Duration.ofMillis(FaceSDKManager.getInstance().getFaceConfig().getTimeDetectModule()));
        assertEquals("检测成功", ShadowToast.getTextOfLatestToast());
        assertTrue(heard.isEmpty());
        assertFalse(again.get().isFinishing());
        again.pause().stop().destroy();
    }

    @Test
    public void livenessConfigurationComesFromTheQualityAsset() {
        KCWebView page = new KCWebView(host.get());
        // With no saved quality, the blur value is 0.5 and the brightness range is 40..220; after
        // quality_save is set to 2 in the face_config preferences, they become 0.4 and 50..200.
        FaceRecognitionUtlis.livenessRecognize(host.get(), page, "onFace");
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        assertEquals(0.5f, config.getBlurnessValue(), 0f);
        assertEquals(40f, config.getBrightnessValue(), 0f);
        assertEquals(220f, config.getBrightnessMaxValue(), 0f);

        host.get().getSharedPreferences("face_config", Context.MODE_PRIVATE).edit().putInt("quality_save", 2).commit();
        FaceRecognitionUtlis.livenessRecognize(host.get(), page, "onFace");
        config = FaceSDKManager.getInstance().getFaceConfig();
        assertEquals(0.4f, config.getBlurnessValue(), 0f);
        assertEquals(50f, config.getBrightnessValue(), 0f);
        assertEquals(200f, config.getBrightnessMaxValue(), 0f);
        // Configuring liveness here starts no activity.
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }

    @Test
    public void pageCallbackGetsTheCompressedImage() {
        File photo = new File(host.get().getFilesDir(), "card.jpg");
        FileUtils.writeBytes(jpeg(400, 250), photo.getPath());
        KCWebView page = new KCWebView(host.get());
        FaceRecognitionUtlis.CallBackHtmltoBase64view(photo.getAbsolutePath(), "onIdCard", page);
        // The page call happens asynchronously, so the test waits for the first evaluated script.
        TestSupport.await(() -> shadowOf(page).getLastEvaluatedJavascript() != null);
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("onIdCard(\"") && js.endsWith("\")"));
        // Strips the onIdCard(" prefix and the two-character ") suffix, leaving only the Base64
        // payload.
        byte[] image = Base64.decode(js.substring("onIdCard(\"".length(), js.length() - 2), Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(image, 0, image.length);
        // A 400x250 photo reaches the page at its original size.
        assertEquals(400, sent.getWidth());
        assertEquals(250, sent.getHeight());
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        // Compares a single "WxH" string so a failing assertion shows both dimensions together.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void bitmapsTurnCropScaleAndGoGrey() {
        // A 90 degree turn swaps 640x480 to 480x640.
        assertSize(480, 640, ImageUtil.getRotateBitmap(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888), 90));
        // Asking for a 640x640 crop of an 800x600 bitmap gives 640x600, because the height is
        // limited to what the source has.
        assertSize(640, 600, ImageUtil.getSubBitmap(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888), 640, 640));
        byte[] small = jpeg(540, 300);
        // A 540x300 image with target 1080 is scaled up to 1080x600, keeping its aspect ratio;
        // with target 500 it comes back at 540x300.
        assertSize(1080, 600, ImageUtil.getScaledBitmap(small, 0, 0, 1080, null));
        assertSize(540, 300, ImageUtil.getScaledBitmap(small, 0, 0, 500, null));

        Bitmap rgb = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        rgb.setPixel(0, 0, Color.RED);
        rgb.setPixel(1, 0, Color.GREEN);
        rgb.setPixel(2, 0, Color.BLUE);
        int[] pixels = ImageUtil.getPixels(rgb);
        assertArrayEquals(new int[]{Color.RED, Color.GREEN, Color.BLUE}, pixels);
        // Each grey byte is about 0.299R + 0.587G + 0.114B, rounded down: pure red gives 76, green
        // gives 149 (from 149.7) and blue gives 29.
        assertArrayEquals(new byte[]{76, (byte) 149, 29}, ImageUtil.toGreyScale(pixels, 3, 1));
    }

    @Test
    public void cameraDataBecomesTurnedBitmapsAndJpegs() {
        Camera camera = Camera.open();
        try {
            // With the opened camera, the JPEG is turned to portrait and fitted to 1080 wide:
            // 1920x1440 becomes 1080x1440, and 640x480 becomes 480x640 without upscaling.
            assertSize(1080, 1440, ImageUtil.convertByteArrayToBitmap(jpeg(1920, 1440), camera));
            assertSize(480, 640, ImageUtil.convertByteArrayToBitmap(jpeg(640, 480), camera));
            Camera.Parameters parameters = camera.getParameters();
            // After the preview format is switched to RGB_565, the camera-based overload still
            // returns 480x640 for a 640x480 JPEG.
            parameters.setPreviewFormat(ImageFormat.RGB_565);
            camera.setParameters(parameters);
            assertSize(480, 640, ImageUtil.convertCapturedDataToBitmap(jpeg(640, 480), camera, true));
        } finally {
            camera.release();
        }
        byte[] frame = jpeg(64, 48);
        // With rotation 90, passing false yields the turned 48x64 bitmap and passing true keeps
        // 64x48.
        assertSize(48, 64, ImageUtil.convertCapturedDataToBitmap(frame, false, 64, 48, 90, ImageFormat.RGB_565));
        assertSize(64, 48, ImageUtil.convertCapturedDataToBitmap(frame, true, 64, 48, 90, ImageFormat.RGB_565));

        // A null pixel array or a zero width makes the JPEG conversion return null.
        assertNull(ImageUtil.convertARGBDataToJpegByteArray(null, 4, 2, 90));
        assertNull(ImageUtil.convertARGBDataToJpegByteArray(new int[8], 0, 2, 90));
        int[] argb = new int[8];
        Arrays.fill(argb, Color.GREEN);
        byte[] out = ImageUtil.convertARGBDataToJpegByteArray(argb, 4, 2, 90);
        Bitmap decoded = BitmapFactory.decodeByteArray(out, 0, out.length);
        assertSize(4, 2, decoded);
        // After lossy JPEG encoding, the decoded green channel is checked to stay above 200 rather
        // than compared exactly.
        assertTrue(Color.green(decoded.getPixel(1, 1)) > 200);
    }
}
