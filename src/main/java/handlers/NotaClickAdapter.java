/*
 * Opens the note pager from a tapped row of the notes list.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import br.com.ralratro.zenvanex.NotaActivity;
import br.com.ralratro.zenvanex.NotasActivity;

import recycler.NotaClickListener;

/**
 * A tapped note (kind 8, NotasActivity): its pager opens at that note, with result code 3.
 */
public final class NotaClickAdapter implements NotaClickListener {

    public final int kind;
    public final Object target;

    public NotaClickAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The target must be a NotasActivity; any other type fails the cast.
        NotasActivity activity = (NotasActivity) target;
        Intent intent = new Intent(activity, NotaActivity.class);
        // The whole list goes along with the tapped index, so the pager starts at that note and
        // can move between all of them; 3 is the request code.
        intent.putParcelableArrayListExtra("notas", activity.notas);
        intent.putExtra("posicao", position);
        activity.startActivityForResult(intent, 3);
    }
}
