package com.brarivia.catalog.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Aktüel içerik yöneticisi için Yerel veritabanı
 */

public final class AktuelDatabaseHelper extends SQLiteOpenHelper
{

    //Ana değişkenler
    private static String idColumn = "ID";
    /**
     * The column name strings also set column order in onCreate, and SonEklenenlerFragment reads
     * this table by position, so the order must stay in sync.
     */
    public static String categoryIdColumn = "KategoriID";

    public static String aktuelIdColumn = "AktuelId";
    public static String titleColumn = "Baslik";
    public static String coverImageColumn = "KapakResmi";

    public static String endDateColumn = "BitisTarihi";
    public static String addedDateColumn = "EklenmeTarihi";

    //Diğer değişkenler,
    //Eğer aktuel içerik yönetimine ilgili veri eklenmek istenirse bu değişkenler de kullanılabilir.
    //Veya başka bir amaçla kullanılabilir.
    private static String otherColumn1 = "diger1";
    private static String otherColumn2 = "diger2";
    private static String otherColumn3 = "diger3";

    public AktuelDatabaseHelper(Context context)
    {
        // Version 1; changing the schema needs a version bump, and onUpgrade then has to migrate
        // the table, since it currently does nothing.
        super(context, "aktuel_database.sqlite3", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        //Aktüel içerikleri bir tabloya koyuyoruz.
        sqLiteDatabase.execSQL(
                "CREATE TABLE aktuel("
                        + idColumn + " INTEGER PRIMARY KEY,"
                        + categoryIdColumn + " TEXT,"//Kategorinin referans idsi
                        + aktuelIdColumn + " TEXT,"
                        + titleColumn + " TEXT,"//Kataloğun görünecek ismi
                        + coverImageColumn + " TEXT,"//Kapak resmi için dosyanın kalıcı konumunu kaydediyoruz.
                        + endDateColumn + " TEXT,"
                        + addedDateColumn + " TEXT,"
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
