package br.com.ralratro.mbframeworkestacionamento;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import app.parking.ticket.CupomAdapter;

import br.com.ralratro.mbframeworkestacionamento.modelo.MBCupomEstacionamentoWPS;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the parking framework's choice of a parking coupon: the coupons the provider's
 * server offers ({base}/cupons.json), one row each (CupomAdapter); the picked one becomes the
 * applied coupon.
 */
public class ListarCuponsEstacionamentoWPSActivity extends TelaSimples {

    public ListView lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        texto("Cupons de estacionamento");
        lista = new ListView(this);
        coluna.addView(lista);
        String base = MBFrameworkEstacionamento.getInstance(this).baseUrl;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<MBCupomEstacionamentoWPS> cupons = new ArrayList<MBCupomEstacionamentoWPS>();
            try (InputStream in = new URL(base + "/cupons.json").openStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                JSONArray array = new JSONArray(bytes.toString("UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    MBCupomEstacionamentoWPS cupom = new MBCupomEstacionamentoWPS();
                    cupom.setIdCupom(json.optString("id_cupom"));
                    cupom.setTitulo(json.optString("titulo"));
                    cupom.setDescricao(json.optString("descricao"));
                    cupom.setIdDescontoWps(json.optInt("id_desconto"));
                    cupons.add(cupom);
                }
            } catch (Exception e) {
                // no coupons to offer
            }
            main.post(() -> lista.setAdapter(new CupomAdapter(this, cupons)));
        }).start();
    }

    public final void selecionarCupom(MBCupomEstacionamentoWPS cupom) {
        MBFrameworkEstacionamento.getInstance(this).setCupomEstacionamentoWPSAplicado(cupom);
        setResult(RESULT_OK);
        finish();
    }
}
