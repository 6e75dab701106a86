/*
 * Renders a workflow's documents and opens the per-document detail screen. With more than one
 * document, each row shows a numbered name that launches IndivedualInfoActivity when tapped. With
 * exactly one, binding the row itself launches that screen and finishes the hosting activity. The
 * list, activity, status and initiator fields are read in getView, so they must be filled before
 * the adapter is asked for views.
 */
package com.dalvetix.emSigner.signingorder.otherapproach.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.signingorder.models.DocumentInfo;
import com.dalvetix.emSigner.signingorder.models.Initiator;
import com.dalvetix.emSigner.signingorder.otherapproach.IndivedualInfoActivity;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.gson.Gson;

import java.util.List;

import unnamed.BitmapTextHelper;

public class DocumentInformationAdapter extends ArrayAdapter<DocumentInfo>{

    List<DocumentInfo> documentInformationArrayList;

    Activity activity;
    String staus_str=null;
    Initiator initiatorJsonObject;

    /**
     * The superclass gets no context and no layout id; rows are inflated in getView through the
     * activity field instead.
     */
    protected DocumentInformationAdapter() {
        super(null,0);
    }

    @Override
    public View getView(final int position,  View view,  ViewGroup viewGroup) {
        ViewHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated and its ViewHolder is kept in the tag. A recycled row reuses the
        // tagged holder, so the view lookup runs once per row view.
        if(view==null){
            View itemView = inflater.inflate(R.layout.document_info_item, viewGroup,false);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
            view = itemView;

        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if(documentInformationArrayList.size() > 1){
            // Names are numbered from 1: position 0 with a document named Contract shows "1.
            // Contract".
            BitmapTextHelper.appendAndSetText(new StringBuilder().append(position + 1).append(". "),
                    documentInformationArrayList.get(position).documentName, viewHolder.document_name);
            viewHolder.document_name.setTypeface(UiUtils.getDefaultTypeface(activity), Typeface.NORMAL);

        }

        if(documentInformationArrayList.size() > 1){
            viewHolder.document_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    Intent intent = new Intent(activity, IndivedualInfoActivity.class);
                    // The document is sent as JSON and parsed on the other side as
                    // DocumentInformation, so the Gson field names produced here must match that
                    // class. The extra keys must match the ones the detail screen reads. No
                    // documentNames extra is sent, so that screen shows this single name as its
                    // title.
                    intent.putExtra("documentinfo",new Gson().toJson(documentInformationArrayList.get(position)));
                    intent.putExtra("staus_str",staus_str);
                    intent.putExtra("workflowType",documentInformationArrayList.get(position).workflowType);
                    intent.putExtra("initiatorObject",initiatorJsonObject);
                    intent.putExtra("HideReviewer",documentInformationArrayList.get(position).hideBankReviewer);
                    intent.putExtra("docName",documentInformationArrayList.get(position).documentName);
                    activity.startActivity(intent);
                }
            });
        }else if (!activity.isFinishing()) {
            // With a single document, open its details directly
            Intent intent = new Intent(activity, IndivedualInfoActivity.class);
            intent.putExtra("documentinfo",new Gson().toJson(documentInformationArrayList.get(position)));
            intent.putExtra("staus_str",staus_str);
            intent.putExtra("initiatorObject",initiatorJsonObject);
            intent.putExtra("workflowType",documentInformationArrayList.get(position).workflowType);
            intent.putExtra("HideReviewer",documentInformationArrayList.get(position).hideBankReviewer);
            intent.putExtra("docName",documentInformationArrayList.get(position).documentName);
            activity.startActivity(intent);
            activity.finish();
        }

        return view;
    }

    public class ViewHolder {
        private TextView document_name;



        public ViewHolder(View itemView) {
            document_name = itemView.findViewById(R.id.documentName);
        }
    }

}
