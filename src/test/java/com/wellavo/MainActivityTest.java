/*
 * The agreement screen, launched from the manifest.
 */
package com.wellavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * SdkInSandboxRunner is needed because MainActivity is launched with the same sandbox setup as the
 * game screen tests.
 */
@RunWith(SdkInSandboxRunner.class)
public class MainActivityTest {
    @Test
    public void showsAgreementWithoutTitle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // Exactly one child is expected under the content frame, so the agreement screen must put
        // a single root view there.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
