/*
 * Handles a tap on the install or open button of one promoted-app entry, reading its link, title
 * and icon from the adapter it was built with. A tap first records the click for the first six
 * positions. It then either redirects at once or, when AdManager.appDialogFlag is "1", shows a
 * confirmation dialog whose button performs the same redirect. Links containing "http" go to
 * Globals.openUrl. Other links open an ACTION_VIEW intent for the title's text after its first
 * comma, or for Globals.playStoreUrl of the link when the title has no comma.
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

public class AltAppInstallClickListener implements View.OnClickListener {

    /**
     * Source of the context and the items list; the entry is fetched from items at tap time, so it
     * is whatever sits at this index when the user taps.
     */
    public final AltExploreAdapter adapter;
    /**
     * Index fixed when the listener is made; it must still be a valid index into adapter.items at
     * tap time for the get() calls below to succeed.
     */
    public final int position;

    public AltAppInstallClickListener(AltExploreAdapter adapter, int position){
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
                // A new dialog is built on every tap; nothing carries over from one tap to the
                // next.
                Dialog dialog = new Dialog(adapter.context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.ad_dialog_app_open);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // Starts from the window's current attributes so that only width, height, gravity
                // and animation change when setAttributes applies them.
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                lp.windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setAttributes(lp);
                // Drops the window's default background so only what ad_dialog_app_open draws is
                // visible.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Because this call comes after setCancelable(false), Dialog turns cancelable back
                // on, so the back key and an outside tap close the dialog as well as the cancel
                // icon.
                dialog.setCanceledOnTouchOutside(true);

                TextView noteText = dialog.findViewById(R.id.noteText);
                TextView tvInstall = dialog.findViewById(R.id.tvInstall);
                ImageView ivCancle = dialog.findViewById(R.id.ivCancle);
                ImageView imgLogo = dialog.findViewById(R.id.imgLogo);

                // Read once and captured by the install button's handler; contains("http") matches
                // https links and any link with http anywhere in it.
                String url = adapter.items.get(position).link;
                if (url.contains("http")) {
                    String btn_str = "Open";
                    try {
                        // A web entry's title is read as name/label: "News/Read" splits to
                        // ["News", "Read"] and the button reads "Read"; a title without a slash
                        // makes index 1 throw, and the catch keeps the default.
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
                // The launcher image fills the logo until the entry's icon has loaded.
                Glide.with(adapter.context).load(adapter.items.get(position).icon).apply(RequestOptions.placeholderOf(R.mipmap.ad_ic_launcher)).into(imgLogo);
                tvInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Uses the same link and title rules as the direct branch, so both
                            // paths lead to the same target.
                            if (url.contains("http")) {
                                Globals.openUrl(adapter.context, url);
                            } else {
                                // A non-web title is read as name,uri: for "Game,some-uri" arr[1]
                                // is "some-uri" and is opened as is; with no comma the link itself
                                // is turned into a store address.
                                String[] arr = adapter.items.get(position).title.split(",");
                                if (arr.length > 1) {
                                    adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(arr[1])));
                                } else {
                                    adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.playStoreUrl(adapter.items.get(position).link))));
                                }
                            }
                        } catch (ActivityNotFoundException e) {
                            // Thrown when no installed app handles the intent; the same message
                            // appears whichever target was tried.
                            Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                        // Reached after a successful start or after the toast, so the dialog
                        // closes in both cases.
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
                // Direct branch: no confirmation, but the link and title parsing matches the
                // dialog's install button.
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
                // Shown when no activity can handle the browser or store intent.
                Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }

    }
}
