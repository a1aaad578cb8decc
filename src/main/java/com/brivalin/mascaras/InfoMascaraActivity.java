/*
 * Shows one image's technical sheet. The text, image file name and text size arrive as intent
 * extras from MascaraActivity, the text is rendered as HTML, and the image is read from the
 * mascaras/ asset folder. If the image can't be opened or decoded, a bundled default drawable is
 * shown instead.
 */
package com.brivalin.mascaras;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class InfoMascaraActivity extends Activity {

	private static final String RUTA_MASCARAS = "mascaras/";
	private static final int IMAGEN_DEFAULT = R.drawable.default_mask;

	private float textSize = 22;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		
		setContentView( R.layout.activity_info_mascara );
		
		TextView textoMascara = (TextView) findViewById( R.id.txtInfo );
		ImageView imagen = (ImageView) findViewById(R.id.imgMascara);
		Intent intent = getIntent();
		
		String textoFicha = intent.getStringExtra("ficha");
		// Keeps the size chosen on the previous screen; without the extra it stays 22.
		textSize = intent.getFloatExtra("textSize", textSize);
		// HTML collapses plain newlines, so they are turned into <br> before Html.fromHtml to keep
		// the line breaks.
		textoFicha = textoFicha.replace("\n", "<br>");
		String nombreImagen = intent.getStringExtra("imagen");

		textoMascara.setTypeface(MainActivity.akzidenzGrotesk);
		textoMascara.setTextSize(textSize);
		textoMascara.setText(Html.fromHtml(textoFicha));
		
	    Drawable imagenMascara = null;
		try {
			InputStream is = getAssets().open( RUTA_MASCARAS + nombreImagen);
			imagenMascara = Drawable.createFromStream(is, null);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		// Covers both a failed open, caught above, and a stream that Drawable.createFromStream
		// couldn't decode, which leaves null.
		if (imagenMascara != null) {
			imagen.setImageDrawable(imagenMascara);
		} else {
			imagen.setImageResource( IMAGEN_DEFAULT );
		}
	    
	    
		
	}

}
