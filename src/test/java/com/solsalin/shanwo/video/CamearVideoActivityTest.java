/*
 * Drives the video recording screen under Robolectric with a faked back camera, a 480p camcorder
 * profile and mounted external storage, all set up by start before the activity is built. Taps on
 * the progress ring start and stop recording. The tests check the chronometer, the result intent's
 * video path, the time limit, release of the recorder and timer on exit, and the flash and lens
 * buttons. The last test writes small MP4 files with mp4parser and checks that
 * VideoUtils.appendVideo joins their samples in order.
 */
package com.solsalin.shanwo.video;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.widget.Chronometer;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.solsalin.shanwo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import static com.solsalin.shanwo.TestSupport.assertCancelled;
import static com.solsalin.shanwo.TestSupport.idle;
import static com.solsalin.shanwo.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CamearVideoActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<CamearVideoActivity> controller;

    /**
     * setup drives the activity through create, start and resume, so the camera info, the profile
     * and the storage state are registered before it is called.
     */
    private CamearVideoActivity start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // Arguments follow CamcorderProfile's fields in order. This gives a 720x480 profile at 30
        // fps with 2.5 Mbit/s video and 44.1 kHz single-channel audio.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(30, 4, 2, 2, 2500000, 30, 720, 480, 3, 96000, 44100, 1));
        controller = Robolectric.buildActivity(CamearVideoActivity.class).setup();
        CamearVideoActivity activity = controller.get();
        // Robolectric's window session leaves the window hidden; show it as a device would, so the clock ticks
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
                "handleAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        return activity;
    }

    @Test
    public void tapOnTheRingRecordsAndASecondTapReturnsTheVideo() {
        CamearVideoActivity activity = start();
        View ring = activity.findViewById(R.id.am_progressbar_three);
        Chronometer clock = (Chronometer) activity.findViewById(R.id.record_time);
        // The first tap is expected to hide the operation bar and show the chronometer.
        ring.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.operation).getVisibility());
        assertEquals(View.VISIBLE, clock.getVisibility());
        // 2.5 s of simulated time must read 00:02, because the chronometer shows whole elapsed
        // seconds.
        idleFor(2500);
        assertEquals("00:02", clock.getText().toString());

        // Stopping does not finish the screen at once. The activity is expected to finish within
        // the next simulated second, despite the extra tap below, and to return RESULT_OK.
        ring.performClick();
        assertFalse(activity.isFinishing());
        ring.performClick(); // a tap in the second before the screen closes records again
        idleFor(1000);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("videoPath");
        // The returned path must end in RecordVideo/VID_ followed by eight digits, an underscore,
        // six digits and .mp4.
        assertTrue(path, path.matches(".*/RecordVideo/VID_\\d{8}_\\d{6}\\.mp4"));
    }

    @Test
    public void recordingStopsAtTheTimeLimit() {
        CamearVideoActivity activity = start();
        activity.findViewById(R.id.am_progressbar_three).performClick();
        // the recorder's Timer ticks once a real second; the test plays the ticks of the 30 s limit
        android.os.Handler ticks = ReflectionHelpers.getField(activity, "handler");
        // Message 1 is sent maxTime + 2 times, two beyond the limit, so the count passes it even
        // if the check is inclusive. idle then handles the messages, and idleFor covers the delay
        // before the screen finishes.
        for (int i = 0; i < VideoTime.maxTime + 2; i++) {
            ticks.sendEmptyMessage(1);
        }
        idle();
        idleFor(1000);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void leavingWhileRecordingReleasesTheRecorderAndTheTimer() {
        CamearVideoActivity activity = start();
        activity.findViewById(R.id.am_progressbar_three).performClick();
        // The recorder and timer are read by reflection while recording, so the same objects can
        // still be checked after the activity is destroyed.
        MediaRecorder recorder = ReflectionHelpers.getField(activity, "mediaRecorder");
        Timer timer = ReflectionHelpers.getField(activity, "timer");
        // Pause, stop and destroy run in lifecycle order, as they would when the user leaves the
        // screen.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertCancelled(timer);
    }

    @Test
    public void flashAndLensButtonsReopenTheCameraWithTheirSetting() {
        CamearVideoActivity activity = start();
        // Turning the flash on is expected to reach the open camera's parameters as FLASH_MODE_ON.
        activity.findViewById(R.id.flash).performClick();
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());
        // The lens button is expected to release the current camera and open id 1, and a second
        // tap goes back to id 0. Only camera 0 has CameraInfo registered in start.
        activity.findViewById(R.id.camera_lens).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isReleased());
        activity.findViewById(R.id.camera_lens).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void appendVideoJoinsTheFilesInOrder() throws Exception {
        // File a holds two samples whose first byte is 1, and b holds three whose first byte is 2.
        // The joined track therefore has 5 samples: index 1 is the last of a and index 2 is the
        // first of b, which shows the files were joined in order.
        String a = write(1, 2), b = write(2, 3), out = folder.getRoot() + "/out.mp4";
        VideoUtils.appendVideo(null, out, new String[]{a, b});
        List<Sample> samples = MovieCreator.build(out).getTracks().get(0).getSamples();
        assertEquals(5, samples.size());
        assertEquals(1, samples.get(1).asByteBuffer().get(0));
        assertEquals(2, samples.get(2).asByteBuffer().get(0));
    }

    /**
     * Writes a one-track MP4 of count four-byte samples whose first byte is mark. The file is
     * named after mark in the temporary folder, so different marks give different files.
     */
    private String write(int mark, int count) throws Exception {
        final List<Sample> samples = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            samples.add(new SampleImpl(ByteBuffer.wrap(new byte[]{(byte) mark, 0, 0, 0})));
        }
        // A minimal video track with an avc1 sample entry and the vide handler. Each sample lasts
        // 1000 ticks at a 30000 timescale, which is 1/30 s.
        Track track = new AbstractTrack("v") {
            public SampleDescriptionBox getSampleDescriptionBox() {
                SampleDescriptionBox box = new SampleDescriptionBox();
                box.addBox(new VisualSampleEntry("avc1"));
                return box;
            }

            public long[] getSampleDurations() {
                long[] durations = new long[samples.size()];
                Arrays.fill(durations, 1000);
                return durations;
            }

            public TrackMetaData getTrackMetaData() {
                TrackMetaData meta = new TrackMetaData();
                meta.setTimescale(30000);
                return meta;
            }

            public String getHandler() {
                return "vide";
            }

            public List<Sample> getSamples() {
                return samples;
            }

            public void close() {
            }
        };
        Movie movie = new Movie();
        movie.addTrack(track);
        String path = folder.getRoot() + "/" + mark + ".mp4";
        FileOutputStream out = new FileOutputStream(path);
        new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        out.close();
        return path;
    }
}
