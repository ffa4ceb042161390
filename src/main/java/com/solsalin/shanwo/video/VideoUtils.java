/*
 * Concatenates MP4 files with mp4parser. Each input is parsed, and its tracks are sorted by
 * handler into a video group and an audio group. Each non-empty group is chained into one
 * AppendTrack, and the resulting movie is written to outPath.
 */
package com.solsalin.shanwo.video;

import android.content.Context;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoUtils {

    /**
     * Joins the MP4 files' video tracks and audio tracks, in the order given, into outPath.
     */
    public static void appendVideo(Context context, String outPath, String[] paths) throws IOException {
        List<Track> videoTracks = new ArrayList<>();
        List<Track> audioTracks = new ArrayList<>();
        for (String path : paths) {
            for (Track track : MovieCreator.build(path).getTracks()) {
                // Tracks with any other handler are dropped.
                if ("vide".equals(track.getHandler())) {
                    videoTracks.add(track);
                } else if ("soun".equals(track.getHandler())) {
                    audioTracks.add(track);
                }
            }
        }
        Movie movie = new Movie();
        // Empty groups are left out, so an input set with no audio yields a video-only file, and
        // an empty paths array yields a movie with no tracks.
        if (!videoTracks.isEmpty()) {
            movie.addTrack(new AppendTrack(videoTracks.toArray(new Track[0])));
        }
        if (!audioTracks.isEmpty()) {
            movie.addTrack(new AppendTrack(audioTracks.toArray(new Track[0])));
        }
        // The output is opened only after every input has parsed, so an unreadable input throws
        // before outPath is created or truncated.
        FileOutputStream out = new FileOutputStream(outPath);
        try {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        } finally {
            // The write reads samples from the input tracks, so they are closed only in this
            // finally, after the output, whether the write succeeded or threw.
            out.close();
            for (Track track : videoTracks) {
                track.close();
            }
            for (Track track : audioTracks) {
                track.close();
            }
        }
    }
}
