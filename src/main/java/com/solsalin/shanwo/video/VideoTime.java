/*
 * Holds the recording time limit, in seconds, read by the recorder screen.
 */
package com.solsalin.shanwo.video;

public class VideoTime {


    /**
     * 最大录制时间
     */
    public static int maxTime = 30;// s

}
