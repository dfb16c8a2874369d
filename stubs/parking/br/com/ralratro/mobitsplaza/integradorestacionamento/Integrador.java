package br.com.ralratro.mobitsplaza.integradorestacionamento;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AppCompatActivity;
import app.parking.ticket.LinkcTicketFragment;
import app.parking.ticket.NeposTicketFragment;
import app.parking.ticket.ParkingEventListener;

import br.com.ralratro.mbframeworkestacionamento.Callback;
import br.com.ralratro.mbframeworkestacionamento.ExtratoLinkcActivity;
import br.com.ralratro.mbframeworkestacionamento.ExtratoNeposActivity;
import br.com.ralratro.mbframeworkestacionamento.ExtratoWpsActivity;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamento;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoFirebaseListener;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoLinkcListener;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoNeposListener;
import br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoWPSListener;
import br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity;
import br.com.ralratro.mbframeworkestacionamento.WpsTicketFragment;
import br.com.ralratro.mbframeworkestacionamento.modelo.MBCupomEstacionamentoWPS;

import garage.GarageRepository;

import java.util.Date;

/**
 * Stand-in for the parking framework's entry points (the maker's outside code, not served to this
 * build). Each provider opens either its statement screen, or its ticket screen in the given
 * container; the framework keeps the client, the provider's server and the app's listeners, and
 * tells the app how the opening went.
 */
public final class Integrador {

    private Integrador() {
    }

    private static MBFrameworkEstacionamento configurar(Context context, String uuid, String baseUrl, String parkmonitId,
            String apelidoShopping, Boolean exibirNomeGaragem, MBFrameworkEstacionamentoFirebaseListener firebaseListener) {
        MBFrameworkEstacionamento framework = MBFrameworkEstacionamento.getInstance(context);
        framework.codigoCliente = uuid;
        framework.baseUrl = baseUrl;
        framework.trackingId = parkmonitId;
        framework.firebaseListener = firebaseListener;
        GarageRepository.nome = apelidoShopping;
        context.getSharedPreferences("MBFrameworkEstacionamento", Context.MODE_PRIVATE).edit()
                .putBoolean("exibicao_nome_garagem", exibirNomeGaragem).commit();
        return framework;
    }

    private static void exibir(Activity activity, Class<?> tela, Callback callback, MBFrameworkEstacionamentoFirebaseListener firebaseListener) {
        activity.startActivity(new Intent(activity, tela));
        firebaseListener.exibiuTela(tela.getSimpleName());
        callback.onSuccess();
    }

    private static void incluir(FragmentManager fragmentManager, Integer container, Fragment fragment, Callback callback,
            MBFrameworkEstacionamentoFirebaseListener firebaseListener) {
        try {
            fragmentManager.beginTransaction().replace(container, fragment).commitNow();
        } catch (RuntimeException e) {
            callback.onError(e.getMessage());
            return;
        }
        firebaseListener.exibiuTela(fragment.getClass().getSimpleName());
        callback.onSuccess();
    }

    public static void abrirExtratoLinkc(AppCompatActivity activity, String uuid, String baseUrl, String apiUsuario, String apiSenha,
            String parkmonitId, String apelidoShopping, Boolean exibirNomeGaragem, Callback callback,
            MBFrameworkEstacionamentoFirebaseListener firebaseListener, ParkingEventListener eventListener,
            MBFrameworkEstacionamentoLinkcListener linkcListener) {
        configurar(activity, uuid, baseUrl, parkmonitId, apelidoShopping, exibirNomeGaragem, firebaseListener).linkcListener = linkcListener;
        exibir(activity, ExtratoLinkcActivity.class, callback, firebaseListener);
    }

    public static void abrirLinkc(AppCompatActivity activity, String uuid, String baseUrl, String apiUsuario, String apiSenha,
            String parkmonitId, String apelidoShopping, Boolean exibirNomeGaragem, Callback callback,
            MBFrameworkEstacionamentoFirebaseListener firebaseListener, ParkingEventListener eventListener,
            MBFrameworkEstacionamentoLinkcListener linkcListener, FragmentManager fragmentManager, Integer container) {
        configurar(activity, uuid, baseUrl, parkmonitId, apelidoShopping, exibirNomeGaragem, firebaseListener).linkcListener = linkcListener;
        incluir(fragmentManager, container, new LinkcTicketFragment(), callback, firebaseListener);
    }

    public static void abrirExtratoNepos(Activity activity, String baseUrl, String parkmonitId, String apelidoShopping,
            Boolean exibirNomeGaragem, String idEstabelecimento, String uuid, String idAgregador, Callback callback,
            MBFrameworkEstacionamentoFirebaseListener firebaseListener, ParkingEventListener eventListener,
            MBFrameworkEstacionamentoNeposListener neposListener) {
        configurarNepos(activity, baseUrl, parkmonitId, apelidoShopping, exibirNomeGaragem, idEstabelecimento, uuid, idAgregador,
                firebaseListener, neposListener);
        exibir(activity, ExtratoNeposActivity.class, callback, firebaseListener);
    }

