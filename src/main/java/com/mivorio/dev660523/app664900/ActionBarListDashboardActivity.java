/*
 * Abstract DashboardActivity base whose subclasses must also handle adapter item clicks.
 */
package com.mivorio.dev660523.app664900;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity 
extends DashboardActivity
implements AdapterView.OnItemClickListener {
}
