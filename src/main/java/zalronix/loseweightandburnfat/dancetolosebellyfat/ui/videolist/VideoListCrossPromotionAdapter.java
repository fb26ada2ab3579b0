/*
 * Shows the same video cards as the plain list, with one cross promotion card placed at position 0
 * ahead of the videos. Adapter positions are offset by one: getItemViewType marks position 0 as
 * the header, getItemCount adds one slot for it, and item binding reads the video at position - 1.
 * The header's title and thumbnail are read from the AppData configuration, and the fragment
 * chooses this adapter only when that configuration is non-null and enables cross promotion. In a
 * staggered grid the header is stretched across all columns once it is attached. Clicks on both
 * kinds of card cast the context to VideoListActivity.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat.ui.videolist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import zalronix.loseweightandburnfat.dancetolosebellyfat.AppData;
import zalronix.loseweightandburnfat.dancetolosebellyfat.R;
import zalronix.loseweightandburnfat.dancetolosebellyfat.data.ApiVideo;

public class VideoListCrossPromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View type codes returned by getItemViewType and checked in onCreateViewHolder.
   */
  public static final int TYPE_HEADER = 0;
  public static final int TYPE_ITEM = 1;
  private List<ApiVideo> mApiVideos;
  private Context mContext;

  VideoListCrossPromotionAdapter(Context context, List<ApiVideo> apiVideos) {
    mContext = context;
    mApiVideos = apiVideos;
  }

  @Override
  public int getItemCount() {
    // Adds one slot for the header, which is counted even when the list is null, so the header can
    // appear on its own. Example: 8 videos give 9 positions.
    return (mApiVideos != null) ? (mApiVideos.size() + 1) : 1;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Any view type other than TYPE_ITEM gets the header layout.
    if (viewType == TYPE_ITEM) {
      return new ItemHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.layout_api_video_item, parent, false));
    }
    return new HeaderHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.layout_cross_promotion_item, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Branches on the holder class, which follows from the view type chosen in getItemViewType.
    if (holder instanceof HeaderHolder) {
      final HeaderHolder headerHolder = (HeaderHolder) holder;
      // Reads the configuration again on each bind, so the header shows the current AppData
      // values.
      headerHolder.crossPromotionTitle.setText(AppData.getApiAppConfiguration(mContext).getApiAppCrossPromotionName());
      Picasso.with(mContext)
          .load(AppData.getApiAppConfiguration(mContext).getApiAppCrossPromotionThumbnail())
          .into(headerHolder.crossPromotionThumbnail, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
              headerHolder.crossPromotionThumbnail.setImageDrawable(mContext.getResources().getDrawable(
                  R.drawable.api_video_list_default_thumbnail));
            }
          });
      headerHolder.crossPromotionLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ((VideoListActivity) mContext).onCrossPromotionPressed();
        }
      });
    } else if (holder instanceof ItemHolder) {

      // Shifts back by one to skip the header: adapter position 1 is the video at index 0.
      final ApiVideo apiVideo = mApiVideos.get(position - 1);
      final ItemHolder itemHolder = (ItemHolder) holder;

      itemHolder.apiVideoTitle.setText(apiVideo.getApiVideoTitle());
      // Handles the thumbnail the same way as the plain list: every "1.jpg" in the URL becomes
      // "0.jpg", and the default drawable is set on error.
      Picasso.with(mContext)
          .load(apiVideo.getApiVideoThumbnail().replace("1.jpg", "0.jpg"))
          .into(itemHolder.apiVideoThumbnail, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
              itemHolder.apiVideoThumbnail.setImageDrawable(mContext.getResources().getDrawable(
                  R.drawable.api_video_list_default_thumbnail));
            }
          });
      itemHolder.apiVideoViews.setText(mContext.getString(R.string.apiVideoViews,
          apiVideo.getApiVideoViews()));
      itemHolder.apiVideoShares.setText(mContext.getString(R.string.apiVideoShares,
          apiVideo.getApiVideoShares()));
      itemHolder.apiVideoLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ((VideoListActivity) mContext).onVideoPressed(apiVideo);
        }
      });
    }
  }

  @Override
  public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    if (holder instanceof HeaderHolder) {
      HeaderHolder headerHolder = (HeaderHolder) holder;
      // Fills video list columns with cross promotion item:
      ViewGroup.LayoutParams layoutParams = headerHolder.crossPromotionLayout.getLayoutParams();
      // The instanceof test already rules out null. Full span applies only under a
      // StaggeredGridLayoutManager; with any other manager the header stays a single cell.
      if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
        StaggeredGridLayoutManager.LayoutParams lp =
            (StaggeredGridLayoutManager.LayoutParams) layoutParams;
        // Only the header at layout position 0 is stretched, so it spans both columns of the
        // fragment's two-column grid.
        if (headerHolder.getLayoutPosition() == 0) {
          lp.setFullSpan(true);
        }
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    if (position == 0) {
      return TYPE_HEADER;
    }
    return TYPE_ITEM;
  }

  /**
   * Holds the same child views as the plain adapter's holder, for the video cards.
   */
  static class ItemHolder extends RecyclerView.ViewHolder {

    View apiVideoLayout;
    TextView apiVideoTitle;
    TextView apiVideoViews;
    TextView apiVideoShares;
    ImageView apiVideoThumbnail;

    ItemHolder(View apiVideoLayout) {
      super(apiVideoLayout);
      this.apiVideoLayout = apiVideoLayout;
      apiVideoTitle = apiVideoLayout.findViewById(R.id.textViewApiVideoTitle);
      apiVideoThumbnail = apiVideoLayout.findViewById(R.id.imageViewApiVideoThumbnail);
      apiVideoShares = apiVideoLayout.findViewById(R.id.textViewApiVideoShares);
      apiVideoViews = apiVideoLayout.findViewById(R.id.textViewApiVideoViews);
    }
  }

  /**
   * Holds the cross promotion card's root view, title and image.
   */
  static class HeaderHolder extends RecyclerView.ViewHolder {

    View crossPromotionLayout;
    TextView crossPromotionTitle;
    ImageView crossPromotionThumbnail;

    HeaderHolder(View crossPromotionLayout) {
      super(crossPromotionLayout);
      this.crossPromotionLayout = crossPromotionLayout;
      crossPromotionTitle = crossPromotionLayout.findViewById(R.id.textViewCrossPromotion);
      crossPromotionThumbnail = crossPromotionLayout.findViewById(R.id.imageViewCrossPromotion);
    }
  }
}
