/*
 * Plays the video held in AppData.mApiVideo in an embedded YouTube player fragment, shows its
 * title, view and share counts, and fills a grid with a shuffled set of other cached videos.
 * onCreate copies the shared AppData.mApiVideo into mApiVideo, and every later step reads that
 * copy. If the YouTube app is missing it shows the no-player view instead, and if no video is set
 * it leaves at once. Opening the screen and picking a share target each raise a local counter and
 * send a request through ApiRequestClient whose result is ignored. The fullscreen flag is kept in
 * step by the player's listener, orientation changes and the back key, and it decides whether back
 * leaves fullscreen or closes the screen.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat.ui.videoplayer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zalronix.loseweightandburnfat.dancetolosebellyfat.AppData;
import zalronix.loseweightandburnfat.dancetolosebellyfat.AppNavigation;
import zalronix.loseweightandburnfat.dancetolosebellyfat.R;
import zalronix.loseweightandburnfat.dancetolosebellyfat.data.ApiVideo;
import zalronix.loseweightandburnfat.dancetolosebellyfat.requestor.ApiRequestClient;
import zalronix.loseweightandburnfat.dancetolosebellyfat.ui.CustomAppcompatActivity;
import zalronix.loseweightandburnfat.dancetolosebellyfat.ui.videolist.VideoListAdapter;
import zalronix.loseweightandburnfat.dancetolosebellyfat.ui.videolist.VideoListDecorator;

public class VideoPlayerActivity extends CustomAppcompatActivity {

    /**
     * Copy of AppData.mApiVideo taken in onCreate; the player, the stats labels, the counters and
     * the share intent all read it.
     */
    private ApiVideo mApiVideo;
    /**
     * Assigned only in the player's initialization callback, so it stays null until initialization
     * succeeds on a fresh start.
     */
    private YouTubePlayer mApiVideoPlayer;

    /**
     * True while the player is fullscreen; onBackPressed reads it to leave fullscreen instead of
     * closing.
     */
    private boolean mApiVideoPlayerFullscreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Has to run before the branches below, because the populate and update methods read
        // mApiVideo.
        populateApiVideo();
        populateHeader();

        // Three outcomes: a chosen video with the YouTube app installed plays; a chosen video
        // without the app shows the no-player view; no video closes the screen through
        // onBackPressed, where the fullscreen flag is still false so it finishes.
        if (canWePlayVideo() && AppData.mApiVideo != null) {
            // The view count is raised once per creation, before the player has even initialized.
            updateVideoViews();
            populatePlayerView();
            populateRelatedApiVideos();
        } else if (AppData.mApiVideo != null) {
            populateNoPlayerView();
        } else onBackPressed();
    }

    private void populateApiVideo() {
        mApiVideo = AppData.mApiVideo;
    }

    private void populateHeader() {
        Toolbar toolbarHeader = findViewById(R.id.toolbarHeader);
        setSupportActionBar(toolbarHeader);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void populatePlayerView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        YouTubePlayerSupportFragment playerFragment = new YouTubePlayerSupportFragment();
        transaction.add(R.id.frameLayoutPlayer, playerFragment);
        transaction.commit();
        playerFragment.initialize(getString(R.string.apiVideoPlayerKey), new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // A restored player keeps its own state, so the listener is attached and the video
                // loaded only on a fresh start, and only then is mApiVideoPlayer set.
                if (!wasRestored) {
                    mApiVideoPlayer = player;
                    mApiVideoPlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                        @Override
                        public void onFullscreen(boolean isFullscreen) {
                            mApiVideoPlayerFullscreen = isFullscreen;
                        }
                    });
                    // Takes the "v" query parameter as the video key, e.g. "watch?v=abc123&t=5"
                    // gives "abc123".
                    String videoKey = Uri.parse(mApiVideo.getApiVideoUrl()).getQueryParameter("v");
                    mApiVideoPlayer.loadVideo(videoKey);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                // Failure is only logged; mApiVideoPlayer stays null, and the title and stats
                // below are still filled in.
                Log.e("ERROR", "INITIALIZE");
            }
        });

        TextView textViewTitle = findViewById(R.id.textViewApiVideoTitle);
        TextView textViewViews = findViewById(R.id.textViewApiVideoViews);
        TextView textViewShares = findViewById(R.id.textViewApiVideoShares);

        textViewTitle.setText(mApiVideo.getApiVideoTitle());
        // The view count shown here already includes the increment made by updateVideoViews.
        textViewViews.setText(getString(R.string.apiVideoViews, mApiVideo.getApiVideoViews()));
        textViewShares.setText(getString(R.string.apiVideoShares, mApiVideo.getApiVideoShares()));
    }

    private void populateRelatedApiVideos() {
        RecyclerView recyclerView = findViewById(R.id.recyclerViewVideoList);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(false);

        List<ApiVideo> apiVideos = new ArrayList<>();
        // The adapter holds this same list instance, so filling apiVideos later and calling
        // notifyDataSetChanged updates the grid without a new adapter.
        VideoListAdapter videoListAdapter = new VideoListAdapter(this, apiVideos);

        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addItemDecoration(new VideoListDecorator(this));
        recyclerView.setAdapter(videoListAdapter);

        if (AppData.getApiVideos(this) != null && AppData.getApiVideos(this).size() > 0) {
            List<ApiVideo> allApiVideos = AppData.getApiVideos(this);
            // Takes the first quarter of the cached list and shuffles it; 10 videos give 10 / 4 =
            // 2 items, while fewer than 4 give 0 and the grid is shown empty.
            apiVideos.addAll(allApiVideos.subList(0, allApiVideos.size() / 4));
            Collections.shuffle(apiVideos);

            videoListAdapter.notifyDataSetChanged();
            // The grid is made visible only when the cache is non-empty; otherwise it keeps the
            // visibility set in the layout.
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void populateNoPlayerView() {
        findViewById(R.id.textViewApiVideoTitle).setVisibility(View.GONE);
        findViewById(R.id.layoutApiVideoStats).setVisibility(View.GONE);
        findViewById(R.id.coordinatorLayoutNoPlayer).setVisibility(View.VISIBLE);
    }


    private void updateVideoViews() {
        // The local count is raised before the request, so the screen shows the new value whether
        // or not the server call succeeds.
        mApiVideo.setApiVideoViews(mApiVideo.getApiVideoViews() + 1);
        ApiRequestClient.getRequestInterface().updateApiVideoViews(mApiVideo.getApiVideoId(), new Callback<Response>() {

            @Override
            public void success(Response response, Response response2) {
                // Nothing
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Nothing
            }

        });
    }


    private void updateVideoShares() {
        // Works like updateVideoViews, but it also redraws the shares label, because this runs
        // after the stats were first drawn.
        mApiVideo.setApiVideoShares(mApiVideo.getApiVideoShares() + 1);
        TextView textViewShares = findViewById(R.id.textViewApiVideoShares);
        textViewShares.setText(getString(R.string.apiVideoShares, mApiVideo.getApiVideoShares()));

        ApiRequestClient.getRequestInterface().updateApiVideoShares(mApiVideo.getApiVideoId(), new Callback<Response>() {

            @Override
            public void success(Response response, Response response2) {
                // Nothing
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Nothing
            }

        });
    }

    /*
     *  ACTION BAR
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_player_menu, menu);

        MenuItem menuItemShare = menu.findItem(R.id.menu_item_video_player_share);
        ShareActionProvider shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menuItemShare);
        // The share intent is built once, from mApiVideo, when the menu is created.
        shareActionProvider.setShareIntent(AppNavigation.getShareIntent(this, mApiVideo));
        shareActionProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {
            @Override
            public boolean onShareTargetSelected(ShareActionProvider shareActionProvider, Intent intent) {
                // A share is counted as soon as a target is picked, not when the share finishes.
                updateVideoShares();
                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Home closes the screen with the same transition as back, and the event still goes on
            // to the superclass.
            overrideTransition();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While fullscreen, back only leaves fullscreen and the activity stays open; the flag is
        // cleared here rather than waiting for the listener.
        if (mApiVideoPlayerFullscreen) {
            mApiVideoPlayer.setFullscreen(false);
            mApiVideoPlayerFullscreen = false;
        } else {
            finish();
            overrideTransition();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Going back to portrait clears the flag, so the next back press closes the screen
            // instead of calling setFullscreen.
            mApiVideoPlayerFullscreen = false;
        }
    }

    /*
     *  YOUTUBE PLAYER
     */

    private boolean canWePlayVideo() {
        try {
            // Looks up the YouTube app's package; NameNotFoundException means it is not installed.
            getPackageManager().getApplicationInfo("com.google.android.youtube", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*
     *  VIDEO LIST BUTTONS
     */

    public void buttonInstallPlayerPressed(View view) {
        AppNavigation.installYouTubePlayer(this);
    }

    public void onRelatedVideoPressed(ApiVideo apiVideo) {
        // Replaces the shared current video, opens a new player screen for it and finishes this
        // one, so player screens do not pile up.
        AppData.mApiVideo = apiVideo;
        AppNavigation.navigateToVideoPlayer(this);
        finish();
    }

}
