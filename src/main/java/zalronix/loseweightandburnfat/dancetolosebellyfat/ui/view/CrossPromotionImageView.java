/*
 * Image view that keeps the width its parent measures and sets its height to that width divided by
 * 1.5, a 3:2 box.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CrossPromotionImageView extends ImageView {

    public CrossPromotionImageView(Context context) {
        super(context);
    }

    public CrossPromotionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrossPromotionImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The measured height is overridden: a width of 301 gives 301 / 1.5 = 200.67, which the
        // int cast cuts to 200.
        setMeasuredDimension(width, (int) (width / 1.5));
    }

}