    public static void abrirNepos(Activity activity, String baseUrl, String parkmonitId, String apelidoShopping,
            Boolean exibirNomeGaragem, String idEstabelecimento, String uuid, String idAgregador, Callback callback,
            MBFrameworkEstacionamentoFirebaseListener firebaseListener, ParkingEventListener eventListener,
            MBFrameworkEstacionamentoNeposListener neposListener, FragmentManager fragmentManager, Integer container) {
        configurarNepos(activity, baseUrl, parkmonitId, apelidoShopping, exibirNomeGaragem, idEstabelecimento, uuid, idAgregador,
                firebaseListener, neposListener);
        incluir(fragmentManager, container, new NeposTicketFragment(), callback, firebaseListener);
    }

    private static void configurarNepos(Activity activity, String baseUrl, String parkmonitId, String apelidoShopping,
            Boolean exibirNomeGaragem, String idEstabelecimento, String uuid, String idAgregador,
            MBFrameworkEstacionamentoFirebaseListener firebaseListener, MBFrameworkEstacionamentoNeposListener neposListener) {
        MBFrameworkEstacionamento framework = configurar(activity, uuid, baseUrl, parkmonitId, apelidoShopping, exibirNomeGaragem, firebaseListener);
        framework.neposListener = neposListener;
        framework.garagemNepos = new MBFrameworkEstacionamento.MBGaragemNepos(idAgregador.isEmpty() ? idEstabelecimento : idAgregador);
    }

    public static void abrirExtratoWps(AppCompatActivity activity, String baseUrl, String apiKey, Integer idApiKey,
            String parkmonitId, String apelidoShopping, Boolean exibirNomeGaragem, Integer idEstabelecimento, String uuid,
            Callback callback, MBFrameworkEstacionamentoFirebaseListener firebaseListener, ParkingEventListener eventListener,
            MBFrameworkEstacionamentoWPSListener wpsListener) {
        configurar(activity, uuid, baseUrl, parkmonitId, apelidoShopping, exibirNomeGaragem, firebaseListener).wpsListener = wpsListener;
        exibir(activity, ExtratoWpsActivity.class, callback, firebaseListener);
    }

    public static void abrirWps(AppCompatActivity activity, String baseUrl, String apiKey, Integer idApiKey, String parkmonitId,
            String apelidoShopping, Integer idEstabelecimento, String uuid, boolean funcionalidadeAtiva, String informacaoExtra,
            MBCupomEstacionamentoWPS cupom, boolean cartao, boolean pix, boolean exibirNomeGaragem, FragmentManager fragmentManager,
            Integer container, Callback callback, MBFrameworkEstacionamentoFirebaseListener firebaseListener,
            ParkingEventListener eventListener, MBFrameworkEstacionamentoWPSListener wpsListener) {
        MBFrameworkEstacionamento framework = configurar(activity, uuid, baseUrl, parkmonitId, apelidoShopping, exibirNomeGaragem, firebaseListener);
        framework.wpsListener = wpsListener;
        framework.setCupomEstacionamentoWPSAplicado(cupom);
        WpsTicketFragment fragment = new WpsTicketFragment();
        fragment.setArguments(new Bundle());
        incluir(fragmentManager, container, fragment, callback, firebaseListener);
    }

    public static void iniciarWPSParaExibirTransacao(AppCompatActivity activity, String baseUrl, String apiKey, Integer idApiKey,
            String parkmonitId, String apelidoShopping, Integer idEstabelecimento, String informacaoExtra, String idTransacao,
            String qrCodePix, Date saida, Date entrada, Integer idPromocao, String idCupom, String nomePromocao, Integer valorPagamento,
            Integer valorDesconto, String numeroTicket, String uuid, boolean funcionalidadeAtiva, boolean cartao, boolean pix,
            boolean exibirNomeGaragem, Callback callback, MBFrameworkEstacionamentoFirebaseListener firebaseListener,
            ParkingEventListener eventListener, MBFrameworkEstacionamentoWPSListener wpsListener, FragmentManager fragmentManager,
            Integer container) {
        configurar(activity, uuid, baseUrl, parkmonitId, apelidoShopping, exibirNomeGaragem, firebaseListener).wpsListener = wpsListener;
        PagarTicketWPSActivity.Ticket ticket = new PagarTicketWPSActivity.Ticket(numeroTicket, valorPagamento);
        ticket.pixPendente = new PagarTicketWPSActivity.PixPendente(idTransacao, qrCodePix);
        WpsTicketFragment fragment = new WpsTicketFragment();
        Bundle args = new Bundle();
        args.putSerializable("pendente", ticket);
        fragment.setArguments(args);
        incluir(fragmentManager, container, fragment, callback, firebaseListener);
    }
}
