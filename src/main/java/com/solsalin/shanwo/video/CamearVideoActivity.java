/*
 * Records camera video into files under the external RecordVideo folder and returns the saved path
 * to the caller as the "videoPath" result extra. Tapping the progress bar starts a recording in
 * STATE_INIT; tapping it again during STATE_RECORDING calls end(). A timer posts a message once a
 * second to the main-thread handler, which also calls end() after VideoTime.maxTime + 2 ticks. The
 * camera opens when the surface is created and reopens after flash or lens changes. startRecord
 * unlocks it for MediaRecorder, and end locks and releases it, then finishes the activity one
 * second later.
 */
package com.solsalin.shanwo.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solsalin.shanwo.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CamearVideoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * mRecorderState holds one of these; as an int field it starts at 0, which is STATE_INIT.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PAUSE = 2;

    private ImageView cancel;
    private ImageView flash;//闪光灯
    private ImageView camera_lens;//切换摄像头
    private RelativeLayout operation;
    private String currentVideoFilePath;
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView surfaceView;
    private MediaRecorder mediaRecorder;
    private static final String TAG = "CamearVideoActivity";
    private Executor executor = Executors.newFixedThreadPool(1);
    /**
     * Passed to Camera.open and toggled between 0 and 1 by the lens button. Camera 0 gets
     * continuous video focus and a 90-degree orientation hint; any other id gets 270.
     */
    private int cameraId = 0;
    /**
     * Only read in configCameraParams, so a new value takes effect when the camera is reopened.
     */
    private Boolean openFlashLight = false;
    private CustomCircleProgressBar progressBar;
    private Chronometer mRecordTime;
    private long mPauseTime = 0;
    private File mVecordFile;
    private int mRecorderState;
    /**
     * Stays "" until the first recording ends with data; end() relies on this empty value to pick
     * the first file as the saved one.
     */
    private String saveVideoPath = "";
    private Handler handler;
    /**
     * On a recorder error, the recorder is reset back to its idle state; any exception from reset
     * is only printed.
     */
    private MediaRecorder.OnErrorListener onErrorListener = new MediaRecorder.OnErrorListener() {

        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            if (mr != null) {
                try {
                    mr.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        progressBar = findViewById(R.id.am_progressbar_three);
        // The bar's maximum is the time limit in seconds; startRecord sets its progress to this
        // maximum and end() sets it back to 0.
        progressBar.setMaxProgress(VideoTime.maxTime);
        mRecordTime = findViewById(R.id.record_time);
        operation = findViewById(R.id.operation);
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        flash = findViewById(R.id.flash);
        flash.setOnClickListener(this);
        camera_lens = findViewById(R.id.camera_lens);
        camera_lens.setOnClickListener(this);
        surfaceView = findViewById(R.id.record_surfaceView);
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The preview surface is fixed at 320x280, which differs from the 352x288 video size given
        // to the recorder.
        mSurfaceHolder.setFixedSize(320, 280);
        mSurfaceHolder.setKeepScreenOn(true);
        mSurfaceHolder.addCallback(mSurfaceCallBack);
        progressBar.setOnClickListener(this);

        // Created on the main thread, so timer messages are handled there. The timer fires at 0 s
        // and then every second, so with maxTime 30 the 32nd tick arrives at about 31 s, makes
        // progress 32 and calls end().
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    progress++;
                    if (progress == VideoTime.maxTime + 2) {
                        end();
                    }
                }
            }
        };

    }


    private void initCamera() {

        // The previous camera is released first so the same camera is never opened twice.
        if (mCamera != null)
            releaseCamera();
        mCamera = Camera.open(cameraId);
        if (mCamera == null){
            Toast.makeText(this, "未能获取到相机！", Toast.LENGTH_SHORT).show();
        }else {
            try {
                // The preview surface and the parameters are set before startPreview.
                mCamera.setPreviewDisplay(mSurfaceHolder);
                configCameraParams();
                mCamera.startPreview();
            } catch (IOException e) {
                Log.d(TAG, "Error starting camera preview: " + e.getMessage());
            }

        }
    }

    /**
     * 设置camera参数
     */

    private void configCameraParams() {
        Camera.Parameters params = mCamera.getParameters();
        // Any orientation other than landscape is treated as portrait, with the display rotated 90
        // degrees.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            params.set("orientation", "portrait");
            mCamera.setDisplayOrientation(90);
        } else {
            params.set("orientation", "landscape");
            mCamera.setDisplayOrientation(0);
        }
        // Continuous video focus is only requested for camera 0.
        if (cameraId == 0) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        params.setRecordingHint(true);

        if (params.isVideoStabilizationSupported()) {
            params.setVideoStabilization(true);
        }

        if (openFlashLight) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        } else {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        mCamera.setParameters(params);
    }


    /**
     * 释放camera
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 开始视频录制
     */

    public boolean startRecord() {
        // The camera is reopened so the recording uses the current flash and lens settings.
        // MediaRecorder.setCamera requires the camera to be unlocked first.
        initCamera();
        mCamera.unlock();
        configMediaRecorder();
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            // On failure the recorder is released and the camera locked back; the state stays
            // STATE_INIT and no timer is started.
            mediaRecorder.release();
            mediaRecorder = null;
            mCamera.lock();
            return false;
        }
        progressBar.setProgress(VideoTime.maxTime);
        return true;
    }


    /**
     * 停止视频录制
     */

    public boolean stopRecord() {
        // The error listener and the preview are detached before stop. The recorder is then
        // released and nulled, so a new one is built for each recording. A stop right after the
        // start finds no data: that file is deleted and false is returned.
        boolean recorded = true;
        mediaRecorder.setOnErrorListener(null);
        mediaRecorder.setPreviewDisplay(null);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            recorded = false;
            new File(currentVideoFilePath).delete();
        }
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
        return recorded;
    }

    public void pauseRecord() {
    }

    //将分段录制的视频合并为一个视频
    private void mergeRecordVideoFile() {

        // Runs on a new thread; the saved file is listed first and the newest recording second.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String paths[] = {
                            saveVideoPath,
                            currentVideoFilePath
                    };
                    VideoUtils.appendVideo(CamearVideoActivity.this, getSDPath(CamearVideoActivity.this) + "append.mp4", paths);
                    File reName = new File(saveVideoPath);
                    File appendFile = new File(getSDPath(CamearVideoActivity.this) + "append.mp4");
                    // The joined file replaces the saved one under the same name. The newest
                    // recording's file is deleted only once that rename succeeded.
                    if (appendFile.renameTo(reName)) {
                        appendFile.delete();
                        File segmentFile = new File(currentVideoFilePath);
                        segmentFile.delete();
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * onClick calls this before switching to STATE_RECORDING, so the INIT branch restarts the
     * chronometer from zero and hides the operation row. end() calls it while the state is still
     * RECORDING, so that branch stops the chronometer.
     */
    private void refreshControlUI() {
        if (mRecorderState == STATE_INIT) {
            mRecordTime.setBase(SystemClock.elapsedRealtime());
            mRecordTime.start();
            operation.setVisibility(View.GONE);
            mRecordTime.setVisibility(View.VISIBLE);
        } else if (mRecorderState == STATE_RECORDING) {
            mPauseTime = 0;
            mRecordTime.stop();
        }
    }

    private void refreshPauseUI() {
        if (mRecorderState == STATE_RECORDING) {
            mPauseTime = SystemClock.elapsedRealtime();
            mRecordTime.stop();
        } else if (mRecorderState == STATE_PAUSE) {
            if (mPauseTime == 0) {
                mRecordTime.setBase(SystemClock.elapsedRealtime());
            } else {
                mRecordTime.setBase(SystemClock.elapsedRealtime() - (mPauseTime - mRecordTime.getBase()));
            }
            mRecordTime.start();
        }
    }

    /**
     * 配置MediaRecorder()
     */

    private void configMediaRecorder() {
        // A fresh recorder is built for each recording because stopRecord releases the previous
        // one.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        mediaRecorder.setCamera(mCamera);
        mediaRecorder.setOnErrorListener(onErrorListener);
        mediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        //这两项需要放在setOutputFormat之前
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        //设置输出格式
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        //这两项需要放在setOutputFormat之后
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        // The 480p profile only supplies a threshold and the frame rate. For example, a profile
        // bitrate of 2,500,000 is above 2,097,152 (2 MiB), so the cap of 2,097,152 is used, while
        // 1,500,000 gives 1,048,576.
        CamcorderProfile mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        mediaRecorder.setAudioEncodingBitRate(44100);
        if (mProfile.videoBitRate > 2 * 1024 * 1024)
            mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        else
            mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
        mediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);
        if (cameraId == 0) {
            // The 90 and 270 degree hints match the portrait preview rotation for camera 0 and the
            // other camera.
            mediaRecorder.setOrientationHint(90);
        } else {
            mediaRecorder.setOrientationHint(270);
        }

        //      设置视频录制的分辨率。必须放在设置编码和格式的后面，否则报错。
        mediaRecorder.setVideoSize(352, 288);
        //      设置视频文件的输出路径
        mediaRecorder.setOutputFile(currentVideoFilePath);

    }

    /**
     * 获取SD path
     *
     * @return
     */
    public static String getSDPath(Context context) {
        // Returns the external storage root plus "/RecordVideo/" with a trailing slash, so file
        // names are appended directly. When storage is not mounted, it shows a toast and returns
        // null.
        String sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   // 判断sd卡是否存在

        if (!sdCardExist) {
            Toast.makeText(context, "请查看您的SD卡是否存在！", Toast.LENGTH_SHORT).show();
            return null;
        } else {
            File sdFile = Environment.getExternalStorageDirectory();    // 获取根目录
            File recordDir = new File(sdFile.toString() + "/RecordVideo/");   // 获取目录
            if (!recordDir.exists()) {   //如果文件夹不存在，则创建
                // Only one directory level is created here, since the external storage root
                // already exists.
                recordDir.mkdir();
            }
            sdDir = sdFile.toString();
            sdDir = sdDir + "/RecordVideo/";
        }
        return sdDir;
    }


    private int progress = 0;
    Timer timer = new Timer();

    /**
     * 获取视频名字
     *
     * @return
     */
    private String getVideoName() {
        // Names follow "VID_" + yyyyMMdd_HHmmss + ".mp4", one name per second.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        return "VID_" + dateFormat.format(date) + ".mp4";

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:   // 消失 退出
                finish();
                break;
            case R.id.flash://闪光灯
                openFlashLight = !openFlashLight;
                // Reopening the camera applies the toggled flash mode through configCameraParams.
                initCamera();

                break;
            case R.id.camera_lens://切换摄像头
                // Only ids 0 and 1 are handled; each switch reopens the camera with the new id.
                if (cameraId == 0) {
                    cameraId = 1;
                    initCamera();
                } else {
                    if (cameraId == 1) {
                        cameraId = 0;
                        initCamera();
                    }

                }
                break;
            case R.id.am_progressbar_three:      //进度条
                if (mRecorderState == STATE_INIT) { // 当前状态

                    // 获取视频url
                    if (getSDPath(getApplicationContext()) != null) {

                        // getSDPath was just checked for null, so the path here has its folder
                        // prefix.
                        currentVideoFilePath = getSDPath(getApplicationContext()) + getVideoName();
                        // The state and timer change only after a successful start; a failed start
                        // leaves STATE_INIT so a later tap can retry.
                        if (startRecord()) {
                            refreshControlUI();
                            mRecorderState = STATE_RECORDING;
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(1);
                                }
                            }, 0, 1000);
                        }
                    }
                } else if (mRecorderState == STATE_RECORDING) {
                    end();

                } else if (mRecorderState == STATE_PAUSE) {
                }
                break;
        }
    }


    /**
     * The recorder must stop before the camera is locked back and released, since the recorder
     * held it while unlocked.
     */
    private void end() {
        boolean recorded = stopRecord();
        mCamera.lock();
        releaseCamera();
        // Called while the state is still STATE_RECORDING, so it stops the chronometer.
        refreshControlUI();

        // The first finished recording becomes the saved file. Later ones are merged into it; one
        // that holds no data is dropped.
        if (recorded && "".equals(saveVideoPath)) {
            saveVideoPath = currentVideoFilePath;
        } else if (recorded) {
            mergeRecordVideoFile();
        }

        mRecorderState = STATE_INIT;

        // The activity ends one second later with saveVideoPath as the result; if no recording
        // held data, that path is "".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("videoPath", saveVideoPath);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, 1000);

        // Progress is cleared so a restarted handler count starts from zero.
        progress = 0;
        progressBar.setProgress(progress);
        // A cancelled Timer cannot be scheduled again, so the next recording gets a new one.
        timer.cancel();
        timer = new Timer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving while recording ends the recorder and the timer with the screen.
        timer.cancel();
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Ties the camera's lifetime to the preview surface: it opens when the surface is created and
     * is released when the surface is destroyed.
     */
    private SurfaceHolder.Callback mSurfaceCallBack = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder holder) {
            initCamera();
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (mSurfaceHolder.getSurface() == null) {
                return;
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseCamera();
        }

    };


}
