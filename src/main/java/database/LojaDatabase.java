/*
 * An SQLiteOpenHelper that opens the writable database in its constructor. Each store is stored as
 * its full JSON plus copied columns used for filtering and ordering. valores writes rows from a
 * Loja, lerLoja reads them back by parsing the json column, and callers choose between insert and
 * update.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.ralratro.mobitsplaza.exceptions.ErroAoBuscarEntidadeException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoListarEntidadesException;

import org.json.JSONException;
import org.json.JSONObject;

import model.Loja;

/**
 * The stores cache: the last store list received for each area (the store's "area" and
 * "alimentacao" fields), so the lists still open offline. Each row keeps the store's JSON and the
 * columns the lists are ordered by.
 */
public final class LojaDatabase extends SQLiteOpenHelper {

    public final SQLiteDatabase banco;

    /**
     * The caller chooses the schema version, and the database opens right away, so construction
     * may touch disk.
     */
    public LojaDatabase(Context context, int versao) {
        super(context, "lojas.db", null, versao);
        this.banco = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE lojas (codigo TEXT PRIMARY KEY, nome TEXT, segmento TEXT, piso TEXT, "
                + "area TEXT, is_alimentacao INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int antiga, int nova) {
        // Any version rise discards every cached row and rebuilds an empty table.
        db.execSQL("DROP TABLE IF EXISTS lojas");
        onCreate(db);
    }

    /**
     * The cached stores of one area, as rows with the columns codigo, nome, segmento, piso and
     * json.
     */
    public Cursor consultarLojas(String area, boolean alimentacao) throws ErroAoListarEntidadesException {
        try {
            // The cursor is returned open, so the caller must close it. A null area makes binding
            // throw IllegalArgumentException, which becomes a listing error.
            return banco.query("lojas", null, "is_alimentacao=? AND area=?",
                    new String[]{alimentacao ? "1" : "0", area}, null, null, null);
        } catch (SQLException | IllegalArgumentException e) {
            throw new ErroAoListarEntidadesException(e);
        }
    }

    public Loja buscarLoja(String codigo) throws ErroAoBuscarEntidadeException {
        // Only the json column is requested, hence column 0 for lerLoja; null when the code is not
        // cached.
        try (Cursor cursor = banco.query("lojas", new String[]{"json"}, "codigo=?", new String[]{codigo}, null, null, null)) {
            return cursor.moveToFirst() ? lerLoja(cursor, 0) : null;
        } catch (SQLException | JSONException e) {
            throw new ErroAoBuscarEntidadeException(e);
        }
    }

    public static Loja lerLoja(Cursor cursor, int coluna) throws JSONException {
        // Rebuilds the Loja from the stored JSON alone; the copied columns play no part.
        return new Loja(new JSONObject(cursor.getString(coluna)));
    }

    public void inserirLoja(Loja loja) {
        // insert reports failure as -1 instead of throwing, so a store whose codigo is already
        // cached stays unchanged; atualizarLoja is the call that replaces it.
        banco.insert("lojas", null, valores(loja));
    }

    public void atualizarLoja(Loja loja) {
        // Matches by codigo; a store not cached yet updates no row.
        banco.update("lojas", valores(loja), "codigo=?", new String[]{loja.codigo});
    }

    private static ContentValues valores(Loja loja) {
        ContentValues valores = new ContentValues();
        valores.put("codigo", loja.codigo);
        valores.put("nome", loja.nome);
        valores.put("segmento", loja.segmento);
        valores.put("piso", loja.getPiso());
        // Taken from the raw JSON, with "" when absent, so such stores are found only by asking
        // for area "".
        valores.put("area", loja.json.optString("area", ""));
        valores.put("is_alimentacao", loja.alimentacao ? 1 : 0);
        valores.put("json", loja.json.toString());
        return valores;
    }
}
