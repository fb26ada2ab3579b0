/*
 * Binds a flat list of ApiVideo items into cards for a RecyclerView, one card per video showing
 * its title, thumbnail, view count and share count. The list is held by reference, so its owner
 * can fill it later and then call notifyDataSetChanged. Taps are passed back to whichever activity
 * is the context.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat.ui.videolist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import zalronix.loseweightandburnfat.dancetolosebellyfat.R;
import zalronix.loseweightandburnfat.dancetolosebellyfat.data.ApiVideo;
import zalronix.loseweightandburnfat.dancetolosebellyfat.ui.videoplayer.VideoPlayerActivity;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<ApiVideo> mApiVideos;
  private Context mContext;

  public VideoListAdapter(Context context, List<ApiVideo> apiVideos) {
    mContext = context;
    mApiVideos = apiVideos;
  }

  @Override
  public int getItemCount() {
    // A null list is treated as empty instead of failing.
    return (mApiVideos != null) ? mApiVideos.size() : 0;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new VideoListAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.layout_api_video_item, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    final ViewHolder viewHolder = (ViewHolder) holder;
    // The position is within range because getItemCount reports the size of this same list.
    final ApiVideo apiVideo = mApiVideos.get(position);

    viewHolder.apiVideoTitle.setText(apiVideo.getApiVideoTitle());
    // Every "1.jpg" in the thumbnail URL is replaced with "0.jpg" before loading. If Picasso
    // reports an error, the bundled default thumbnail is set instead.
    Picasso.with(mContext)
        .load(apiVideo.getApiVideoThumbnail().replace("1.jpg", "0.jpg"))
        .into(viewHolder.apiVideoThumbnail, new Callback() {
          @Override
          public void onSuccess() {

          }

          @Override
          public void onError() {
            viewHolder.apiVideoThumbnail.setImageDrawable(mContext.getResources().getDrawable(
                R.drawable.api_video_list_default_thumbnail));
          }
        });
    viewHolder.apiVideoViews.setText(mContext.getString(R.string.apiVideoViews,
        apiVideo.getApiVideoViews()));
    viewHolder.apiVideoShares.setText(mContext.getString(R.string.apiVideoShares,
        apiVideo.getApiVideoShares()));
    // Only VideoListActivity and VideoPlayerActivity act on the click; any other host ignores it.
    viewHolder.apiVideoLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mContext instanceof VideoListActivity) {
          ((VideoListActivity) mContext).onVideoPressed(apiVideo);
        } else if (mContext instanceof VideoPlayerActivity) {
          ((VideoPlayerActivity) mContext).onRelatedVideoPressed(apiVideo);
        }
      }
    });
  }

  /**
   * Looks up the card's child views once, when the holder is created, so each bind reuses them
   * instead of searching the layout again.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {

    View apiVideoLayout;
    TextView apiVideoTitle;
    TextView apiVideoViews;
    TextView apiVideoShares;
    ImageView apiVideoThumbnail;

    ViewHolder(View apiVideoLayout) {
      super(apiVideoLayout);
      this.apiVideoLayout = apiVideoLayout;
      apiVideoTitle = apiVideoLayout.findViewById(R.id.textViewApiVideoTitle);
      apiVideoThumbnail = apiVideoLayout.findViewById(R.id.imageViewApiVideoThumbnail);
      apiVideoShares = apiVideoLayout.findViewById(R.id.textViewApiVideoShares);
      apiVideoViews = apiVideoLayout.findViewById(R.id.textViewApiVideoViews);
    }
  }
}
