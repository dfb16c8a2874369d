/*
 * Checks the content screens against the test server's data. Each test builds a model from a JSON
 * item, opens the screen with it as a Parcelable extra, and asserts on texts and on the intents
 * the screen starts. For coupons it also checks the server-side state after emission, cancellation
 * or redemption. Where the next screen matters, it is opened with the very intent that was
 * started.
 */
package br.com.ralratro.mobitsplaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.zenvanex.MultiWebViewClient;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import model.Cupom;
import model.Evento;
import model.Filme;
import model.Loja;
import model.Noticia;
import model.Oferta;
import model.Promocao;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/**
 * The content screens the home screen, the lists and the deep links open.
 */
public class ConteudoTest extends AppTest {

    /**
     * The first item of the named section under destaques; the section must exist and must not be
     * empty.
     */
    private JSONObject destaque(String secao) throws Exception {
        return servidor.dados().getJSONObject("destaques").getJSONArray(secao).getJSONObject(0);
    }

    /**
     * Opens the screen with a single Parcelable extra under the given key.
     */
    private static <T extends Activity> T abrirCom(Class<T> tela, String extra, Parcelable item) {
        return abrir(tela, new Intent(app(), tela).putExtra(extra, item));
    }

    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    @Test
    public void eventoFilmePromocaoENoticiaMostramEAbremSeusLinks() throws Exception {
        EventoActivity evento = abrirCom(EventoActivity.class, "evento", new Evento(destaque("eventos")));
        assertEquals("Feira de Natal", texto(evento, R.id.detalhe_titulo));
        // The event's button starts the in-app site screen, with the event's link in its url
        // extra.
        evento.findViewById(R.id.detalhe_botao).performClick();
        Intent site = shadowOf(evento).getNextStartedActivity();
        assertEquals(ExibirSiteActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/site/feira.html", site.getStringExtra("url"));

        FilmeActivity filme = abrirCom(FilmeActivity.class, "filme", new Filme(destaque("filmes")));
        // The film's button also passes the film's title as titulo.
        filme.findViewById(R.id.detalhe_botao).performClick();
        Intent ingresso = shadowOf(filme).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18080/site/filme21.html", ingresso.getStringExtra("url"));
        assertEquals("O Grande Dia", ingresso.getStringExtra("titulo"));

        PromocaoActivity promocao = abrirCom(PromocaoActivity.class, "promocao", new Promocao(destaque("promos")));
        // Tapping the promo image opens the zoom screen with the image's relative path, and that
        // screen's WebView loads the path under the server address.
        promocao.findViewById(R.id.detalhe_imagem).performClick();
        Intent zoom = shadowOf(promocao).getNextStartedActivity();
        assertEquals(FotoVitrineZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("/imagens/promo7.png", zoom.getStringExtra("urlFoto"));
        FotoVitrineZoomActivity foto = abrir(FotoVitrineZoomActivity.class, zoom);
        WebView fotoWeb = foto.findViewById(R.id.foto_vitrine_zoom);
        assertEquals("http://127.0.0.1:18080/imagens/promo7.png", shadowOf(fotoWeb).getLastLoadedUrl());

        NoticiaActivity noticia = abrirCom(NoticiaActivity.class, "noticia", new Noticia(destaque("noticias")));
        NoticiaFragment fragmento = (NoticiaFragment) noticia.getSupportFragmentManager().findFragmentById(R.id.detalhe_frag);
        WebView web = (WebView) fragmento.getView();
        // The news body is loaded as data with a base URL rather than by URL, so its text is
        // checked inside the loaded data.
        ShadowWebView.LoadDataWithBaseURL carregado = shadowOf(web).getLastLoadDataWithBaseURL();
        assertTrue(carregado.data.contains("Novo horário de fim de ano"));
        // A link tapped inside the news is simulated by calling the client directly with a minimal
        // request, and the link leaves the app as an ACTION_VIEW intent for the same address.
        new MultiWebViewClient(9, fragmento).shouldOverrideUrlLoading(web, new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1:18080/site/horario.html"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return null; }
        });
        Intent fora = shadowOf(noticia).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fora.getAction());
        assertEquals("http://127.0.0.1:18080/site/horario.html", fora.getDataString());
    }

