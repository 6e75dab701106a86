/*
 * Shows uploaded documents as RecyclerView rows holding just the file name, and turns a tap on a
 * row's delete icon into a DeleteUploadDocumentEvent, posted on the default EventBus, that carries
 * the row's position. The list given to the constructor is kept as the same object and not copied.
 * The adapter never removes rows itself; that is left to whatever subscribes to the event.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.models.UploadDocsDetails;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.List;

import com.dalvetix.emSigner.event.Events;

import org.greenrobot.eventbus.EventBus;

public class UploadDocsAdapter extends RecyclerView.Adapter<UploadDocsAdapter.MyViewHolder> {
  private Context mContext;
  /**
   * Same list object the caller passed in, so the caller's later changes to it are what the
   * adapter shows once it is notified.
   */
  private List<UploadDocsDetails> docList ;

  public UploadDocsAdapter(Context context, List<UploadDocsDetails> docList) {
    this.mContext = context;
    this.docList = docList;
  }



  @Override
  public int getItemCount() {
    return docList.size();
  }


  @NonNull
  @Override
  public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.upload_item_docs, parent, false);
    return new MyViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
    UploadDocsDetails mUploadedDocs = docList.get(position);
    holder.mTvFileName.setText(mUploadedDocs.getFileName());
    holder.mTvFileName.setTypeface(UiUtils.getDefaultTypeface(mContext), Typeface.NORMAL);


    // The event carries the position captured in this bind, so a subscriber that indexes the list
    // with it relies on the rows not having shifted since this row was last bound.
    holder.ivDelete.setOnClickListener(v -> EventBus.getDefault().post(new Events.DeleteUploadDocumentEvent(position)));
  }


  public class MyViewHolder extends RecyclerView.ViewHolder {
    private ImageView ivDelete;

    private TextView mTvFileName;



    public MyViewHolder(@NonNull View itemView) {
      super(itemView);
      mTvFileName = itemView.findViewById(R.id.tvFileName);
      ivDelete = itemView.findViewById(R.id.ivDeleteFile);
    }
  }
}
