package zalronix.loseweightandburnfat.dancetolosebellyfat.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import zalronix.loseweightandburnfat.dancetolosebellyfat.AppNavigation;
import zalronix.loseweightandburnfat.dancetolosebellyfat.AppPreferences;
import zalronix.loseweightandburnfat.dancetolosebellyfat.R;

public class MarketRateDialog extends Dialog {
    public MarketRateDialog(final Context context) {
        super(context);

        // inflate the view
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_market_rate, null);

        // set on click listener for No button pressed
        view.findViewById(R.id.buttonMarketRateNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No leaves the rated flag untouched.
                dismiss();
            }
        });

        // set on click listener for Yes button pressed
        view.findViewById(R.id.buttonMarketRateYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remember that the user chose to rate the application
                AppPreferences.getInstance(context).setMarketRated(true);
                // The rated flag is saved before navigating to the store.
                AppNavigation.navigateToMarketRate(context);
                dismiss();
            }
        });

        // prevent user from dismissing dialog
        setCancelable(false);

        // set up the content view
        setContentView(view);
        // Back and outside taps are ignored, so only No or Yes close the dialog.
        setCanceledOnTouchOutside(false);

        // getWindow() may be null; the transparent background lets the layout's rounded corners
        // show.
        try {
            // set dialog rounded border properties
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException exception) {
            exception.printStackTrace();
        }
    }
}
