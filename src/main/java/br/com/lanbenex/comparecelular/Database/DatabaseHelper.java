/*
 * Database file name and schema version shared by both SQLite open helpers.
 */
package br.com.lanbenex.comparecelular.Database;

public class DatabaseHelper {

    public static final String DATABASE_NAME = "celulares.db";
    public static final int DATABASE_VERSION = 3;
}
