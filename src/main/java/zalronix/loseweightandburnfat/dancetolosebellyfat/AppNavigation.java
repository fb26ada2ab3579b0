/*
 * Gathers static helpers that start the app's screens, open store and web pages, build a share
 * intent and show dialogs. Several helpers cast the Context: the video-list and player helpers
 * need an Activity, and an application context would throw ClassCastException. External launches
 * catch ActivityNotFoundException, or any exception for the YouTube install. Dialogs catch
 * BadTokenException, so a missing handler app or an invalid window only prints a stack trace. The
 * cross-promotion link is read from the configuration held by AppData.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import zalronix.loseweightandburnfat.dancetolosebellyfat.data.ApiVideo;
import zalronix.loseweightandburnfat.dancetolosebellyfat.ui.dialogs.CookiesPrivacyPolicyDialog;
import zalronix.loseweightandburnfat.dancetolosebellyfat.ui.dialogs.MarketRateDialog;
import zalronix.loseweightandburnfat.dancetolosebellyfat.ui.loader.LoaderActivity;
import zalronix.loseweightandburnfat.dancetolosebellyfat.ui.videolist.VideoListActivity;
import zalronix.loseweightandburnfat.dancetolosebellyfat.ui.videoplayer.VideoPlayerActivity;

/**
 * This class contains all different app navigation methods between
 * the app activities and other common actions
 *
 */
public class AppNavigation {

    /**
     * Finishes the calling activity after starting the list, so back navigation does not return to
     * it.
     */
    public static void navigateToVideoList(Context context) {
        Intent intent = new Intent(context, VideoListActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Started for a result with request code 202, which the caller's onActivityResult can match.
     * The context must be an AppCompatActivity.
     */
    public static void navigateToVideoPlayer(Context context) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        ((AppCompatActivity) context).startActivityForResult(intent, 202);
    }

    /**
     * The configuration getter never returns null and returns the same cached object on each call,
     * so only the URL check decides. With no URL set, nothing happens.
     */
    public static void navigateToGooglePlay(Context context) {
        if (AppData.getApiAppConfiguration(context) != null &&
                AppData.getApiAppConfiguration(context).getApiAppCrossPromotionUrl() != null) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppData.getApiAppConfiguration(context).getApiAppCrossPromotionUrl())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void installYouTubePlayer(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.youtube"));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the title, " - ", the URL, a blank line, then the resource text formatted with the
     * package name.
     */
    public static Intent getShareIntent(Context context, ApiVideo apiVideo) {
        final StringBuilder shareText = new StringBuilder("");
        try {
            shareText.append(apiVideo.getApiVideoTitle());
            shareText.append(" - ");
            shareText.append(apiVideo.getApiVideoUrl());
            shareText.append("\n");
            shareText.append("\n");
            shareText.append(context.getString(R.string.videoPlayerShareText, context.getPackageName()));
        } catch (NullPointerException e) {
            shareText.append(context.getString(R.string.videoPlayerShareTextAlternative, context.getPackageName()));
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareText.toString());
        // The plain-text type lets any app that accepts text handle the share.
        intent.setType("text/plain");
        return intent;
    }

    /**
     * The resource string is formatted with this package name. NEW_TASK lets a non-Activity
     * context, such as the Application passed from the notification handler, start the activity.
     */
    public static void navigateToMarketRate(Context context) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    String.format(context.getString(R.string.uriMarketRate), context.getPackageName())));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * BadTokenException is thrown when the context's window is no longer valid, for example after
     * its activity has finished; the dialog is then just skipped.
     */
    public static void navigateToMarketRateDialog(Context context) {
        try {
            new MarketRateDialog(context).show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public static void navigateToCookiesPrivacyPolicyDialog(LoaderActivity activity) {
        try {
            new CookiesPrivacyPolicyDialog(activity).show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public static void navigateToCookiesPrivacyPolicy(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(context.getString(R.string.uriPrivacyPolicy)));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
