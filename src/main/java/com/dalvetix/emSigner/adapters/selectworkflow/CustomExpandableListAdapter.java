/*
 * Drives an expandable list where each group is one slot of the signatory list and its single
 * child is a searchable picker of candidate signers. getChildView builds one picker per group and
 * caches it by group. Each picker has its own SignatoryPickAdapter over a private copy of the
 * candidates. Typing filters that copy from the master list, and collapsing the group clears the
 * search. A pick comes back through onItemClick, which refuses an email already in a slot and
 * otherwise hands the signer to the IPickingName callback. Other headers carry a P/S/B badge whose
 * code per group lives in badgeMap and is read back by getBadges.
 */
package com.dalvetix.emSigner.adapters.selectworkflow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.Signers;
import com.dalvetix.emSigner.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CustomExpandableListAdapter extends BaseExpandableListAdapter implements SignatoryPickAdapter.onItemClickListener {
    private Context context;
    /**
     * Slots shown as groups. The same list is checked for duplicate emails on each pick, and both
     * replaceSignatory and getSignatories write to it.
     */
    private List<Signers> signatoriesList;
    /**
     * Candidate signers. Each group's picker gets a fresh copy of this list when its child view is
     * first built.
     */
    private ArrayList<Signers> signerList;
    /**
     * Child view per group position. It is used instead of the framework's convertView, so each
     * group keeps its own search text and filtered list.
     */
    private Map<Integer, View> convertViewMap = new HashMap<>();
    private List<SearchView> searchViewList = new ArrayList<>();
    private Activity mActivity;
    private SignatoryPickAdapter.IPickingName listener;
    /**
     * Picker adapters by group, so filterSigners and the collapse reset can reach the list of a
     * given group.
     */
    private Map<Integer, SignatoryPickAdapter> adapterListMap = new HashMap<>();
    /**
     * Unfiltered candidates taken at construction. Filtering and resetting always refill a picker
     * from this list.
     */
    private ArrayList<Signers> searchSignersList;
    private boolean isSigner, isOrignator = false;
    /**
     * Badge code per group position: 1 shows P, 2 shows S and 3 shows B.
     */
    private Map<Integer, Integer> badgeMap = new HashMap<>();

    public CustomExpandableListAdapter(Context context, List<Signers> signatoriesList,
                                       ArrayList<Signers> signatoriesData, Activity activity,
                                       SignatoryPickAdapter.IPickingName iPickingName, boolean isOrignator, boolean is_signer) {
        this.context = context;
        this.signatoriesList = signatoriesList;
        this.signerList = signatoriesData;
        mActivity = activity;
        searchSignersList = new ArrayList<>(signatoriesData);
        listener = iPickingName;
        this.isOrignator = isOrignator;
        isSigner = is_signer;
        // Each slot starts at code 1, so headers show P until the popup changes them. Keys run
        // from 0 to size minus 1, which getBadges relies on.
        for (int i = 0; i < signatoriesList.size(); i++) {
            badgeMap.put(i, 1);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Returns the badge codes in group order by reading keys 0 up to the map size. With three
     * untouched slots it returns [1, 1, 1].
     */
    public ArrayList getBadges() {
        ArrayList<Integer> badges = new ArrayList<>();
        if (badgeMap != null) {
            for (int i = 0; i < badgeMap.size(); i++) {
                badges.add(badgeMap.get(i));
            }
        }
        return badges;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {

        // The convertView argument is ignored and only this group's cached view is returned, so a
        // view built for one group is never shown under another.
        View view = convertViewMap.get(groupPosition);

        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.picking_signatory_item, null);
            SearchView searchView = view.findViewById(R.id.searchView);
            ListView signatoryList = view.findViewById(R.id.signatoryList);

            // The picker gets its own copy of the candidates, so filtering one group's list leaves
            // the other groups' lists as they are.
            SignatoryPickAdapter signatoryPickAdapter = new SignatoryPickAdapter(mActivity, new ArrayList<>(signerList), listener, groupPosition, this, signatoriesList);
            signatoryList.setAdapter(signatoryPickAdapter);

            adapterListMap.put(groupPosition, signatoryPickAdapter);
            // Only text changes act: each keystroke refilters this group's list, and submit
            // returns false to leave it to the default handling.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    filterSigners(s, groupPosition);
                    return true;
                }
            });
            convertViewMap.put(groupPosition, view);
            // Entries are stored at their group position (gaps hold null). getGroupView reads
            // them back by group position.
            while (searchViewList.size() <= groupPosition) {
                searchViewList.add(null);
            }
            searchViewList.set(groupPosition, searchView);
        } else {
            view = convertViewMap.get(groupPosition);
        }
        return view;
    }


    /**
     * Compares the picked email against every current slot with exact, case-sensitive equals; a
     * match shows the info dialog and stops. If signatoriesList is null or empty, nothing happens
     * and the callback is not called.
     */
    @Override
    public void onItemClick(Signers signersData, int groupPosition, SignatoryPickAdapter.IPickingName replaceSignatory) {

        boolean signatoryWithSameMailExists = false;
        if (signatoriesList != null && !signatoriesList.isEmpty()) {
            for (int i = 0; i < signatoriesList.size(); i++) {
                if (signersData.getEmailId().equals(signatoriesList.get(i).getEmailId())){
                    ProgressUtil.showDialogWithClose(context, context.getString(R.string.info), context.getString(R.string.signatory_cannot_be_same), mActivity,
                            false);
                    signatoryWithSameMailExists = true;
                    break;
                }
            }
            if (!signatoryWithSameMailExists) {
                // The first slot takes the constructor's signer flag, so the person picked there
                // is marked a signer only when isSigner is true.
                if (groupPosition == 0) {
                    signersData.setSigner(isSigner);
                }
                replaceSignatory.replaceSignatory(groupPosition, signersData);
            }
        }
    }

    /**
     * For an originator whose first slot is marked a signer, that flag is overwritten with
     * isSigner. It is cleared when isSigner is false and stays set when it is true. The list
     * itself is returned.
     */
    public List<Signers> getSignatories(){
        if (isOrignator && signatoriesList!=null && !signatoriesList.isEmpty() && signatoriesList.get(0).isSigner()) {
            signatoriesList.get(0).setSigner(isSigner);
        }
        return signatoriesList;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the picker view.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return (signatoriesList != null) ? signatoriesList.get(groupPosition).getName() : "";
    }

    @Override
    public int getGroupCount() {
        return (signatoriesList!=null)?signatoriesList.size():0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {

        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.picking_signatory_group, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tvPickingSignatoryGroup);
        FrameLayout badgeLayout = convertView.findViewById(R.id.badgeLayout);
        TextView badgeTextView = convertView.findViewById(R.id.message_badge);
        textView.setText(headerTitle);
        // Case-sensitive text test on the header title. A title such as Reviewer 1 or Signatory 2
        // hides the badge, and any other title shows it.
        boolean isGroupOtherThanReviewerAndSignatory =
                !headerTitle.contains("Reviewer") && !headerTitle.contains("Signatory");
        if (isGroupOtherThanReviewerAndSignatory) {
            badgeLayout.setVisibility(View.VISIBLE);
            // A group without a stored code shows P, since badgeLabel treats null like 1.
            badgeTextView.setText(badgeLabel(badgeMap.get(groupPosition)));
            // The popup is bound to this group's position and this row's badge label, so a choice
            // updates both the map and the text shown.
            badgeLayout.setOnClickListener(v -> showPopupMenu(groupPosition, badgeTextView, badgeLayout));
            notifyDataSetChanged();
        } else {
            badgeLayout.setVisibility(View.GONE);
        }
        // Collapsed group: reset any pending search so the list shows all signers again
        if (!isExpanded && searchViewList != null) {
            // searchViewList only holds entries up to the highest group whose child has been
            // built; the catch covers groups past its end.
            try {
                SearchView temp = searchViewList.get(groupPosition);
                if(temp!=null) {
                    CharSequence query = temp.getQuery();
                    // Only a non-empty query is reset. setQuery with submit false empties the box,
                    // then the picker is refilled from the unfiltered list.
                    if (!query.toString().isEmpty()) {
                        temp.setQuery("", false);
                        temp.clearFocus();
                        SignatoryPickAdapter signatoryPickAdapter = adapterListMap.get(groupPosition);
                        if (signatoryPickAdapter != null) {
                            signatoryPickAdapter.signersList.clear();
                            signatoryPickAdapter.signersList.addAll(searchSignersList);
                            signatoryPickAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.getCause();
            }
        }

        return convertView;
    }

    /**
     * Anchors the permission menu to the badge. The chosen item goes to updateBadge along with
     * this group's position and label.
     */
    private void showPopupMenu(final int position, TextView badgeTextView, FrameLayout badgeLayout) {
        PopupMenu popupMenu = new PopupMenu(context, badgeLayout);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.picking_signatories_popuo_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> updateBadge(badgeTextView, position, item));
        popupMenu.show();
    }

    /**
     * Overwrites the slot in the shared list, so later duplicate checks in onItemClick see the new
     * email. The headers are then redrawn.
     */
    public void replaceSignatory(int position, Signers data) {
        signatoriesList.set(position, data);
        notifyDataSetChanged();
    }

    /**
     * Maps a badge code to its label: 2 gives S, 3 gives B, and 1, null or any other value gives
     * P.
     */
    private String badgeLabel(Integer code) {
        if (code != null && code == 2) {
            return "S";
        }
        if (code != null && code == 3) {
            return "B";
        }
        return "P";
    }

    // Badge codes: 1 = primarily, 2 = secondary, 3 = both
    private boolean updateBadge(TextView badgeTextView, int position, MenuItem item) {
        // An unknown menu item keeps these defaults and so sets the slot to P and code 1.
        // Returning true marks the click as handled.
        String badge = "P";
        int permissionCode = 1;
        switch (item.getItemId()) {
            case R.id.primarily:
                badge = "P";
                permissionCode = 1;
                break;
            case R.id.secondary:
                badge = "S";
                permissionCode = 2;
                break;
            case R.id.both:
                badge = "B";
                permissionCode = 3;
                break;
        }
        badgeTextView.setText(badge);
        // Only the map and this one label change, and getBadges then reports the new code for this
        // group.
        badgeMap.put(position, permissionCode);
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Lowercases the query and each name and email with the default locale, then keeps candidates
     * whose name or email contains it. The query ann matches a candidate named Joanne. An empty
     * query restores the full list, and groups without a built picker are skipped.
     */
    private void filterSigners(String text, int position) {
        text = text.toLowerCase(Locale.getDefault());
        SignatoryPickAdapter signatoryPickAdapter = adapterListMap.get(position);
        if (signatoryPickAdapter != null && signatoryPickAdapter.signersList != null) {
            signatoryPickAdapter.signersList.clear();
            if (text.length() == 0) {
                signatoryPickAdapter.signersList.addAll(searchSignersList);
            } else {
                for (Signers signers : searchSignersList) {
                    if (signers.getName().toLowerCase(Locale.getDefault()).contains(text) || signers.getEmailId().toLowerCase(Locale.getDefault()).contains(text)) {
                        signatoryPickAdapter.signersList.add(signers);
                    }
                }
            }
            signatoryPickAdapter.notifyDataSetChanged();
        }
    }
}
