/*
 * Base activity that replaces the default window transition with the app's sliding in/out
 * animation whenever any subclass is created.
 */
package zalronix.loseweightandburnfat.dancetolosebellyfat.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import zalronix.loseweightandburnfat.dancetolosebellyfat.R;

public class CustomAppcompatActivity extends AppCompatActivity {

    //define AppCompatActivity life-cycle methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overrideTransition();
    }

    /**
     * Protected so subclasses can reapply it, as LoaderActivity does right after finish() on back
     * press.
     */
    protected void overrideTransition() {
        // define sliding screen transition animation
        overridePendingTransition(R.anim.sliding_in, R.anim.sliding_out);
    }

}
