/*
 * Keeps a history of compared phone pairs in the historico table and reads back the latest ones
 * with names and images from modelos. It opens the file through ModelosDatabaseHelper, whose
 * onCreate and onUpgrade make the historico table. Each method opens the database, runs its
 * queries and closes the helper before returning.
 */
package br.com.lanbenex.comparecelular.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.lanbenex.comparecelular.Model.Historico;

import java.util.ArrayList;

public class HistoricoDBHelper {

    Context context;
    private ModelosDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public HistoricoDBHelper(Context context) {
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
     * Stores the pair only when neither order exists yet, so calling with (5, 9) after (9, 5) adds
     * nothing and the first stored order is kept.
     */
    public void insert(int pos1, int pos2) {
        open();


        String selectQuery = "SELECT * FROM " + HistoricoDatabaseHelper.TABLE_NAME + " WHERE (" + HistoricoDatabaseHelper.CELULAR_ID_ONE + " = " + pos1 + " AND " + HistoricoDatabaseHelper.CELULAR_ID_TWO + " = " + pos2 +
                ") OR (" + HistoricoDatabaseHelper.CELULAR_ID_ONE + " = " + pos2 + " AND " + HistoricoDatabaseHelper.CELULAR_ID_TWO + " = " + pos1 + ")";
        Cursor mCursor = database.rawQuery(selectQuery, null);
        mCursor.moveToFirst();
        if (mCursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put(HistoricoDatabaseHelper.CELULAR_ID_ONE, pos1);
            values.put(HistoricoDatabaseHelper.CELULAR_ID_TWO, pos2);
            database.insert(HistoricoDatabaseHelper.TABLE_NAME, null, values);
        }

        mCursor.close();
        close();
    }

    /**
     * Returns up to 10 pairs, newest first by _id. The left joins keep a history row whose id has
     * no modelos row, with null name and image on that side. An empty table gives an empty list.
     */
    public ArrayList<Historico> search() {
        open();
        Cursor mCursor = database.rawQuery("SELECT h.'" + HistoricoDatabaseHelper.TABLE_ID + "', h." + HistoricoDatabaseHelper.CELULAR_ID_ONE + ", h." + HistoricoDatabaseHelper.CELULAR_ID_TWO + ", m1.modelosName as celularNameOne, " +
                "m2.modelosName as celularNameTwo, m1.modelosImage as imageOne, m2.modelosImage as imageTwo FROM historico as h " +
                "LEFT JOIN modelos as m1 ON m1.modelosId = h." + HistoricoDatabaseHelper.CELULAR_ID_ONE + " " +
                " LEFT JOIN modelos as m2 ON m2.modelosId = h." + HistoricoDatabaseHelper.CELULAR_ID_TWO + " " +
                "ORDER BY h." + HistoricoDatabaseHelper.TABLE_ID + " DESC Limit 10", null);
        mCursor.moveToFirst();

        ArrayList<Historico> historico = new ArrayList<>();

        // moveToFirst is false for an empty cursor, which skips the loop.
        if (mCursor.moveToFirst()) {
            do {

                historico.add(new Historico(
                        mCursor.getInt(mCursor.getColumnIndex(HistoricoDatabaseHelper.TABLE_ID)),
                        mCursor.getString(mCursor.getColumnIndex("celularNameOne")),
                        mCursor.getString(mCursor.getColumnIndex("celularNameTwo")),
                        mCursor.getInt(mCursor.getColumnIndex(HistoricoDatabaseHelper.CELULAR_ID_ONE)),
                        mCursor.getInt(mCursor.getColumnIndex(HistoricoDatabaseHelper.CELULAR_ID_TWO)),
                        mCursor.getInt(mCursor.getColumnIndex("imageOne")),
                        mCursor.getInt(mCursor.getColumnIndex("imageTwo"))
                ));
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        close();
        return historico;
    }

}
