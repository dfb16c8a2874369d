/*
 * Base activity that ties each screen to a navigation controller, analytics and shared list-state
 * views. onCreate creates the Firebase instance and the AnalyticsHelper. setContentView and
 * onResume build or refresh the MenuController chosen from the activity's manifest meta-data. Back
 * presses and options-menu events go to that controller first and reach the platform only if it
 * declines. Helper methods toggle the shared empty-list and no-internet layouts and cut text for
 * analytics.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.ralratro.mobitsplaza.argo.dfplaza.R;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHelper;
import app.navigation.AreaListController;
import app.navigation.BottomNavController;
import app.navigation.DrawerMenuController;
import app.navigation.NavigationBase;
import app.navigation.ToolbarModeController;
import menu.MenuController;

public abstract class RalratroBaseActivity extends AppCompatActivity {

    /**
     * Created by the first initMenu(). onBackPressed, onCreateOptionsMenu and
     * onOptionsItemSelected use it without a null check, so setContentView or onResume must have
     * run before them.
     */
    public MenuController menuHandler;
    /**
     * Read in onCreate before super.onCreate, so a subclass must set it in a field initializer or
     * before calling super for the progress feature to be requested.
     */
    public boolean indeterminate = false;

	public FirebaseAnalytics firebaseAnalytics;
	public AnalyticsHelper analytics;

	@Override
	public final void setContentView(int layoutResID) {
		// The layout goes in first, so the controller sets up against the new content.
		super.setContentView(layoutResID);
		initMenu();
	}

	public final void openWebView(String url, String title) {
		this.analytics.openWebView(url, title);
	}

	public final void openUrl(final String url) {
		this.analytics.openUrl(url);
	}

	/**
	 * Opens the URL in the in-app browser.
	 */
	public final void openMiniBrowser(String url) {
		this.analytics.openWebView(url, null);
	}

	public final void initMenu() {		
		// The first call builds the controller for the navigation type and calls setup(). Later
		// calls, from onResume or another setContentView, only refresh it.
		if (menuHandler == null) {
			// Each configured integer is tried in turn; a type matching none of them falls to
			// ToolbarModeController with 0.
			final int navigationType = this.getNavigationType();
			if (navigationType == getResources().getInteger(R.integer.config_sem_menu_com_up)) {
				menuHandler = new ToolbarModeController(this, 1);
			}
			else if (navigationType == getResources().getInteger(R.integer.config_menu_drop_down)) {
				menuHandler = new AreaListController(this);
			}
			else if (navigationType == getResources().getInteger(R.integer.config_menu_lateral)) {
				menuHandler = new NavigationBase(this);
			}
			else if (navigationType == getResources().getInteger(R.integer.config_menu_lateral_direita)) {
				menuHandler = new DrawerMenuController(this);
			}
			else if (navigationType == getResources().getInteger(R.integer.config_menu_bottom_bar)) {
				menuHandler = new BottomNavController(this);
			}
			else {
				menuHandler = new ToolbarModeController(this, 0);
			}
			menuHandler.setup();
		}
		else {
			menuHandler.refresh();
		}
	}

	public final void hideEmptyList() {
        // Unlike showLayout, there is no null check here, so the layout must contain
        // lista_vazia_layout.
        findViewById(R.id.lista_vazia_layout).setVisibility(View.GONE);
    }

    public final void showLayout(Integer resLayout) {
    	// Null or 0 means there is no content layout; then only the no-internet view is hidden.
    	if (resLayout != null && resLayout != 0) {
            findViewById(resLayout).setVisibility(View.VISIBLE);
        }
        View noConnection = findViewById(R.id.sem_internet_layout);
        if (noConnection != null) {
            noConnection.setVisibility(View.GONE);
        }
    }

    public final void showEmptyList(Integer layout) {
        // showLayout(null) just hides the no-internet view; then the content layout is hidden and
        // the empty-list view is shown.
        showLayout(null);
        if (layout != null && layout != 0) {
            findViewById(layout).setVisibility(View.GONE);
        }
        findViewById(R.id.lista_vazia_layout).setVisibility(View.VISIBLE);
    }

    public final void showNoInternet(Integer layout) {
    	// Same null-or-0 rule as showLayout; the layout must contain sem_internet_layout.
    	if (layout != null && layout != 0) {
            findViewById(layout).setVisibility(View.GONE);
        }
        findViewById(R.id.sem_internet_layout).setVisibility(View.VISIBLE);
    }

	public int getNavigationType() {
		int navigationType = 0;
		try {
			// With no meta-data the bundle is null; the exception is caught and the value stays 0.
			final ActivityInfo ai = this.getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
			Bundle bundle = ai.metaData;
			navigationType = bundle.getInt("TIPO_NAVEGACAO");			
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// 0 means no TIPO_NAVEGACAO was found, so the no-menu configuration is used.
		if (navigationType == 0) {
			navigationType = getResources().getInteger(R.integer.config_sem_menu);
		}
		return navigationType;
	}

	/**
	 * Subclasses override these three to give resource ids for fillEmptyView(); 0 means none.
	 */
	public int getEmptyImageRes() {
		return 0;
	}

	public int getEmptySubTextRes() {
		return 0;
	}

	public int getEmptyTextRes() {
		return 0;
	}

	public final void logout(Context ctx) {
		this.analytics.clearUserData(ctx);
	}

	public final boolean isFirstLevelScreen() {
		boolean controlaBotaoVoltar = false;
		try {
			// Same meta-data lookup; a missing value or a missing bundle gives false.
			final ActivityInfo ai = this.getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
			Bundle bundle = ai.metaData;
			controlaBotaoVoltar = bundle.getBoolean("TELA_DE_PRIMEIRO_NIVEL");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return controlaBotaoVoltar;
	}

	public final void fillEmptyView() {
		TextView textoLayout = (TextView) this.findViewById(R.id.lista_vazia_texto);
		TextView subtextoLayout = (TextView) this.findViewById(R.id.lista_vazia_sub_texto);
		
		if (textoLayout != null) {
            // getEmptyTextRes() must return a real string id whenever this view exists, since
            // setText looks the id up.
            textoLayout.setText(getEmptyTextRes());
        }
        if (subtextoLayout != null) {
            int subTexto = getEmptySubTextRes();
            // A sub-text id of 0 hides the sub-text view instead of setting it.
            if (subTexto == 0) {
                subtextoLayout.setVisibility(View.GONE);
            }
            else {
                subtextoLayout.setText(subTexto);
            }
        }
        View imagemLayout = findViewById(R.id.lista_vazia_img);
        if (imagemLayout != null) {
            // An image id of 0 removes the background.
            imagemLayout.setBackgroundResource(getEmptyImageRes());
        }
	}

	public final void setMenuTitle(String title) {
		MenuController handler = this.menuHandler;
		// Before initMenu() has run, the title is dropped.
		if (handler != null) {
			handler.setTitle(title);
		}
	}

	public final String truncateText(String texto) {
		String textoTruncado = null;
		if (texto != null) {
			final int tamMax = 100;
			// A 150-character string becomes its first 100 characters, a 40-character one comes
			// back whole, and null stays null.
			textoTruncado = texto.substring(0, texto.length() < tamMax ? texto.length() : tamMax);
		}
		return textoTruncado;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public final void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
		// Only the dialog-with-action-bar theme turns the window into a dimmed dialog: full
		// height, 50% dim behind it, opaque content.
		if (resid == R.style.Theme_Mobitsplaza_Dialog_ActionBar) {
			this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			WindowManager.LayoutParams params = this.getWindow().getAttributes();
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			// dialog_largura is in dp; for example, 300 on a density 2.0 screen gives 600 px.
			params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.getResources().getInteger(R.integer.dialog_largura), this.getResources().getDisplayMetrics());
			params.alpha = 1.0f;
			params.dimAmount = 0.5f;
			this.getWindow().setAttributes(params);
		}

		super.onApplyThemeResource(theme, resid, first);
	}

	@Override
	public void onBackPressed() {
		// The controller gets the first say; the default back action runs only when navigateUp()
		// returns false.
		if (!menuHandler.navigateUp()) {
			super.onBackPressed();
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes before
		// super.onCreate and setContentView.
		if (this.indeterminate) {
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		}
		
		Window window = this.getWindow();
		window.getAttributes().windowAnimations = R.style.Transition;
		this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
				
        super.onCreate(savedInstanceState);
        // analytics exists only after onCreate; openWebView, openUrl and logout all need it.
        this.analytics = new AnalyticsHelper(this);
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		boolean handled = false;
		
		// Same order as onOptionsItemSelected: the controller first, and the platform only if the
		// controller returns false.
		if (menuHandler.onCreateOptionsMenu(menu)) {
			handled = true;
		}
		if (!handled) {
			handled = super.onCreateOptionsMenu(menu);
		}
		
		return handled;
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		if (menuHandler.onOptionsItemSelected(item)) {
			handled = true;
		}
		
		if (!handled) {
			handled = super.onOptionsItemSelected(item);
		}
		
		return handled;
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Builds the controller if setContentView has not done so; otherwise refreshes it each
		// time the screen returns.
		this.initMenu();
	}
}
