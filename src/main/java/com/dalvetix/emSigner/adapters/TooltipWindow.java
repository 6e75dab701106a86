/*
 * Shows a text popup beside an anchor view and hides it again six seconds later. The PopupWindow
 * and its content view are built once in the constructor and reused by each showTooltip call. That
 * call sets the text, centres the popup on the anchor and posts a delayed message, which the
 * handler turns into a dismiss; isTooltipShowing lets callers avoid showing it twice.
 */
package com.dalvetix.emSigner.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvetix.emSigner.R;

public class TooltipWindow {
    private static final int MSG_DISMISS_TOOLTIP = 100;
    private PopupWindow tipWindow;
    private LayoutInflater inflater;
    private Context ctx;
    private View contentView;

    /**
     * The Handler field, created without a Looper, binds to the thread that builds this object, so
     * construct it on a thread with a Looper, such as the main thread.
     */
    public TooltipWindow(Context ctx) {
        this.ctx = ctx;

        tipWindow = new PopupWindow(ctx);
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.tool_tip_custom,null);
    }

    public class ViewHolder {
        private TextView tooltip_text;

    }

    /**
     * Handler that dismisses the tooltip when the delayed message arrives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DISMISS_TOOLTIP) {

                // The null and showing check makes a late message harmless if the popup was
                // already closed, for example by an outside touch.
                if (tipWindow != null && tipWindow.isShowing()) {
                    tipWindow.dismiss();

                }

            }
        }
    };

    public boolean isTooltipShowing() {
        if (tipWindow != null && tipWindow.isShowing()) {
          return true;
        }
        return false;
    }
    public void showTooltip(TextView anchorView,String popup_text) {

        tipWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        tipWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        tipWindow.setOutsideTouchable(true);
        tipWindow.setTouchable(true);
        tipWindow.setFocusable(true);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup can close it before the timer runs out.
        tipWindow.setBackgroundDrawable(new BitmapDrawable());
        tipWindow.setContentView(contentView);

        TextView tooltip_text =  (TextView) contentView.findViewById(R.id.tooltip_text);
        tooltip_text.setText(popup_text);


        //pop-up is centred horizontally on the anchor view, starting at its vertical middle.
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1]
                + anchorView.getHeight());

        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.getMeasuredHeight();


        // Example: an anchor at x 100, y 400 that is 200 wide and 40 high, with a popup 160 wide,
        // gives centerX 200 and offsetX 120, and offsetY 440 - 20 = 420.
        int offsetX = anchorRect.centerX() - contentView.getMeasuredWidth() / 2;
        int offsetY = anchorRect.bottom -anchorRect.height()/2;

        tipWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, offsetX, offsetY);

        //Message to dismiss pop-up. Without this pop-up will be display continuously.
        handler.sendEmptyMessageDelayed(MSG_DISMISS_TOOLTIP, 6000);


    }

}
