/*
 * Supplies the three tab pages and their titles to the ViewPager. Each position maps to one
 * VideoListFragment, which is created on first request and kept in a field, so repeated getItem
 * calls return the same instance. Positions outside 0 to 2 fall back to the new videos tab.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat.ui.videolist;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import zalronix.loseweightandburnfat.dancetolosebellyfat.R;

public class VideoListTabLayoutAdapter extends FragmentStatePagerAdapter {

  // Constants:
  public static final int NEW_VIDEOS_TAB = 0;
  /**
   * These tab positions are also passed into each fragment, where they decide how that fragment
   * slices the video list.
   */
  public static final int POPULAR_VIDEOS_TAB = 1;
  public static final int FEATURED_VIDEOS_TAB = 2;
  private Context mContext;
  // Fragments:
  private VideoListFragment mNewVideosFragment;
  private VideoListFragment mFeaturedFragment;
  private VideoListFragment mPopularVideosFragment;

  public VideoListTabLayoutAdapter(FragmentManager fragmentManager, Context context) {
    super(fragmentManager);
    mContext = context;
  }

  @Override
  public Fragment getItem(int position) {
    switch (position) {

      case POPULAR_VIDEOS_TAB:
        if (mPopularVideosFragment == null) {
          mPopularVideosFragment = VideoListFragment.newInstance(position);
        }
        return mPopularVideosFragment;

      case FEATURED_VIDEOS_TAB:
        if (mFeaturedFragment == null) {
          mFeaturedFragment = VideoListFragment.newInstance(position);
        }
        return mFeaturedFragment;

      case NEW_VIDEOS_TAB:
      default:
        if (mNewVideosFragment == null) {
          mNewVideosFragment = VideoListFragment.newInstance(position);
        }
        return mNewVideosFragment;
    }
  }

  @Override
  public CharSequence getPageTitle(int position) {
    switch (position) {

      case POPULAR_VIDEOS_TAB:
        return mContext.getString(R.string.tabLayoutPopularVideosText);

      case FEATURED_VIDEOS_TAB:
        return mContext.getString(R.string.tabLayoutFeaturedVideosText);

      case NEW_VIDEOS_TAB:
      default:
        return mContext.getString(R.string.tabLayoutNewVideosText);
    }
  }

  @Override
  public int getCount() {
    // Must match the number of tab constants. The activity also uses this value as the ViewPager's
    // offscreen page limit.
    return 3;
  }
}
