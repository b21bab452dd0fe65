/* Stand-in for the outside photo library org.aurona (not available): a small dialog that shows how far a download has got, in percent. */
package org.aurona.lib.onlinestore.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.aurona.lib.screen.ScreenInfoUtil;

public class DownloadProgressDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView percentView;

    public DownloadProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        percentView = new TextView(context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenInfoUtil.dip2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                ScreenInfoUtil.dip2px(context, 240), LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(percentView);
        setContentView(layout);
        setProgress(0);
    }

    /** Shows percent (0-100) on the bar and as text. */
    public void setProgress(int percent) {
        progressBar.setProgress(percent);
        percentView.setText(percent + "%");
    }
}
