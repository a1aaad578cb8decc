/*
 * Opens MascaraActivity with a qrCode extra and checks the screen built from that code's JSON. It
 * covers the text, the gallery driven by the arrow buttons and by swipes, and closing when no file
 * exists. It also covers the handoff of the current image and text size to InfoMascaraActivity,
 * and the favorites checkbox, which writes to the database. FavoritosActivityTest also uses abrir.
 */
package com.brivalin.mascaras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivalin.mascaras.db.DataBaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MascaraActivityTest {

	/**
	 * "qrCode" is the same extra key that ZXingTestActivity puts when it opens this screen.
	 */
	static MascaraActivity abrir(String qrCode) {
		Intent intent = new Intent().putExtra("qrCode", qrCode);
		return Robolectric.buildActivity(MascaraActivity.class, intent).setup().get();
	}

	private static void deslizar(View vista, float desde, float hasta) {
		// Sends a down, a move at the midpoint and an up within 100 ms at a fixed y of 50. From
		// 300 to 100 is a leftward move of 200 px; from 100 to 300 is a rightward one.
		long t = SystemClock.uptimeMillis();
		vista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, desde, 50, 0));
		vista.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (desde + hasta) / 2, 50, 0));
		vista.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, hasta, 50, 0));
	}

	/** The image shown, as the info button hands it on. */
	private static String imagenActual(MascaraActivity mascara) {
		// Each call starts an info intent and takes it straight off the queue, returning its
		// "imagen" extra, so reading the image leaves no started intent behind.
		mascara.findViewById(R.id.btnInfo).performClick();
		return shadowOf(mascara).getNextStartedActivity().getStringExtra("imagen");
	}

	@Test
	public void muestraElTextoYRecorreLaGaleria() {
		MascaraActivity mascara = abrir("MSC001");
		View anterior = mascara.findViewById(R.id.btnAnterior);
		View siguiente = mascara.findViewById(R.id.btnSiguiente);
		View info = mascara.findViewById(R.id.btnInfo);
		View galeria = mascara.findViewById(R.id.imageSwitcher);

		String texto = ((TextView) mascara.findViewById(R.id.txtMascara)).getText().toString();
		// The newline in mainText shows as a line break in the text.
		assertTrue(texto.startsWith("Máscara de tigre para la danza de los tecuanes.\nEl tigre"));
		assertEquals("msc001_1.png", imagenActual(mascara));
		assertEquals(View.INVISIBLE, anterior.getVisibility());

		siguiente.performClick();
		assertEquals("msc001_2.png", imagenActual(mascara));
		assertEquals(View.VISIBLE, anterior.getVisibility());
		assertEquals(View.VISIBLE, siguiente.getVisibility());

		// A leftward swipe from msc001_2 reaches the last image, where next is hidden and the info
		// button is gone.
		deslizar(galeria, 300, 100);
		assertEquals(View.INVISIBLE, siguiente.getVisibility());
		assertEquals(View.GONE, info.getVisibility());
		// Pressing next on the last image changes nothing: the info button stays gone.
		siguiente.performClick();
		assertEquals(View.GONE, info.getVisibility());

		deslizar(galeria, 100, 300);
		// A rightward swipe steps back one image, to msc001_2.
		assertEquals("msc001_2.png", imagenActual(mascara));
		anterior.performClick();
		assertEquals("msc001_1.png", imagenActual(mascara));
		assertEquals(View.INVISIBLE, anterior.getVisibility());
		assertEquals(View.VISIBLE, siguiente.getVisibility());
	}

	@Test
	public void unCodigoSinFichaCierraLaPantalla() {
		// MSC999 has no JSON file, so the screen is already finishing once setup returns.
		assertTrue(abrir("MSC999").isFinishing());
	}

	@Test
	public void laFichaTecnicaMuestraLaImagenActualConElMismoTamano() {
		MascaraActivity mascara = abrir("MSC002");
		// After one A- and three A+ on the mask screen, the info screen must show its text at 23
		// sp.
		CedulasActivityTest.boton(mascara, "A-").performClick();
		for (int i = 0; i < 3; i++) {
			CedulasActivityTest.boton(mascara, "A+").performClick();
		}
		mascara.findViewById(R.id.btnInfo).performClick();
		InfoMascaraActivity info = Robolectric.buildActivity(InfoMascaraActivity.class,
				shadowOf(mascara).getNextStartedActivity()).setup().get();

		TextView texto = info.findViewById(R.id.txtInfo);
		assertEquals("Material: pasta de caña\nAlto: 20 cm", texto.getText().toString());
		assertEquals(23f, texto.getTextSize() / info.getResources().getDisplayMetrics().scaledDensity, 0.01f);
		ImageView imagen = info.findViewById(R.id.imgMascara);
		// Any drawable other than default_mask shows that the current image file was found.
		assertNotEquals(R.drawable.default_mask, shadowOf(imagen.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void sinArchivoDeImagenLaFichaMuestraLaImagenPorDefecto() {
		// The extras are set by hand: "ficha" for the text and "imagen" for a file that does not
		// exist, so the screen falls back to default_mask.
		Intent intent = new Intent().putExtra("ficha", "Sin imagen").putExtra("imagen", "no_existe.png");
		InfoMascaraActivity info = Robolectric.buildActivity(InfoMascaraActivity.class, intent).setup().get();
		ImageView imagen = info.findViewById(R.id.imgMascara);
		assertEquals(R.drawable.default_mask, shadowOf(imagen.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void laCasillaGuardaYQuitaElFavorito() {
		CheckBox casilla = abrir("MSC001").findViewById(R.id.chkFavoritos);
		assertFalse(casilla.isChecked());
		casilla.performClick();

		DataBaseManager manager = new DataBaseManager(casilla.getContext());
		// The title is stored as it came from the JSON, markup included.
		assertEquals("Máscara de <i>tigre</i>", manager.getFavoritos().get(0).getTitulo());
		manager.close();

		// A fresh screen for the same code reads the stored favorite and starts ticked; clicking
		// the box again removes the row.
		casilla = abrir("MSC001").findViewById(R.id.chkFavoritos);
		assertTrue(casilla.isChecked());
		casilla.performClick();
		manager = new DataBaseManager(casilla.getContext());
		assertFalse(manager.esFavorito("MSC001"));
		manager.close();
	}
}
