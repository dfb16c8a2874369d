/*
 * Edits one saved text, the parking spot, in the app's private shared preferences. The field is
 * filled from "vaga_guardada" at creation, and the save handler writes it back and closes the
 * screen.
 */
package br.com.ralratro.mobitsplaza;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

/**
 * Keeps the place where the user parked (floor, sector, spot) until it is changed.
 */
public class GuardarVagaActivity extends RalratroBaseActivity {

    private SharedPreferences preferencias;
    private EditText vaga;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guardar_vaga);
        preferencias = getSharedPreferences(getString(R.string.shared_pref_prefix), MODE_PRIVATE);
        vaga = findViewById(R.id.guardar_vaga_texto);
        vaga.setText(preferencias.getString("vaga_guardada", ""));
    }

    public void guardarVaga(View view) {
        // The text is trimmed before saving, so blank input stores an empty string. apply writes
        // in the background, so finish does not wait for the disk.
        preferencias.edit().putString("vaga_guardada", vaga.getText().toString().trim()).apply();
        finish();
    }
}