    @Test
    public void cupomSemSessaoPedeCadastroEComSessaoEmite() throws Exception {
        VerCupomActivity visitante = abrirCom(VerCupomActivity.class, "cupom", new Cupom(destaque("cupons")));
        assertEquals("Café grátis", texto(visitante, R.id.cupom_nome));
        visitante.findViewById(R.id.cupom_bt_emitir).performClick();
        Intent cadastro = shadowOf(visitante).getNextStartedActivity();
        assertEquals(CadastrarContaActivity.class.getName(), cadastro.getComponent().getClassName());
        // A visitor who presses emit is sent to sign-up with index_tela 108; the 0 is only the
        // default for an absent extra.
        assertEquals(108, cadastro.getIntExtra("index_tela", 0));

        entrarComo(0);
        VerCupomActivity tela = abrirCom(VerCupomActivity.class, "cupom", new Cupom(destaque("cupons")));
        tela.findViewById(R.id.cupom_bt_emitir).performClick();
        // When signed in, emitting starts CupomActivity and marks coupon 502 as reservado in the
        // server data.
        assertEquals(CupomActivity.class.getName(), esperarTela(tela));
        assertEquals("reservado", servidor.dados().getJSONObject("cupons_emitidos").getJSONObject("502").getString("situacao"));
    }

