/*
 * Each test first opens the card screen the way a user does: it clicks btnCedulas on a fresh
 * MainActivity and builds the activity from the intent that click started, so any extras it
 * carries reach the screen. The first test walks forward through the five cards and back again,
 * checking the image, the text and which arrow is hidden. The second checks the font-size limits
 * of the A+ and A- buttons.
 */
package com.brivalin.mascaras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CedulasActivityTest {

	/**
	 * TITULOS and TEXTOS run in parallel: index i, from 0 to 4, holds the title drawable and the
	 * text of card i.
	 */
	private static final int[] TITULOS = { R.drawable.lamascara_pensamientouniversal,
			R.drawable.lamascara_elrostrodeladeidad, R.drawable.lamascara_esenciasagradayhumana,
			R.drawable.lamascara_elritoylafiesta, R.drawable.elarteylamascara };
	private static final int[] TEXTOS = { R.string.pensamiento_universal,
			R.string.el_rostro_de_la_deidad, R.string.esencia_sagrada, R.string.el_rito_y_la_fiesta,
			R.string.el_arte_y_la_mascara };

	private CedulasActivity cedulas;
	private View anterior, siguiente;

	@Before
	public void abrirDesdeLaEntrada() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnCedulas).performClick();
		cedulas = Robolectric.buildActivity(CedulasActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		anterior = cedulas.findViewById(R.id.btnCedulaAnt);
		siguiente = cedulas.findViewById(R.id.btnCedulaSig);
	}

	private void assertCedula(int i) {
		ImageView titulo = cedulas.findViewById(R.id.imgTitulo);
		// The drawable is matched by the resource id it was loaded from, not by its pixels.
		assertEquals(TITULOS[i], shadowOf(titulo.getDrawable()).getCreatedFromResId());
		assertEquals(cedulas.getString(TEXTOS[i]),
				((TextView) cedulas.findViewById(R.id.txtCedula)).getText().toString());
	}

	@Test
	public void recorreLasCincoCedulasYOcultaLosBotonesEnLosExtremos() {
		assertCedula(0);
		assertEquals(View.INVISIBLE, anterior.getVisibility());
		for (int i = 1; i < 5; i++) {
			siguiente.performClick();
			assertCedula(i);
			assertEquals(View.VISIBLE, anterior.getVisibility());
		}
		assertEquals(View.INVISIBLE, siguiente.getVisibility());
		// Calls the handler directly at the last card to check that it stays on card 4 and does
		// not run past the arrays.
		cedulas.siguienteCedula(siguiente);
		assertCedula(4);

		for (int i = 3; i >= 0; i--) {
			anterior.performClick();
			assertCedula(i);
			assertEquals(View.VISIBLE, siguiente.getVisibility());
		}
		assertEquals(View.INVISIBLE, anterior.getVisibility());
	}

	@Test
	public void elTamanoDeLetraSeQuedaEntre20Y40() {
		TextView texto = cedulas.findViewById(R.id.txtCedula);
		// Text sizes come back in pixels, so they are divided by scaledDensity to get sp; e.g. 80
		// px at a scaledDensity of 2 is 40 sp.
		float escala = cedulas.getResources().getDisplayMetrics().scaledDensity;
		for (int i = 0; i < 25; i++) {
			boton(cedulas, "A+").performClick();
		}
		assertEquals(40f, texto.getTextSize() / escala, 0.01f);
		for (int i = 0; i < 25; i++) {
			boton(cedulas, "A-").performClick();
		}
		assertEquals(20f, texto.getTextSize() / escala, 0.01f);
	}

	/** A button that the layout names only by its text. */
	static View boton(android.app.Activity activity, String texto) {
		ArrayList<View> vistas = new ArrayList<View>();
		// Matching is by contained text, ignoring case, so the first view in tree order whose text
		// holds the string wins; with no match, get(0) throws.
		activity.getWindow().getDecorView().findViewsWithText(vistas, texto, View.FIND_VIEWS_WITH_TEXT);
		return vistas.get(0);
	}
}
