package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TodasTelasDevTest extends AppTest {

    @Test
    public void todas() throws Exception {
        android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES);
        RuntimeEnvironment.getApplication().getSharedPreferences("cliente", 0).edit().putString("cliente_objeto",
            servidor.dados().getJSONArray("clientes").getJSONObject(0).getJSONObject("cliente").toString()).commit();
        StringBuilder falhas = new StringBuilder();
        for (android.content.pm.ActivityInfo a : info.activities) {
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(a.name);
                Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
                org.json.JSONObject d = servidor.dados().getJSONObject("destaques");
                i.putExtra("evento", new model.Evento(d.getJSONArray("eventos").getJSONObject(0)));
                i.putExtra("filme", new model.Filme(d.getJSONArray("filmes").getJSONObject(0)));
                i.putExtra("promocao", a.name.contains("zenvanex") ? (android.os.Parcelable) new model.Promo(new org.json.JSONObject("{\"id\":7,\"nome\":\"Natal\",\"titulo\":\"T\",\"palpite\":true}")) : new model.Promocao(d.getJSONArray("promos").getJSONObject(0)));
                i.putExtra("noticia", new model.Noticia(d.getJSONArray("noticias").getJSONObject(0)));
                i.putExtra("cupom", new model.Cupom(d.getJSONArray("cupons_fidelidade").getJSONObject(0)));
                i.putExtra("loja", new model.Loja(servidor.dados().getJSONArray("lojas").getJSONObject(0)));
                i.putExtra("oferta", new model.Oferta(d.getJSONArray("vitrine").getJSONObject(0)));
                i.putExtra("espetaculo", new model.Espetaculo(d.getJSONArray("eventos").getJSONObject(0)));
                i.putExtra("url", "http://127.0.0.1:18080/site/index.html");
                i.putExtra("URL", "http://127.0.0.1:18080/docs/t.html");
                i.putExtra("tag", "moda");
                i.putExtra("arquivosLicencas", new String[]{"Picasso"});
                i.putExtra("nomeArquivo", "Picasso");
                model.InvoiceNote n = new model.InvoiceNote(); n.sentAt="01/12/2026"; n.nfeUrl="http://x"; n.imageUrl=""; n.seller="s"; n.amount="1"; n.purchaseDate="d"; n.accessKey="k"; n.invoiceNumber="1"; n.reviewedAt=null; n.approved=false; n.copiarCamposRecebidos(); n.cnpj="123";
                i.putParcelableArrayListExtra("notas", new java.util.ArrayList<>(java.util.Collections.singletonList(n)));
                i.putExtra("ticketLinkc", new model.LinkcTicket("12345678", "1", "2"));
                i.putExtra("ticketNepos", new model.NeposTicket("98765", "1", "2"));
                i.putExtra("ticket", new br.com.ralratro.mbframeworkestacionamento.PagarTicketWPSActivity.Ticket("1", 1));
                i.putExtra("nota", "http://127.0.0.1:18080/nfce/1.html");
                org.robolectric.android.controller.ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, i).setup();
                esperar(() -> true);
                ctl.pause().stop().destroy();
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                falhas.append(a.name).append(": ").append(r).append(" @ ").append(r.getStackTrace().length > 0 ? r.getStackTrace()[0] : "").append("\n");
            }
        }
        System.out.println("FALHAS\n" + falhas);
    }
}
