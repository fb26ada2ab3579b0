/*
 * Shows one tab's share of AppData's videos in a two-column staggered grid. newInstance stores the
 * tab index in the arguments, and onCreate reads it back. onCreateView builds the RecyclerView,
 * picks the cross promotion adapter or the plain one, and then fills the list that the adapter
 * holds by reference. The tab decides which videos appear: a leading slice in source order, a
 * slice of the most liked, or a shuffled leading slice.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat.ui.videolist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import zalronix.loseweightandburnfat.dancetolosebellyfat.AppData;
import zalronix.loseweightandburnfat.dancetolosebellyfat.R;
import zalronix.loseweightandburnfat.dancetolosebellyfat.data.ApiVideo;

public class VideoListFragment extends Fragment {

  // Current tab flag:
  private int mCurrentTab;
  // Fragment views:
  private RecyclerView mVideoListRecyclerView;
  // Fragment adapters and layout managers:
  private List<ApiVideo> mVideoList;
  private RecyclerView.Adapter<RecyclerView.ViewHolder> mVideoListAdapter;

  /**
   * Creates and returns new VideoListFragment instance.
   */
  public static VideoListFragment newInstance(int currentTab) {

    Bundle bundle = new Bundle();
    // The tab index is passed in the arguments bundle, which the framework keeps when it recreates
    // the fragment.
    bundle.putInt("currentTab", currentTab);

    // Creates VideoListFragment and bind extras:
    VideoListFragment videoListFragment = new VideoListFragment();
    videoListFragment.setArguments(bundle);

    return videoListFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Falls back to 0, the new videos tab, when the key is missing.
    mCurrentTab = getArguments().getInt("currentTab", 0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_video_list, container, false);
    mVideoListRecyclerView = view.findViewById(R.id.recyclerViewVideoList);
    mVideoListRecyclerView.setHasFixedSize(true);

    try {

      // Inits list of api videos of the video list:
      mVideoList = new ArrayList<>();

      // Initiates adapter and layout manager then sets it to RecyclerView:
      StaggeredGridLayoutManager videoListLayoutManager =
          new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

      // Bind VideoListAdapter with VideoListRecyclerView:
      if ((AppData.getApiAppConfiguration(getActivity()) != null) &&
          (AppData.getApiAppConfiguration(getActivity()).isApiAppCrossPromotionEnabled())) {
        mVideoListAdapter = new VideoListCrossPromotionAdapter(getActivity(), mVideoList);
      } else {
        mVideoListAdapter = new VideoListAdapter(getActivity(), mVideoList);
      }
      mVideoListRecyclerView.setLayoutManager(videoListLayoutManager);
      mVideoListRecyclerView.addItemDecoration(new VideoListDecorator(getActivity()));
      mVideoListRecyclerView.setAdapter(mVideoListAdapter);
      getApiVideoList();
    } catch (NullPointerException e) {
      e.printStackTrace();
    }

    return view;
  }

  private void getApiVideoList() {

    // When there are no videos or the list is empty, nothing is added and the RecyclerView's
    // visibility is not changed.
    if ((AppData.getApiVideos(getActivity()) != null) && (AppData.getApiVideos(getActivity()).size() > 0)) {

      List<ApiVideo> apiVideos = AppData.getApiVideos(getActivity());
      switch (mCurrentTab) {

        case VideoListTabLayoutAdapter.POPULAR_VIDEOS_TAB:
          // Uses integer division, so 10 videos give the first 2 in source order, and fewer than 4
          // videos give none.
          mVideoList.addAll(apiVideos.subList(0, apiVideos.size() / 4));
          break;

        case VideoListTabLayoutAdapter.FEATURED_VIDEOS_TAB:
          // Sorts a copy, so the order of AppData's list is left unchanged.
          List<ApiVideo> topApiVideos = new ArrayList<>();
          topApiVideos.addAll(apiVideos);
          Collections.sort(topApiVideos, new Comparator<ApiVideo>() {
            @Override
            public int compare(final ApiVideo lhs, ApiVideo rhs) {
              // Sorts by likes in descending order, so the video with more likes comes first.
              return lhs.getApiVideoLikes() > rhs.getApiVideoLikes() ? -1 : (lhs.getApiVideoLikes() ==
                  rhs.getApiVideoLikes() ? 0 : 1);
            }
          });
          // Takes the top sixth by likes: 10 videos give 1, and fewer than 6 give none.
          mVideoList.addAll(topApiVideos.subList(0, topApiVideos.size() / 6));
          break;

        case VideoListTabLayoutAdapter.NEW_VIDEOS_TAB:
        default:
          // Takes the first half and then shuffles it, so 10 videos give 5 in a random order on
          // each build.
          mVideoList.addAll(apiVideos.subList(0, apiVideos.size() / 2));
          Collections.shuffle(mVideoList);
          break;
      }
      // Needed because the list was filled after the adapter had been attached.
      mVideoListAdapter.notifyDataSetChanged();
      mVideoListRecyclerView.setVisibility(View.VISIBLE);
    }
  }
}
