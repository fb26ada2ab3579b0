/*
 * Image view whose height follows its measured width at a fixed 1.8 ratio, so each instance keeps
 * the same shape at any width.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VideoListImageView extends ImageView {

    public VideoListImageView(Context context) {
        super(context);
    }

    public VideoListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoListImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Only the measured width is kept: 360 px wide gives 360 / 1.8 = 200 px tall, and any
        // fraction is dropped by the int cast.
        setMeasuredDimension(width, (int) (width / 1.8));
    }

}
