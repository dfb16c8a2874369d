/*
 * Builds the side menu header and keeps it in step with the login state. setupHeader sets the logo
 * visibility from a boolean resource, wires the account button, and applies a processed background
 * bitmap when the layout has a background view. It then calls updateHeaderText, which onResume
 * also calls so that logging in or out elsewhere shows on return. openAccountScreen opens the
 * account screen for a logged-in user and sign-up otherwise. onCreate logs out and finishes when
 * the intent carries the parent-navigation flag.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.dispatch.NavigationItemListener;

import com.google.android.material.navigation.NavigationView;

import imagem.BitmapEffects;

import util.ContextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity
extends RalratroBaseActivity {
    public void updateHeaderText() {
        View view = this.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.cabecalho_layout);
        TextView subtituloView = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.subtitulo_cliente_conta);
        TextView nomeView = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.nome_cliente_conta);
        Button button = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.entrar_minha_conta_button);
        if (ContextUtils.isLoggedIn(this)) {
            JSONObject cliente;
            // The stored client is a JSON string. A missing key gives "", which fails to parse and
            // falls back to an empty object.
            SharedPreferences sharedPreferences = this.getSharedPreferences("cliente", Context.MODE_PRIVATE);
            try {
                cliente = new JSONObject(sharedPreferences.getString("cliente_objeto", ""));
            }
            catch (JSONException e) {
                cliente = new JSONObject();
            }
            button.setText(this.getResources().getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.botao_logado_view_header_menu_lateral));
            subtituloView.setVisibility(View.GONE);
            try {
                // A missing or null "nome" shows an empty name instead of the text "null".
                String nome = cliente.isNull("nome") ? "" : cliente.getString("nome");
                nomeView.setText(nome);
            }
            catch (JSONException e) {
                nomeView.setText("");
            }
        } else {
            button.setText(this.getResources().getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.botao_deslogado_view_header_menu_lateral));
            subtituloView.setVisibility(View.VISIBLE);
            subtituloView.setText(this.getResources().getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.subtitulo_view_header_menu_lateral));
            // When logged out, the name line shows a placeholder filled with the mall's short name
            // from resources.
            nomeView.setText(this.getResources().getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.conta_view_header_placeholder, new Object[]{this.getResources().getString(br.com.ralratro.mobitsplaza.argo.dfplaza.R.string.apelido_shopping)}));
        }
    }

    public void setupHeader() {
        Bitmap bitmap;
        View view = this.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.cabecalho_layout);
        ImageView imageView = view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.logo_shopping_conta_header);
        if (RalratroPlazaApplication.instance.getResources().getBoolean(br.com.ralratro.mobitsplaza.argo.dfplaza.R.bool.icone_shopping_menu_lateral)) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        ((Button)view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.entrar_minha_conta_button)).setOnClickListener(new AccountButtonListener(8, this));
        // Both checks must pass: the layout defines background_imageview (id above 0), and
        // processing the header bitmap returns non-null. Otherwise the layout's own background
        // stays.
        if (this.getResources().getIdentifier("background_imageview", "id", this.getPackageName()) > 0 && (bitmap = BitmapEffects.processarBitmap(this, BitmapFactory.decodeResource(this.getResources(), br.com.ralratro.mobitsplaza.argo.dfplaza.R.drawable.fundo_cabecalho_menu))) != null) {
            ((ImageView)view.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.background_imageview)).setImageDrawable(new BitmapDrawable(this.getResources(), bitmap));
        }
        // Runs last, after the button and images are set up.
        this.updateHeaderText();
    }

    public final void openAccountScreen() {
        if (ContextUtils.isLoggedIn(this)) {
            Intent intent = new Intent(this.getApplicationContext(), RalratroPlazaApplication.registry.resolve(MinhaContaActivity.class).getClass());
            // Request code 2 for the account screen and 1 for sign-up, so the two results arrive
            // under different codes.
            this.startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent(this.getApplicationContext(), RalratroPlazaApplication.registry.resolve(CadastrarContaActivity.class).getClass());
            this.startActivityForResult(intent, 1);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(br.com.ralratro.mobitsplaza.argo.dfplaza.R.layout.menu_bottom);
        if (this.getIntent().getBooleanExtra("flag_navigate_parent_intent", false)) {
            // finish does not end onCreate, so the header and drawer listener below are still set
            // up before the activity closes.
            this.logout(this);
            this.finish();
        }
        this.setupHeader();
        ((NavigationView) this.findViewById(br.com.ralratro.mobitsplaza.argo.dfplaza.R.id.menu_lateral)).setNavigationItemSelectedListener(new NavigationItemListener(19, this.menuHandler));
    }

    @Override
    public final void onResume() {
        // Refreshed before super.onResume, so a login or logout made in another screen shows when
        // the menu returns.
        this.updateHeaderText();
        super.onResume();
    }

}
