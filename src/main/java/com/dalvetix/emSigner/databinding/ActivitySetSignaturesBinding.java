package com.dalvetix.emSigner.databinding;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A view binding class that provides direct access to all types of views in a layout XML file.
 * It is used to avoid calling `findViewById(int)` manually. This class is auto-generated
 * through view binding.
 * It holds references for all views inside the `activity_set_signatures.xml` layout file.
 */
public final class ActivitySetSignaturesBinding {

    /**
     * The binding's root view.
     */
    private LinearLayout rootView;

    /**
     * A Spinner widget for selecting reason.
     */
    public Spinner reasonSpinner;

    /**
     * An EditText for specifying the reason.
     */
    public EditText reasonEt;

    /**
     * A FrameLayout container.
     */
    public FrameLayout frameContainer;

    /**
     * TextView displaying information about excluded documents.
     */
    public TextView documentsExcludedInfo;

    /**
     * TextView displaying the title of the excluded documents section.
     */
    public TextView documentsExcludedTitle;

    /**
     * TextView displaying the content of the excluded documents section.
     */
    public TextView documentsExcludedContent;

    /**
     * TextView displaying the title of the included documents section.
     */
    public TextView documentsIncludedTitle;

    /**
     * TextView displaying the content of the included documents section.
     */
    public TextView documentsIncludedContent;

    /**
     * A Button in the layout.
     */
    public Button button2;

    /**
     * TabLayout for switching between different tabs/sections.
     */
    public TabLayout tabLayout;

    /**
     * A ConstraintLayout containing document-related UI components.
     */
    public ConstraintLayout documentsLayout;

    /**
     * A TextInputEditText for entering signature location.
     */
    public TextInputEditText esignatureLocationTie;

    /**
     * A TextInputLayout for signature location.
     */
    public TextInputLayout esignatureLocationTil;

    /**
     * A TextInputLayout for signature reason (extra layout).
     */
    public TextInputLayout esignatureReasonTilNew;

    /**
     * A LinearLayout containing input fields for signature reason.
     */
    public LinearLayout esignatureReasonTil;

    /**
     * An AutoCompleteTextView for selecting signature reason from a dropdown.
     */
    public AutoCompleteTextView esignatureReasonTieSpinner;

}
