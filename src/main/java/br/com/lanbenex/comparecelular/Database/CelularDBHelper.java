/*
 * Reads and writes rows of the celulares table, each holding a title, value and note for a phone
 * id together with a name and an index. Every public method opens the database through
 * CelularDatabaseHelper and closes the helper again before returning, so no connection is kept
 * between calls. Lookups join the ids into the SQL text. getCelular and getCelularFichaTecnica
 * also raise the search counters in the modelos table through ModelosDBHelper. getCelular
 * additionally records the compared pair through HistoricoDBHelper.
 */
package br.com.lanbenex.comparecelular.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.lanbenex.comparecelular.Model.Celular;

public class CelularDBHelper {

    Context context;
    /**
     * Opener for the shared database file; open sets database from it and close closes it.
     */
    private CelularDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public CelularDBHelper(Context context) {
        this.context = context;
        dbHelper = new CelularDatabaseHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Inserts one row per call; nothing here stops two rows with the same id and title.
     */
    public void createCelulares(Celular celular) { //cria celulares na tabela para posteriormente efetuar o comprar celular
        open();
        ContentValues values = new ContentValues();
        values.put(CelularDatabaseHelper.CELULAR_NAME, celular.getName());
        values.put(CelularDatabaseHelper.CELULAR_ID, celular.getCelularId());
        values.put(CelularDatabaseHelper.CELULAR_TITLE, celular.getCelularTitle());
        values.put(CelularDatabaseHelper.CELULAR_VALUE, celular.getCelularValue());
        values.put(CelularDatabaseHelper.CELULAR_NOTE, celular.getCelularNotes());
        values.put(CelularDatabaseHelper.CELULAR_INDEX, celular.getIndex());
        database.insert(CelularDatabaseHelper.TABLE_NAME, null, values);
        close();
    }

    public void deleteById(int id) {//deleta celular pesquisado
        open();
        try {
            // Removes every row stored for that id; an SQLException here is caught and dropped, so
            // the caller sees no error.
            database.delete(CelularDatabaseHelper.TABLE_NAME, CelularDatabaseHelper.CELULAR_ID + " = " + id, null);
        } catch (SQLException e) {
        }
        close();
    }

    public void delete() {//deleta tudo da tabela
        open();
        try {
            // The empty where clause adds no WHERE, which is what makes this delete cover every
            // row.
            database.delete(CelularDatabaseHelper.TABLE_NAME, "", null);
        } catch (SQLException e) {
        }
        close();
    }

    /**
     * Counts the rows for each id separately and returns true only when both counts are positive.
     * For example, pos1 with 12 rows and pos2 with none gives false. Passing the same id twice
     * checks only that one id.
     */
    public boolean verificaSeExiste(int pos1, int pos2) {//metodo que verfica se os celulares pesquisados estão na tabela
        open();
        String selectQuery = "SELECT * FROM " + CelularDatabaseHelper.TABLE_NAME + " Where " + CelularDatabaseHelper.CELULAR_ID + " = " + pos1;
        Cursor mCursor = database.rawQuery(selectQuery, null);
        mCursor.moveToFirst();
        int count = mCursor.getCount();
        mCursor.close();

        String selectQuery1 = "SELECT * FROM " + CelularDatabaseHelper.TABLE_NAME + " Where " + CelularDatabaseHelper.CELULAR_ID + " = " + pos2;
        Cursor mCursor1 = database.rawQuery(selectQuery1, null);
        mCursor1.moveToFirst();
        int count1 = mCursor1.getCount();
        mCursor1.close();

        close();

        if (count > 0 && count1 > 0)
            return true;
        else
            return false;
    }

    /**
     * Returns the rows of both ids in one cursor ordered by the index column, so the two phones'
     * rows interleave by index. The cursor goes back open, and the caller owns it. Each id's
     * search counter then goes up by one, so the same id passed twice adds 2. The pair is added to
     * the history unless it is already there in either order.
     */
    public Cursor getCelular(int pos1, int pos2) {//metodo que busca os celulares pesquisados
        open();
        String selectQuery = "SELECT * FROM " + CelularDatabaseHelper.TABLE_NAME + " Where " + CelularDatabaseHelper.CELULAR_ID + " = " + pos1 +
                " Or " + CelularDatabaseHelper.CELULAR_ID + " = " + pos2 + " Order by " + CelularDatabaseHelper.CELULAR_INDEX;
        Cursor mCursor = database.rawQuery(selectQuery, null);
        mCursor.moveToFirst();
        close();

        //updateQtd
        ModelosDBHelper modelosDBHelper = new ModelosDBHelper(context);
        modelosDBHelper.updateQtd(pos1);
        modelosDBHelper.updateQtd(pos2);

        //Insere no historico
        HistoricoDBHelper historicoDBHelper = new HistoricoDBHelper(context);
        historicoDBHelper.insert(pos1, pos2);
        return mCursor;
    }

    /**
     * Works like getCelular for a single id: rows are ordered by index and the counter is raised
     * by one, but no history entry is made.
     */
    public Cursor getCelularFichaTecnica(int pos1) {//metodo que busca os celulares pesquisados
        open();

        String selectQuery = "SELECT * FROM " + CelularDatabaseHelper.TABLE_NAME + " Where " + CelularDatabaseHelper.CELULAR_ID + " = " + pos1 +
                " Order by " + CelularDatabaseHelper.CELULAR_INDEX;
        Cursor mCursor = database.rawQuery(selectQuery, null);
        mCursor.moveToFirst();
        close();

        //updateQtd
        ModelosDBHelper modelosDBHelper = new ModelosDBHelper(context);
        modelosDBHelper.updateQtd(pos1);
        return mCursor;
    }

    /**
     * Counts the rows stored for the id; 0 when there are none.
     */
    public int getCelularCount(int pos1) {//metodo que conta os registros do celular pesquisado
        open();
        int count;
        String selectQuery = "SELECT * FROM " + CelularDatabaseHelper.TABLE_NAME + " Where " + CelularDatabaseHelper.CELULAR_ID + " = " + pos1;
        Cursor mCursor = database.rawQuery(selectQuery, null);
        mCursor.moveToFirst();
        count = mCursor.getCount();
        mCursor.close();
        close();
        return count;
    }

    /**
     * The title is bound as an argument while the id is joined into the SQL. Gives "-" when no row
     * matches, and the first row's value when several do.
     */
    public String getCelularInfo(String title, int id) {//metodo que mostra as informaçoes do celular pesquisado

        open();
        String selectQuery;

        selectQuery = "SELECT * FROM " + CelularDatabaseHelper.TABLE_NAME + " Where " + CelularDatabaseHelper.CELULAR_TITLE + " = ? And " +
                CelularDatabaseHelper.CELULAR_ID + " = " + id;
        Cursor mCursor = database.rawQuery(selectQuery, new String[]{String.valueOf(title)});
        mCursor.moveToFirst();
        close();
        return leColuna(mCursor, CelularDatabaseHelper.CELULAR_VALUE);
    }

    /**
     * Same query as getCelularInfo, but it reads the note column instead.
     */
    public String getCelularNote(String title, int id) {//metodo que mostra as informaçoes do celular pesquisado
        open();
        String selectQuery;

        selectQuery = "SELECT * FROM " + CelularDatabaseHelper.TABLE_NAME + " Where " + CelularDatabaseHelper.CELULAR_TITLE + " = ? And " +
                CelularDatabaseHelper.CELULAR_ID + " = " + id;

        Cursor mCursor = database.rawQuery(selectQuery, new String[]{String.valueOf(title)});
        mCursor.moveToFirst();
        close();

        return leColuna(mCursor, CelularDatabaseHelper.CELULAR_NOTE);
    }

    /**
     * Gives the name from the first row with that id, or "-" when the id has no rows.
     */
    public String getName(int id) {//metodo que mostra o nome do celular pesquisado
        open();
        String selectQuery;
        selectQuery = "SELECT * FROM " + CelularDatabaseHelper.TABLE_NAME + " Where " +
                CelularDatabaseHelper.CELULAR_ID + " = " + id;
        Cursor mCursor = database.rawQuery(selectQuery, null);
        mCursor.moveToFirst();
        close();
        return leColuna(mCursor, CelularDatabaseHelper.CELULAR_NAME);
    }

    //lê a coluna na linha do cursor, ou "-" se ele não tem linha, e fecha o cursor
    private String leColuna(Cursor mCursor, String coluna) {
        try {
            if (mCursor.getCount() == 0)
                return "-";
            else
                return mCursor.getString(mCursor.getColumnIndex(coluna));
        } finally {
            mCursor.close();
        }
    }
}
