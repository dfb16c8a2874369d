/*
 * Builds the mall detail view from the list passed in the "shopping" argument. The first element
 * is the mall shown, and the second, if any, is what getShoppingAdicional returns. onCreateView
 * reads the argument, and when a first element exists, preencherViewShopping fills each field.
 * Images load through Picasso from the base URL plus a relative path, and each text field is shown
 * only when its value is non-empty. Address, phone, email and site set dadosOpcionaisAdicionados,
 * which at the end reveals the data block and the divider line.
 */
package br.com.ralratro.mobitsplaza;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import modelo.ShoppingInfo;

public class ShoppingFragment extends RalratroPlazaFragment {

	// lista com as informações do shopping
	private ArrayList<ShoppingInfo> listaShopping;

	/**
	 * Starts false and is only ever set to true, never reset, so once any optional item is shown
	 * it stays true for this fragment instance. Title, description and hours do not set it.
	 */
	protected boolean dadosOpcionaisAdicionados = false;

	public ShoppingInfo getShopping() {
		ShoppingInfo result = null;		
		// Returns null for a missing or empty list; otherwise the first entry is the mall the view
		// shows.
		if (listaShopping != null && listaShopping.size() > 0) {	
			result = listaShopping.get(0);
		}	
		return result;
	}

	public ShoppingInfo getShoppingAdicional() {
		ShoppingInfo result = null;		
		// Expects listaShopping to be set, and returns null when it holds fewer than two entries.
		if (listaShopping.size() > 1) {	
			result = listaShopping.get(1);
		}	
		return result;
	}
	
	public boolean getdadosOpcionaisAdicionados() {
		return dadosOpcionaisAdicionados;
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopping_frag, container, false);
		
