package com.dalvetix.emSigner.dashboard.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class CustomSpinnerSelection extends AppCompatSpinner {



    /**
     * False before the first click and while performClick runs. At those times
     * getSelectedItemPosition reports 0.
     */
    private boolean mToggleFlag;


    protected CustomSpinnerSelection() {
        super(null, null);
    }

    public CustomSpinnerSelection(Context context) {
        super(context);
    }

    public CustomSpinnerSelection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean performClick() {
        // Set a flag, that can be read by
        // getSelectedItemPosition to know if it was
        // called programmatically or not.
        mToggleFlag = false;
        boolean returnValue = super.performClick();
        mToggleFlag = true;

        return returnValue;
    }

    @Override
    public int getSelectedItemPosition() {
        // If the flag is not set, return 0. Otherwise call the super.
        return (mToggleFlag == false) ? 0 : super.getSelectedItemPosition();
    }

}
