/*
 * Activity that, on creation, reads the "action" query parameter from the data URI of the intent
 * that started it. Any exception, such as a null data URI, is printed and swallowed, so the
 * activity still finishes creating.
 */
package com.dorrobex.uzhuaweipush;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

public class HWPushTranslateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Uri uri = getIntent().getData();
            String value = uri.getQueryParameter("action");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
