package br.com.ralratro.mbframeworkestacionamento;

/**
 * Stand-in for the parking framework: the WPS payment's Pix transaction, left pending until paid.
 */
public interface MBFrameworkEstacionamentoWPSListener {

    void transacaoPixPendente(String numeroTicket, String idTransacao, String qrCodePix, Integer idPromocao,
            Integer valorPagamento, Integer valorDesconto, String nomeCupomOuPromo, String idCupom,
            Long dataHoraEntrada, Long dataHoraSaida);

    void pagamentoConcluido(String numeroTicket, String idCupom);
}
