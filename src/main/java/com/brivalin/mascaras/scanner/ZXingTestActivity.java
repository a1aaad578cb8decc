package com.brivalin.mascaras.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivalin.mascaras.MascaraActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Asks the QR scanner app for a code and opens the mask screen for it. Closes either way.
 */
public class ZXingTestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new IntentIntegrator(this).initiateScan(IntentIntegrator.QR_CODE_TYPES);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		IntentResult resultado = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		// A cancelled scan has no contents and opens nothing.
		if (resultado != null && resultado.getContents() != null) {
			Intent mIntent = new Intent(this, MascaraActivity.class);
			mIntent.putExtra("qrCode", resultado.getContents());
			startActivity(mIntent);
		}
		finish();
	}

}
