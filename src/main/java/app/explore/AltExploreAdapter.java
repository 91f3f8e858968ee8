/*
 * Reuses ExploreAppAdapter's binding for every row and changes only what the install button does
 * when tapped.
 */
package app.explore;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ads.AppItem;

/**
 * The More screen's list: ExploreAppAdapter's rows, whose install buttons use
 * AltAppInstallClickListener.
 */
public class AltExploreAdapter extends ExploreAppAdapter {
    public AltExploreAdapter(Context context, ArrayList<AppItem> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The parent binds first, so the listener set next replaces any install listener the
        // parent attached, with the row position passed along.
        super.onBindViewHolder(viewHolder, position);
        ((AppViewHolder) viewHolder).install.setOnClickListener(new AltAppInstallClickListener(this, position));
    }
}
