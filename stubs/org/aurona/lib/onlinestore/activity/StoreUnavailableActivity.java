/* Stand-in for the outside photo library org.aurona (not available): the screen both online
   stores show here, where there is no store server: a note and a close button. Closing (or back)
   finishes with the store's result code. */
package org.aurona.lib.onlinestore.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class StoreUnavailableActivity extends Activity {

    private final String title;
    private final int resultCode;

    StoreUnavailableActivity(String title, int resultCode) {
        this.title = title;
        this.resultCode = resultCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
        TextView note = new TextView(this);
        note.setText(title + ": the online store is not available.");
        Button close = new Button(this);
        close.setText(android.R.string.ok);
        close.setOnClickListener(v -> onBackPressed());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(note);
        layout.addView(close);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        setResult(resultCode);
        finish();
    }
}
