/*
 * Gives subclasses analytics helpers and link openers. Each opener builds a standard Android
 * intent and starts it, and the case where no app can handle the intent is swallowed.
 */
package br.com.ralratro.mobitsplaza;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base of the mall's fragments: analytics and the links a fragment opens (phone, WhatsApp, e-mail,
 * a page in the in-app browser or outside the app).
 */
public class RalratroPlazaFragment extends Fragment {

    /**
     * Caps analytics text at 100 characters; null stays null.
     */
    public final String truncarFirebase(String texto) {
        // Example: a 150-character name keeps its first 100 characters, and a 40-character one is
        // returned unchanged.
        return texto == null ? null : texto.substring(0, Math.min(texto.length(), 100));
    }

    public final FirebaseAnalytics getmFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(requireContext());
    }

    public final void ligarParaNumero(String numero) {
        // numero must not be null. Surrounding spaces are trimmed, and the dialer opens without
        // placing the call.
        abrir(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numero.trim())));
    }

    public final void abrirWhatsApp(String numero) {
        // Every non-digit is removed first, so "(11) 2345-6789" is appended as 1123456789.
        abrir(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + numero.replaceAll("[^0-9]", ""))));
    }

    public final void abrirUrlNavegador(String url) {
        abrir(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the page in the in-app browser.
     */
    public final void abrirUrl(String url) {
        ((RalratroBaseActivity) requireActivity()).openMiniBrowser(url);
    }

    public final void enviarEmail(String para, String assunto, String texto) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + para));
        intent.putExtra(Intent.EXTRA_SUBJECT, assunto);
        intent.putExtra(Intent.EXTRA_TEXT, texto);
        abrir(intent);
    }

    /**
     * If no app handles the intent, the error is only printed and the tap does nothing.
     */
    private void abrir(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
