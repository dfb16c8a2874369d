package app.zenvanex;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The base of the receipts-promotion module's screens: its toolbar as the action bar, the
 * fragment manager and the analytics logger (eventLogger and analytics are the same one).
 */
public abstract class ZenvaNexBaseActivity extends AppCompatActivity {

    public FirebaseAnalytics eventLogger;
    public FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventLogger = FirebaseAnalytics.getInstance(this);
        analytics = eventLogger;
    }
}
