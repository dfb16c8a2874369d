package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the mall's backend (not available to this build): a small HTTP server on
 * 127.0.0.1 whose state starts from stubs/backend/data.json and changes with the requests
 * (sessions, sign-ups, coupon reservations, guesses). It answers the endpoints the app's requests
 * call, including the receipts promotions (cookie session) and the parking providers' ticket
 * queries. Run it with its main; tests share one instance per JVM (compartilhado).
 */
public final class Servidor {

    public static final int PORTA = 18080;

    private static Servidor compartilhado;

    /**
     * The content collections served as lists and by id, with the key of each item.
     */
    private static final Map<String, String> CONTEUDOS = Map.of("eventos", "evento", "filmes", "filme",
            "espetaculos", "espetaculo", "promocoes", "promocao", "noticias", "noticia", "servicos", "servico",
            "ofertas", "oferta", "cupons", "cupom", "lojas", "loja", "campanhas", "campanha");

    private JSONObject dados;
    private final int porta;
    private ServerSocket socket;
    private final Map<String, String> sessoesPromo = new HashMap<String, String>();
    private final Map<String, String> loginsPromo = new HashMap<String, String>();

    /**
     * One exchange: method, path, query, headers (lower-case names) and body.
     */
    static final class Pedido {
        String metodo;
        String caminho;
        final Map<String, String> consulta = new HashMap<String, String>();
        final Map<String, String> cabecalhos = new HashMap<String, String>();
        String corpo = "";

        Map<String, String> formulario() {
            return decodificar(corpo);
        }
    }

    /**
     * One answer: status, body and the Set-Cookie to send (exactly so spelled).
     */
    static final class Resposta {
        final int status;
        final byte[] corpo;
        final String tipo;
        String cookie;

        Resposta(int status, String corpo, String tipo) {
            this(status, corpo.getBytes(StandardCharsets.UTF_8), tipo);
        }

        Resposta(int status, byte[] corpo, String tipo) {
            this.status = status;
            this.corpo = corpo;
            this.tipo = tipo;
        }
    }

    public Servidor(int porta, JSONObject dados) throws IOException {
        this.dados = dados;
        this.porta = porta;
        abrir();
    }

