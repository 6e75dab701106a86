/*
 * Shows sample renderings of the user's initials, each in a font loaded from the app's assets, as
 * rows with a radio button. The selection is one static index, lastCheckedPosition, shared by
 * every instance and reset to -1 by the constructor. Binding compares each position with that
 * index to set the radio and the highlighted or plain backgrounds. Tapping a radio stores the new
 * index, re-renders that row's text in its font and snapshots the text view into a bitmap. The
 * bitmap goes to updateInitials on the hosting activity, and then the old and new rows are
 * refreshed. The context must be an InitialPreviewActivity, because the click handler casts it.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.signatories.FontResetModel;
import com.dalvetix.emSigner.uploaddocsworkflow.views.InitialPreviewActivity;

import java.util.Collections;
import java.util.List;

public class FontResetInitialsAdapter extends RecyclerView.Adapter {
    List<FontResetModel> list = Collections.emptyList();
    String fullname;
    Context mcontext;
    /**
     * Static, so the selection survives across adapter instances until a constructor resets it.
     * The value -1 means no row is selected.
     */
    private static int lastCheckedPosition = -1;

    public FontResetInitialsAdapter(List<FontResetModel> list, Context context) {
        this.list = list;
        mcontext = context;
        fullname = "Jordan";
        // Every new adapter clears the shared selection, so a fresh list starts with no radio
        // checked.
        lastCheckedPosition = -1;
    }

    /**
     * Measures the view at its natural size using UNSPECIFIED specs, lays it out at that size,
     * then copies its drawing cache into a new bitmap. Copying keeps the result independent of the
     * cache, which is released right afterwards.
     */
    public static Bitmap createBitmapFromView(FontResetInitialsAdapter fontResetInitialsAdapter, TextView view) {
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * These static accessors let any class read or set the shared selection; setting it does not
     * refresh any rows by itself.
     */
    public static int getLastCheckedPosition() {
        return lastCheckedPosition;
    }

    public static void setLastCheckedPosition(int lastCheckedPosition) {
        FontResetInitialsAdapter.lastCheckedPosition = lastCheckedPosition;
    }

    public String renderSignText(String signTxt, Typeface typeface) {

        TextView txtView = new TextView(mcontext);
        txtView.setText(signTxt);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        txtView.setLayoutParams(layoutParams);
        // Text size steps down by length: a 5-character name gets 54, a 10-character one 42, and
        // 17 characters gives 38. Empty text, or 30 or more characters, keeps the default size.
        if (txtView.getText().length() < 8 && txtView.getText().length() > 0) {
            txtView.setTextSize(54);
        } else if (txtView.getText().length() >= 8 && txtView.getText().length() < 15) {
            txtView.setTextSize(42);
        } else if (txtView.getText().length() >= 15 && txtView.getText().length() < 20) {
            txtView.setTextSize(38);
        } else if (txtView.getText().length() >= 20 && txtView.getText().length() < 30) {
            txtView.setTextSize(32);
        }

        txtView.setSingleLine(false);
        txtView.setTextColor(Color.BLACK);
        txtView.setBackgroundColor(Color.TRANSPARENT);
        txtView.setTypeface(typeface);
        txtView.setGravity(Gravity.LEFT);

        txtView.setDrawingCacheEnabled(true);
        // Lays the view out at a fixed 1000 by 250 pixels without a measure pass, so the cached
        // drawing has that size whatever the text length.
        txtView.layout(0, 0, 1000, 250);
        txtView.buildDrawingCache();
        Bitmap bm = Bitmap.createBitmap(txtView.getDrawingCache());
        txtView.setDrawingCacheEnabled(false);

        Drawable d = new BitmapDrawable(bm);

        // Only the text goes back to the caller; the size, color and typeface set above stay on
        // this temporary view.
        return (txtView.getText()).toString();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull
    ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(mcontext).inflate(R.layout.customitem, viewGroup, false);
        return new FontRestViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Only positions 0 to 3 get a font and a sample label; the item count itself comes from
        // the list size. Each branch loads its font from assets on every bind.
        if (position == 0) {

            Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "fonts/GiveYouGlory-Regular.ttf");
            FontRestViewHolder newPos = (FontRestViewHolder) viewHolder;

            // Position 0 alone gives the text view the image view's layout params; the cast
            // assumes the image sits in a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newPos.fontResetImage.getLayoutParams();
            newPos.selectedSign.setLayoutParams(params);
            newPos.selectedSign.setText(renderSignText(list.get(position).getName(), typeface));
            newPos.selectedSign.setTypeface(typeface);
            newPos.signId.setText("Sample Initial 1");
            // The radio state is set on every bind because holders are recycled, and a reused
            // holder would otherwise show the previous row's check.
            newPos.fontRadio.setChecked(position == lastCheckedPosition);
        } else if (position == 1) {
            Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "fonts/CedarvilleCursive-Regular.ttf");
            FontRestViewHolder newPos = (FontRestViewHolder) viewHolder;
            newPos.selectedSign.setText(renderSignText(list.get(position).getName(), typeface));
            newPos.selectedSign.setTypeface(typeface);
            newPos.signId.setText("Sample Initial 2");
            newPos.fontRadio.setChecked(position == lastCheckedPosition);
        } else if (position == 2) {
            Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "fonts/LaBelleAurore-Regular.ttf");
            FontRestViewHolder newPos = (FontRestViewHolder) viewHolder;


            newPos.selectedSign.setText(renderSignText(list.get(position).getName(), typeface));
            newPos.selectedSign.setTypeface(typeface);
            newPos.signId.setText("Sample Initial 3 ");

            newPos.fontRadio.setChecked(position == lastCheckedPosition);
        } else if (position == 3) {
            Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "fonts/PinyonScript-Regular.ttf");
            FontRestViewHolder newPos = (FontRestViewHolder) viewHolder;
            newPos.selectedSign.setText(renderSignText(list.get(position).getName(), typeface));
            newPos.selectedSign.setTypeface(typeface);
            newPos.signId.setText("Sample Initial 4 ");
            newPos.fontRadio.setChecked(position == lastCheckedPosition);
        }


        // Both branches set all three of the label color, the lower frame and the upper
        // background, so a recycled holder never keeps the wrong selection style.
        if (position == lastCheckedPosition) {

            ((FontRestViewHolder) viewHolder).lowerFrame.setBackground(mcontext.getResources().getDrawable(R.drawable.selecteditem));
            ((FontRestViewHolder) viewHolder).signId.setTextColor(mcontext.getColor(R.color.white));
            ((FontRestViewHolder) viewHolder).upperText.setBackground(mcontext.getResources().getDrawable(R.drawable.selecteduppertext));
        } else {
            ((FontRestViewHolder) viewHolder).signId.setTextColor(mcontext.getColor(R.color.black));
            ((FontRestViewHolder) viewHolder).lowerFrame.setBackground(mcontext.getResources().getDrawable(R.drawable.edittextborder));
            ((FontRestViewHolder) viewHolder).upperText.setBackground(mcontext.getResources().getDrawable(R.drawable.rectangle1));
        }


    }


    /**
     * Holds one row's views. The samples are drawn as text, so the image view is hidden, and the
     * radio's click handler is attached once per holder.
     */
    public class FontRestViewHolder extends RecyclerView.ViewHolder {
        TextView signId;
        TextView selectedSign;
        View view;
        RadioButton fontRadio;
        FontResetModel fontResetModel;
        ImageView fontResetImage;
        LinearLayout lowerFrame;
        LinearLayout upperText;
        FrameLayout framelayout;
        RelativeLayout image_relativelayout;

        public FontRestViewHolder(View itemView) {
            super(itemView);
            fontRadio = itemView.findViewById(R.id.radioButton);
            fontResetImage = itemView.findViewById(R.id.fontrestimage);
            selectedSign = itemView.findViewById(R.id.fontresize_txt);
            signId = itemView.findViewById(R.id.signid);
            upperText = itemView.findViewById(R.id.upperTextLayout);
            lowerFrame = itemView.findViewById(R.id.lowerframe);
            image_relativelayout = itemView.findViewById(R.id.image_relativelayout);

            fontResetImage.setVisibility(View.GONE);
            selectedSign.setVisibility(View.VISIBLE);

            fontRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bitmap signBitmap = null;
                    // The previous index is read before it is overwritten, so both rows can be
                    // refreshed below. For example, moving from 0 to 2 rebinds row 0 unchecked and
                    // row 2 checked.
                    int lastposition = getLastCheckedPosition();
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout is
                    // pending. In that case no branch below matches and signBitmap stays null.
                    setLastCheckedPosition(getAdapterPosition());

                    // Re-renders the tapped row in its font and snapshots it. For a position above
                    // 3, signBitmap stays null and null is passed to the activity.
                    if (getLastCheckedPosition() == 0) {
                        Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "fonts/GiveYouGlory-Regular.ttf");

                        selectedSign.setText(renderSignText(list.get(getLastCheckedPosition()).getName(), typeface));
                        selectedSign.setTypeface(typeface);
                        signBitmap = createBitmapFromView(FontResetInitialsAdapter.this, selectedSign);

                    } else if (getLastCheckedPosition() == 1) {

                        Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "fonts/CedarvilleCursive-Regular.ttf");

                        selectedSign.setText(renderSignText(list.get(getLastCheckedPosition()).getName(), typeface));
                        // For positions 1 to 3 the snapshot is taken before setTypeface, so it
                        // relies on the typeface that onBindViewHolder already gave this row.
                        signBitmap = createBitmapFromView(FontResetInitialsAdapter.this, selectedSign);

                        selectedSign.setTypeface(typeface);
                    } else if (getLastCheckedPosition() == 2) {

                        Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "fonts/LaBelleAurore-Regular.ttf");

                        selectedSign.setText(renderSignText(list.get(getLastCheckedPosition()).getName(), typeface));
                        signBitmap = createBitmapFromView(FontResetInitialsAdapter.this, selectedSign);

                        selectedSign.setTypeface(typeface);
                    } else if (getLastCheckedPosition() == 3) {

                        Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "fonts/PinyonScript-Regular.ttf");

                        selectedSign.setText(renderSignText(list.get(getLastCheckedPosition()).getName(), typeface));
                        signBitmap = createBitmapFromView(FontResetInitialsAdapter.this, selectedSign);
                        selectedSign.setTypeface(typeface);
                    }
                    FontResetInitialsAdapter.this.notifyItemChanged(lastposition);
                    // Marks both rows for rebinding. The bitmap, which is null for any index
                    // outside 0 to 3, is then handed to the hosting activity.
                    FontResetInitialsAdapter.this.notifyItemChanged(getLastCheckedPosition());
                    ((InitialPreviewActivity) mcontext).updateInitials(signBitmap);

                }
            });


            this.view = itemView;

        }
    }
}
