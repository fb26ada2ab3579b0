/*
 * Adds the same pixel margin to all four sides of every item. The margin is read once from the
 * recyclerViewMargins dimension, so neighbouring items end up two margins apart.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat.ui.videolist;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import zalronix.loseweightandburnfat.dancetolosebellyfat.R;

public class VideoListDecorator extends RecyclerView.ItemDecoration {

  private int mItemMargin;

  public VideoListDecorator(Context context) {
    mItemMargin = context.getResources().getDimensionPixelSize(R.dimen.recyclerViewMargins);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.set(mItemMargin, mItemMargin, mItemMargin, mItemMargin);
  }
}
