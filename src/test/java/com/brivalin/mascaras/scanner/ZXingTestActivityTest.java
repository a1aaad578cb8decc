/*
 * Before each test, an activity for the zxing SCAN action is registered in Robolectric's package
 * manager. The reader is then opened from btnLector on MainActivity, and the scan request it sent
 * is kept. Each test hands a result back through receiveResult and checks what the reader starts
 * and that it finishes.
 */
package com.brivalin.mascaras.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.brivalin.mascaras.MainActivity;
import com.brivalin.mascaras.MascaraActivity;
import com.brivalin.mascaras.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/** The scanner app is another program: these tests answer its intent. */
@RunWith(RobolectricTestRunner.class)
public class ZXingTestActivityTest {

	private static final String SCAN = "com.google.zxing.client.android.SCAN";

	private ZXingTestActivity lector;
	private ShadowActivity.IntentForResult pedido;

	@Before
	public void abrirDesdeLaEntrada() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ComponentName escaner = new ComponentName("com.google.zxing.client.android", "CaptureActivity");
		ShadowPackageManager paquetes = shadowOf(main.getPackageManager());
		// IntentIntegrator looks for an installed activity that handles SCAN in the default
		// category before starting a scan; without one, no scan request is started.
		paquetes.addActivityIfNotPresent(escaner);
		IntentFilter filtro = new IntentFilter(SCAN);
		filtro.addCategory(Intent.CATEGORY_DEFAULT);
		paquetes.addIntentFilterForActivity(escaner, filtro);

		main.findViewById(R.id.btnLector).performClick();
		lector = Robolectric.buildActivity(ZXingTestActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		pedido = shadowOf(lector).getNextStartedActivityForResult();
		// Clearing the queue leaves later getNextStartedActivity calls with only what
		// onActivityResult starts.
		shadowOf(lector).clearNextStartedActivities();
		assertEquals(SCAN, pedido.intent.getAction());
		// QR_CODE_TYPES reaches the scanner as the SCAN_FORMATS extra "QR_CODE".
		assertEquals("QR_CODE", pedido.intent.getStringExtra("SCAN_FORMATS"));
	}

	@Test
	public void unCodigoLeidoAbreSuMascara() {
		// receiveResult matches the request by its intent and calls onActivityResult. The scanned
		// text travels in the SCAN_RESULT extra that parseActivityResult reads.
		shadowOf(lector).receiveResult(pedido.intent, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "MSC002"));

		Intent abierta = shadowOf(lector).getNextStartedActivity();
		assertEquals("MSC002", abierta.getStringExtra("qrCode"));
		// Building the mask screen from that intent checks the whole path from the scan to the
		// MSC002 text.
		MascaraActivity mascara = Robolectric.buildActivity(MascaraActivity.class, abierta).setup().get();
		assertTrue(((TextView) mascara.findViewById(R.id.txtMascara)).getText().toString()
				.startsWith("Máscara de viejito"));
		assertTrue(lector.isFinishing());
	}

	@Test
	public void unaLecturaCanceladaNoAbreNada() {
		// A cancelled scan with no data intent yields no contents, so nothing is started, yet the
		// reader still finishes.
		shadowOf(lector).receiveResult(pedido.intent, Activity.RESULT_CANCELED, null);

		assertNull(shadowOf(lector).getNextStartedActivity());
		assertTrue(lector.isFinishing());
	}
}
