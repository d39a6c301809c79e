/*
 * Abstract activity base that must also handle list item clicks.
 */
package com.mivorio.dev660614.app671145;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements AdapterView.OnItemClickListener {}