    private void abrir() throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), porta), 50);
    }

    public static void main(String[] args) throws Exception {
        Servidor servidor = new Servidor(PORTA, lerDados(args.length > 0 ? args[0] : "stubs/backend/data.json"));
        System.out.println("Backend stand-in on http://127.0.0.1:" + PORTA);
        servidor.atender();
    }

    /**
     * The server the tests share, started on first use.
     */
    public static synchronized Servidor compartilhado() throws IOException {
        if (compartilhado == null) {
            compartilhado = new Servidor(PORTA, lerDados(System.getProperty("basedir", ".") + "/stubs/backend/data.json"));
            compartilhado.iniciarThread();
        }
        return compartilhado;
    }

    private void iniciarThread() {
        ServerSocket aberto = socket;
        Thread thread = new Thread(() -> atender(aberto), "backend");
        thread.setDaemon(true);
        thread.start();
    }

    public static JSONObject lerDados(String arquivo) throws IOException {
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(arquivo)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * The state, for a test to arrange or check.
     */
    public JSONObject dados() {
        return dados;
    }

    /**
     * Back to the data file's state, so that each test starts from it.
     */
    public synchronized void reiniciar() throws IOException {
        dados = lerDados(System.getProperty("basedir", ".") + "/stubs/backend/data.json");
        sessoesPromo.clear();
        loginsPromo.clear();
        if (socket.isClosed()) {
            abrir();
            iniciarThread();
        }
    }

    /**
     * Stops answering, as a server out of reach; reiniciar brings it back.
     */
    public synchronized void desligar() throws IOException {
        socket.close();
    }

    private void atender() {
        atender(socket);
    }

    private void atender(ServerSocket socket) {
        while (!socket.isClosed()) {
            try {
                Socket conexao = socket.accept();
                Thread thread = new Thread(() -> responder(conexao));
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void responder(Socket conexao) {
        try (Socket s = conexao) {
            Pedido pedido = ler(s.getInputStream());
            if (pedido == null) {
                return;
            }
            Resposta resposta;
            synchronized (this) {
                try {
                    resposta = tratar(pedido);
                } catch (JSONException | RuntimeException e) {
                    e.printStackTrace();
                    resposta = erros(500, "Erro interno do servidor");
                }
            }
            escrever(s.getOutputStream(), resposta);
        } catch (IOException | JSONException e) {
            // the client went away
        }
    }

    private static Pedido ler(InputStream in) throws IOException {
        ByteArrayOutputStream cabecalho = new ByteArrayOutputStream();
        int anterior3 = -1, anterior2 = -1, anterior = -1, b;
        while ((b = in.read()) != -1) {
            cabecalho.write(b);
            if (anterior3 == '\r' && anterior2 == '\n' && anterior == '\r' && b == '\n') {
                break;
            }
            anterior3 = anterior2;
            anterior2 = anterior;
            anterior = b;
        }
        String[] linhas = cabecalho.toString("UTF-8").split("\r\n");
        if (linhas.length == 0 || linhas[0].isEmpty()) {
            return null;
        }
        Pedido pedido = new Pedido();
        String[] partes = linhas[0].split(" ");
        pedido.metodo = partes[0];
        String alvo = partes[1];
        int interrogacao = alvo.indexOf('?');
        pedido.caminho = interrogacao < 0 ? alvo : alvo.substring(0, interrogacao);
        if (interrogacao >= 0) {
            pedido.consulta.putAll(decodificar(alvo.substring(interrogacao + 1)));
        }
        for (int i = 1; i < linhas.length; i++) {
            int doisPontos = linhas[i].indexOf(':');
            if (doisPontos > 0) {
                pedido.cabecalhos.put(linhas[i].substring(0, doisPontos).trim().toLowerCase(Locale.ROOT), linhas[i].substring(doisPontos + 1).trim());
            }
        }
        int tamanho = Integer.parseInt(pedido.cabecalhos.getOrDefault("content-length", "0"));
        byte[] corpo = new byte[tamanho];
        int lidos = 0;
        while (lidos < tamanho) {
            int n = in.read(corpo, lidos, tamanho - lidos);
            if (n < 0) {
                break;
            }
            lidos += n;
        }
        pedido.corpo = new String(corpo, 0, lidos, StandardCharsets.UTF_8);
        return pedido;
    }

    private static void escrever(OutputStream out, Resposta resposta) throws IOException {
        byte[] corpo = resposta.corpo;
        StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(resposta.status).append(" X\r\n")
                .append("Content-Type: ").append(resposta.tipo).append("\r\n")
                .append("Content-Length: ").append(corpo.length).append("\r\n")
                .append("Connection: close\r\n");
        if (resposta.cookie != null) {
            sb.append("Set-Cookie: ").append(resposta.cookie).append("\r\n");
        }
        sb.append("\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        out.write(corpo);
        out.flush();
    }

    static Map<String, String> decodificar(String texto) {
        Map<String, String> campos = new LinkedHashMap<String, String>();
        if (texto == null || texto.isEmpty()) {
            return campos;
        }
        for (String par : texto.split("&")) {
            int igual = par.indexOf('=');
            try {
                String nome = URLDecoder.decode(igual < 0 ? par : par.substring(0, igual), "UTF-8");
                String valor = igual < 0 ? "" : URLDecoder.decode(par.substring(igual + 1), "UTF-8");
                campos.put(nome, valor);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return campos;
    }

    /**
     * The parking bank's payment page: confirming goes to the vendor's address, which ends the app's
     * payment page.
     */
    private Resposta paginaDePagamento(String provedor, String numero) throws JSONException {
        JSONObject tickets = dados.getJSONObject("tickets").optJSONObject(provedor);
        JSONObject ticket = tickets == null ? null : tickets.optJSONObject(numero);
        if (ticket == null) {
            return new Resposta(404, "<html><body><h1>Ticket não encontrado</h1></body></html>", "text/html; charset=utf-8");
        }
        return new Resposta(200, "<html><body><h1>Ticket " + numero + "</h1><p>Valor: R$ " + ticket.getString("valor")
                + "</p><a id=\"confirmar\" href=\"https://www.vendor.example/pagamento/" + numero + "\">Confirmar pagamento</a></body></html>",
                "text/html; charset=utf-8");
    }

    private static Resposta json(int status, Object corpo) {
        return new Resposta(status, String.valueOf(corpo), "application/json; charset=utf-8");
    }

    private static Resposta erros(int status, String... mensagens) throws JSONException {
        return json(status, new JSONObject().put("errors", new JSONArray(mensagens)));
    }

    private Resposta tratar(Pedido p) throws JSONException {
        if (p.metodo.equals("GET") && p.caminho.endsWith(".png")) {
            return imagem(p.caminho);
        }
        if (!dados.getString("api_key").equals(p.cabecalhos.get("mp_api_key")) && !p.caminho.startsWith("/estacionamento/")
                && !p.caminho.endsWith(".html") && !p.caminho.startsWith("/nfce/")) {
            return json(403, new JSONObject());
        }
        String[] c = p.caminho.substring(1).split("/");
        String rota = p.metodo + " " + p.caminho;
        if (p.caminho.startsWith("/estacionamento/") && c.length == 4 && c[2].equals("pagamento")) {
            return paginaDePagamento(c[1], c[3].replace(".html", ""));
        }
        if (p.caminho.endsWith(".html") || p.caminho.startsWith("/nfce/")) {
            return new Resposta(200, "<html><head><title>DF Plaza</title></head><body><h1>" + p.caminho + "</h1></body></html>", "text/html; charset=utf-8");
        }
        if (p.caminho.startsWith("/estacionamento/") && c.length == 3 && c[2].equals("cupons.json")) {
            JSONArray cupons = dados.getJSONObject("cupons_estacionamento").optJSONArray(c[1]);
            return json(200, cupons == null ? new JSONArray() : cupons);
        }
        if (p.caminho.startsWith("/estacionamento/") && c.length == 4 && c[2].equals("tickets")) {
            JSONObject tickets = dados.getJSONObject("tickets").optJSONObject(c[1]);
            JSONObject ticket = tickets == null ? null : tickets.optJSONObject(c[3].replace(".json", ""));
            return ticket == null ? json(404, new JSONObject().put("mensagem", "Ticket não encontrado")) : json(200, ticket);
        }
        switch (rota) {
            case "GET /api/v1/conf/gerais.json":
                return new Resposta(200, cifrar(dados.getJSONObject("config").toString()), "text/plain");
            case "GET /lojas.json":
                return json(200, lojas(p.consulta));
            case "GET /api/v1/shoppings.json":
                return json(200, embrulhar(dados.getJSONArray("shoppings"), "shopping"));
            case "GET /api/v1/destaques.json":
                return json(200, dados.getJSONObject("destaques"));
            case "POST /conta/sign_in.json":
                return entrar(p.formulario());
            case "POST /conta/sign_out.json":
                return sair(p.formulario().getOrDefault("token", ""));
            case "PUT /api/v1/favoritos.json":
                return comCliente(p, cliente -> json(200, new JSONObject().put("favoritos",
                        cliente.put("favoritos", new JSONObject(p.corpo).getJSONArray("favoritos")).get("favoritos"))));
            case "POST /conta/facebook.json":
                return entrarFacebook(p.formulario());
            case "POST /conta/completar.json":
                return completar(new JSONObject(p.corpo));
            case "DELETE /conta.json":
                return excluirConta(p);
            case "GET /api/v1/fidelidade/configuracoes.json":
                return json(200, dados.getJSONObject("fidelidade").getJSONObject("configuracoes"));
            case "GET /api/v1/fidelidade/cliente.json":
                return comCliente(p, cliente -> json(200, new JSONObject().put("cliente", cliente)));
            case "GET /api/v1/fidelidade/cupons.json":
                return comCliente(p, cliente -> json(200, new JSONObject().put("cupons", cliente.optJSONArray("cupons") == null ? new JSONArray() : cliente.getJSONArray("cupons"))));
            case "GET /api/v1/cupons.json":
                return paginaDeCupons(p.consulta);
            case "GET /api/v1/cupons_emitidos.json":
                return comCliente(p, this::meusCupons);
            case "GET /api/v1/fidelidade/cupons_modalidade.json":
                return comCliente(p, this::cuponsModalidade);
            case "POST /api/v1/parceiros/nepos/autorizacao.json":
                return comCliente(p, this::vincularNepos);
            case "GET /api/v1/parceiros/scardlet/redirecionamento.json":
                return comCliente(p, cliente -> redirecionarScardlet(cliente, p));
            case "POST /easy_promo/v2/clientes/login.json":
                return entrarPromo(p.formulario());
            case "POST /easy_promo/v2/clientes/codigo_de_acesso.json":
                return codigoDeAcesso(p.formulario());
            case "PUT /easy_promo/clientes.json":
                return atualizarClientePromo(p);
            case "POST /easy_promo/v2/clientes/email.json":
                return emailPromo(p.formulario());
            case "POST /easy_promo/clientes/cadastro.json":
                return comClientePromo(p, cliente -> p.formulario().getOrDefault("termos", "").equals("true")
                        ? json(200, new JSONObject().put("cliente", cliente.put("cadastrado", true)))
                        : erros(422, "Aceite os termos de uso"));
            case "POST /aparelhos.json":
                return comClientePromo(p, cliente -> {
                    cliente.put("aparelho", p.formulario().get("token"));
                    return json(200, new JSONObject());
                });
            case "POST /easy_promo/clientes/sair.json":
                String cpfSaindo = sessoesPromo.remove(sessao(p));
                if (cpfSaindo != null) {
                    clientePromo(cpfSaindo).getJSONObject("cliente").remove("aparelho");
                }
                return json(200, new JSONObject());
            case "GET /api/v1/promos.json":
                return json(200, promos());
            default:
                break;
        }
        if (p.metodo.equals("GET") && c.length >= 3 && c[0].equals("api") && CONTEUDOS.containsKey(c[2].replace(".json", ""))) {
            Resposta resposta = conteudo(c);
            if (resposta != null) {
                return resposta;
            }
        }
        if (c[0].equals("cep") && c.length == 2) {
            JSONObject endereco = dados.getJSONObject("cep").optJSONObject(c[1]);
            return endereco == null ? json(404, new JSONObject()) : json(200, endereco);
        }
        if (p.caminho.startsWith("/api/v1/cupons_emitidos/") && c.length == 5) {
            return comCliente(p, cliente -> cupomEmitido(cliente, c[3], c[4].replace(".json", ""), p.formulario()));
        }
        if (p.caminho.startsWith("/api/v1/lojas/") && c.length == 5 && c[4].equals("promocao.json")) {
            JSONObject promocao = dados.getJSONObject("promocoes_lojas").optJSONObject(c[3]);
            return promocao == null ? json(404, new JSONObject()) : json(200, new JSONObject().put("promocao", promocao));
        }
        if (p.caminho.startsWith("/api/v1/promos/") && c.length == 5) {
            return promo(p, c[3], c[4]);
        }
        return json(404, new JSONObject());
    }

    /**
     * An image: an issued coupon's code (/api/v1/cupons_emitidos/{id}/codigo.png) is the QR code
     * of its reservation's code; any other path gets the placeholder image.
     */
    private Resposta imagem(String caminho) throws JSONException {
        String[] c = caminho.substring(1).split("/");
        if (!caminho.startsWith("/api/v1/cupons_emitidos/") || c.length != 5 || !c[4].equals("codigo.png")) {
            try {
                return new Resposta(200, Files.readAllBytes(Paths.get(System.getProperty("basedir", "."), "stubs/backend/imagem.png")), "image/png");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        JSONObject emitido = dados.getJSONObject("cupons_emitidos").optJSONObject(c[3]);
        JSONObject cupom = filtrar("cupons", "id", c[3]).optJSONObject(0);
        String codigo = emitido == null ? "" : emitido.optString("codigo_reserva", cupom == null ? "" : cupom.optString("codigo"));
        if (codigo.isEmpty()) {
            return json(404, new JSONObject());
        }
        try {
            BitMatrix matriz = new QRCodeWriter().encode(codigo, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage imagem = new BufferedImage(matriz.getWidth(), matriz.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matriz.getWidth(); x++) {
                for (int y = 0; y < matriz.getHeight(); y++) {
                    imagem.setRGB(x, y, matriz.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(imagem, "png", png);
            return new Resposta(200, png.toByteArray(), "image/png");
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private interface ComCliente {
        Resposta tratar(JSONObject cliente) throws JSONException;
    }

    /**
     * Runs the handler for the client of the request's session token, or answers 401.
     */
    private Resposta comCliente(Pedido p, ComCliente handler) throws JSONException {
        String autorizacao = p.cabecalhos.getOrDefault("authorization", "");
        JSONObject conta = contaPorToken(autorizacao.startsWith("Token ") ? autorizacao.substring(6) : "");
        return conta == null ? json(401, new JSONObject()) : handler.tratar(conta.getJSONObject("cliente"));
    }

    private JSONObject contaPorToken(String token) throws JSONException {
        JSONArray contas = dados.getJSONArray("clientes");
        for (int i = 0; i < contas.length(); i++) {
            JSONObject cliente = contas.getJSONObject(i).getJSONObject("cliente");
            if (!token.isEmpty() && token.equals(cliente.optString("token"))) {
                return contas.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject contaPor(String campo, String valor) throws JSONException {
        JSONArray contas = dados.getJSONArray("clientes");
        for (int i = 0; i < contas.length(); i++) {
            if (valor != null && !valor.isEmpty() && valor.equalsIgnoreCase(contas.getJSONObject(i).optString(campo))) {
                return contas.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONArray lojas(Map<String, String> consulta) throws JSONException {
        JSONArray todas = dados.getJSONArray("lojas");
        JSONArray lojas = new JSONArray();
        for (int i = 0; i < todas.length(); i++) {
            JSONObject loja = todas.getJSONObject(i);
            boolean entra;
            if (consulta.containsKey("tag")) {
                entra = loja.optJSONArray("tags") != null && loja.getJSONArray("tags").toString().contains("\"" + consulta.get("tag") + "\"");
            } else {
                entra = loja.optBoolean("alimentacao") == "1".equals(consulta.get("alimentacao"))
                        && loja.optString("area").equals(consulta.get("area"));
            }
            if (entra) {
                lojas.put(new JSONObject().put("loja", loja));
            }
        }
        return lojas;
    }

    /**
     * A content list (/api/v1/eventos.json), one item by id (/api/v1/eventos/11.json), or a store's
     * or a campaign's offers and coupons (/api/v1/lojas/1/ofertas.json,
     * /api/v1/campanhas/1/cupons.json); null for any other path.
     */
    private Resposta conteudo(String[] c) throws JSONException {
        String colecao = c[2].replace(".json", "");
        if (c.length == 3) {
            return json(200, embrulhar(dados.getJSONArray(colecao), CONTEUDOS.get(colecao)));
        }
        if (c.length == 4) {
            JSONObject item = filtrar(colecao, "id", c[3].replace(".json", "")).optJSONObject(0);
            return item == null ? json(404, new JSONObject()) : json(200, new JSONObject().put(CONTEUDOS.get(colecao), item));
        }
        String de = c[4].replace(".json", "");
        if (c.length == 5 && (de.equals("ofertas") || de.equals("cupons")) && (colecao.equals("lojas") || colecao.equals("campanhas"))) {
            return json(200, embrulhar(filtrar(de, colecao.equals("lojas") ? "loja_id" : "campanha_id", c[3]), CONTEUDOS.get(de)));
        }
        return null;
    }

    /**
     * A page of ten coupons, of those whose name has the search term when there is one, with the
     * campaigns and whether more pages follow.
     */
    private Resposta paginaDeCupons(Map<String, String> consulta) throws JSONException {
        JSONArray todos = dados.getJSONArray("cupons");
        String busca = consulta.getOrDefault("busca", "").toLowerCase(Locale.ROOT);
        int inicio = (Integer.parseInt(consulta.getOrDefault("pagina", "1")) - 1) * 10;
        JSONArray pagina = new JSONArray();
        int achados = 0;
        for (int i = 0; i < todos.length(); i++) {
            if (todos.getJSONObject(i).optString("nome").toLowerCase(Locale.ROOT).contains(busca) && achados++ >= inicio && pagina.length() < 10) {
                pagina.put(todos.getJSONObject(i));
            }
        }
        return json(200, new JSONObject().put("cupons", embrulhar(pagina, "cupom")).put("tem_mais_paginas", achados > inicio + 10)
                .put("campanhas", embrulhar(dados.getJSONArray("campanhas"), "campanha")));
    }

    private JSONArray filtrar(String colecao, String campo, String valor) throws JSONException {
        return filtrar(dados.getJSONArray(colecao), campo, valor);
    }

    private static JSONArray filtrar(JSONArray todos, String campo, String valor) throws JSONException {
        JSONArray achados = new JSONArray();
        for (int i = 0; i < todos.length(); i++) {
            if (valor.equals(todos.getJSONObject(i).optString(campo))) {
                achados.put(todos.getJSONObject(i));
            }
        }
        return achados;
    }

    private static JSONArray embrulhar(JSONArray itens, String chave) throws JSONException {
        JSONArray lista = new JSONArray();
        for (int i = 0; i < itens.length(); i++) {
            lista.put(new JSONObject().put(chave, itens.get(i)));
        }
        return lista;
    }

    private Resposta entrar(Map<String, String> f) throws JSONException {
        if (f.getOrDefault("login", "").isEmpty() || f.getOrDefault("senha", "").isEmpty()) {
            return erros(400, "Informe o login e a senha");
        }
        JSONObject conta = contaPor("login", f.get("login"));
        if (conta == null || !conta.getString("senha").equals(f.get("senha"))) {
            return json(401, new JSONObject());
        }
        return sessao(conta, f.get("token"));
    }

    private Resposta entrarFacebook(Map<String, String> f) throws JSONException {
        JSONObject conta = contaPor("facebook", f.get("fb_token"));
        return conta == null ? json(401, new JSONObject()) : sessao(conta, f.get("token"));
    }

    /**
     * A session for the account on this device: the client (with its session token) is answered
     * and the device is kept until it signs out.
     */
    private Resposta sessao(JSONObject conta, String aparelho) throws JSONException {
        if (aparelho != null && !aparelho.isEmpty()) {
            conta.put("aparelho", aparelho);
        }
        return json(200, new JSONObject().put("cliente", conta.getJSONObject("cliente")));
    }

    /**
     * Signing out on a device ends the session of the account that signed in there (its token
     * stops being valid) and forgets the device.
     */
    private Resposta sair(String aparelho) throws JSONException {
        JSONObject conta = contaPor("aparelho", aparelho);
        if (conta != null) {
            conta.remove("aparelho");
            conta.getJSONObject("cliente").put("token", UUID.randomUUID().toString());
        }
        return json(200, new JSONObject());
    }

    /**
     * Sign-up (the token is a device id) or a change of the signed-in client's data (the token is
     * its session).
     */
    private Resposta completar(JSONObject corpo) throws JSONException {
        JSONObject conta = contaPorToken(corpo.optString("token"));
        if (conta != null) {
            JSONObject cliente = conta.getJSONObject("cliente");
            if ((corpo.has("nome") ? corpo.optString("nome") : cliente.optString("nome")).isEmpty()) {
                return json(422, new JSONObject().put("nome", new JSONArray().put("não pode ficar em branco")));
            }
            Iterator<String> campos = corpo.keys();
            while (campos.hasNext()) {
                String campo = campos.next();
                if (!campo.equals("token") && !campo.equals("senha")) {
                    cliente.put(campo, corpo.get(campo));
                }
            }
            return json(200, new JSONObject().put("cliente", cliente));
        }
        JSONObject faltando = new JSONObject();
        for (String campo : new String[]{"nome", "email", "cpf", "senha"}) {
            if (corpo.optString(campo).isEmpty()) {
                faltando.put(campo, new JSONArray().put("não pode ficar em branco"));
            }
        }
        if (faltando.length() > 0) {
            return json(422, faltando);
        }
        if (contaPor("login", corpo.getString("email")) != null) {
            return json(409, new JSONObject());
        }
        JSONObject cliente = new JSONObject().put("token", UUID.randomUUID().toString()).put("uuid", UUID.randomUUID().toString())
                .put("nome", corpo.getString("nome")).put("email", corpo.getString("email")).put("cpf", corpo.getString("cpf"));
        dados.getJSONArray("clientes").put(new JSONObject().put("login", corpo.getString("email")).put("senha", corpo.getString("senha")).put("cliente", cliente));
        return json(200, new JSONObject().put("cliente", cliente));
    }

    private Resposta excluirConta(Pedido p) throws JSONException {
        return comCliente(p, cliente -> {
            JSONArray contas = dados.getJSONArray("clientes");
            for (int i = 0; i < contas.length(); i++) {
                if (contas.getJSONObject(i).getJSONObject("cliente") == cliente) {
                    contas.remove(i);
                    break;
                }
            }
            return json(200, new JSONObject());
        });
    }

    private Resposta cuponsModalidade(JSONObject cliente) throws JSONException {
        JSONObject modalidade = filtrar(dados.getJSONObject("fidelidade").getJSONArray("modalidades"), "codigo", cliente.optString("codigo_modalidade")).optJSONObject(0);
        JSONObject modalidadeCliente = new JSONObject().put("codigo_modalidade", cliente.opt("codigo_modalidade"))
                .put("aviso", modalidade == null ? JSONObject.NULL : modalidade.opt("aviso"));
        return json(200, new JSONObject().put("modalidades", dados.getJSONObject("fidelidade").getJSONArray("modalidades"))
                .put("modalidade_cliente", modalidadeCliente));
    }

    /**
     * The mall coupons the client has issued, each with the code of its reservation.
     */
    private Resposta meusCupons(JSONObject cliente) throws JSONException {
        JSONObject emitidos = dados.getJSONObject("cupons_emitidos");
        JSONArray cupons = new JSONArray();
        Iterator<String> ids = emitidos.keys();
        while (ids.hasNext()) {
            String id = ids.next();
            JSONObject cupom = filtrar("cupons", "id", id).optJSONObject(0);
            if (cupom != null && cliente.getString("token").equals(emitidos.getJSONObject(id).optString("cliente"))) {
                cupons.put(new JSONObject(cupom.toString()).put("codigo", emitidos.getJSONObject(id).optString("codigo_reserva", cupom.optString("codigo"))));
            }
        }
        return json(200, new JSONObject().put("cupons", cupons));
    }

    private Resposta vincularNepos(JSONObject cliente) throws JSONException {
        if (cliente.optBoolean("nepos_em_outra_conta")) {
            return json(409, new JSONObject());
        }
        cliente.put("vinculado_nepos", true);
        return json(200, new JSONObject().put("cliente", cliente));
    }

    private Resposta redirecionarScardlet(JSONObject cliente, Pedido p) throws JSONException {
        if (cliente.optBoolean("scardlet_revogado")) {
            return json(428, new JSONObject().put("cliente", cliente.put("data_aceite_scardlet", JSONObject.NULL)));
        }
        // After the client authorises the partner, the app sends the time of that authorisation.
        long aceite = Long.parseLong(p.consulta.getOrDefault("ultima_verificacao", "0"));
        if (aceite > 0) {
            cliente.put("data_aceite_scardlet", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(aceite)));
        }
        JSONObject scardlet = dados.getJSONObject("scardlet");
        return json(200, new JSONObject().put("tipo", scardlet.getString("tipo")).put("url", scardlet.getString("url")).put("cliente", cliente));
    }

    /**
     * Reserving takes a free coupon for the client and keeps the reservation's code the app sends;
     * redeeming needs the client's reservation; cancelling gives it back.
     */
    private Resposta cupomEmitido(JSONObject cliente, String id, String acao, Map<String, String> f) throws JSONException {
        JSONObject cupom = dados.getJSONObject("cupons_emitidos").optJSONObject(id);
        if (cupom == null) {
            return json(404, new JSONObject());
        }
        String dono = cupom.optString("cliente");
        String eu = cliente.getString("token");
        switch (acao) {
            case "reservar":
                if (!dono.isEmpty() && !dono.equals(eu)) {
                    return erros(400, "Cupom esgotado");
                }
                cupom.put("cliente", eu).put("situacao", "reservado").put("codigo_reserva", f.getOrDefault("codigo_reserva", ""));
                return json(200, new JSONObject().put("codigo_reserva", cupom.getString("codigo_reserva")));
            case "resgatar":
                if (!dono.equals(eu) || !"reservado".equals(cupom.optString("situacao"))) {
                    return erros(400, "Cupom não reservado");
                }
                cupom.put("situacao", "resgatado");
                return json(200, new JSONObject());
            case "cancelar_reserva":
                if (!dono.equals(eu) || !"reservado".equals(cupom.optString("situacao"))) {
                    return erros(400, "Cupom não reservado");
                }
                cupom.remove("cliente");
                cupom.put("situacao", "disponivel");
                return json(200, new JSONObject());
            default:
                return json(404, new JSONObject());
        }
    }

    private JSONObject clientePromo(String cpf) throws JSONException {
        JSONArray clientes = dados.getJSONObject("easy_promo").getJSONArray("clientes");
        for (int i = 0; i < clientes.length(); i++) {
            if (clientes.getJSONObject(i).getString("cpf").equals(cpf)) {
                return clientes.getJSONObject(i);
            }
        }
        return null;
    }

    private Resposta entrarPromo(Map<String, String> f) throws JSONException {
        String cpf = f.getOrDefault("cpf", "").replaceAll("\\D", "");
        if (cpf.length() != 11) {
            return erros(400, "CPF inválido");
        }
        JSONObject cliente = clientePromo(cpf);
        if (cliente == null) {
            // A CPF the promotion does not know yet joins it: its access code goes to the e-mail
            // the client gives next.
            cliente = new JSONObject().put("cpf", cpf).put("codigo", String.format("%06d", new SecureRandom().nextInt(1000000)))
                    .put("contato", "").put("cliente", new JSONObject().put("cpf", cpf).put("email", ""));
            dados.getJSONObject("easy_promo").getJSONArray("clientes").put(cliente);
        }
        String token = "sessao-" + UUID.randomUUID();
        loginsPromo.put(token, cpf);
        if (cliente.getJSONObject("cliente").optString("email").isEmpty()) {
            return json(404, new JSONObject().put("token", token));
        }
        return json(200, new JSONObject().put("token", token).put("email", cliente.getJSONObject("cliente").getString("email"))
                .put("contato", cliente.optString("contato")));
    }

    private Resposta codigoDeAcesso(Map<String, String> f) throws JSONException {
        String cpf = loginsPromo.get(f.get("sessao"));
        JSONObject cliente = cpf == null ? null : clientePromo(cpf);
        if (cliente == null) {
            return json(401, new JSONObject());
        }
        if (!cliente.getString("codigo").equals(f.get("codigo"))) {
            return erros(400, "Código de acesso inválido");
        }
        if (!f.getOrDefault("token", "").isEmpty()) {
            cliente.getJSONObject("cliente").put("aparelho", f.get("token"));
        }
        String sessao = UUID.randomUUID().toString();
        sessoesPromo.put(sessao, cpf);
        Resposta resposta = json(200, new JSONObject().put("cliente", cliente.getJSONObject("cliente")));
        resposta.cookie = "sessao_promo=" + sessao + "; path=/";
        return resposta;
    }

    /**
     * The e-mail of a client joining the promotion, kept before its access code is asked for.
     */
    private Resposta emailPromo(Map<String, String> f) throws JSONException {
        String cpf = loginsPromo.get(f.get("sessao"));
        if (cpf == null) {
            return json(401, new JSONObject());
        }
        if (!f.getOrDefault("email", "").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return erros(400, "E-mail inválido");
        }
        clientePromo(cpf).getJSONObject("cliente").put("email", f.get("email"));
        return json(200, new JSONObject().put("email", f.get("email")));
    }

    /**
     * Runs the handler for the promotion client of the request's session cookie, or answers 401.
     */
    private Resposta comClientePromo(Pedido p, ComCliente handler) throws JSONException {
        String cpf = sessoesPromo.get(sessao(p));
        return cpf == null ? json(401, new JSONObject()) : handler.tratar(clientePromo(cpf).getJSONObject("cliente"));
    }

    /**
     * The receipts promotions, without their notes and guesses.
     */
    private JSONArray promos() throws JSONException {
        JSONArray lista = new JSONArray();
        Iterator<String> ids = dados.getJSONObject("promos").keys();
        while (ids.hasNext()) {
            JSONObject promo = new JSONObject(dados.getJSONObject("promos").getJSONObject(ids.next()).toString());
            promo.remove("notas");
            promo.remove("palpites");
            lista.put(new JSONObject().put("promo", promo));
        }
        return lista;
    }

    private static String sessao(Pedido p) {
        String cookie = p.cabecalhos.getOrDefault("cookie", "");
        int igual = cookie.indexOf('=');
        int fim = cookie.indexOf(';');
        return igual < 0 ? "" : cookie.substring(igual + 1, fim < 0 ? cookie.length() : fim);
    }

    private Resposta atualizarClientePromo(Pedido p) throws JSONException {
        String cpf = sessoesPromo.get(sessao(p));
        if (cpf == null) {
            return json(401, new JSONObject());
        }
        Map<String, String> f = p.formulario();
        if (f.getOrDefault("email", "").isEmpty() || f.getOrDefault("nome", "").isEmpty()) {
            JSONObject falta = new JSONObject();
            for (String campo : new String[]{"nome", "email"}) {
                if (f.getOrDefault(campo, "").isEmpty()) {
                    falta.put(campo, new JSONArray().put("não pode ficar em branco"));
                }
            }
            return json(422, falta);
        }
        JSONObject cliente = clientePromo(cpf).getJSONObject("cliente");
        for (Map.Entry<String, String> campo : f.entrySet()) {
            if (!"null".equals(campo.getValue())) {
                cliente.put(campo.getKey(), campo.getValue());
            }
        }
        // The app sends the birth date as it shows it (dd/MM/yyyy); it is kept as ISO.
        String nascimento = cliente.optString("data_nascimento");
        if (nascimento.matches("\\d{2}/\\d{2}/\\d{4}")) {
            cliente.put("data_nascimento", nascimento.substring(6) + "-" + nascimento.substring(3, 5) + "-" + nascimento.substring(0, 2));
        }
        return json(200, new JSONObject().put("cliente", cliente));
    }

    private Resposta promo(Pedido p, String id, String recurso) throws JSONException {
        String cpf = sessoesPromo.get(sessao(p));
        if (cpf == null) {
            return json(401, new JSONObject());
        }
        JSONObject promo = dados.getJSONObject("promos").optJSONObject(id);
        if (promo == null) {
            return json(404, new JSONObject());
        }
        if (recurso.equals("notas.json") && p.metodo.equals("GET")) {
            JSONArray notas = promo.getJSONObject("notas").optJSONArray(cpf);
            return json(200, embrulhar(notas == null ? new JSONArray() : notas, "nota_promo"));
        }
        if (recurso.equals("notas.json") && p.metodo.equals("POST")) {
            String codigo = p.formulario().getOrDefault("codigo", "");
            if (codigo.isEmpty()) {
                return erros(422, "Informe o QR code ou a chave de acesso da nota");
            }
            if (promo.getJSONObject("notas").optJSONArray(cpf) == null) {
                promo.getJSONObject("notas").put(cpf, new JSONArray());
            }
            boolean endereco = codigo.startsWith("http");
            JSONObject nota = new JSONObject().put("id", 900 + new SecureRandom().nextInt(100000))
                    .put("cliente_enviou_em", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).format(new Date()))
                    .put("url_nfe", endereco ? codigo : JSONObject.NULL).put("chave_de_acesso", endereco ? JSONObject.NULL : codigo)
                    .put("imagem", "").put("aprovada", false);
            promo.getJSONObject("notas").getJSONArray(cpf).put(nota);
            return json(201, new JSONObject().put("nota_promo", nota));
        }
        if (recurso.equals("palpites.json") && p.metodo.equals("POST")) {
            String palpite = p.formulario().getOrDefault("palpite", "");
            if (palpite.isEmpty()) {
                return json(422, new JSONObject().put("errors", new JSONArray().put("O palpite não pode ficar em branco")));
            }
            promo.getJSONObject("palpites").put(cpf, palpite);
            return json(200, new JSONObject());
        }
        return json(404, new JSONObject());
    }

    /**
     * The app's settings as it expects them: AES/CBC (no padding; the text is padded with spaces)
     * under the SHA-256 of the API key, in hex, followed by the IV.
     */
    private String cifrar(String texto) {
        try {
            StringBuilder claro = new StringBuilder(texto);
            while (claro.toString().getBytes(StandardCharsets.UTF_8).length % 16 != 0) {
                claro.append(' ');
            }
            byte[] chave = MessageDigest.getInstance("SHA-256").digest(dados.getString("api_key").getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(chave, "AES"), new IvParameterSpec(iv));
            byte[] cifrado = cipher.doFinal(claro.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : cifrado) {
                hex.append(String.format("%02x", b));
            }
            for (byte b : iv) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
