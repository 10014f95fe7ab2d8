/*
 * Base for dashboard screens. On create, root screens hide the action bar's home icon, and other
 * screens look up this class's position among the names from getActivityClasses; then a content ad
 * may be shown and AdManager is notified. The options menu adds an always-visible share action.
 * Selections go to ShareUtils, then MenuActions, then the framework. Subclasses choose, through
 * isRootScreen and showsContentAd, which of these behaviours apply.
 */
package com.mivorio.dev660523.app664900;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity
extends MivorioActivity {
	private ImageView backgroundImageView;

	/**
	 * Position of this class in getActivityClasses; -1 until found, and it stays -1 on root
	 * screens or when no entry matches.
	 */
	int activityIndex = -1;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set up navigation buttons
		if(isRootScreen()) {
			ActionBar actionBar = getSupportActionBar();
			if(actionBar != null) {
				actionBar.setDisplayShowHomeEnabled(false);
			}
		} else {
			if(activityIndex == -1) {
				String[] classNames = getActivityClasses();
				String className = this.getClass().getName();
				// Entries are compared as the package name plus a dot plus the entry, so a
				// subclass named outside the app's package never matches.
				String baseClassName = this.getPackageName() + ".";
				for(int i = 0, classNum = classNames.length; i < classNum; i++) {
					if(className.equals(baseClassName + classNames[i])) {
						activityIndex = i;
						break;
					}
				}
			}
		}
		
		// The ad is placed in the view with id contentAdLayout, which is cast to LinearLayout.
		if(showsContentAd()) {
			AdManager.showContentAd(this,
					(LinearLayout) findViewById(R.id.contentAdLayout));
		}
		
		AdManager.onScreenCreated();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInfl = getMenuInflater();
		if (menuInfl != null)
			menuInfl.inflate(R.menu.dashboard_options_menu, menu);

		// Add Share Button
		MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if (shareItem != null) {
			shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(backgroundImageView != null) {
			backgroundImageView.setImageDrawable(null);
			backgroundImageView.setBackgroundDrawable(null);
			backgroundImageView = null;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = true;
		switch (item.getItemId()) {
			case R.id.share:
				Intent sharingIntent = ShareUtils.createShareIntent(this);
				startActivity(sharingIntent);
				break;
			default:
				// Items other than share go to MenuActions first; the framework sees only those it
				// did not handle, and the final result is what this method returns.
				boolean bHandled = MenuActions.handleOptionsItem(this, item);
				if (!bHandled) {
					bHandled = super.onOptionsItemSelected(item);
				}
				consumed = bHandled;
				break;
		}
		return consumed;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * True for the top-level screen, where the action bar hides its home icon and no index lookup
	 * happens.
	 */
	protected abstract boolean isRootScreen();
	
	protected abstract boolean showsContentAd();
}
