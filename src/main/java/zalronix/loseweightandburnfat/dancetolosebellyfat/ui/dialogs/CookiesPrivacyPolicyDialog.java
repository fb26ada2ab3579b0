package zalronix.loseweightandburnfat.dancetolosebellyfat.ui.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import zalronix.loseweightandburnfat.dancetolosebellyfat.AppNavigation;
import zalronix.loseweightandburnfat.dancetolosebellyfat.AppPreferences;
import zalronix.loseweightandburnfat.dancetolosebellyfat.R;
import zalronix.loseweightandburnfat.dancetolosebellyfat.ui.loader.LoaderActivity;

public class CookiesPrivacyPolicyDialog extends Dialog {
    /**
     * Takes LoaderActivity rather than a plain Context because accepting calls back into its
     * getEnterButton.
     */
    public CookiesPrivacyPolicyDialog(final LoaderActivity callback) {
        super(callback);

        // inflate the view
        View view = LayoutInflater.from(callback).inflate(R.layout.dialog_cookies_privacy_policy, null);

        // make the links in the intro text clickable
        TextView textViewCookiesPrivacyPolicyIntro = view.findViewById(R.id.textViewCookiesPrivacyPolicyIntro);
        // Without LinkMovementMethod the links in the intro text are drawn but do not respond to
        // taps.
        textViewCookiesPrivacyPolicyIntro.setMovementMethod(LinkMovementMethod.getInstance());

        // set onClick listener to direct the user to the full Cookies Privacy Policy
        view.findViewById(R.id.buttonCookiesPrivacyPolicyViewMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNavigation.navigateToCookiesPrivacyPolicy(callback);
            }
        });

        // execute accept Cookies Privacy Policy button pressed
        view.findViewById(R.id.buttonCookiesPrivacyPolicyAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remember user has accepted the Cookies Privacy Policy
                AppPreferences.getInstance(callback).setCookiesPrivacyPolicyAccepted(true);
                // The dismiss comes before the Enter button request; the 500 ms delay is halved to
                // 250 ms when no interstitial is pending.
                dismiss();

                // display loading Enter button after collecting internet data
                callback.getEnterButton(500);
            }
        });

        // prevent user from dismissing dialog
        setCancelable(false);

        // set up the content view
        setContentView(view);
        // With both cancel paths off, only Accept closes the dialog; View more navigates but
        // leaves it open.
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
