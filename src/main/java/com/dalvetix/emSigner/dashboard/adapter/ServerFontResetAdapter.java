/*
 * Shows up to three recently used signatures as selectable cards in a RecyclerView, decoding each
 * from a Base64 string kept in shared preferences, with position 0, 1 and 2 reading BITMAP_1,
 * BITMAP_2 and BITMAP_3. The selected row is held in the static lastCheckedPosition, which is
 * shared by every instance and reset to -1 by the constructor. Tapping a card's radio button moves
 * the selection, refreshes the old and new rows and passes the decoded bitmap to the hosting
 * SignatureCaptureNew. Rows past position 2 get no image or label, only the selected or unselected
 * styling.
 */
package com.dalvetix.emSigner.dashboard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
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
import com.dalvetix.emSigner.utils.CustomSharedPreferences;

import java.util.Collections;
import java.util.List;

public class ServerFontResetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so its value outlives any one adapter; -1 means no row is selected and never matches
     * a real position.
     */
    private static int lastCheckedPosition = -1;
    /**
     * Stays empty only until the constructor replaces it with the caller's list, which is kept by
     * reference.
     */
    List<FontResetModel> list = Collections.emptyList();
    Context mcontext;
    String fullname;
    public static int getLastCheckedPosition() {
        return lastCheckedPosition;
    }

    public static void setLastCheckedPosition(int lastCheckedPosition) {
        ServerFontResetAdapter.lastCheckedPosition = lastCheckedPosition;
    }

    LinearLayout.LayoutParams layoutParams;
    private static int lastCheckedPos = 0;
    private static RadioButton lastChecked = null;

    public ServerFontResetAdapter(List<FontResetModel> list, Context context) {
        this.list = list;
        mcontext = context;
        fullname = "Jordan";
        // Resets the shared selection, because a value left by an earlier adapter would otherwise
        // mark a row in this one as selected.
        lastCheckedPosition = -1;

    }

    @Override
    public final int getItemCount() {
        return list.size();
    }

    public final void n() {

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Positions 0, 1 and 2 are bound the same way, each loading its own stored slot; a list
        // longer than three still binds extra rows, but with no image or label set.
        if (position == 0) {

            ServerFontRestViewHolder viewHolder = (ServerFontRestViewHolder) holder;

            FontResetModel imageClass = list.get(position);

            viewHolder.fontResetImage.setImageBitmap(loadSignatureBitmap(position));

            // Setting checked from the shared selection on every bind clears a check left on a
            // recycled holder from another row.
            viewHolder.fontRadio.setChecked(position == lastCheckedPosition);
            viewHolder.signId.setText("Recently Used Signature " + (position + 1));
        } else if (position == 1) {
            ServerFontRestViewHolder viewHolder = (ServerFontRestViewHolder) holder;

            FontResetModel imageClass = list.get(position);

            viewHolder.fontResetImage.setImageBitmap(loadSignatureBitmap(position));

            viewHolder.fontRadio.setChecked(position == lastCheckedPosition);
            viewHolder.signId.setText("Recently Used Signature " + (position + 1));
        } else if (position == 2) {
            ServerFontRestViewHolder viewHolder = (ServerFontRestViewHolder) holder;

            FontResetModel imageClass = list.get(position);

            viewHolder.fontResetImage.setImageBitmap(loadSignatureBitmap(position));

            viewHolder.fontRadio.setChecked(position == lastCheckedPosition);
            viewHolder.signId.setText("Recently Used Signature " + (position + 1));
        }

        // Both branches set all three backgrounds and the label colour, so a recycled holder never
        // keeps the look of the row it showed before.
        if(position == lastCheckedPosition) {

            ((ServerFontRestViewHolder) holder).lowerFrame.setBackground(mcontext.getResources().getDrawable(R.drawable.selecteditem));
            ((ServerFontRestViewHolder) holder).signId.setTextColor(mcontext.getColor(R.color.white));
            ((ServerFontRestViewHolder) holder).upperText.setBackground(mcontext.getResources().getDrawable(R.drawable.selecteduppertext));
        }

        else {

            ((ServerFontRestViewHolder) holder).signId.setTextColor(mcontext.getColor(R.color.black));
            ((ServerFontRestViewHolder) holder).lowerFrame.setBackground(mcontext.getResources().getDrawable(R.drawable.edittextborder));
            ((ServerFontRestViewHolder) holder).upperText.setBackground(mcontext.getResources().getDrawable(R.drawable.rectangle1));
        }


    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout, so viewType is not read.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.customitem, parent, false);
        return new ServerFontRestViewHolder(view);
    }

    public class ServerFontRestViewHolder extends RecyclerView.ViewHolder {

        RadioButton fontRadio;
        TextView font_restSize, signId;
        ImageView fontResetImage;
        FrameLayout framelayout;
        FontResetModel fontResetModel;
        RelativeLayout image_relativelayout;

        LinearLayout upperText,lowerFrame;
        View view;

        public ServerFontRestViewHolder(final View view) {
            super(view);

            fontRadio = view.findViewById(R.id.radioButton);
            fontResetImage = view.findViewById(R.id.fontrestimage);
            font_restSize = view.findViewById(R.id.fontresize_txt);
            signId = view.findViewById(R.id.signid);
            upperText = view.findViewById(R.id.upperTextLayout);
            lowerFrame = view.findViewById(R.id.lowerframe);
            image_relativelayout = view.findViewById(R.id.image_relativelayout);

            // For every row the signature image is shown and the size label is hidden.
            fontResetImage.setVisibility(View.VISIBLE);
            font_restSize.setVisibility(View.GONE);

            fontRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The old position is read before it is overwritten, so both the old and the
                    // new row can be passed to notifyItemChanged. mcontext must be a
                    // SignatureCaptureNew, or the cast after these calls throws
                    // ClassCastException.
                    int prevoiusPosition = getLastCheckedPosition();
                    setLastCheckedPosition(ServerFontRestViewHolder.this.getAdapterPosition());
                    FontResetModel imageClass = list.get(getLastCheckedPosition());

                    // Decodes the signature of the newly selected row; this is null if that slot
                    // has nothing stored.
                    Bitmap bitmap = loadSignatureBitmap(getLastCheckedPosition());

                    ServerFontResetAdapter.this.notifyItemChanged(prevoiusPosition);
                    // Refreshing both rows lets onBindViewHolder move the radio check and selected
                    // styling from the old card to the new one.
                    ServerFontResetAdapter.this.notifyItemChanged(getLastCheckedPosition());

                    ((SignatureCaptureNew)mcontext).setSignature(bitmap);

                }
            });
            this.view = view;
        }

    }

    // Decodes the Base64 signature stored for one of the three recent slots.
    public Bitmap loadSignatureBitmap(int position) {

        // Stays null when the position is not 0, 1 or 2 or when the matching preference has no
        // string, so callers can get null.
        Bitmap bitmap = null;

        if (position == 0) {


            byte[] decodedBytes;
            String loadbitmap = CustomSharedPreferences.getStringPref(mcontext, CustomSharedPreferences.SP_KEY.BITMAP_1);


            // Skipping decode on a null string avoids passing null to Base64.decode; a stored
            // string that does not decode to an image still gives null from
            // BitmapFactory.decodeByteArray.
            if (loadbitmap != null) {
                decodedBytes = Base64.decode(loadbitmap, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

                return bitmap;
            }

        } else if (position == 1) {


            byte[] decodedBytes;
            String loadbitmap = CustomSharedPreferences.getStringPref(mcontext, CustomSharedPreferences.SP_KEY.BITMAP_2);


            if (loadbitmap != null) {
                decodedBytes = Base64.decode(loadbitmap, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

                return bitmap;
            }

        } else if (position == 2) {


            byte[] decodedBytes;
            String loadbitmap = CustomSharedPreferences.getStringPref(mcontext, CustomSharedPreferences.SP_KEY.BITMAP_3);


            if (loadbitmap != null) {
                decodedBytes = Base64.decode(loadbitmap, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

                return bitmap;
            }

        }

        return bitmap;
    }
}
