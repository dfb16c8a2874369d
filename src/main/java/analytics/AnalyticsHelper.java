/*
 * Wraps one Activity, which every method here uses to build and start intents and to read string
 * resources. Intents sent to outside apps go through start. start catches
 * ActivityNotFoundException, so when no app on the device handles the intent, nothing opens and
 * the screen stays as it was. The social-network methods read their links from string resources
 * and then open them outside the app.
 */
package analytics;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import br.com.ralratro.mobitsplaza.ExibirSiteActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

/**
 * A screen's helper for analytics events and for opening links: in the in-app browser, outside
 * the app, or in the phone's map, dialer, mail and social apps.
 */
public final class AnalyticsHelper {

    private final Activity activity;

    public AnalyticsHelper(Activity activity) {
        this.activity = activity;
    }

    public void send(Bundle params, String event) {
        FirebaseAnalytics.getInstance(activity).logEvent(params, event);
    }

    /**
     * Opens the URL in the in-app browser, with the title in its action bar.
     */
    public void openWebView(String url, String title) {
        // The activity class to start is the runtime class of what the application's registry
        // resolves for ExibirSiteActivity.
        Intent intent = new Intent(activity, RalratroPlazaApplication.registry.resolve(ExibirSiteActivity.class).getClass());
        // The in-app browser reads these two extras, "url" and "titulo".
        intent.putExtra("url", url);
        intent.putExtra("titulo", title);
        activity.startActivity(intent);
    }

    /**
     * Opens the URL outside the app.
     */
    public void openUrl(String url) {
        view(Uri.parse(url));
    }

    public void clearUserData(Context context) {
        // Uses the given context rather than the wrapped activity; a null user id unsets the user.
        FirebaseAnalytics.getInstance(context).setUserId(null);
    }

    public void openDirections(Double latitude, Double longitude, String address) {
        // Locale.US keeps a decimal point in %f, which prints six decimals. For example, -15.79
        // becomes "-15.790000". The address is URI-encoded for the q parameter.
        view(Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%s", latitude, longitude, Uri.encode(address))));
    }

    public void openFacebook() {
        openUrl(activity.getString(R.string.url_facebook));
    }

    public void openInstagram() {
        openUrl(activity.getString(R.string.url_instagram));
    }

    public void openTwitter() {
        openUrl(activity.getString(R.string.url_twitter));
    }

    public void openYoutube() {
        openUrl(activity.getString(R.string.url_youtube));
    }

    public void share(String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text);
        // A chooser always resolves, so this starts directly without the catch in start.
        activity.startActivity(Intent.createChooser(send, title));
    }

    public void sendEmail(String to, String subject, String body) {
        // The address is appended to "mailto:" as it is, without encoding.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        start(intent);
    }

    public void dial(String number) {
        start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    private void view(Uri uri) {
        start(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Catches only the case where no app handles the intent; the stack trace is printed and
     * nothing else happens.
     */
    private void start(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
