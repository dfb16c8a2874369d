package br.com.ralratro.mbframeworkestacionamento;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the parking framework: what a Linkc ticket payment tells the app, and the question
 * it asks before paying (the answer is the payer's identity, or null when the app refuses).
 */
public interface MBFrameworkEstacionamentoLinkcListener {

    void sucessoAoRealizarPagamentoLinkcDoTicket(String ticket);

    void erroAoRealizarPagamentoLinkcDoTicket(String ticket);

    void erroAoRealizarConsultaLinkcDoTicket(String ticket, String mensagem);

    void cartaoLinkcGravadoComBandeira(String digitos, String bandeira);

    void sucessoAoExibirComprovanteLinkc(Activity activity, String ticket);

    String podePagarTicketLinkc(Context context, String accessToken);
}
