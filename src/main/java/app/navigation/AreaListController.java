package app.navigation;

import android.util.Log;

import androidx.appcompat.widget.x_2;

import br.com.ralratro.mobitsplaza.exceptions.AreaAtualNaoEscolhidaException;
import br.com.ralratro.mobitsplaza.RalratroBaseActivity;

import adapter.ItemListAdapter;

import widget.ItemListView;

import java.util.ArrayList;
import java.util.List;

public final class AreaListController extends controller.MenuController {

    @Override
    public final void setup() {
        super.setup();

        ((RalratroBaseActivity) activity).getSupportActionBar().setHomeButtonEnabled(false);
        ((RalratroBaseActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((RalratroBaseActivity) activity).getSupportActionBar().hide();

        // Configura a listagem
        x_2 ralratroArea = new x_2(
                (RalratroBaseActivity) activity, ((RalratroBaseActivity) activity).getClass());
        // J gets a fresh list before g() is called. The adapter below is built on that same list.
        ralratroArea.J = new ArrayList<>();
        // A missing current area is only logged. Setup continues and binds the list in whatever
        // state g() left it.
        try {
            ralratroArea.g();
        } catch (AreaAtualNaoEscolhidaException e) {
            Log.e(x_2.class
                            .getSimpleName(),
                    "Voce deve escolher uma area atual da aplicacao antes de chamar o metodo onCreate de BPSListActivity.");
            e.printStackTrace();
        }

        ralratroArea.K = new ItemListAdapter(((RalratroBaseActivity) ralratroArea.L).getApplicationContext(),
                (List) ralratroArea.J);
        ((ItemListView) ralratroArea.N).reset();
        ((ItemListView) ralratroArea.N).setAdapter((ItemListAdapter) ralratroArea.K,
                ralratroArea);
    }

    public AreaListController(RalratroBaseActivity activity) {
        super(activity);
    }

    protected AreaListController() {
        super(null);
    }
}
