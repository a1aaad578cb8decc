/*
 * Entry screen with three buttons: the QR scanner, the text cards and the favourites list. On
 * creation it loads the shared Typeface that the other screens read from a static field, then asks
 * DataBaseHelper to create the database. The favourites button opens the list only when at least
 * one favourite is stored; otherwise it shows an alert that a tap or the back key dismisses.
 */
package com.brivalin.mascaras;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivalin.mascaras.db.DataBaseHelper;
import com.brivalin.mascaras.db.DataBaseManager;
import com.brivalin.mascaras.scanner.ZXingTestActivity;

import java.io.IOException;

public class MainActivity extends Activity {

	/**
	 * Static so the other activities can read it directly; it stays null until this onCreate runs.
	 */
	public static Typeface akzidenzGrotesk;

	private TextView mensajeAlerta;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_main);

		ImageButton btnLectorQR = (ImageButton) findViewById(R.id.btnLector);
		ImageButton btnCedulas = (ImageButton) findViewById(R.id.btnCedulas);
		ImageButton btnFavoritos = (ImageButton) findViewById(R.id.btnLista);
		mensajeAlerta = (TextView) findViewById(R.id.mensajeAlerta);
		
		akzidenzGrotesk = Typeface.createFromAsset(getAssets(),
				"fonts/AkzidenzGrotesk-LightCond.otf");

		mensajeAlerta.setTypeface(akzidenzGrotesk);
		
		
		mensajeAlerta.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mensajeAlerta.setVisibility(View.GONE);
			}
		});
		
		btnLectorQR.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,
						ZXingTestActivity.class));

			}
		});

		btnCedulas.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,
						CedulasActivity.class));

			}
		});

		btnFavoritos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataBaseManager manager = new DataBaseManager(MainActivity.this);
				// With no favourites, the alert is shown instead of an empty list being opened.
				if (manager.getFavoritos().size() == 0) {
					mensajeAlerta.setVisibility(View.VISIBLE);
				} else {
					startActivity(new Intent(MainActivity.this,
							FavoritosActivity.class));
				}
				manager.close();
			}
		});
		// An IOException here becomes an Error, so a database that can't be created stops the app
		// rather than leaving the screens without data.
		crearBaseDeDatos();
	}

	private void crearBaseDeDatos() throws Error {
		DataBaseHelper myDbHelper = new DataBaseHelper(this);

		try {
			myDbHelper.createDataBase();
			myDbHelper.close();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

	}

	@Override
	public void onBackPressed() {
		// Back first closes a visible alert; only when none is shown does it leave the screen.
		if (mensajeAlerta.getVisibility() == View.VISIBLE) {
			mensajeAlerta.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}
	
}
