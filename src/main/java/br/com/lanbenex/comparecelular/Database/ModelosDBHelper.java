/*
 * Manages the modelos table of phone models: filling and clearing it, name lookups for search, and
 * a per-model search counter that feeds the most-searched list. Each method opens the database
 * through ModelosDatabaseHelper and closes the helper before returning. getModelos hands its
 * cursor to the caller still open. CelularDBHelper also calls updateQtd whenever it fetches phone
 * rows.
 */
package br.com.lanbenex.comparecelular.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.lanbenex.comparecelular.Model.MaisBuscado;
import br.com.lanbenex.comparecelular.Model.Modelos;

import java.util.ArrayList;

public class ModelosDBHelper {

    Context context;
    private ModelosDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public ModelosDBHelper(Context context) {
        this.context = context;
        dbHelper = new ModelosDatabaseHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Sets only the name, id and image; the counter column is not written here.
     */
    public void createCelulares(Modelos modelos) { //cria modelos na tabela
        open();
        ContentValues values = new ContentValues();
        values.put(ModelosDatabaseHelper.MODELO_MODEL, modelos.getModel());
        values.put(ModelosDatabaseHelper.MODELO_ID, modelos.getId());
        values.put(ModelosDatabaseHelper.MODELO_IMAGE, modelos.getImage());
        database.insert(ModelosDatabaseHelper.TABLE_NAME, null, values);
        close();
    }

    public void delete() {//deleta tudo da tabela
        open();
        try {
            database.delete(ModelosDatabaseHelper.TABLE_NAME, "", null);
        } catch (SQLException e) {
        }
        close();
    }

    /**
     * Counts by reading every row into a cursor and taking its size.
     */
    public int getQtdCelulares() {//conta os modelos da tabela
        open();
        String selectQuery = "SELECT * FROM " + ModelosDatabaseHelper.TABLE_NAME;
        Cursor mCursor = database.rawQuery(selectQuery, null);
        mCursor.moveToFirst();
        close();

        try {
            return mCursor.getCount();
        } finally {
            mCursor.close();
        }
    }

    /**
     * Matches the text anywhere in the name because the argument is wrapped in %, and SQLite LIKE
     * ignores ASCII case. So "s10" matches "Galaxy S10", and an empty string matches any non-null
     * name. Gives at most 5 rows.
     */
    public Cursor getModelos(String modelArrayString) {//metodo que busca os modelos pelo nome
        open();
        String selectQuery;

        selectQuery = "SELECT * FROM "
                + ModelosDatabaseHelper.TABLE_NAME
                + " Where " + ModelosDatabaseHelper.MODELO_MODEL + " like ? " +
                "Limit 5";//Limit n de resposta
        Cursor mCursor = database.rawQuery(selectQuery, new String[]{"%" + modelArrayString + "%"});

        mCursor.moveToFirst();
        close();
        return mCursor;
    }

    /**
     * Lists only models searched at least once, highest counter first, at most 5. A row whose
     * counter is 0 or null fails the > 0 test and is left out.
     */
    public ArrayList<MaisBuscado> getMaisBuscado() {//metodo que busca os modelos mais pesquisados
        open();
        String selectQuery = "SELECT * FROM "
                + ModelosDatabaseHelper.TABLE_NAME + " WHERE " + ModelosDatabaseHelper.MODELO_QTD + " > 0 ORDER BY " + ModelosDatabaseHelper.MODELO_QTD + " DESC Limit 5";

        Cursor mCursor = database.rawQuery(selectQuery, null);
        mCursor.moveToFirst();
        close();

        ArrayList<MaisBuscado> modelos = new ArrayList<>();

        if (mCursor.moveToFirst()) {
            do {

                modelos.add(new MaisBuscado(
                        mCursor.getString(mCursor.getColumnIndex(ModelosDatabaseHelper.MODELO_MODEL)),
                        mCursor.getInt(mCursor.getColumnIndex(ModelosDatabaseHelper.MODELO_ID)),
                        mCursor.getString(mCursor.getColumnIndex(ModelosDatabaseHelper.MODELO_IMAGE))
                ));
            } while (mCursor.moveToNext());
        }
        mCursor.close();

        return modelos;
    }

    /**
     * The id column is text, so the value is parsed as an int. Gives 0 when no model has exactly
     * that name and uses the first row when several do.
     */
    public int getCelularId(String model) {//metodo que busca o id do modelo pelo nome
        open();
        int result;
        String selectQuery;

        selectQuery = "SELECT * FROM "
                + ModelosDatabaseHelper.TABLE_NAME
                + " Where " + ModelosDatabaseHelper.MODELO_MODEL + " = ?";
        Cursor mCursor = database.rawQuery(selectQuery, new String[]{String.valueOf(model)});
        mCursor.moveToFirst();
        close();

        if (mCursor.getCount() > 0)
            result = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex(ModelosDatabaseHelper.MODELO_ID)));
        else
            result = 0;
        mCursor.close();

        return result;
    }

    /**
     * Reads the current counter and writes it back plus one, so 4 becomes 5, and every row with
     * that id gets the new value. The id must exist in modelos; with no row the cursor has no
     * position to read from, and getInt throws.
     */
    public void updateQtd(int id) {//metodo que incrementa a quantidade de buscas do modelo
        open();
        String selectQuery;
        selectQuery = "SELECT " + ModelosDatabaseHelper.MODELO_QTD + " FROM "
                + ModelosDatabaseHelper.TABLE_NAME
                + " Where " + ModelosDatabaseHelper.MODELO_ID + " = " + id;
        Cursor mCursor = database.rawQuery(selectQuery, null);
        mCursor.moveToFirst();

        int qtdUpdate = mCursor.getInt(mCursor.getColumnIndex(ModelosDatabaseHelper.MODELO_QTD)) + 1;
        mCursor.close();

        ContentValues values = new ContentValues();
        values.put(ModelosDatabaseHelper.MODELO_QTD, qtdUpdate);
        database.update(ModelosDatabaseHelper.TABLE_NAME, values, ModelosDatabaseHelper.MODELO_ID + " = " + id, null);
        close();

    }

}
