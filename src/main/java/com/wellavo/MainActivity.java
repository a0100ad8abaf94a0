/*
 * Shows the agreement_auth layout in a window without a title bar; requestWindowFeature runs
 * before setContentView because window features must be requested before any content is set.
 */
package com.wellavo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import lmsj.adh.mi.R;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agreement_auth);
    }
}
