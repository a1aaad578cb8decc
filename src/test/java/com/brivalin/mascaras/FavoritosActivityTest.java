/*
 * Marks MSC001 and MSC002 as favorites through their checkboxes and opens the list from btnLista
 * on the main screen. It taps the first row, unticks that mask on the screen it opens, and brings
 * the list back to check that it reloads. The counts expect the list to start empty.
 */
package com.brivalin.mascaras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavoritosActivityTest {

	private static String fila(ListView lista, int i) {
		// A null recycled view makes the adapter build a fresh row, which the cast takes to be a
		// TextView.
		return ((TextView) lista.getAdapter().getView(i, null, lista)).getText().toString();
	}

	@Test
	public void listaLosFavoritosAbreUnoYSeRecargaAlVolver() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MascaraActivityTest.abrir("MSC001").findViewById(R.id.chkFavoritos).performClick();
		MascaraActivityTest.abrir("MSC002").findViewById(R.id.chkFavoritos).performClick();

		main.findViewById(R.id.btnLista).performClick();
		ActivityController<FavoritosActivity> controlador = Robolectric.buildActivity(
				FavoritosActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		FavoritosActivity favoritos = controlador.get();
		ListView lista = favoritos.findViewById(R.id.listFavoritos);
		assertEquals(2, lista.getAdapter().getCount());
		// Rows follow the order the masks were added. The stored title holds markup, e.g. "Máscara
		// de <i>tigre</i>", and the row shows it rendered, without the tags.
		assertEquals("Máscara de tigre", fila(lista, 0));
		assertEquals("Máscara de viejito", fila(lista, 1));

		lista.performItemClick(null, 0, 0);
		Intent abierta = shadowOf(favoritos).getNextStartedActivity();
		assertEquals(MascaraActivity.class.getName(), abierta.getComponent().getClassName());
		// Stopping the list now and resuming it later stands for leaving it and coming back, so
		// the last checks see what the list does on return.
		controlador.pause().stop();
		Robolectric.buildActivity(MascaraActivity.class, abierta).setup().get()
				.findViewById(R.id.chkFavoritos).performClick();
		controlador.restart().start().resume();

		assertEquals(1, lista.getAdapter().getCount());
		assertEquals("Máscara de viejito", fila(lista, 0));
	}
}
