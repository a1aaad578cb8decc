/*
 * Finds the launcher activity through the package manager and builds it by class name. It draws
 * the activity's decor view into a bitmap and writes that as a PNG. The xhdpi qualifier doubles
 * dp, so the 360 by 640 dp screen is 720 by 1280 pixels.
 */
package com.brivalin.mascaras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: starts the launcher activity of the manifest with Robolectric as the host and saves
 * a picture of its screen. README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Arranque {

	@Test
	public void arrancar() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// With no launcher activity in the manifest this intent is null, and the next line throws.
		Intent lanzador = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup carries the activity through resume and makes it visible, so the decor view has a
		// size; a zero width or height would make createBitmap throw.
		View pantalla = Robolectric.buildActivity(clase, lanzador).setup().get().getWindow().getDecorView();

		Bitmap imagen = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
		pantalla.draw(new Canvas(imagen));
		// The path is resolved against the working directory, and FileOutputStream throws if
		// target does not exist there.
		File archivo = new File("target/pantalla.png").getAbsoluteFile();
		try (FileOutputStream salida = new FileOutputStream(archivo)) {
			imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
		}
		System.out.println("Pantalla: " + archivo);
	}
}
