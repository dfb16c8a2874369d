/*
 * Repeats the plain fragment base's analytics helpers for list fragments, which cannot share that
 * superclass.
 */
package br.com.ralratro.mobitsplaza;

import androidx.fragment.app.ListFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base of the mall's list fragments, with the analytics helpers of RalratroPlazaFragment.
 */
public class RalratroPlazaListFragment extends ListFragment {

    /**
     * Same 100-character cap; null passes through unchanged.
     */
    public final String truncarFirebase(String texto) {
        return texto == null ? null : texto.substring(0, Math.min(texto.length(), 100));
    }

    public final FirebaseAnalytics getmFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(requireContext());
    }
}
