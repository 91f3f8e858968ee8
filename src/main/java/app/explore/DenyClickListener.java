/*
 * Unlike AllowClickListener, leaves "ispermission" unwritten and calls nothing on an activity, so
 * no next screen starts.
 */
package app.explore;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Deny of the permission dialog: only closes it.
 */
public class DenyClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DenyClickListener(Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
