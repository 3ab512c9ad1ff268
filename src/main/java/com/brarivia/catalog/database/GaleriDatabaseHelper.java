package com.brarivia.catalog.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Galeri fotoğrafları için yerel veritabanı
 */

public final class GaleriDatabaseHelper extends SQLiteOpenHelper
{

    //Ana değişkenler
    public static String idColumn = "ID";
    /**
     * AktuelId links each photo to an aktuel row, but only by a matching TEXT value with no
     * foreign key constraint.
     */
    public static String aktuelIdColumn = "AktuelId";
    public static String photoPathColumn = "FotografPath";

    //Diğer değişkenler,
    //Eğer aktuel içerik yönetimine ilgili veri eklenmek istenirse bu değişkenler de kullanılabilir.
    //Veya başka bir amaçla kullanılabilir.
    private static String otherColumn1 = "diger1";
    private static String otherColumn2 = "diger2";
    private static String otherColumn3 = "diger3";

    public GaleriDatabaseHelper(Context context)
    {
        // Separate database file; the galeri table is not joined with the aktuel file at the SQL
        // level.
        super(context, "galeri_database.sqlite3", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase)
    {
        //Galeri fotoğraflarını bir tabloya koyuyoruz.
        sqLiteDatabase.execSQL(
                "CREATE TABLE galeri("
                        + idColumn + " INTEGER PRIMARY KEY,"
                        + aktuelIdColumn + " TEXT,"
                        + photoPathColumn + " TEXT,"
                        + otherColumn1 + " TEXT default 0,"
                        + otherColumn2 + " TEXT default 0,"
                        + otherColumn3 + " TEXT default 0"
                        + ")"
        );
    }

    /**
     * Empty upgrade: a version increase leaves the existing table untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersiyon, int yeniVersiyon)
    {

    }
}
