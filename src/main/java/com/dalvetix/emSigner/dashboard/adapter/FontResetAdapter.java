/*
 * Shows the same list of names as up to four sample signatures. Row 0 to row 3 each use their own
 * script font from the app's assets, and each row has a radio button. The selected row is kept in
 * the static lastCheckedPosition, shared by every instance. captureSelectedFont stores a new
 * selection and renders the chosen row's text view into a bitmap. It then notifies the old and new
 * rows so onBindViewHolder redraws the highlight, and gives the bitmap to the hosting
 * SignatureCaptureNew context. The context must be a SignatureCaptureNew for that last step.
 */
package com.dalvetix.emSigner.dashboard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.dashboard.model.pfesignaturemodel.signatories.FontResetModel;
import com.dalvetix.emSigner.dashboard.view.activity.SignatureCaptureNew;

import java.util.Collections;
import java.util.List;

import unnamed.ClickHandler;

public class FontResetAdapter extends RecyclerView.Adapter<FontResetAdapter.FontRestViewHolder> {

    /**
     * Starts as an empty list, so getItemCount would return 0 before the constructor sets the real
     * list.
     */
    List<FontResetModel> list = Collections.emptyList();

    Context mcontext;
    /**
     * Each new holder overwrites this field, so it holds the image view of the most recently
     * created row only.
     */
    private ImageView fontResetImage;
    String fullname;
    /**
     * -1 means no row is selected; 0 to 3 pick the font used both for display and for capture.
     * Because the field is static, the selection is shared by every adapter instance.
     */
    private static int lastCheckedPosition = -1;

    public static ImageView getFontResetImage(FontResetAdapter fontResetAdapter) {
        return fontResetAdapter.fontResetImage;
    }

    public static void setFontResetImage(FontResetAdapter fontResetAdapter, ImageView fontResetImage) {
        fontResetAdapter.fontResetImage = fontResetImage;
    }

    public static int getLastCheckedPosition() {
        return lastCheckedPosition;
    }

    public static void setLastCheckedPosition(int lastCheckedPosition) {
        FontResetAdapter.lastCheckedPosition = lastCheckedPosition;
    }

    public FontResetAdapter(List<FontResetModel> list, Context context) {
        this.list = list;
        this.mcontext = context;
        this.fullname = "Jordan";
        // Assigning through this still writes the static field, so creating any adapter clears the
        // selection for all of them.
        this.lastCheckedPosition = -1;
    }

    public void n() {

    }

    /**
     * Builds a TextView sized by text length, but returns only its text, which is the input string
     * unchanged. The size, colour, gravity and typeface apply only to the local TextView.
     */
    public String fitText(String text, Typeface fontType) {
        TextView textView = new TextView(this.mcontext);
        textView.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(params);
        // Lengths 1 to 7 give 54, 8 to 14 give 42, 15 to 19 give 38, and 20 to 29 give 32; a
        // 10-character name gets 42, while empty text or text of 30 or more characters keeps the
        // default size.
        if (textView.getText().length() < 8 && textView.getText().length() > 0) {
            textView.setTextSize(54);
        } else if (textView.getText().length() >= 8 && textView.getText().length() < 15) {
            textView.setTextSize(42);
        } else if (textView.getText().length() >= 15 && textView.getText().length() < 20) {
            textView.setTextSize(38);
        } else if (textView.getText().length() >= 20 && textView.getText().length() < 30) {
            textView.setTextSize(32);
        }
        textView.setSingleLine(false);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setGravity(Gravity.LEFT);
        textView.setTypeface(fontType);
        textView.setDrawingCacheEnabled(true);
        String fitText = textView.getText().toString();
        return (fitText);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public FontRestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.customitem, parent, false);
        return new FontRestViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(FontRestViewHolder holder, int position) {
        Typeface myNewTypeface = null;

        // Rows 0 to 3 each load their own asset font and label; rows past 3 get no text, font or
        // radio state from this method, only the highlight below.
        if (position == 0) {
            myNewTypeface = Typeface.createFromAsset(this.mcontext.getAssets(), "fonts/Pacifico-Regular.ttf");
            // Casting to RelativeLayout.LayoutParams assumes the text view sits in a
            // RelativeLayout in customitem, otherwise this throws ClassCastException.
            ViewGroup.LayoutParams params = holder.fontresize_txt.getLayoutParams();

            holder.fontresize_txt.setLayoutParams((RelativeLayout.LayoutParams) params);
            holder.fontresize_txt.setText(fitText(list.get(position).getName(), myNewTypeface));
            holder.fontresize_txt.setTypeface(myNewTypeface);
            holder.signId.setText("Sample Signature 1");
            // Only the row whose position equals lastCheckedPosition has its radio checked, so at
            // most one row is checked after a redraw.
            holder.fontRadio.setChecked(position == lastCheckedPosition);
        } else if (position == 1) {
            myNewTypeface = Typeface.createFromAsset(this.mcontext.getAssets(), "fonts/NothingYouCouldDo-Regular.ttf");
            holder.fontresize_txt.setText(fitText(list.get(position).getName(), myNewTypeface));
            holder.fontresize_txt.setTypeface(myNewTypeface);
            holder.signId.setText("Sample Signature 2");
            holder.fontRadio.setChecked(position == lastCheckedPosition);
        } else if (position == 2) {
            myNewTypeface = Typeface.createFromAsset(this.mcontext.getAssets(), "fonts/GiveYouGlory-Regular.ttf");
            holder.fontresize_txt.setText(fitText(list.get(position).getName(), myNewTypeface));
            holder.fontresize_txt.setTypeface(myNewTypeface);
            holder.signId.setText("Sample Signature 3 ");
            holder.fontRadio.setChecked(position == lastCheckedPosition);
        } else if (position == 3) {
            myNewTypeface = Typeface.createFromAsset(this.mcontext.getAssets(), "fonts/CedarvilleCursive-Regular.ttf");
            holder.fontresize_txt.setText(fitText(list.get(position).getName(), myNewTypeface));
            holder.fontresize_txt.setTypeface(myNewTypeface);
            holder.signId.setText("Sample Signature 4 ");
            holder.fontRadio.setChecked(position == lastCheckedPosition);
        }
        // The selected row gets the selecteditem and selecteduppertext backgrounds with a white
        // label; every other row is reset to edittextborder, rectangle1 and a black label, so
        // reused rows don't keep an old highlight.
        if (position == this.lastCheckedPosition) {
            holder.lowerFrame.setBackground(this.mcontext.getResources().getDrawable(R.drawable.selecteditem));
            holder.signId.setTextColor(this.mcontext.getColor(R.color.white));
            holder.upperText.setBackground(this.mcontext.getResources().getDrawable(R.drawable.selecteduppertext));
        } else {
            holder.signId.setTextColor(this.mcontext.getColor(R.color.black));
            holder.lowerFrame.setBackground(this.mcontext.getResources().getDrawable(R.drawable.edittextborder));
            holder.upperText.setBackground(this.mcontext.getResources().getDrawable(R.drawable.rectangle1));
        }
    }

