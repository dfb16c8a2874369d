/*
 * Only inflates the static qrcode layout; the activity has no other logic or state.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * The mall's QR code screen. The camera reader is not part of this build, so the screen shows
 * its instructions only.
 */
public class QRCodeActivity extends RalratroBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode);
    }
}
