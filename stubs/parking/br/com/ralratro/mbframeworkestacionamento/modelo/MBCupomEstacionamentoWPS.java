package br.com.ralratro.mbframeworkestacionamento.modelo;

/**
 * Stand-in for the parking framework: a parking discount coupon.
 */
public class MBCupomEstacionamentoWPS {

    private String idCupom;
    private String dataFim;
    private String titulo;
    private String descricao;
    private int idDescontoWps;
    private String urlImagem;

    public String getIdCupom() { return idCupom; }
    public void setIdCupom(String idCupom) { this.idCupom = idCupom; }
    public String getDataFim() { return dataFim; }
    public void setDataFim(String dataFim) { this.dataFim = dataFim; }
    public String getTitulo() { return titulo; }
    public void setTitulo(String titulo) { this.titulo = titulo; }
    public String getDescricao() { return descricao; }
    public void setDescricao(String descricao) { this.descricao = descricao; }
    public int getIdDescontoWps() { return idDescontoWps; }
    public void setIdDescontoWps(int idDescontoWps) { this.idDescontoWps = idDescontoWps; }
    public String getUrlImagem() { return urlImagem; }
    public void setUrlImagem(String urlImagem) { this.urlImagem = urlImagem; }
}