    public class FontRestViewHolder extends RecyclerView.ViewHolder {
        RadioButton fontRadio;
        TextView selectedSign;
        TextView fontresize_txt;
        TextView signId;
        LinearLayout upperText;
        LinearLayout lowerFrame;
        FrameLayout framelayout;
        RelativeLayout image_relativelayout;
        FontResetModel fontResetModel;
        View view;

        /**
         * Caches the row's views, stores this row's image view in the adapter-wide fontResetImage
         * field, hides it and shows the text instead.
         */
        public FontRestViewHolder(View itemView) {
            super(itemView);
            this.fontRadio = itemView.findViewById(R.id.radioButton);
            FontResetAdapter.setFontResetImage(FontResetAdapter.this, (ImageView) itemView.findViewById(R.id.fontrestimage));
            // selectedSign and fontresize_txt are found by the same id, so both fields refer to
            // one view; captureSelectedFont snapshots the view onBindViewHolder already styled.
            this.selectedSign = itemView.findViewById(R.id.fontresize_txt);
            this.fontresize_txt = itemView.findViewById(R.id.fontresize_txt);
            this.signId = itemView.findViewById(R.id.signid);
            this.upperText = itemView.findViewById(R.id.upperTextLayout);
            this.lowerFrame = itemView.findViewById(R.id.lowerframe);
            FontResetAdapter.getFontResetImage(FontResetAdapter.this).setVisibility(View.GONE);
            this.selectedSign.setVisibility(View.VISIBLE);
            this.image_relativelayout = itemView.findViewById(R.id.image_relativelayout);

            // The radio's clicks go through a ClickHandler built with this holder and the value 4.
            this.fontRadio.setOnClickListener(new ClickHandler(this, 4));
            this.view = itemView;
        }

