/*
 * Runs the click flow for the install or open button of one row in ExploreAppAdapter, which
 * creates a new instance with the bound position each time a row is bound. The flow records a
 * click for positions below six, then redirects directly or, when AdManager.appDialogFlag is "1",
 * after a confirmation dialog. Links containing "http" are opened through Globals.openUrl. Other
 * entries open an ACTION_VIEW intent for the URI after the first comma in the title, or for
 * Globals.playStoreUrl of the link if the title has no comma.
 */
package app.explore;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ds.sharevpn.vpnlite.R;
import com.personal.adsdk.Globals;

import ads.AdManager;

public class AppInstallClickListener implements View.OnClickListener {

    /**
     * Supplies the context and the items list; the entry is looked up at tap time.
     */
    public final ExploreAppAdapter adapter;
    /**
     * Position from the bind that created this listener; it is used as an index into
     * adapter.items, so it must still be in range when the tap arrives.
     */
    public final int position;

    public AppInstallClickListener(ExploreAppAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Only the first six apps track clicks (used to hide their "new" badge)
        if(position<6){
            Globals.setClicked(adapter.context,adapter.items.get(position).link,true);
        }
        // "1" means a confirmation dialog is shown before redirecting
        if (AdManager.appDialogFlag.equals("1")) {
            try {
                // Built fresh per tap; dialogs from earlier taps are not reused.
                Dialog dialog = new Dialog(adapter.context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.ad_dialog_app_open);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // Copies the existing window attributes first so that applying lp changes only the
                // four fields set below.
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                lp.windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setAttributes(lp);
                // Clears the default window background so only the layout's own drawing shows.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Following setCancelable(false), this re-enables cancelling, so back and outside
                // taps dismiss the dialog too.
                dialog.setCanceledOnTouchOutside(true);

                TextView noteText = dialog.findViewById(R.id.noteText);
                TextView tvInstall = dialog.findViewById(R.id.tvInstall);
                ImageView ivCancle = dialog.findViewById(R.id.ivCancle);
                ImageView imgLogo = dialog.findViewById(R.id.imgLogo);

                // Captured for the install handler below; any link containing "http", https
                // included, takes the browser route.
                String url = adapter.items.get(position).link;
                if (url.contains("http")) {
                    String btn_str = "Open";
                    try {
                        // Title format name/label: "Site/Visit" gives the label "Visit"; a title
                        // with no slash throws on index 1 and "Open" stays.
                        btn_str = adapter.items.get(position).title.split("/")[1];
                    } catch (Exception e) {
                        // no button label in the title; keep "Open"
                    }
                    tvInstall.setText(btn_str);
                    noteText.setText("Note : We Will redirect you to Web Browser.");
                } else {
                    tvInstall.setText("Install");
                    noteText.setText("Note : We Will redirect you to Google Play.");
                }
                // Placeholder is the launcher image, shown until the icon finishes loading.
                Glide.with(adapter.context).load(adapter.items.get(position).icon).apply(RequestOptions.placeholderOf(R.mipmap.ad_ic_launcher)).into(imgLogo);
                tvInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (url.contains("http")) {
                                Globals.openUrl(adapter.context, url);
                            } else {
                                // Title format name,uri: "Game,some-uri" opens "some-uri"; a title
                                // without a comma falls back to a store address built from the
                                // link.
                                String[] arr = adapter.items.get(position).title.split(",");
                                if (arr.length > 1) {
                                    adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(arr[1])));
                                } else {
                                    adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.playStoreUrl(adapter.items.get(position).link))));
                                }
                            }
                        } catch (ActivityNotFoundException e) {
                            // Caught when nothing can handle the intent; the message does not vary
                            // with the target.
                            Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                        // Closes the dialog whether the start succeeded or the toast was shown.
                        dialog.dismiss();
                    }
                });
                ivCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            } catch (ActivityNotFoundException e) {
                Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        } else {
            try {
                // Direct branch, used for any flag value other than "1"; same target rules as the
                // dialog button.
                String url = adapter.items.get(position).link;
                if (url.contains("http")) {
                    Globals.openUrl(adapter.context,url);
                } else {
                    String[] arr = adapter.items.get(position).title.split(",");
                    if(arr.length>1){
                        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(arr[1])));
                    }else{
                        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.playStoreUrl(adapter.items.get(position).link))));

                    }
                }

            } catch (ActivityNotFoundException e) {
                // Reached when no activity resolves the intent.
                Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }

    }
}
