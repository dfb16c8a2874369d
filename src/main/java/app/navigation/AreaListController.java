package app.navigation;

import android.util.Log;

import br.com.ralratro.mobitsplaza.exceptions.AreaAtualNaoEscolhidaException;
import br.com.ralratro.mobitsplaza.RalratroBaseActivity;

import adapter.ItemListAdapter;

import widget.ItemListView;

import java.util.ArrayList;

public final class AreaListController extends menu.MenuController {

    @Override
    public final void setup() {
        super.setup();

        ((RalratroBaseActivity) activity).getSupportActionBar().setHomeButtonEnabled(false);
        ((RalratroBaseActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((RalratroBaseActivity) activity).getSupportActionBar().hide();

        // Configura a listagem
        AreaSelectionListener ralratroArea = new AreaSelectionListener(
                (RalratroBaseActivity) activity, ((RalratroBaseActivity) activity).getClass());
        // areas gets a fresh list before fillAreas() is called. The adapter below is built on that same list.
        ralratroArea.areas = new ArrayList<>();
        // A missing current area is only logged. Setup continues and binds the list in whatever
        // state fillAreas() left it.
        try {
            ralratroArea.fillAreas();
        } catch (AreaAtualNaoEscolhidaException e) {
            Log.e(AreaSelectionListener.class
                            .getSimpleName(),
                    "Voce deve escolher uma area atual da aplicacao antes de chamar o metodo onCreate de BPSListActivity.");
            e.printStackTrace();
        }

        ralratroArea.adapter = new ItemListAdapter(((RalratroBaseActivity) ralratroArea.activity).getApplicationContext(),
                ralratroArea.areas);
        ((ItemListView) ralratroArea.listView).reset();
        ((ItemListView) ralratroArea.listView).setAdapter((ItemListAdapter) ralratroArea.adapter,
                ralratroArea);
    }

    public AreaListController(RalratroBaseActivity activity) {
        super(activity);
    }

    protected AreaListController() {
        super(null);
    }
}