        /**
         * Works on the holder passed in and its enclosing adapter, not necessarily on this holder.
         */
        public void captureSelectedFont(FontRestViewHolder fontRestViewHolder) {
            // The previous selection is read before being overwritten, so both the old and the new
            // row can be redrawn.
            int lastCheck = FontResetAdapter.getLastCheckedPosition();
            Bitmap bitmap = null;
            // getAdapterPosition returns -1 for a holder not bound to a position, which falls
            // through to the final branch.
            FontResetAdapter.setLastCheckedPosition(fontRestViewHolder.getAdapterPosition());

            if (FontResetAdapter.getLastCheckedPosition() == 0) {
                final Typeface myNewTypeface = Typeface.createFromAsset(fontRestViewHolder.getOuterAdapter().mcontext.getAssets(), "fonts/Pacifico-Regular.ttf");
                fontRestViewHolder.selectedSign.setText(fontRestViewHolder.getOuterAdapter().fitText(fontRestViewHolder.getOuterAdapter().list.get(FontResetAdapter.getLastCheckedPosition()).getName(), myNewTypeface));

                View sample = fontRestViewHolder.selectedSign;                                                           // The view to be made image
                sample.setDrawingCacheEnabled(true);
                // UNSPECIFIED specs let the text view take its natural size, and layout at 0,0
                // with that size sets the area that the drawing cache, and so the bitmap, covers.
                sample.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
                sample.layout(0, 0, sample.getMeasuredWidth(), sample.getMeasuredHeight());
                sample.buildDrawingCache();
                // The bitmap is taken from the cache before the cache is turned off again.
                bitmap = Bitmap.createBitmap(sample.getDrawingCache());
                sample.setDrawingCacheEnabled(false);

                fontRestViewHolder.selectedSign.setTypeface(myNewTypeface);
                // Redrawing the old and new rows makes onBindViewHolder move the radio check and
                // highlight from one to the other.
                fontRestViewHolder.getOuterAdapter().notifyItemChanged(lastCheck);
                fontRestViewHolder.getOuterAdapter().notifyItemChanged(FontResetAdapter.getLastCheckedPosition());
            } else if (FontResetAdapter.getLastCheckedPosition() == 1) {

                final Typeface myNewTypeface = Typeface.createFromAsset(fontRestViewHolder.getOuterAdapter().mcontext.getAssets(), "fonts/NothingYouCouldDo-Regular.ttf");
                fontRestViewHolder.selectedSign.setText(fontRestViewHolder.getOuterAdapter().fitText(fontRestViewHolder.getOuterAdapter().list.get(FontResetAdapter.getLastCheckedPosition()).getName(), myNewTypeface));

                View sample = fontRestViewHolder.selectedSign;                                                           // The view to be made image
                sample.setDrawingCacheEnabled(true);
                sample.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
                sample.layout(0, 0, sample.getMeasuredWidth(), sample.getMeasuredHeight());
                sample.buildDrawingCache();
                bitmap = Bitmap.createBitmap(sample.getDrawingCache());
                sample.setDrawingCacheEnabled(false);

                fontRestViewHolder.selectedSign.setTypeface(myNewTypeface);
                fontRestViewHolder.getOuterAdapter().notifyItemChanged(lastCheck);
                fontRestViewHolder.getOuterAdapter().notifyItemChanged(FontResetAdapter.getLastCheckedPosition());
            } else if (FontResetAdapter.getLastCheckedPosition() == 2) {

                final Typeface myNewTypeface = Typeface.createFromAsset(fontRestViewHolder.getOuterAdapter().mcontext.getAssets(), "fonts/GiveYouGlory-Regular.ttf");
                fontRestViewHolder.selectedSign.setText(fontRestViewHolder.getOuterAdapter().fitText(fontRestViewHolder.getOuterAdapter().list.get(FontResetAdapter.getLastCheckedPosition()).getName(), myNewTypeface));

                View sample = fontRestViewHolder.selectedSign;                                                           // The view to be made image
                sample.setDrawingCacheEnabled(true);
                sample.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
                sample.layout(0, 0, sample.getMeasuredWidth(), sample.getMeasuredHeight());
                sample.buildDrawingCache();
                bitmap = Bitmap.createBitmap(sample.getDrawingCache());
                sample.setDrawingCacheEnabled(false);

                fontRestViewHolder.selectedSign.setTypeface(myNewTypeface);
                fontRestViewHolder.getOuterAdapter().notifyItemChanged(lastCheck);
                fontRestViewHolder.getOuterAdapter().notifyItemChanged(FontResetAdapter.getLastCheckedPosition());
            } else if (FontResetAdapter.getLastCheckedPosition() == 3) {

                final Typeface myNewTypeface = Typeface.createFromAsset(fontRestViewHolder.getOuterAdapter().mcontext.getAssets(), "fonts/CedarvilleCursive-Regular.ttf");
                fontRestViewHolder.selectedSign.setText(fontRestViewHolder.getOuterAdapter().fitText(fontRestViewHolder.getOuterAdapter().list.get(FontResetAdapter.getLastCheckedPosition()).getName(), myNewTypeface));

                View sample = fontRestViewHolder.selectedSign;                                                           // The view to be made image
                sample.setDrawingCacheEnabled(true);
                sample.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
                sample.layout(0, 0, sample.getMeasuredWidth(), sample.getMeasuredHeight());
                sample.buildDrawingCache();
                bitmap = Bitmap.createBitmap(sample.getDrawingCache());
                sample.setDrawingCacheEnabled(false);
                fontRestViewHolder.selectedSign.setTypeface(myNewTypeface);
                fontRestViewHolder.getOuterAdapter().notifyItemChanged(lastCheck);
                fontRestViewHolder.getOuterAdapter().notifyItemChanged(FontResetAdapter.getLastCheckedPosition());
            } else {
                fontRestViewHolder.getOuterAdapter().notifyItemChanged(lastCheck);
                fontRestViewHolder.getOuterAdapter().notifyItemChanged(FontResetAdapter.getLastCheckedPosition());
            }
            ((SignatureCaptureNew) fontRestViewHolder.getOuterAdapter().mcontext).setSignature(bitmap);
        }

        /**
         * Gives the enclosing adapter, used to reach its context, list and fitText from a holder
         * that is passed in.
         */
        private FontResetAdapter getOuterAdapter() {
            return FontResetAdapter.this;
        }
    }
}
