package br.com.ralratro.mbleitornf;

import android.os.Handler;
import android.os.Looper;

import leitor.LeituraListener;

/**
 * Stand-in for the receipt reader's camera (the maker's reader module, not served to this build):
 * a screen starts a reading with its listener, and the code the camera reads (lerCodigo, called as
 * the camera would deliver it) goes to that listener on the main thread, once.
 */
public final class MBLeitor {

    private static LeituraListener listener;

    private MBLeitor() {
    }

    public static synchronized void iniciarLeitura(LeituraListener ouvinte) {
        listener = ouvinte;
    }

    public static synchronized void lerCodigo(String codigo) {
        LeituraListener ouvinte = listener;
        listener = null;
        if (ouvinte != null) {
            new Handler(Looper.getMainLooper()).post(() -> ouvinte.onQrCodeLido(codigo));
        }
    }
}
