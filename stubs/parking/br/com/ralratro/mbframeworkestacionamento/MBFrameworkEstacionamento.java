package br.com.ralratro.mbframeworkestacionamento;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import br.com.ralratro.mbframeworkestacionamento.modelo.MBCupomEstacionamentoWPS;

/**
 * Stand-in for the parking framework (the maker's outside code, not served to this build): the
 * framework's state for the app — who the client is, where the provider's server is, the app's
 * listeners, the applied coupon and the car plate. Integrador fills it when a provider opens.
 * Payments are billing: they stay unpaid unless a test's own call marks them approved.
 */
public final class MBFrameworkEstacionamento {

    /**
     * The NEPOS garage the app parks in.
     */
    public static final class MBGaragemNepos {
        private final String agregadorIdEstacionamento;

        public MBGaragemNepos(String agregadorIdEstacionamento) {
            this.agregadorIdEstacionamento = agregadorIdEstacionamento;
        }

        public String getAgregadorIdEstacionamento() {
            return agregadorIdEstacionamento;
        }
    }

    private static MBFrameworkEstacionamento instance;
    private static boolean pagamentoAprovado;

    public String codigoCliente = "";
    public String baseUrl = "";
    public String trackingId = "";
    public String placa = "";
    public MBGaragemNepos garagemNepos = new MBGaragemNepos("");
    public MBFrameworkEstacionamentoLinkcListener linkcListener;
    public MBFrameworkEstacionamentoNeposListener neposListener;
    public MBFrameworkEstacionamentoWPSListener wpsListener;
    public MBFrameworkEstacionamentoFirebaseListener firebaseListener;
    private MBCupomEstacionamentoWPS cupomAplicado;

    private MBFrameworkEstacionamento() {
    }

    public static synchronized MBFrameworkEstacionamento getInstance(Context context) {
        if (instance == null) {
            instance = new MBFrameworkEstacionamento();
        }
        return instance;
    }

    /**
     * Marks the next payments approved (true) or back to unpaid; only a test calls this.
     */
    public static void aprovarPagamentos(boolean aprovado) {
        pagamentoAprovado = aprovado;
    }

    public static boolean isPagamentoAprovado() {
        return pagamentoAprovado;
    }

    public MBFrameworkEstacionamentoLinkcListener getLinkcListener() {
        return linkcListener;
    }

    public MBFrameworkEstacionamentoNeposListener getNeposListener() {
        return neposListener;
    }

    public String getCodigoCliente() {
        return codigoCliente;
    }

    public boolean deveEsconderPoweredBy() {
        return false;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public MBGaragemNepos getMBGaragemNepos() {
        return garagemNepos;
    }

    public MBCupomEstacionamentoWPS getCupomEstacionamentoWPSAplicado() {
        return cupomAplicado;
    }

    public void setCupomEstacionamentoWPSAplicado(MBCupomEstacionamentoWPS cupom) {
        this.cupomAplicado = cupom;
    }

    public String getPlaca() {
        return placa;
    }

    /**
     * Keeps a paid ticket in the statement of the provider ("linkc", "nepos", "wps") for the
     * client the framework was opened for.
     */
    public void registrarPagamento(Context context, String provedor, String ticket) {
        List<String> pagos = pagamentos(context, provedor);
        pagos.add(ticket);
        comprovantes(context).edit().putString(provedor + codigoCliente, new JSONArray(pagos).toString()).commit();
    }

    /**
     * The tickets the client paid with the provider, oldest first.
     */
    public List<String> pagamentos(Context context, String provedor) {
        List<String> pagos = new ArrayList<String>();
        try {
            JSONArray lista = new JSONArray(comprovantes(context).getString(provedor + codigoCliente, "[]"));
            for (int i = 0; i < lista.length(); i++) {
                pagos.add(lista.getString(i));
            }
        } catch (JSONException e) {
            // no statement yet
        }
        return pagos;
    }

    private static SharedPreferences comprovantes(Context context) {
        return context.getSharedPreferences("MBFrameworkEstacionamentoComprovantes", Context.MODE_PRIVATE);
    }
}
