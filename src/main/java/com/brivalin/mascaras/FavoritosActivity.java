/*
 * Lists the saved favourites and opens the chosen mask's screen. The ArrayAdapter is built over
 * arrayItems, and onResume refills that list from DataBaseManager and notifies the adapter. The
 * list is therefore rebuilt each time the screen comes to the front, including after returning
 * from MascaraActivity, where a favourite may have been removed. A tap sends the item's QR code to
 * MascaraActivity under the "qrCode" extra.
 */
package com.brivalin.mascaras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivalin.mascaras.beans.Favorito;
import com.brivalin.mascaras.db.DataBaseManager;

import java.util.ArrayList;

public class FavoritosActivity extends Activity {

	
	private ArrayAdapter<Favorito> adapter;
	private ArrayList<Favorito> arrayItems;

	private LayoutInflater mInflater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		
		
		setContentView( R.layout.activity_favoritos );
		
		final ListView listFavoritos = (ListView) findViewById(R.id.listFavoritos);
		
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		arrayItems = new ArrayList<Favorito>();
		
		// getView reuses recycled rows: a new row is inflated only when convertView is null, and
		// its TextView is cached in an ItemHolder tag so later reuses skip findViewById.
		adapter = new ArrayAdapter<Favorito>(this, R.layout.favorito_row, arrayItems)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ItemHolder mItemHolder;
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.favorito_row, null);
					mItemHolder = new ItemHolder();
					mItemHolder.nombreMascara = (TextView) convertView.findViewById(R.id.list_content);
					
					convertView.setTag(mItemHolder);
				} else {
					mItemHolder = (ItemHolder) convertView.getTag();
				}

				mItemHolder.nombreMascara.setTypeface(MainActivity.akzidenzGrotesk);
				// Titles are parsed as HTML, so markup in a stored title is rendered rather than
				// shown literally.
				mItemHolder.nombreMascara.setText( Html.fromHtml( arrayItems.get(position).getTitulo()));
				
				return convertView;
			}
		};
		
		listFavoritos.setAdapter(adapter);
		listFavoritos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent = new Intent( FavoritosActivity.this, MascaraActivity.class );
				mIntent.putExtra("qrCode", arrayItems.get(position).getQrCode());
				startActivity(mIntent);
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared first so that reloading on every resume doesn't append duplicates.
		arrayItems.clear();
		
		DataBaseManager manager = new DataBaseManager( FavoritosActivity.this );
		
		
		arrayItems.addAll( manager.getFavoritos() );
		
		// The manager is closed right after the read; nothing else here keeps it.
		manager.close();
		
		adapter.notifyDataSetChanged();
	}

	public class ItemHolder {
		private TextView nombreMascara;
	}
	

}
