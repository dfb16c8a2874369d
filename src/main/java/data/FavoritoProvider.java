/*
 * Wraps a private SQLite database with find, list, insert and delete for favourites. The database
 * is opened writable once, in the constructor, and kept in db. Every SQLException is rethrown as
 * the matching entity exception, so callers handle one type per operation.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.ralratro.mobitsplaza.exceptions.ErroAoBuscarEntidadeException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoExcluirEntidadeException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoListarEntidadesException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoSalvarEntidadeException;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite stores, kept in the "favoritos" table of the device.
 */
public final class FavoritoProvider {

    public final SQLiteDatabase db;

    public FavoritoProvider(Context context) {
        // Uses the application context so no activity is held. The table is created the first time
        // the file is opened.
        this.db = new SQLiteOpenHelper(context.getApplicationContext(), "favoritos.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase banco) {
                banco.execSQL("CREATE TABLE favoritos (id INTEGER PRIMARY KEY AUTOINCREMENT, loja_id INTEGER, "
                        + "nome TEXT, logo TEXT, tipo INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase banco, int antiga, int nova) {
            }
        }.getWritableDatabase();
    }

    public Favorito buscar(long idLoja) throws ErroAoBuscarEntidadeException {
        // loja_id is not unique, so one store can have several rows; only the first is read, and
        // null means the store is not a favourite. The cursor closes on every path.
        try (Cursor cursor = db.query("favoritos", null, "loja_id=?", new String[]{String.valueOf(idLoja)}, null, null, null)) {
            return cursor.moveToFirst() ? ler(cursor) : null;
        } catch (SQLException e) {
            throw new ErroAoBuscarEntidadeException(e);
        }
    }

    public List<Favorito> listar() throws ErroAoListarEntidadesException {
        // Ordered by name; an empty table gives an empty list, never null.
        try (Cursor cursor = db.query("favoritos", null, null, null, null, null, "nome")) {
            List<Favorito> favoritos = new ArrayList<Favorito>();
            while (cursor.moveToNext()) {
                favoritos.add(ler(cursor));
            }
            return favoritos;
        } catch (SQLException e) {
            throw new ErroAoListarEntidadesException(e);
        }
    }

    public void salvar(Favorito favorito) throws ErroAoSalvarEntidadeException {
        ContentValues valores = new ContentValues();
        // id is left out so SQLite assigns it; insertOrThrow returns it, and it is written back
        // into the object. Saving the same object twice inserts two rows.
        valores.put("loja_id", favorito.idLoja);
        valores.put("nome", favorito.nome);
        valores.put("logo", favorito.logo);
        valores.put("tipo", favorito.tipo);
        try {
            favorito.id = db.insertOrThrow("favoritos", null, valores);
        } catch (SQLException e) {
            throw new ErroAoSalvarEntidadeException(e);
        }
    }

    public void excluir(long id) throws ErroAoExcluirEntidadeException {
        try {
            // Deletes by row id, not by store id; an unknown id deletes nothing and raises no
            // error.
            db.delete("favoritos", "id=?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            throw new ErroAoExcluirEntidadeException(e);
        }
    }

    /**
     * Expects a cursor over all columns, which the null projections in buscar and listar provide.
     */
    private static Favorito ler(Cursor cursor) {
        Favorito favorito = new Favorito();
        favorito.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        favorito.idLoja = cursor.getLong(cursor.getColumnIndexOrThrow("loja_id"));
        favorito.nome = cursor.getString(cursor.getColumnIndexOrThrow("nome"));
        favorito.logo = cursor.getString(cursor.getColumnIndexOrThrow("logo"));
        favorito.tipo = cursor.getInt(cursor.getColumnIndexOrThrow("tipo"));
        return favorito;
    }
}
