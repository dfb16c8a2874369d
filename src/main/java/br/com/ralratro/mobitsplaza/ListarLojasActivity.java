/*
 * Lists the mall's stores for one area, fetching them from the network and caching them in
 * LojaDatabase. onCreate reads the optional "area" extra, picks the starting sort order and calls
 * carregarLojas, which starts a LojasRequest behind a cancellable progress dialog. On success
 * salvarLojas replaces the cached rows for this area and food flag, then exibirListaOrdenada
 * places a ListarLojasFragment with the sort and search text and logs the order. Errors -1000 and
 * -1002 fall back to cached rows through verificarListaVazia. getArea and isAlimentacao are hooks
 * that subclasses override; they feed the request, the cache delete, the fragment arguments and
 * analytics.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import api.request.CancellableTask;
import api.request.ConexaoListener;
import api.request.ConexaoRequest;
import api.request.LojasRequest;

import androidx.appcompat.app.AlertDialog;
import span.FontSpan;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoBuscarEntidadeException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoListarEntidadesException;

import analytics.Analytics;

import util.ContextUtils;

import database.LojaDatabase;

import model.Loja;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class ListarLojasActivity extends RalratroBaseActivity implements ConexaoListener, ViewListener {

	//variáveis de contexto

	public LojaDatabase lojaDatabase;
	/**
	 * Current sort id, chosen in onCreate and reused whenever the list is shown again after a load
	 * or a cache fallback.
	 */
	public int ordenacao;

	// variáveis de filtro

	public String area;
	
	// variáveis de job
	
	public ConexaoRequest requisicaoAtual;
	
	// variáveis gráficas

	public ProgressDialog progressDialog;
	/**
	 * searchView and buscaMenuItem stay null until onCreateOptionsMenu runs, hence the null checks
	 * in the connection callbacks.
	 */
	public SearchView searchView;
	public MenuItem buscaMenuItem;

	// métodos de navegação

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lista_lojas);

		if (this.getIntent() != null) {
			final String area = this.getIntent().getStringExtra("area");
			// The field is set only for a non-empty extra, so area stays null otherwise.
			if (area != null && !area.isEmpty()) {
				this.area = this.getIntent().getStringExtra("area");
			}
		}

		// Must run after area is read, since the title depends on it.
		configurarTituloExpansao();

		this.lojaDatabase = new LojaDatabase(this.getApplicationContext(), 12);

		// Starting sort comes from tipo_ordenacao_categoria unless the activity's TIPO_ORDENACAO
		// metadata replaces it; any exception, such as missing metadata, keeps the value held at
		// that point.
		int ordenacao = this.getResources().getInteger(R.integer.tipo_ordenacao_categoria);
		try {
			final ActivityInfo ai = this.getPackageManager().
					getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
			ordenacao = ai.metaData.getInt("TIPO_ORDENACAO");
			int[] ordenacoes = this.getResources().getIntArray(R.array.lojas_opcoes_ordenacao_visiveis_ids);
			boolean ordenacaoVisivel = false;
			for (int opcao : ordenacoes) {
				if (opcao == ordenacao) {
					ordenacaoVisivel = true;
					break;
				}
			}
			// A metadata value outside the visible options falls back to the first visible one:
			// with visible ids {1, 2} and metadata 5, ordenacao becomes 1 before the exception is
			// thrown and logged.
			if (!ordenacaoVisivel) {
				ordenacao = ordenacoes[0];
				throw new Exception("A ordenação inicial escolhida não está na lista de opções visíveis.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.ordenacao = ordenacao;
		this.showLayout(R.id.lojas_wrapper_layout);
		// The wrapper layout is shown first so the load starts from the list screen.
		this.carregarLojas();
	}

	/**
	 * Renames the action bar only when area equals area_loja_expansao; otherwise the title is left
	 * as it is.
	 */
	public void configurarTituloExpansao() {
		if (area != null && area.length() > 0) {
			if (this.getString(R.string.area_loja_expansao).equals(area)) {
				setMenuTitle(this.getString(R.string.actionbar_lojas_expansao));
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Reports RESULT_OK to the caller on every back press.
		this.setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
    public final int getNavigationType() {
        return super.getNavigationType();
    }

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = this.getMenuInflater();
		menuInflater.inflate(R.menu.menu_bt_buscar, menu);
		// The search item is inflated first and wired to text and click listeners, then the
		// refresh and sort buttons are added.
		buscaMenuItem = menu.findItem(R.id.menu_bt_busca);
		searchView = (SearchView) buscaMenuItem.getActionView();
		searchView.setQueryHint(this.getString(R.string.buscar));
		searchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		searchView.setIconifiedByDefault(true);
		searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchView.setOnQueryTextListener(new BuscaTextoListener(6, this));
		searchView.setOnSearchClickListener(new BuscaClickListener(7, this));
		menuInflater.inflate(R.menu.menu_bt_atualizar, menu);
		menuInflater.inflate(R.menu.menu_bt_filtrar, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			// Refresh logs "recarregar_lista" with category and area, then reloads from the
			// network.
			case R.id.menu_bt_atualizar: {
				Bundle bundle = new Bundle();
				bundle.putString("categoria", truncateText(getString(R.string.ga_loja)));
				bundle.putString("area", truncateText(getArea()));
				firebaseAnalytics.logEvent(bundle, "recarregar_lista");
				showLayout(R.id.lojas_wrapper_layout);
				carregarLojas();
				return true;
			}
			case R.id.menu_bt_filtrar: {
				final ListarLojasActivity self = this;
				// Ids and display names are read from two parallel arrays; the dialog shows the
				// names and the listener is given the ids in the same order.
				final int[] ordenacoes = self.getResources().getIntArray(R.array.lojas_opcoes_ordenacao_visiveis_ids);
				final String[] ordenacoesText = self.getResources().getStringArray(R.array.lojas_opcoes_ordenacao_visiveis_nomes);
				final AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle(self.getResources().getString(R.string.escolha_ordenacao));
				OrdenacaoListener ordenacaoListener = new OrdenacaoListener(this, ordenacoes);
				alert.setItems(ordenacoesText, ordenacaoListener);
				alert.create().show();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	//métodos de carregamento de dados

	public void carregarLojas() {
		// The request is stored so onDestroy can cancel it; it carries the food flag, the area and
		// the user's token.
		this.requisicaoAtual = new LojasRequest(this, this.isAlimentacao(), getArea(), ContextUtils.getToken(this));

		this.requisicaoAtual.executar();

		// The dialog is opened after the request starts and can be dismissed by the user, which
		// hands off to CancelDialogListener.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new CancelDialogListener(10, this));
	}

	public void criarFragmentoDeLista(final int ordenacao, String newText) {
	    Log.e("ramiro","criarFragmentsDeLista");

		// The fragment comes from the application registry rather than being constructed here.
		final Fragment listar = RalratroPlazaApplication.registry.resolve(ListarLojasFragment.class);

		Bundle extras = new Bundle();
		extras.putString("area", this.getArea());
		extras.putBoolean("alimentacao", this.isAlimentacao());
		extras.putInt("ordenacao", ordenacao);
		extras.putString("busca", newText);

		listar.setArguments(extras);

		// commitAllowingStateLoss lets the swap happen even when it is triggered by a network
		// callback after the activity state has been saved.
		this.getSupportFragmentManager().beginTransaction().replace(R.id.lojas_lista_frag, listar).commitAllowingStateLoss();
	}

	/**
	 * Counts cached stores for the area and the given food flag; a query failure counts as zero,
	 * which shows the no-internet layout instead of the list.
	 */
	public void verificarListaVazia(boolean alimentacao){
		int totalDeLojas = 0;

		try {
			Cursor cursor = this.lojaDatabase.consultarLojas(getArea(), alimentacao);
			totalDeLojas = cursor.getCount();
			cursor.close();
		} catch (ErroAoListarEntidadesException e) {
			e.printStackTrace();
		}

		if (totalDeLojas > 0) {
			// Cached rows are shown with the current sort and no search text.
			this.exibirListaOrdenada(this.ordenacao, null);
		} else {
			showNoInternet(R.id.lojas_wrapper_layout);
		}
	}


	// métodos de acessos naturais

	public String getArea() {
		// Default store area. Subclasses override this, so analytics follow the override.
		return this.getString(R.string.area_loja_padrao);
	}

	/**
	 * Store lists are non-food here; the food subclass returns true.
	 */
	public boolean isAlimentacao(){
		return false;
	}

	/**
	 * Shows the list, then logs "ordenar_lista" with the order name: tipo_ordenacao_alfabetica
	 * logs "A-Z", tipo_ordenacao_piso logs "piso", and any other id logs "segmento" with the
	 * categories label.
	 */
	public final void exibirListaOrdenada(int ordenacao, String busca) {
		this.criarFragmentoDeLista(ordenacao, busca);

		  Bundle bundle = new Bundle();
		String tipoOrdenar;
		bundle.putString("categoria", truncateText(getString(R.string.ga_loja)));
		bundle.putString("area", truncateText(getArea()));
		if( ordenacao == this.getResources().getInteger(R.integer.tipo_ordenacao_alfabetica)) {
			tipoOrdenar = getString(R.string.alfabetica);
			bundle.putString("ordenacao", truncateText("A-Z"));
		}
		else if( ordenacao == this.getResources().getInteger(R.integer.tipo_ordenacao_piso)) {
			tipoOrdenar = getString(R.string.piso);
			bundle.putString("ordenacao", truncateText("piso"));

		}
		else {
			tipoOrdenar = getString(R.string.categorias);
			bundle.putString("ordenacao", truncateText("segmento"));
		}
		firebaseAnalytics.logEvent(bundle, "ordenar_lista");

		// The subtitle is set only when navigation is not the drop-down type. A non-empty
		// fonte_subtitulo_actionbar wraps the whole subtitle in a FontSpan.
		if (super.getNavigationType() != this.getResources().getInteger(R.integer.config_menu_drop_down)) {
			final String fonte = getString(R.string.fonte_subtitulo_actionbar);
			final SpannableString spannableString = new SpannableString(getString(R.string.ordernado_por, tipoOrdenar));
			if (!fonte.isEmpty()) {
				final FontSpan fontSpan = new FontSpan(this, fonte);
				spannableString.setSpan(fontSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			getSupportActionBar().setSubtitle(spannableString);
		}
	}

	// implementação de listeners e protocolos

	@Override
	public final void conexaoRetornouComSucesso(CancellableTask job) {
		// An expanded search is collapsed before results are applied.
		if (searchView != null) {
			if (!searchView.isIconified()) {
				buscaMenuItem.collapseActionView();
			}
		}
		if (job instanceof LojasRequest) {
			// The result of a LojasRequest is treated as a list of Loja and written to the cache.
			final ArrayList<Loja> lojas = (ArrayList<Loja>) job.getResultado();
			this.salvarLojas(lojas);
		}
		// progressDialog is created in carregarLojas, which runs before any callback for its
		// request.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void conexaoRetornouComErro(CancellableTask job) {
		if (searchView != null) {
			if (!searchView.isIconified()) {
				buscaMenuItem.collapseActionView();
			}
		}
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The message is read before the error code is checked.
		String mensagemErro = job.erro.obterMensagem();

		if (job instanceof LojasRequest) {
			// Codes -1000 and -1002 fall back to cached stores. Any other error is logged and its
			// message is shown in a Snackbar.
			if (job.erro.codigo == -1000 || job.erro.codigo == -1002) {
				this.verificarListaVazia(false);
			} else {
				Log.e(this.getClass().getSimpleName(), this.getResources().getString(R.string.erro_conexao_lojas) + job.erro);
				Snackbar.make(findViewById(R.id.lista_lojas_layout), mensagemErro, Snackbar.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Replaces the cached stores for this area and food flag with the fetched list, then shows the
	 * sorted list, or the empty view when nothing came back.
	 */
	public void salvarLojas(final ArrayList<Loja> lojas) {
		boolean sucesso = false;
		boolean vazio = lojas.isEmpty();
		// The delete runs before, and outside, the transaction; the flag is bound as "1" for food
		// activities and "0" otherwise.
		this.lojaDatabase.banco.delete("lojas",
			"is_alimentacao=? AND area=?", new String[]{Integer.valueOf(this.isAlimentacao()?1:0).toString(),this.getArea()});
		this.lojaDatabase.banco.beginTransaction();
		try {
			for (final Loja loja :
					lojas) {
				try {
					// Each store is updated when its codigo is already cached and inserted
					// otherwise; a lookup failure skips only that store.
					Loja lojaBanco = this.lojaDatabase.buscarLoja(loja.codigo);

					if (lojaBanco != null) {
						this.lojaDatabase.atualizarLoja(loja);
					} else {
						this.lojaDatabase.inserirLoja(loja);
					}

				} catch (ErroAoBuscarEntidadeException e) {
					e.printStackTrace();
				}
			}
			// Marked successful only after the whole loop, so endTransaction in the finally block
			// commits every write at once or rolls all of them back.
			this.lojaDatabase.banco.setTransactionSuccessful();
			sucesso = true;
		} finally {
			this.lojaDatabase.banco.endTransaction();
		}
		if (sucesso) {
			if (!vazio) {
                this.exibirListaOrdenada(ordenacao, null);
            } else {
				this.fillEmptyView();
				this.showEmptyList(R.id.lojas_wrapper_layout);
			}
		} else {
			Snackbar.make(findViewById(R.id.lista_lojas_layout), R.string.erro_conexao_inesperado, Snackbar.LENGTH_LONG).show();
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling and clearing the request keeps a late result from reaching a destroyed
		// activity.
		if (this.requisicaoAtual != null) {
			this.requisicaoAtual.cancelar();
			this.requisicaoAtual = null;
		}
		// The cancelled request calls nothing back, so its dialog is closed here.
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public int getEmptyImageRes() {
		// Image and text used by the inherited empty-list view; the food subclass swaps the image.
		return R.drawable.vazio_lojas;
	}

	@Override
	public final int getEmptyTextRes() {
		return R.string.sem_loja;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The screen is recorded under the area string, so subclasses report their own area.
		Analytics.registrarTela(this, this.getArea());
	}

}