		if (getArguments() != null) {
			// A fragment created without arguments leaves listaShopping unset, so getShopping
			// returns null and no view is made.
			listaShopping = getArguments().getParcelableArrayList("shopping");
		}
		if (getShopping() != null) {
			return preencherViewShopping(view);
		}
		// With no mall in the list, the fragment has no view.
		return null;
	}
	
	public View preencherViewShopping(View view) {

		ImageView fotoShopping = (ImageView) view.findViewById(R.id.foto_shopping);
		ImageView logoShopping = (ImageView) view.findViewById(R.id.logo_shopping);
		TextView descricao = (TextView) view.findViewById(R.id.descricao_shopping);
		TextView endereco = (TextView) view.findViewById(R.id.endereco_shopping);
		TextView horario = (TextView) view.findViewById(R.id.horario_shopping);
		Button site = (Button) view.findViewById(R.id.site_shopping);
		TextView titulo = (TextView) view.findViewById(R.id.titulo_shopping);
		Button telefone = (Button) view.findViewById(R.id.telefone_shopping);
		Button email = (Button) view.findViewById(R.id.email_shopping);
		ProgressBar spinner = (ProgressBar) view.findViewById(R.id.progressbar_img_shopping);

		RelativeLayout layoutImgShopping = (RelativeLayout) view.findViewById(R.id.layout_img_shopping);
		LinearLayout layoutDados = (LinearLayout) view.findViewById(R.id.layout_shopping_frag_dados);
		LinearLayout layoutLinhaDivisoria = (LinearLayout) view.findViewById(R.id.layout_linha_divisoria);

		LinearLayout layoutEmail = (LinearLayout) view.findViewById(R.id.layout_email_shopping);
		LinearLayout layoutSite = (LinearLayout) view.findViewById(R.id.layout_site_shopping);
		LinearLayout layoutTituloShopping = (LinearLayout) view.findViewById(R.id.layout_titulo_shopping);
		LinearLayout layoutTelefone = (LinearLayout) view.findViewById(R.id.layout_telefone_shopping);
		LinearLayout layoutEndereco = (LinearLayout) view.findViewById(R.id.layout_endereco_shopping);


		ShoppingInfo shopping = getShopping();

		String urlFoto = null;

		// The photo URL is read only when a mall exists, but the later fields read shopping
		// directly, so this method needs a non-null mall, as onCreateView ensures.
		if (shopping != null) {
			urlFoto = shopping.fotoUrl;
		}
		if (urlFoto != null && !urlFoto.isEmpty()) {

			FragmentActivity context = requireActivity();

			// The frame gets a background color before the load, so it shows that color while
			// Picasso fetches the photo.
			fotoShopping.setBackgroundColor(ContextCompat.getColor(context, R.color.fundo_imagem));

			String baseUrl = RalratroPlazaApplication.getBaseUrl();
			// The relative photo path is appended to the base URL with no separator added. The
			// callback receives this fragment, the spinner and the image view.
			Picasso.get().load(Uri.parse(baseUrl + urlFoto)).into(fotoShopping, new CampanhaImageCallback(this, spinner, fotoShopping, 2));
		} else {
			// With no photo, the whole image block, spinner included, is hidden.
			layoutImgShopping.setVisibility(View.GONE);
		}
		String urlLogo = shopping.logoUrl;
		if (urlLogo != null && !urlLogo.isEmpty()) {
			final String baseUrl = RalratroPlazaApplication.getBaseUrl();
			Picasso.get().load(Uri.parse(baseUrl + urlLogo)).into(logoShopping, new LogoImageCallback(this, 4, logoShopping));
		} else {
			// With no logo path, only the logo image is hidden, not a surrounding layout.
			logoShopping.setVisibility(View.GONE);
		}

		if (shopping.descricao != null && !shopping.descricao.isEmpty()) {
			descricao.setText(shopping.descricao);
			descricao.setVisibility(View.VISIBLE);
		} else {
			descricao.setVisibility(View.GONE);
		}


		if (shopping.endereco != null && !shopping.endereco.isEmpty()) {
			endereco.setText(shopping.endereco);
			// Fields used as click targets also carry the raw value as their tag, so click
			// handlers can read it from the view.
			endereco.setTag(shopping.endereco);
			layoutEndereco.setVisibility(View.VISIBLE);
			dadosOpcionaisAdicionados = true;
		} else {
			layoutEndereco.setVisibility(View.GONE);
		}

		if (shopping.telefone != null && !shopping.telefone.isEmpty()) {
			telefone.setText(shopping.telefone);
			telefone.setTag(shopping.telefone);
			layoutTelefone.setVisibility(View.VISIBLE);
			dadosOpcionaisAdicionados = true;
		} else {
			layoutTelefone.setVisibility(View.GONE);
		}

		if (shopping.titulo != null && !shopping.titulo.isEmpty()) {
			titulo.setText(shopping.titulo);
			layoutTituloShopping.setVisibility(View.VISIBLE);
		} else {
			layoutTituloShopping.setVisibility(View.GONE);
		}

		if (shopping.email != null && !shopping.email.isEmpty()) {
			email.setText(shopping.email);
			email.setTag(shopping.email);
			layoutEmail.setVisibility(View.VISIBLE);
			dadosOpcionaisAdicionados = true;
		} else {
			// Without an email, the row is hidden only if the button has no text yet, so text
			// already present in the button keeps the row visible. Site and hours follow the same
			// rule.
			if (email.getText() == null || email.getText().length() == 0) {
				layoutEmail.setVisibility(View.GONE);
			}
		}

		if (shopping.site != null && !shopping.site.isEmpty()) {
			site.setText(shopping.site);
			site.setTag(shopping.site);
			layoutSite.setVisibility(View.VISIBLE);
			dadosOpcionaisAdicionados = true;
		} else {
			if (site.getText() == null || site.getText().length() == 0) {
				layoutSite.setVisibility(View.GONE);
			}
		}

		if (shopping.horario != null && !shopping.horario.isEmpty()) {
			String fonteImplementada = getString(R.string.fonte_shopping_descricao);
			// A custom font is used only when this string is non-empty. It is an asset path, and
			// Typeface.createFromAsset fails if that asset is missing.
			if (!fonteImplementada.isEmpty()) {
				FragmentActivity context = this.requireActivity();
				Typeface tf = Typeface.createFromAsset(context.getAssets(), fonteImplementada);	
				horario.setTypeface(tf);
			}
			horario.setPaintFlags(horario.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
			// Hours are HTML parsed in compact mode, so block elements are separated by single
			// line breaks. The subpixel flag is added to the existing paint flags.
			horario.setText(Html.fromHtml(shopping.horario, Html.FROM_HTML_MODE_COMPACT));
			horario.setVisibility(View.VISIBLE);
		} else {
			if (horario.getText() == null || horario.getText().length() == 0) {
				horario.setVisibility(View.GONE);
			}
		}
		//Mostra os layout se houverem dados opcionaes
		if (dadosOpcionaisAdicionados  && layoutDados != null && layoutLinhaDivisoria != null) {
			layoutDados.setVisibility(View.VISIBLE);
			layoutLinhaDivisoria.setVisibility(View.VISIBLE);
		}
		
		
		return view;
	}
	
	
}