    @Test
    public void cupomEmitidoMostraOQrCodeDoCodigoDaReserva() throws Exception {
        entrarComo(0);
        VerCupomActivity tela = abrirCom(VerCupomActivity.class, "cupom", new Cupom(destaque("cupons")));
        tela.findViewById(R.id.cupom_bt_emitir).performClick();
        esperar(() -> proximaTela(tela) != null);
        // The reservation code the server stored is the one the emitted screen shows.
        assertEquals("CAFE-502", servidor.dados().getJSONObject("cupons_emitidos").getJSONObject("502").getString("codigo_reserva"));
        // The emitted screen is opened with the very intent the coupon screen started.
        CupomActivity emitido = abrir(CupomActivity.class, shadowOf(tela).getNextStartedActivity());
        assertEquals("CAFE-502", texto(emitido, R.id.cupom_codigo));
        android.widget.ImageView qrCode = emitido.findViewById(R.id.cupom_qrcode);
        // Picasso hands finished images over in batches, on its own clock-driven thread.
        esperar(() -> {
            passar(1);
            return qrCode.getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
        });
        // the QR code the stand-in draws is 200 pixels wide; its placeholder image is 32
        assertEquals(200, ((android.graphics.drawable.BitmapDrawable) qrCode.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void cupomComPontosPedeConfirmacaoECupomEsgotadoAvisa() throws Exception {
        entrarComo(0);
        VerCupomActivity pontos = abrirCom(VerCupomActivity.class, "cupom", new Cupom(destaque("cupons_fidelidade")));
        pontos.findViewById(R.id.cupom_bt_emitir).performClick();
        // A points coupon asks for confirmation first, and the dialog text mentions 150.
        assertTrue(textoDoDialogo().contains("150"));
        tocarNoDialogo(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CupomActivity.class.getName(), esperarTela(pontos));

        entrarComo(1);
        VerCupomActivity esgotado = abrirCom(VerCupomActivity.class, "cupom", new Cupom(destaque("cupons")));
        // The coupon is assigned to another client's token on the server only after this screen
        // has loaded it.
        servidor.dados().getJSONObject("cupons_emitidos").getJSONObject("502").put("cliente", "tok-ana");
        esgotado.findViewById(R.id.cupom_bt_emitir).performClick();
        assertEquals("Cupom esgotado", esperarSnackbar(esgotado));

        // The all-coupons button opens the list and finishes this screen.
        esgotado.findViewById(R.id.cupom_bt_todos).performClick();
        assertEquals(ListarCuponsActivity.class.getName(), classeDaProximaTela(esgotado));
        assertTrue(esgotado.isFinishing());
    }

    @Test
    public void cupomEmitidoResgataOuCancelaAReserva() throws Exception {
        entrarComo(0);
        // The coupon comes from client 0's own coupons in the server data and carries the
        // reservation code RES-501.
        Cupom reservado = new Cupom(servidor.dados().getJSONArray("clientes").getJSONObject(0).getJSONObject("cliente").getJSONArray("cupons").getJSONObject(0));
        CupomActivity tela = abrirCom(CupomActivity.class, "cupom", reservado);
        assertEquals("RES-501", texto(tela, R.id.cupom_codigo));
        // Cancelling changes the situation label to reserva_cancelada once the server answers.
        tela.findViewById(R.id.cupom_bt_cancelar_reserva).performClick();
        esperar(() -> texto(tela, R.id.cupom_situacao).equals(app().getString(R.string.reserva_cancelada)));

        CupomActivity semReserva = abrirCom(CupomActivity.class, "cupom", reservado);
        // A fresh screen for the same coupon cannot redeem the cancelled reservation; any snackbar
        // text counts.
        semReserva.findViewById(R.id.cupom_bt_resgatar).performClick();
        assertTrue(esperarSnackbar(semReserva).length() > 0);

        // Resetting the server restores the reservation, so the next redemption succeeds and shows
        // cupom_resgatado.
        servidor.reiniciar();
        CupomActivity resgate = abrirCom(CupomActivity.class, "cupom", reservado);
        resgate.findViewById(R.id.cupom_bt_resgatar).performClick();
        esperar(() -> texto(resgate, R.id.cupom_situacao).equals(app().getString(R.string.cupom_resgatado)));
    }

    @Test
    public void ofertaVagaEPlantaMostramSeusDados() throws Exception {
        GaleriaFotosOfertaActivity galeria = abrir(GaleriaFotosOfertaActivity.class, new Intent(app(), GaleriaFotosOfertaActivity.class)
                .putExtra("oferta", new Oferta(destaque("vitrine"))).putExtra("veioDaListaOfertas", true));
        assertEquals("Tênis de corrida", texto(galeria, R.id.galeria_nome));
        // The vitrine item yields exactly one photo in the gallery.
        assertEquals(1, ((ViewGroup) galeria.findViewById(R.id.galeria_fotos)).getChildCount());

        GuardarVagaActivity vaga = abrir(GuardarVagaActivity.class);
        ((EditText) vaga.findViewById(R.id.guardar_vaga_texto)).setText("G2 - 114 ");
        vaga.guardarVaga(null);
        assertTrue(vaga.isFinishing());
        assertEquals("G2 - 114", texto(abrir(GuardarVagaActivity.class), R.id.guardar_vaga_texto));
    }

    @Test
    public void plantaDaLojaMostraOLocalEOsFiltrosEscolhidos() throws Exception {
        LojaActivity loja = abrirCom(LojaActivity.class, "loja", new Loja(servidor.dados().getJSONArray("lojas").getJSONObject(0)));
        loja.findViewById(R.id.bt_ir_planta_loja).performClick();
        // The map screen is opened with the intent that the store's map button started.
        PlantaGoogleMapsActivity planta = abrir(PlantaGoogleMapsActivity.class, shadowOf(loja).getNextStartedActivity());
        assertEquals("Livraria Cultura - Térreo", texto(planta, R.id.planta_local));
        // Coordinates show five decimals next to the floor, and all four filters are on while none
        // has been changed.
        assertEquals("Posição -15.80131, -47.94877 no piso 1", texto(planta, R.id.planta_posicao));
        assertEquals("Mostrando: Lojas, Alimentação, Serviços, Estacionamento", texto(planta, R.id.planta_filtros));

        // Pending main-thread work runs first, so the toolbar menu is in place before its filter
        // action is invoked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((androidx.appcompat.widget.Toolbar) planta.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_bt_filtros_planta, 0);
        Intent pedido = shadowOf(planta).getNextStartedActivity();
        ListarFiltrosDaPlantaActivity filtros = abrir(ListarFiltrosDaPlantaActivity.class, pedido);
        android.widget.ListView lista = filtros.findViewById(android.R.id.list);
        // Clicking the entry at position 2 switches off Serviços, as the final assertion shows.
        shadowOf(lista).performItemClick(2);
        // Robolectric does not pass results between activities here, so the filter screen's result
        // code and intent are handed to the map screen by hand.
        shadowOf(planta).receiveResult(pedido, shadowOf(filtros).getResultCode(), shadowOf(filtros).getResultIntent());
        assertEquals("Mostrando: Lojas, Alimentação, Estacionamento", texto(planta, R.id.planta_filtros));
    }
}
