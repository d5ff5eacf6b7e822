// Stand-in for GSYVideoPlayer's GSYVideoManager (not served by any registry here).
// It keeps the players that have played, so that releaseAllVideos() can stop them and
// backFromWindowFull() can bring a player of the given activity back from window fullscreen.
// It holds no shared media engine: each StandardGSYVideoPlayer plays through its own VideoView.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    private static final List<StandardGSYVideoPlayer> players = new ArrayList<>();

    private GSYVideoManager() {
    }

    /** Called by a player when it starts playing. */
    public static void register(StandardGSYVideoPlayer player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    /** Stops and releases every player that has played. */
    public static void releaseAllVideos() {
        List<StandardGSYVideoPlayer> all = new ArrayList<>(players);
        players.clear();
        for (StandardGSYVideoPlayer player : all) {
            player.release();
        }
    }

    /**
     * Brings the player that is in window fullscreen in the activity of this context back to its
     * place. Returns false when no player there is in fullscreen.
     */
    public static boolean backFromWindowFull(Context context) {
        for (StandardGSYVideoPlayer player : new ArrayList<>(players)) {
            if (player.isIfCurrentIsFullscreen() && player.isFullscreenIn(context)) {
                player.exitWindowFullscreen();
                return true;
            }
        }
        return false;
    }
}
