/*
 * Handles a tap on a list row's info icon. Only kind 3 acts, opening the drafts row's bottom sheet
 * with the stored item and position; any other kind ignores the click.
 */
package unnamed;

import android.view.View;

import com.dalvetix.emSigner.dashboard.adapter.DraftsNavAdapter;
import com.dalvetix.emSigner.data.fragmentNavModel.FragmentNavSignatureDetails;

/**
 * The info icon of a list row; kind 3 opens the drafts row's actions sheet.
 */
public final class DetailsClickListener implements View.OnClickListener {
    /**
     * Typed as Object and cast only when kind is 3, so with that kind it must be a
     * DraftsNavAdapter.
     */
    private final Object adapter;
    private final FragmentNavSignatureDetails item;
    private final int position;
    private final int kind;

    public DetailsClickListener(Object adapter, FragmentNavSignatureDetails item, int position, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            DraftsNavAdapter.showDetailsBottomSheet((DraftsNavAdapter) adapter, item, position);
        }
    }
}
