/*
 * Abstract base for MivorioActivity screens that also handle list item clicks.
 */
package com.mivorio.dev660523.app664900;

import android.widget.AdapterView;

public abstract class ActionBarListActivity
extends MivorioActivity
implements AdapterView.OnItemClickListener {
}
