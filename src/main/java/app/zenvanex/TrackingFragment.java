/*
 * Sets up a tracker and Firebase Analytics when the fragment is created attached to an activity;
 * otherwise tracker stays null.
 */
package app.zenvanex;

public class TrackingFragment extends androidx.fragment.app.Fragment {
    public app.dispatch.TypedHolder tracker;

    @Override
    public final void onCreate(android.os.Bundle bundle) {
        super.onCreate(bundle);
        if (getActivity() != null) {
            this.tracker = new app.dispatch.TypedHolder(16, getActivity());
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(getActivity());
        }
    }
}
