package com.brivalin.mascaras.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * Opens the app's database, creating it and its Favoritos table on first use.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
  private static final String DB_NAME = "mascaras.db";
  private static final int DB_VERSION = 1;

  public DataBaseHelper(Context context) {
    super(context, DB_NAME, null, DB_VERSION);
  }

  public void createDataBase() throws IOException {
    getWritableDatabase();
  }

  public SQLiteDatabase getDataBase(boolean soloLectura) {
    return soloLectura ? getReadableDatabase() : getWritableDatabase();
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // DataBaseManager reads by position: 0 the id, 1 qrCode, 2 titulo.
    db.execSQL("CREATE TABLE Favoritos (_id INTEGER PRIMARY KEY AUTOINCREMENT, qrCode TEXT, titulo TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Only one version so far.
  }
}
