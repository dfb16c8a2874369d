package br.com.ralratro.mbframeworkestacionamento;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the parking framework: what a NEPOS ticket payment tells the app, and the question
 * it asks before paying (the answer is the payer's identity, or null when the app refuses).
 */
public interface MBFrameworkEstacionamentoNeposListener {

    void sucessoAoSolicitarPagamentoNepos(String ticket);

    void sucessoAoRealizarPagamentoNepos(String ticket);

    void erroAoSolicitarPagamentoNepos(String ticket);

    void erroAoRealizarPagamentoNepos(String ticket);

    void erroAoRealizarConsultaNepos(String ticket, String mensagem);

    void cartaoNeposGravadoComBandeira(String bandeira, String pagayToken);

    void sucessoAoExibirComprovante(Activity activity, String ticket);

    String podePagarTicketNepos(Context context, String idTicket);

    void erroAoGravarCartaoNepos(String mensagem);
}
