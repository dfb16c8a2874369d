/*
 * Callback contract for delivering scanned QR code text to a listener.
 */
package leitor;

/**
 * Receives the text of a QR code read by the camera.
 */
public interface LeituraListener {

    void onQrCodeLido(String texto);
}
