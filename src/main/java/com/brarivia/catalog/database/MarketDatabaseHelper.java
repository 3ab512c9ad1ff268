/*
 * Defines the local SQLite file market_database.sqlite3 and its single market table. onCreate
 * builds the table from the column-name fields, and the public fields give other code the names to
 * use in queries. The version passed to SQLiteOpenHelper is 1 and onUpgrade is empty. As a result,
 * the table layout below is applied only when the file does not exist yet.
 */
package com.brarivia.catalog.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Marketler için yerel veritabanı
 */

public final class MarketDatabaseHelper extends SQLiteOpenHelper
{

    //Ana değişkenler
    private static String marketIdColumn = "market_id";
    /**
     * Stored as TEXT and kept separate from market_id, the INTEGER PRIMARY KEY that serves as the
     * row key.
     */
    private static String idColumn = "ID";
    public static String categoryIdColumn = "KategoriID";
    public static String categoryNameColumn = "KategoriAd";
    public static String marketLogoColumn = "MarketLogo";
    /**
     * Declared TEXT like the other data columns, so the flag is written and read as a string.
     */
    public static String favoriteFlagColumn = "favoriyeEkliMi";

    //Diğer değişkenler,
    //Eğer aktuel içerik yönetimine ilgili veri eklenmek istenirse bu değişkenler de kullanılabilir.
    //Veya başka bir amaçla kullanılabilir.
    private static String otherColumn1 = "diger1";
    /**
     * Each of the three spare columns gets 0 when an insert leaves it out.
     */
    private static String otherColumn2 = "diger2";
    private static String otherColumn3 = "diger3";

    public MarketDatabaseHelper(Context context)
    {
        super(context, "market_database.sqlite3", null, 1);
    }

    /**
     * Runs when the database file is first created. The column order sets the SELECT * cursor
     * indexes: 0 for market_id, 5 for favoriyeEkliMi and 8 for diger3.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        //Marketleri bir tabloya koyuyoruz.
        sqLiteDatabase.execSQL(
                "CREATE TABLE market("
                        + marketIdColumn + " INTEGER PRIMARY KEY,"
                        + idColumn + " TEXT,"
                        + categoryIdColumn + " TEXT,"//Kategorinin referans idsi
                        + categoryNameColumn + " TEXT,"
                        + marketLogoColumn + " TEXT,"
                        + favoriteFlagColumn + " TEXT,"
                        + otherColumn1 + " TEXT default 0,"
                        + otherColumn2 + " TEXT default 0,"
                        + otherColumn3 + " TEXT default 0"
                        + ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersiyon, int yeniVersiyon)
    {

    }
}
