/*
 * Stores and queries favourite QR codes in the Favoritos table of an SQLite database. The
 * constructor opens one handle through DataBaseHelper, which every method shares until close().
 * Values are bound as parameters after String.valueOf.
 */
package com.brivalin.mascaras.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivalin.mascaras.beans.Favorito;

import java.util.ArrayList;

public class DataBaseManager {
  protected SQLiteDatabase db;
  protected DataBaseHelper myDbHelper;
  protected Context context;
  
  public DataBaseManager(Context context){
    this.context = context;
    myDbHelper = new DataBaseHelper(context);
    db = myDbHelper.getDataBase(false);
  }
  
  public void agregarFavorito(String qrCode, String titulo) {
    StringBuilder consulta = new StringBuilder();
    consulta.append("INSERT INTO Favoritos (qrCode,titulo) VALUES (?,?)");
    // A null argument becomes the text "null" through String.valueOf, so it is stored as that
    // text, not as SQL NULL.
    db.execSQL(consulta.toString(), new Object[] { String.valueOf(qrCode), String.valueOf(titulo) });
  }
  
  public void quitarFavorito(String qrCode) {
    StringBuilder consulta = new StringBuilder();
    consulta.append("DELETE FROM Favoritos WHERE qrCode = ?;");
    db.execSQL(consulta.toString(), new Object[] { String.valueOf(qrCode) });
  }
  
  public boolean esFavorito(String qrCode) {
    StringBuilder consulta = new StringBuilder();
    consulta.append("SELECT * FROM Favoritos WHERE  qrCode = ?;");
    Cursor mCursor = db.rawQuery(consulta.toString(), new String[] { String.valueOf(qrCode) });
    // True when at least one row matches, so a code stored twice still counts as one favourite.
    boolean favorito = mCursor.moveToNext();
    mCursor.close();
    return favorito;
  }
  
  public ArrayList<Favorito> getFavoritos() {
    ArrayList<Favorito> favoritos = new ArrayList<Favorito>();
    StringBuilder consulta = new StringBuilder();
    consulta.append("SELECT * FROM Favoritos;");
    Cursor mCursor = db.rawQuery(consulta.toString(), null);
    while(mCursor.moveToNext()) {
      Favorito mFavorito = new Favorito();
      // Reads by position from SELECT *, skipping column 0, so it relies on qrCode and titulo
      // being the second and third columns.
      mFavorito.setQrCode(mCursor.getString(1));
      mFavorito.setTitulo(mCursor.getString(2));
      favoritos.add(mFavorito);
    }
    mCursor.close();
    return favoritos;
  }
  
  public void close() {
    // The isOpen guard makes repeated calls harmless; the helper is closed only together with an
    // open database.
    if (db.isOpen()) {
      db.close();
      myDbHelper.close();
    }
  }

  @Override
  protected void finalize() throws Throwable {
    if (db.isOpen()) {
      close();
    }
    super.finalize();
  }
  
}
