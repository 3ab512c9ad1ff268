package com.brarivia.catalog.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * İnen içerikler için yerel veritabanı
 */

public final class InenlerDatabaseHelper extends SQLiteOpenHelper
{

    //Ana değişkenler
    public static String downloadIdColumn = "inen_id";
    private static String idColumn = "ID";
    private static String categoryIdColumn = "KategoriID";
    private static String categoryNameColumn = "KategoriAd";

    private static String titleColumn = "Baslik";
    private static String coverImageColumn = "KapakResmi";

    private static String endDateColumn = "BitisTarihi";
    private static String addedDateColumn = "EklenmeTarihi";
    /**
     * FotografPath is public because callers outside this class refer to it, while most other
     * column names stay private.
     */
    public static String photoPathColumn = "FotografPath";

    //Diğer değişkenler,
    //Eğer aktuel içerik yönetimine ilgili veri eklenmek istenirse bu değişkenler de kullanılabilir.
    //Veya başka bir amaçla kullanılabilir.
    private static String otherColumn1 = "diger1";
    private static String otherColumn2 = "diger2";
    private static String otherColumn3 = "diger3";

    public InenlerDatabaseHelper(Context context)
    {
        // Unlike the other helpers, this file name has no .sqlite3 extension; renaming it would
        // open a new empty database.
        super(context, "inenler_database", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        //İnen içerikleri bir tabloya koyuyoruz.
        sqLiteDatabase.execSQL(
                "CREATE TABLE inenler("
                        + downloadIdColumn + " INTEGER PRIMARY KEY,"
                        + idColumn + " TEXT,"
                        + categoryIdColumn + " TEXT,"//Kategorinin referans idsi
                        + categoryNameColumn + " TEXT,"
                        + titleColumn + " TEXT,"//Kataloğun görünecek ismi,
                        + coverImageColumn + " TEXT,"//Kapak resmi için dosyanın kalıcı konumunu kaydediyoruz.
                        + endDateColumn + " TEXT,"
                        + addedDateColumn + " TEXT,"
                        + photoPathColumn + " TEXT,"
                        + otherColumn1 + " TEXT default 0,"
                        + otherColumn2 + " TEXT default 0,"
                        + otherColumn3 + " TEXT default 0"
                        + ")"
        );
    }

    /**
     * Empty upgrade: bumping the version in the constructor would not add or change any column.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersiyon, int yeniVersiyon)
    {

    }
}
