/*
 * Fetches the general app configuration for the android platform. It arrives as hex text of
 * AES-encrypted JSON, which is decrypted and stored in the shared FeatureFlags instance. The
 * password hints are copied into the flags' SharedPreferences under their own keys, and the whole
 * configuration object is saved there as well. One response therefore updates both the in-memory
 * config and the stored copy, and the return value is that FeatureFlags.
 */
package api.request;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import model.FeatureFlags;

public final class ConfiguracaoRequest extends ConexaoRequest {

    @Override
    public final String getEndpoint() {

        return "/api/v1/conf/gerais.json?plataforma=android";

    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getBody() {
        return null;
    }

    @Override
    public final boolean isAuthRequired() {
        return false;
    }

    @Override
    public final Object parseResponse(String data) throws JSONException {
        Context context = RalratroPlazaApplication.sharedContext;

        String result = null;
        try {
            // Each pair of hex characters becomes one byte, so a 96-character reply gives 48
            // bytes: the last 16 are the IV and the first 32 the ciphertext. With NoPadding the
            // ciphertext length must be a multiple of the 16-byte AES block.
            Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
            int len = data.length();
            byte[] cipher = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                cipher[i / 2] = (byte) ((Character.digit(data.charAt(i), 16) << 4)
                        + Character.digit(data.charAt(i + 1), 16));
            }
            // os últimos 16 bytes são o IV
            byte[] iv = Arrays.copyOfRange(cipher, cipher.length - 16, cipher.length);
            byte[] cipher2 = Arrays.copyOfRange(cipher, 0, cipher.length - 16);
            SecretKeySpec key = null;
            try {
                // The AES key is the SHA-256 digest of the server_api_key string resource, which
                // is 32 bytes long.
                String keyString = context.getString(R.string.server_api_key);
                MessageDigest digest = null;
                byte[] keyByte = null;
                try {
                    digest = MessageDigest.getInstance("SHA-256");
                    digest.update(keyString.getBytes());
                    keyByte = digest.digest();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                key = new SecretKeySpec(keyByte, "RAW");
            } catch (Exception e) {
                e.printStackTrace();
            }
            c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] decrypted = c.doFinal(cipher2);
            // trim drops leading and trailing characters at or below a space, which removes filler
            // bytes left at the end of the last block.
            result = new String(decrypted).trim();
        } catch (Exception e) {
            // Any decoding or decryption failure is only logged, and result is left null.
            e.printStackTrace();
        }

        // The instance is created here only if nothing has created it yet, so this response fills
        // the same FeatureFlags object that the rest of the app reads.
        if (FeatureFlags.instance == null) {
            FeatureFlags.instance = new FeatureFlags(context);
        }
        FeatureFlags flags = FeatureFlags.instance;
        JSONObject json = new JSONObject(result);
        SharedPreferences preferences = flags.preferences;
        try {
            // A null or absent hint is stored as an empty string, so any previous value is
            // overwritten; the English hint below follows the same rule.
            if (json.getJSONObject("clientes").isNull("hint_senha")) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("config_app_hint_senha", "");
                editor.apply();
            } else {
                String hint = json.getJSONObject("clientes").getString("hint_senha");
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("config_app_hint_senha", hint);
                editor.apply();
            }
            if (json.getJSONObject("clientes").isNull("hint_senha_en")) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("config_app_hint_senha_en", "");
                editor.apply();
            } else {
                String hint = json.getJSONObject("clientes").getString("hint_senha_en");
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("config_app_hint_senha_en", hint);
                editor.apply();
            }
        } catch (JSONException e) {
            // sem dados de clientes, as dicas de senha ficam como estão
        }
        // The full JSON is kept in memory and also saved as text under config_app_objeto; apply
        // writes it to storage asynchronously.
        flags.config = json;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("config_app_objeto", flags.config.toString());
        editor.apply();
        return flags;
    }

    public ConfiguracaoRequest(ConexaoListener listener, String tag) {
        super(listener, tag);
    }

    /**
     * Creates a request with a null listener and a null tag.
     */
    protected ConfiguracaoRequest() {
        super(null, null);
    }

}
