/*
 * Shows one mask given by a QR code. Its JSON sheet in assets is parsed with Gson into
 * FichaMascara, whose main text is shown as HTML and whose image list drives an ImageSwitcher.
 * mPosition indexes that list, and onNext and onPrevious move it by one, load the image file from
 * the mascaras/ assets with a default on failure, and set the arrows and the info button. Buttons
 * and horizontal flings both call these two methods. The favourites checkbox writes to the
 * database on each change, and the info button passes the current image's technical data to
 * InfoMascaraActivity.
 */
package com.brivalin.mascaras;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.brivalin.mascaras.beans.FichaMascara;
import com.brivalin.mascaras.beans.Img;
import com.brivalin.mascaras.db.DataBaseManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MascaraActivity extends Activity {

	private static final String RUTA_MASCARAS = "mascaras/";
	private static final String RUTA_JSON = "json/";
	private static final int IMAGEN_DEFAULT = R.drawable.default_mask;

	private TextView textoMascara;
	private CheckBox chkFavoritos;
	/**
	 * Images of the current sheet; mPosition indexes this list and totalImagenes caches its size.
	 */
	private List<Img> imagenes;
	private FichaMascara fichaMascara;

	private int totalImagenes;
	/**
	 * Index of the shown image; once an image is shown it stays within 0..totalImagenes - 1.
	 */
	private int mPosition = 0;
	private float textSize = TEXT_MIN_SIZE;

	private ImageButton btnSiguiente, btnAnterior;

	private ImageSwitcher mImageSwitcher;

	private static final int TEXT_MAX_SIZE = 40;
	private static final int TEXT_MIN_SIZE = 20;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_mascara);

		btnSiguiente = (ImageButton) findViewById(R.id.btnSiguiente);
		btnAnterior = (ImageButton) findViewById(R.id.btnAnterior);
		chkFavoritos = (CheckBox) findViewById(R.id.chkFavoritos);
		textoMascara = (TextView) findViewById(R.id.txtMascara);

		textoMascara.setTypeface(MainActivity.akzidenzGrotesk);
		textoMascara.setTextSize(textSize);

		Intent intent = getIntent();
		String qrCode = intent.getStringExtra("qrCode");

		// The QR code names the asset json/<qrCode>.json, which is parsed into FichaMascara. A code
		// with no such asset gives null, and the screen closes.
		fichaMascara = getInfoFicha(qrCode);
		if (fichaMascara == null) {
			finish();
			return;
		}
		imagenes = fichaMascara.getImgs();

		String texto = fichaMascara.getMainText().replace("\n", "<br>");
		textoMascara.setText(Html.fromHtml(texto));

		DataBaseManager manager = new DataBaseManager(this);

		// Set before the listener below is attached, so restoring the stored state doesn't fire a
		// database write.
		chkFavoritos.setChecked(manager.esFavorito(qrCode));
		manager.close();

		btnSiguiente.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onNext();
			}
		});

		btnAnterior.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPrevious();
			}
		});
		
		// Each toggle opens a short-lived manager, adds or removes the row for this QR code, and
		// closes it.
		chkFavoritos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				DataBaseManager mBaseManager = new DataBaseManager( MascaraActivity.this );
				
				if (isChecked) {
					mBaseManager.agregarFavorito( fichaMascara.getQrCode(), fichaMascara.getTitle() );
				} else {
					mBaseManager.quitarFavorito( fichaMascara.getQrCode() );
				}
				
				mBaseManager.close();
			}
		});

		// Must be set before setupImageSwitcher, since onNext compares against it.
		totalImagenes = imagenes.size();
		setupImageSwitcher();
	}

	private void setupImageSwitcher() {

		// Get the ImageSwitcher defined in XML and use the
		// ViewSwitcher.ViewFactory interface to populate it.
		mImageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
		mImageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

			@Override
			public View makeView() {

				// Create a new ImageView set it's properties
				ImageView imageView = new ImageView(MascaraActivity.this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				return imageView;

			}
		});
		
		// Touches go to the gesture detector; returning true consumes them so the rest of the
		// fling sequence keeps reaching it.
		mImageSwitcher.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent touchevent) {
				// pass the events to the gesture detector and always consume them
				detector.onTouchEvent(touchevent);
				return true;
			}
		});

		// Show the first image
		mPosition--;
		onNext();
		// onNext always shows the previous arrow, so it is hidden again here for the first image.
		btnAnterior.setVisibility(View.INVISIBLE);
	}
	
	
	

	/* GESTORES DE EVENTOS DE CLIC */

	public void aumentarLetra(View v) {
		// Raises the size by one up to TEXT_MAX_SIZE; the value is also passed on to the info
		// screen.
		if (textSize < TEXT_MAX_SIZE) {
			textSize++;
			textoMascara.setTextSize(textSize);
		}
	}

	public void disminuirLetra(View v) {
		if (textSize > TEXT_MIN_SIZE) {
			textSize--;
			textoMascara.setTextSize(textSize);
		}
	}

	public void onClickButttonInfo(View v) {
		Intent mIntent = new Intent(MascaraActivity.this,
				InfoMascaraActivity.class);

		// Sends the current image's technical text and file name, plus the current text size, so
		// the info screen opens at the same size.
		mIntent.putExtra("ficha", imagenes.get(mPosition).getTechData());
		mIntent.putExtra("imagen", imagenes.get(mPosition).getImgFile());
		mIntent.putExtra("textSize", textSize);
		startActivity(mIntent);

	}

	private FichaMascara getInfoFicha(String codigoQR) {
		Gson gson = new Gson();
		// The QR code is used directly as the file name, json/<code>.json.
		String jsonFicha = loadJSONFromAsset(codigoQR + ".json");
		return gson.fromJson(jsonFicha, FichaMascara.class);
	}

	private String loadJSONFromAsset(String jsonName) {
		String json = null;
		try {
			InputStream is = getAssets().open(RUTA_JSON + jsonName);
			// The buffer is sized from available() and filled by one read, then decoded as UTF-8;
			// any IOException gives null.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}

	public void onNext() {
		// Set the animations to use on the ImageSwitcher
		Drawable imagenMascara = null;
		// Does nothing at the last index, so extra swipes past the end are ignored. With 3 images,
		// a call from index 1 moves to 2, and since 2 + 1 == 3 the next arrow is hidden.
		if (mPosition != (totalImagenes - 1)) {
			mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_in_left));
			mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_out_left));

			mPosition++;
			btnAnterior.setVisibility(View.VISIBLE);

			// Get the new data from the Model
			try {
				InputStream is = getAssets().open(
						RUTA_MASCARAS + imagenes.get(mPosition).getImgFile());
				imagenMascara = Drawable.createFromStream(is, null);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (imagenMascara != null) {
				mImageSwitcher.setImageDrawable(imagenMascara);
			} else {
				mImageSwitcher.setImageResource(IMAGEN_DEFAULT);
			}

			if ( ( mPosition+1 ) == totalImagenes )  {
				btnSiguiente.setVisibility(View.INVISIBLE);
			} else {
				btnSiguiente.setVisibility(View.VISIBLE);
			}

			// The info button appears only for images that carry technical data.
			if (imagenes.get(mPosition).getTechData() != null) {
				findViewById(R.id.btnInfo).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.btnInfo).setVisibility(View.GONE);
			}
		}
	}

	public void onPrevious() {
		// Set the animations to use on the ImageSwitcher
		Drawable imagenMascara = null;
		// Checked before the decrement: from 1 the arrow is hidden because the move lands on 0;
		// from 2 it stays, landing on 1.
		if ((mPosition - 1) <= 0) {
			btnAnterior.setVisibility(View.INVISIBLE);
		} else {
			btnAnterior.setVisibility(View.VISIBLE);
		}

		// At index 0 nothing moves, but the arrow state above has still been set.
		if (mPosition != 0) {
			mPosition--;

			mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_in_right));
			mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slide_out_right));

			// Moving back always leaves an image ahead, so the next arrow is shown.
			btnSiguiente.setVisibility(View.VISIBLE);
			
			Log.d("Mascaras", "OnPrev-mPosition:"+mPosition);
			// Get the new data from the Model
			try {
				InputStream is = getAssets().open(
						RUTA_MASCARAS + imagenes.get(mPosition).getImgFile());
				imagenMascara = Drawable.createFromStream(is, null);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (imagenMascara != null) {
				mImageSwitcher.setImageDrawable(imagenMascara);
			} else {
				mImageSwitcher.setImageResource(IMAGEN_DEFAULT);
			}

			if (imagenes.get(mPosition).getTechData() != null) {
				findViewById(R.id.btnInfo).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.btnInfo).setVisibility(View.GONE);
			}

		}
	}

	/**
	 * A fling counts as a swipe when the horizontal travel exceeds 30 pixels and the horizontal
	 * speed exceeds 200 pixels per second.
	 */
	private final static int SWIPE_MIN_DISTANCE = 30;
	private final static int SWIPE_THRESHOLD_VELOCITY = 200;
	/**
	 * Built when the activity instance is created, before onCreate, and used by the touch listener
	 * on the switcher.
	 */
	private final GestureDetector detector = new GestureDetector(new SwipeGestureDetector());

	class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A right-to-left fling, where start x minus end x is above the minimum (300 to 250
			// gives 50), advances; a left-to-right fling goes back. Any exception is printed and
			// the fling is reported as not handled.
			try {
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					onNext();
					return true;
					// left to right swipe
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					onPrevious();
					return true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}		
	
}
