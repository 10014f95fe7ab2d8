/*
 * Settings screen that puts MivorioPreferencesFragment into pref_content and uses its toolbar as
 * the action bar, with an up arrow and a title. Pressing up finishes the activity. Start and stop
 * are reported to Analytics under the name Settings.
 */
package com.mivorio.dev660523.app664900;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class MivorioPreferencesActivity
extends AppCompatActivity {
	protected Toolbar toolbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preferences_layout);
        
        // replace rather than add keeps at most one fragment in pref_content when onCreate runs
        // again.
        getSupportFragmentManager().beginTransaction()
        .replace(R.id.pref_content, new MivorioPreferencesFragment())
        .commit();
        
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        if(toolbar != null) {
        	setSupportActionBar(toolbar);
        }
        ActionBar ab = getSupportActionBar();
        if(ab != null) {
        	ab.setDisplayShowHomeEnabled(false);
        	ab.setDisplayHomeAsUpEnabled(true);
        	ab.setTitle(R.string.options_menu_preferences);
        }
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// After finish the item is still passed to super, and super's result is returned.
		if(item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Analytics.onActivityStart(this, "Settings");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Analytics.onActivityStop(this);
	}
}
