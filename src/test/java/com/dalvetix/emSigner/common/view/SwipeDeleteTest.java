/*
 * Checks that swiping a signer off the picker's list, after scrolling to its end, removes that
 * signer and leaves the rows on screen as the list's last ones, in order. The test signs in,
 * builds the picker activity, scrolls to the last item and copies the adapter's signer names. It
 * then hands a SwipeDeleteCallback the picker and the second visible row's holder, and compares
 * the remaining names with the rows shown.
 */
package com.dalvetix.emSigner.common.view;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.AppTestBase;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.Signers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Swiping a signer off the picker's list, as its SwipeDeleteCallback is handed the swipe (a screen that shows 4 of the 6 users). */
@Config(qualifiers = "w411dp-h700dp")
public class SwipeDeleteTest extends AppTestBase {

    /**
     * Reads names only from the attached children, in layout order, so it sees the rows on screen
     * and not the whole adapter: with 4 of 6 rows laid out it returns 4 names.
     */
    private static List<String> names(RecyclerView users) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < users.getChildCount(); i++) out.add(((TextView) users.getChildAt(i).findViewById(R.id.name)).getText().toString());
        return out;
    }

    @Test
    public void aSignerSwipedOffTheEndOfTheListLeavesTheRowsAroundItInPlace() throws Exception {
        signInAs(StubServer.DEMO_EMAIL, StubServer.DEMO_PASSWORD);
        SignatorySelectionActivity pick = Robolectric.buildActivity(SignatorySelectionActivity.class).setup().get();
        RecyclerView users = pick.findViewById(R.id.listofSignatories);
        // At least two laid-out children are needed, because getChildAt(1) is used below.
        waitFor("the users", () -> users.getChildCount() > 2);
        users.scrollToPosition(users.getAdapter().getItemCount() - 1);
        // Idling the main looper runs the pending layout pass, so the children match the scrolled
        // position before names are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> left = new ArrayList<>();
        // The full list is copied before the swipe; once the swiped name is removed, it is the
        // expected order of what remains.
        for (Signers s : SignatorySelectionActivity.getAdapter(pick).getSignerList()) left.add(s.getName());
        String swiped = names(users).get(1); // a middle row of those shown
        SwipeDeleteCallback swipe = new SwipeDeleteCallback();
        // The callback is built directly and given the activity through its field, so onSwiped is
        // reached without an ItemTouchHelper gesture.
        swipe.activity = pick;
        swipe.onSwiped(users.getChildViewHolder(users.getChildAt(1)), ItemTouchHelper.LEFT);
        // One second of looper time lets the removal and its relayout finish before the rows are
        // read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        left.remove(swiped);
        List<String> shown = names(users);
        assertEquals(left.size(), users.getAdapter().getItemCount());
        // still at the end of the list: the rows shown are its last ones, in order
        assertEquals(left.subList(left.size() - shown.size(), left.size()), shown);
    }
}
