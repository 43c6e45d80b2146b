/*
 * Checks the name and title that Video derives from a path: the name keeps the extension and the
 * title drops only the last one.
 */
package com.brivaza.xtreme.media.player.data.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VideoTest {
    private static String nameAndTitle(String path) {
        Video video = new Video();
        video.setVideoPath(path);
        return video.getVideoName() + " | " + video.getVideoTitle();
    }

    @Test
    public void pathGivesNameAndTitle() {
        assertEquals("clip.mp4 | clip", nameAndTitle("/sdcard/Movies/clip.mp4/"));
        assertEquals("a.b.mp4 | a.b", nameAndTitle("/sdcard/a.b.mp4"));
        assertEquals("clip | clip", nameAndTitle("/sdcard/clip"));
        // A path with no directory part, or only "/", falls back to "No name.mp4".
        assertEquals("No name.mp4 | No name", nameAndTitle("clip.mp4"));
        assertEquals("No name.mp4 | No name", nameAndTitle("/"));
    }
}
