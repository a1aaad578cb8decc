/*
 * Shows a fixed series of five text cards, one at a time, in a full-screen scrolling view, where
 * each card is an image title plus a string resource. indexCedula selects the same slot in titulos
 * and textos. The next and previous handlers move it one step, swap both resources, scroll back to
 * the top and hide the arrow at either end. Two more handlers step the text size between fixed
 * bounds.
 */
package com.brivalin.mascaras;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

public class CedulasActivity extends Activity {

	private static final int TEXT_MAX_SIZE = 40;
	private static final int TEXT_MIN_SIZE = 20;

	private TextView textoCedula;
	private ImageView imgTitulo;

	private float textSize = TEXT_MIN_SIZE;

	private ScrollView scrollView;

	private ImageButton btnAnterior, btnSiguiente;

	/**
	 * Position in titulos and textos; the two navigation handlers keep it between 0 and length -
	 * 1.
	 */
	private short indexCedula = 0;
	
	/**
	 * Paired by index with textos, so both arrays must keep the same length and order.
	 */
	private int[] titulos = {
			R.drawable.lamascara_pensamientouniversal,
			R.drawable.lamascara_elrostrodeladeidad,
			R.drawable.lamascara_esenciasagradayhumana,
			R.drawable.lamascara_elritoylafiesta,
			R.drawable.elarteylamascara
	};
	
	private int[] textos = {
			R.string.pensamiento_universal,
			R.string.el_rostro_de_la_deidad,
			R.string.esencia_sagrada,
			R.string.el_rito_y_la_fiesta,
			R.string.el_arte_y_la_mascara
	};
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_cedulas);

		textoCedula = (TextView) findViewById(R.id.txtCedula);
		imgTitulo = (ImageView) findViewById(R.id.imgTitulo);
		scrollView = (ScrollView) findViewById(R.id.scrollCedulas);
		btnAnterior = (ImageButton) findViewById(R.id.btnCedulaAnt);
		btnSiguiente = (ImageButton) findViewById(R.id.btnCedulaSig);

		// The typeface is a static field set in MainActivity's onCreate, so this screen relies on
		// that having run first.
		textoCedula.setTypeface(MainActivity.akzidenzGrotesk);
		textoCedula.setTextSize(textSize);

		imgTitulo.setImageResource(titulos[0]);
		textoCedula.setText(textos[0]);
	}

	/**
	 * Grows the text by one unit per call, up to TEXT_MAX_SIZE; from 20, twenty calls reach 40 and
	 * later calls do nothing.
	 */
	public void aumentarLetra(View v) {
		if (textSize < TEXT_MAX_SIZE) {
			textSize++;
			textoCedula.setTextSize(textSize);
		}
	}

	public void disminuirLetra(View v) {
		if (textSize > TEXT_MIN_SIZE) {
			textSize--;
			textoCedula.setTextSize(textSize);
		}
	}
	
	
	public void siguienteCedula( View v ) {
		
		if (indexCedula < titulos.length - 1 ) {
			btnAnterior.setVisibility( View.VISIBLE );
			indexCedula++;
			
			
			imgTitulo.setImageResource(titulos[indexCedula]);
			textoCedula.setText(textos[indexCedula]);
			
			// Posted with a 300 ms delay rather than run at once, so the scroll to the top happens
			// after the new text has been set; otherwise the view could keep the previous card's
			// scroll offset.
			textoCedula.postDelayed(new Runnable() {
			    @Override
			    public void run()
			    {
			        scrollView.fullScroll( ScrollView.FOCUS_UP );
			    }
			}, 300L);
			
			// At the last card (index 4 of 5) the next arrow is hidden, so it can't be pressed
			// past the end.
			if (indexCedula ==  ( textos.length - 1) ) {
				btnSiguiente.setVisibility(View.INVISIBLE);
			} else {
				btnSiguiente.setVisibility(View.VISIBLE);
			}
			
		} 
		
	}
	
	
	
	public void cedulaAnterior( View v ) {
		if (indexCedula > 0) {
			indexCedula--;

			btnSiguiente.setVisibility(View.VISIBLE);

			imgTitulo.setImageResource(titulos[indexCedula]);
			textoCedula.setText(textos[indexCedula]);

			textoCedula.postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollView.fullScroll(ScrollView.FOCUS_UP);
				}
			}, 300L);

			if (indexCedula == 0) {
				btnAnterior.setVisibility(View.INVISIBLE);
			} else {
				btnAnterior.setVisibility(View.VISIBLE);
			}

		}
	}
	
	
	
}
