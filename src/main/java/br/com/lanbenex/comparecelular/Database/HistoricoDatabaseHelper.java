/*
 * Holds the historico table's name, column names and create statement but opens nothing itself;
 * ModelosDatabaseHelper runs the statement when it creates the database and when it upgrades from
 * below version 3.
 */
package br.com.lanbenex.comparecelular.Database;

public class HistoricoDatabaseHelper {


    public static String TABLE_NAME = "historico";
    public static String TABLE_ID = "_id";
    public static String CELULAR_ID_ONE = "celularIdOne";
    public static String CELULAR_ID_TWO = "celularIdTwo";

    public HistoricoDatabaseHelper() {
    }

    public static String DATABASE_CREATE = "Create table " + TABLE_NAME + " (" + TABLE_ID +
            " integer primary key autoincrement, " + CELULAR_ID_ONE + " integer, " + CELULAR_ID_TWO + " integer)";

}
