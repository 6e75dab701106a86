/*
 * A ViewPager adapter with one page per string in Texts, each page being a single black text view
 * in the app's default typeface. Pages are inflated on demand in instantiateItem and removed in
 * destroyItem. The inflated view itself is returned as the page key, which isViewFromObject
 * matches by identity.
 */
package com.dalvetix.emSigner.dashboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.UiUtils;

import androidx.viewpager.widget.PagerAdapter;

public class ViewAdapter extends PagerAdapter {
    private Context context;

    /**
     * The array length sets the page count to six, and its order is the page order.
     */
    private Integer[] Texts = {
            R.string.msg1, R.string.msg2, R.string.msg3, R.string.msg4, R.string.msg5, R.string.msg6

    };
    private LayoutInflater layoutInflater;

    public ViewAdapter(FragmentActivity activity){
        context=activity;



    }


    @Override
    public int getCount() {
        return Texts.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        layoutInflater= (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent leaves the view detached, so it has to be added to the
        // pager by hand below.
        View view=layoutInflater.inflate(R.layout.viewpager_item,null);
        TextView textView  =view.findViewById(R.id.TextMsg_view);

        textView.setText(Texts[position]);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black));
        textView.setTypeface(UiUtils.getDefaultTypeface(context),Typeface.NORMAL);

        ViewPager viewPager=(ViewPager)container;
        viewPager.addView(view,0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ViewPager viewPager=(ViewPager)container;
        // The object is the view that instantiateItem returned, so removing it takes exactly that
        // page out of the pager.
        View view=(View)object;
        viewPager.removeView(view);
    }
}
