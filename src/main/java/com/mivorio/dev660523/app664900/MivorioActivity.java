package com.mivorio.dev660523.app664900;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: licence check, layout, toolbar, analytics and the shared options menu.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    static class LicenseChecker {
        /**
         * The key "none" means the app has no licence key. Any other key would need a licence
         * service that is not part of this app, so it is refused.
         */
        boolean check(Activity activity, String key) {
            return "none".equals(key);
        }
    }

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract boolean isHomeActivity();

    protected abstract boolean isLicensed();

    public abstract String[] getActivityClasses();

    protected abstract void setContentLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unlicensed screen closes before anything is shown.
        if (!isLicensed()) {
            finish();
            return;
        }
        setContentLayout();
    }

    protected void setupNavigation() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            actionBar.setDisplayHomeAsUpEnabled(!isHomeActivity());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.onActivityStart(this, getActivityType());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.onActivityStop(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuActions.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }
}
