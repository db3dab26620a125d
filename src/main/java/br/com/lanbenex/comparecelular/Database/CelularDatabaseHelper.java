/*
 * Declares the celulares table's name, columns and create statement, and opens the database file.
 * The name and version come from DatabaseHelper, so this helper and ModelosDatabaseHelper open the
 * same file. Android runs onCreate or onUpgrade only through whichever helper opens that file when
 * it is new or older. Here onCreate builds only the celulares table and onUpgrade makes no change.
 */
package br.com.lanbenex.comparecelular.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CelularDatabaseHelper extends SQLiteOpenHelper {


    public static String TABLE_NAME = "celulares";
    public static String TABLE_ID = "_id";
    public static String CELULAR_NAME = "celularesName";
    public static String CELULAR_ID = "celularesId";
    public static String CELULAR_TITLE = "celularesTitle";
    public static String CELULAR_NOTE = "celularesNote";
    public static String CELULAR_INDEX = "celularesIndex";
    public static String CELULAR_VALUE = "celularesValue";

    private final static int DATABASE_VERSION = DatabaseHelper.DATABASE_VERSION;
    private final static String DATABASE_NAME = DatabaseHelper.DATABASE_NAME;

    public static String DATABASE_CREATE = "Create table " + TABLE_NAME + " (" + TABLE_ID +
            " integer primary key autoincrement, " + CELULAR_NAME + " text, " + CELULAR_ID + " integer, " + CELULAR_TITLE + " text, " +
            CELULAR_NOTE + " text, " + CELULAR_INDEX + " integer, " + CELULAR_VALUE + " text);";

    public CelularDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
