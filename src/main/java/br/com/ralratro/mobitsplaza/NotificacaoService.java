/*
 * Firebase calls onNewToken whenever it issues a new device token, including when it replaces an
 * old one.
 */
package br.com.ralratro.mobitsplaza;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import api.RegisterDeviceRequest;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Receives the device's push token: it is kept as "gcmToken" (which the promotion's sign-in and
 * sign-out send) and registered for the promotion's signed-in client (RegisterDeviceRequest).
 */
public class NotificacaoService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // Saved with apply, which writes in the background, into the preferences named by
        // shared_pref_prefix. The registration request then sends the same token at once.
        getSharedPreferences(getString(R.string.shared_pref_prefix), MODE_PRIVATE).edit().putString("gcmToken", token).apply();
        new RegisterDeviceRequest(this, null, token).executeAsync();
    }
}
