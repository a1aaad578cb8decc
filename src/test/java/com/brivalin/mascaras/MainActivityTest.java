/*
 * Each test starts a fresh MainActivity. It checks that after start-up DataBaseManager can write
 * and read a favorite. It checks that while no favorite exists, btnLista shows the mensajeAlerta
 * notice and starts nothing, and that once one exists it opens FavoritosActivity.
 */
package com.brivalin.mascaras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brivalin.mascaras.beans.Favorito;
import com.brivalin.mascaras.db.DataBaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity main;

	@Before
	public void arrancar() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void elArranqueCreaLaBaseDeFavoritos() {
		// DataBaseHelper opens mascaras.db by name, so this manager reaches the same database the
		// activity uses.
		DataBaseManager manager = new DataBaseManager(main);
		manager.agregarFavorito("MSC001", "Tigre");
		List<Favorito> favoritos = manager.getFavoritos();
		manager.close();

		assertEquals(1, favoritos.size());
		assertEquals("MSC001", favoritos.get(0).getQrCode());
		assertEquals("Tigre", favoritos.get(0).getTitulo());
	}

	@Test
	public void sinFavoritosMuestraElAvisoQueUnToqueOAtrasOcultan() {
		View aviso = main.findViewById(R.id.mensajeAlerta);
		assertEquals(View.GONE, aviso.getVisibility());

		main.findViewById(R.id.btnLista).performClick();
		assertEquals(View.VISIBLE, aviso.getVisibility());
		// No intent is queued, so the list did not open while the notice is up.
		assertNull(shadowOf(main).getNextStartedActivity());
		aviso.performClick();
		assertEquals(View.GONE, aviso.getVisibility());

		main.findViewById(R.id.btnLista).performClick();
		// The first back press only hides the notice and keeps the screen open; the second one,
		// with the notice gone, finishes the activity.
		main.onBackPressed();
		assertEquals(View.GONE, aviso.getVisibility());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void conFavoritosAbreLaLista() {
		DataBaseManager manager = new DataBaseManager(main);
		manager.agregarFavorito("MSC001", "Tigre");
		// The row is written after the activity was set up, so the button has to check the stored
		// favorites when it is clicked.
		manager.close();

		main.findViewById(R.id.btnLista).performClick();
		assertEquals(FavoritosActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Opening the list leaves the notice hidden.
		assertEquals(View.GONE, main.findViewById(R.id.mensajeAlerta).getVisibility());
	}
}
