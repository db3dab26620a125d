/*
 * Opens the shared database file and owns its schema. A new file gets the modelos, celulares and
 * historico tables, and onUpgrade brings an older file up step by step.
 */
package br.com.lanbenex.comparecelular.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ModelosDatabaseHelper extends SQLiteOpenHelper {


    public static String TABLE_NAME = "modelos";
    public static String TABLE_ID = "_id";
    public static String MODELO_MODEL = "modelosName";
    public static String MODELO_ID = "modelosId";
    public static String MODELO_QTD = "modelosQtd";
    public static String MODELO_IMAGE = "modelosImage";

    private final static int DATABASE_VERSION = DatabaseHelper.DATABASE_VERSION;
    private final static String DATABASE_NAME = DatabaseHelper.DATABASE_NAME;

    public static String DATABASE_CREATE = "Create table " + TABLE_NAME + " (" + TABLE_ID +
            " integer primary key autoincrement, " + MODELO_MODEL + " text, " + MODELO_ID + " text, "+  MODELO_QTD + " integer, " + MODELO_IMAGE + " text);";

    public ModelosDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DatabaseHelper.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
        db.execSQL(CelularDatabaseHelper.DATABASE_CREATE);
        db.execSQL(HistoricoDatabaseHelper.DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (oldVersion < 2) {
            // Version 2 added the search counter; the default gives existing rows 0, which
            // updateQtd can then add to.
            db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + MODELO_QTD + " integer DEFAULT 0;");
        }

        // Each step checks the old version on its own. So a file at version 1 gets both the
        // counter column and the historico table, and a file at version 2 gets only the table.
        if (oldVersion < 3) {
            db.execSQL(HistoricoDatabaseHelper.DATABASE_CREATE);
        }
    }
}
