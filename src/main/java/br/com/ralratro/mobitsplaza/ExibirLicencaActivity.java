/*
 * Displays a license text bundled in the assets, together with a link to the license's source,
 * both chosen by the nomeArquivo intent extra. The name selects a string-array resource, with
 * spaces turned into underscores, whose second element is the link. It also selects the asset
 * License-<name>.txt, which is read line by line into the text view. irParaSite logs an analytics
 * event and opens whatever link text is on screen.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import analytics.Analytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ExibirLicencaActivity extends RalratroBaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exibir_arquivo_activity);
        TextView licenca = (TextView) findViewById(R.id.conteudo_arquivo);
        String nomeArquivo = getIntent().getStringExtra("nomeArquivo");
        String url = null;
        try {
            // For nomeArquivo "Apache License" this looks up the array Apache_License.
            // getIdentifier yields 0 when no such array exists, which leaves url null. A null name
            // throws here and is caught, so url also stays null.
            int id = getResources().getIdentifier(nomeArquivo.replace(" ", "_"), "array", getPackageName());
            if (id > 0) {
                String[] array = getResources().getStringArray(id);
                // Only the second element is used; an array with one entry gives no link.
                if (array.length > 1) {
                    url = array[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView urlLicenca = (TextView) findViewById(R.id.url_licenca);
        // Paint flag 8 is Paint.UNDERLINE_TEXT_FLAG; OR-ing it in underlines the link and keeps
        // the other flags.
        urlLicenca.setPaintFlags(urlLicenca.getPaintFlags() | 8);
        urlLicenca.setText(url);
        if (nomeArquivo != null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("License-" + nomeArquivo + ".txt")));
                StringBuilder sb = new StringBuilder();
                // Each line is appended again with a newline, so the shown text always ends in
                // one, even when the file does not.
                while (true) {
                    String lerLinha = reader.readLine();
                    String linha = lerLinha;
                    if (lerLinha == null) {
                        break;
                    }
                    sb.append(linha);
                    sb.append("\n");
                }
                licenca.setText(sb.toString());
                reader.close();
            } catch (IOException e2) {
                Toast.makeText(this, "Erro ao carregar o arquivo", Toast.LENGTH_SHORT).show();
                e2.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Arquivo não encontrado", Toast.LENGTH_SHORT).show();
        }
        // The file name also serves as the screen title.
        setMenuTitle(nomeArquivo);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.registrarTela(this, getString(R.string.ga_licenca));
    }

    public void irParaSite(View view) {
        Bundle params = new Bundle();
        params.putString("categoria", truncateText(getString(R.string.ga_categoria_licencas)));
        params.putString("item_nome", truncateText((String) null));
        analytics.send(params, "abrir_navegador");
        openUrl(((TextView) findViewById(R.id.url_licenca)).getText().toString());
    }
}
