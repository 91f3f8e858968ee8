/*
 * Backs a RecyclerView list of promoted apps stored as AppItem entries, inflating ad_sec_list_item
 * per row and filling in name, button label, icon and a "new" badge. Each row has two tap targets
 * with the same redirect flow. The whole row is handled inline in the view holder by the holder's
 * current adapter position. The install button gets a fresh AppInstallClickListener carrying the
 * bound position. Click records written through Globals.setClicked are read back through
 * Globals.isClicked during binding to decide whether the badge is shown for the first six rows.
 */
package app.explore;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ds.sharevpn.vpnlite.R;
import com.personal.adsdk.Globals;

import java.util.ArrayList;

import ads.AdManager;
import ads.AppItem;

public class ExploreAppAdapter extends RecyclerView.Adapter {
    /**
     * Created once from the constructor's context and reused for every row.
     */
    public LayoutInflater inflater;
    public Context context;
    /**
     * Holds only the row view most recently inflated; each onCreateViewHolder call overwrites it.
     */
    public View itemView;
    /**
     * The constructor replaces this with the caller's list, so the adapter reads and indexes that
     * list object directly.
     */
    public ArrayList<AppItem> items = new ArrayList<>();

    /**
     * Holds one row's views and attaches the row-level tap handler once, when the holder is
     * created.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView appName;
        public TextView install;
        public ImageView appIcon;
        public LinearLayout mainLayout;
        public ImageView newGif;

        public AppViewHolder(View view) {
            super(view);

            this.appName = view.findViewById(R.id.txt_explore_app_name);
            install = view.findViewById(R.id.download);
            // A TextView only runs a marquee ellipsis while selected, so the name is selected up
            // front.
            this.appName.setSelected(true);
            this.appIcon = view.findViewById(R.id.img_explore_app_icon);
            this.mainLayout = view.findViewById(R.id.rl_explore_app_single_main);
            this.newGif = view.findViewById(R.id.iv_new);

            // The row item is looked up through getAdapterPosition() at tap time, not through a
            // position captured when the holder was created.
            mainLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the first six apps track clicks (used to hide their "new" badge)
                            if(getAdapterPosition() <6){
                                // The record is keyed by the entry's link; onBindViewHolder reads
                                // it back, so the badge changes only when this row is bound again.
                                Globals.setClicked(context,items.get(getAdapterPosition()).link,true);
                            }

                            // "1" means a confirmation dialog is shown before redirecting
                            if (AdManager.appDialogFlag.equals("1")) {
                                try {
                                    // New dialog per tap, configured the same way as in the
                                    // install-button listeners.
                                    Dialog dialog = new Dialog(context);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.ad_dialog_app_open);
                                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                    // Copies current window attributes so only size, gravity and
                                    // animation are overridden.
                                    lp.copyFrom(dialog.getWindow().getAttributes());
                                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                    lp.gravity = Gravity.CENTER;
                                    lp.windowAnimations = R.style.DialogAnimation;
                                    dialog.getWindow().setAttributes(lp);
                                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    // Coming after setCancelable(false), this makes the dialog
                                    // cancelable again by back key and outside tap.
                                    dialog.setCanceledOnTouchOutside(true);

                                    TextView noteText = dialog.findViewById(R.id.noteText);
                                    TextView tvInstall = dialog.findViewById(R.id.tvInstall);
                                    ImageView ivCancle = dialog.findViewById(R.id.ivCancle);
                                    ImageView imgLogo = dialog.findViewById(R.id.imgLogo);

                                    // Captured for the dialog button; any link containing "http"
                                    // uses the browser route.
                                    String url = items.get(getAdapterPosition()).link;
                                    if (url.contains("http")) {
                                        String btn_str = "Open";
                                        try {
                                            // Label is the part after the first slash, e.g.
                                            // "Site/Visit" gives "Visit"; without a slash the
                                            // catch keeps "Open".
                                            btn_str = items.get(getAdapterPosition()).title.split("/")[1];
                                        } catch (Exception e) {
                                            // no button label in the title; keep "Open"
                                        }
                                        tvInstall.setText(btn_str);
                                        noteText.setText("Note : We Will redirect you to Web Browser.");
                                    } else {
                                        tvInstall.setText("Install");
                                        noteText.setText("Note : We Will redirect you to Google Play.");
                                    }
                                    // The launcher image shows until the icon loads.
                                    Glide.with(context).load(items.get(getAdapterPosition()).icon).apply(RequestOptions.placeholderOf(R.mipmap.ad_ic_launcher)).into(imgLogo);
                                    tvInstall.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                if (url.contains("http")) {
                                                    Globals.openUrl(context, url);
                                                } else {
                                                    // getAdapterPosition() is read again when the dialog
                                                    // button is pressed, so it refers to the row the
                                                    // holder shows at that moment.
                                                    String[] arr = items.get(getAdapterPosition()).title.split(",");
                                                    if (arr.length > 1) {
                                                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(arr[1])));
                                                    } else {
                                                        // With no comma in the title, the target comes from
                                                        // Globals.playStoreUrl applied to the link.
                                                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.playStoreUrl(items.get(getAdapterPosition()).link))));
                                                    }
                                                }
                                            } catch (ActivityNotFoundException e) {
                                                Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                            }
                                            // Dismissed after a successful start or after the
                                            // toast.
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
                                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                try {
                                    // Direct branch for any flag value other than "1": same
                                    // parsing as the dialog button, no confirmation.
                                    String url = items.get(getAdapterPosition()).link;
                                    if (url.contains("http")) {
                                        Globals.openUrl(context,url);
                                    } else {
                                        String[] arr = items.get(getAdapterPosition()).title.split(",");
                                        if(arr.length>1){
                                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(arr[1])));
                                        }else{
                                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.playStoreUrl(items.get(getAdapterPosition()).link))));
                                        }
                                    }

                                } catch (ActivityNotFoundException e) {
                                    // Caught when no activity handles the intent.
                                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to data show up at the next
     * bind; the same context serves the inflater, dialogs and Glide.
     */
    public ExploreAppAdapter(Context context, ArrayList<AppItem> data) {
        this.context = context;
        this.items = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the layout's params resolve against it.
        this.itemView = this.inflater.inflate(R.layout.ad_sec_list_item, viewGroup, false);
        return new AppViewHolder(this.itemView);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id identifies a slot rather than an app.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder made for one position is only ever
        // rebound to that same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        // Rows 0 to 5 show the badge until their link has a recorded click: position 2 with a
        // record gets GONE, position 2 without one gets VISIBLE.
        if(position<6){
            if(Globals.isClicked(context,items.get(position).link)) {
                appViewHolder.newGif.setVisibility(View.GONE);
            }
            else{
                appViewHolder.newGif.setVisibility(View.VISIBLE);
            }
        }
        // Rows from 6 on always hide the badge, whatever the layout's default visibility.
        if(position>5){
            appViewHolder.newGif.setVisibility(View.GONE);
        }
        // Web entries carry name/label titles and others name,uri titles, matching the parsing in
        // the click handlers.
        if (this.items.get(position).link.contains("http")) {
            try {
                // Index 0 is usually present, but a title made only of slashes, such as "/",
                // splits to an empty array, and the catch then shows the whole title.
                appViewHolder.appName.setText(this.items.get(position).title.split("/")[0]);
            }catch (Exception ex){
                appViewHolder.appName.setText(this.items.get(position).title);
            }
            String btn_str="Open";
            try {
                // "Site/Visit" gives the button text "Visit"; a title with no slash leaves "Open".
                btn_str = this.items.get(position).title.split("/")[1];
            }catch (Exception e){
                // no button label in the title; keep "Open"
            }
            appViewHolder.install.setText(btn_str);
        } else {
            // Shows the text before the first comma, so "Game,some-uri" displays "Game".
            appViewHolder.appName.setText(this.items.get(position).title.split(",")[0]);
            appViewHolder.install.setText("Install");
        }


        // A new listener with this bind's position replaces the one from any earlier bind of this
        // holder.
        appViewHolder.install.setOnClickListener(new AppInstallClickListener(this, position));
        // The launcher image shows until the entry's icon has loaded.
        Glide.with(this.context).load(this.items.get(position).icon).apply(RequestOptions.placeholderOf(R.mipmap.ad_ic_launcher)).into(appViewHolder.appIcon);
    }
}
