/*
 * Shows one row per form template document with its name, page count and a round initial-letter
 * icon. Once setFileDetails supplies a list, a row also shows the name of the file picked for it.
 * The upload icon hands the row's template and position to UploadDocsCallback. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.dalvetix.emSigner.adapters.selectworkflow;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.flexiform.model.FlexiFormTemplateResponse;
import com.dalvetix.emSigner.models.FileDetails;
import com.dalvetix.emSigner.normalworkflow.callback.UploadDocsCallback;
import com.dalvetix.emSigner.normalworkflow.view.DocumentsDisplayActivity;
import com.dalvetix.emSigner.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DocumentDetailsAdapter extends ArrayAdapter<FlexiFormTemplateResponse> {

  DocumentsDisplayActivity activity;
  List<FlexiFormTemplateResponse> documentDetailsList;
  private UploadDocsCallback listener;
  /**
   * Indexed like documentDetailsList; a null entry means no file has been picked for that
   * document. The whole list stays null until setFileDetails runs.
   */
  List<FileDetails> fileDetailsList;

  public static class ViewHolder {
    public TextView doc_name;
    public TextView uploaded_doc_name;
    public TextView noofpages;
    ImageView upload_icon;
    LinearLayout selected_state;
    private ImageView initiate_icon;
    private ImageView selected_icon;

    public static ImageView getInitiateIcon(ViewHolder holder) {
      return holder.initiate_icon;
    }

    public static ImageView getSelectedIcon(ViewHolder holder) {
      return holder.selected_icon;
    }

    public ViewHolder(View itemView) {
      this.doc_name = itemView.findViewById(R.id.doc_name);
      this.upload_icon = itemView.findViewById(R.id.upload_icon);
      this.selected_state = itemView.findViewById(R.id.selected_state);
      this.initiate_icon = itemView.findViewById(R.id.initiate_icon);
      this.selected_icon = itemView.findViewById(R.id.selected_icon);
      this.uploaded_doc_name = itemView.findViewById(R.id.uploaded_doc_name);
      this.noofpages = itemView.findViewById(R.id.noofpages);
    }

  }

  public List<FlexiFormTemplateResponse> getDocumentDetailsList() {
    return documentDetailsList;
  }

  public DocumentDetailsAdapter(DocumentsDisplayActivity activity, List<FlexiFormTemplateResponse> documentDetailsList, UploadDocsCallback listener) {
    // The same list is given to ArrayAdapter, so the row count follows this list.
    super(activity, R.layout.documents_list_item, documentDetailsList);
    this.activity = activity;
    this.listener = listener;
    this.documentDetailsList = documentDetailsList;
  }

  /**
   * Copies the given entries, so later changes to the caller's list do not alter the rows, then
   * redraws. It expects one entry per document position.
   */
  public void setFileDetails(ArrayList<FileDetails> fileDetails){
    fileDetailsList = new ArrayList<>();
    fileDetailsList.addAll(fileDetails);
    notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder;
    View row = convertView;
    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (row == null) {
      row = inflater.inflate(R.layout.documents_list_item, parent, false);
      holder = new ViewHolder(row);
      row.setTag(holder);
    } else {
      holder = (ViewHolder) row.getTag();
    }

    holder.doc_name.setText(documentDetailsList.get(position).documentName);
    holder.doc_name.setTypeface(UiUtils.getDefaultTypeface(activity), Typeface.NORMAL);

    // A page size of 0 or less leaves the label blank instead of showing 0 pgs.
    if (documentDetailsList.get(position).pageSize > 0){
      holder.noofpages.setText(documentDetailsList.get(position).pageSize+" pgs");
      holder.noofpages.setTypeface(UiUtils.getDefaultTypeface(activity), Typeface.NORMAL);
    } else {
      holder.noofpages.setText("");
    }

    // Random colour from the generator's palette for the initial-letter icon
    ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
    Random random = colorGenerator.random;
    List<Integer> colors = colorGenerator.colors;
    // A new colour is drawn on every bind, so a row can change colour when it is redrawn or
    // recycled.
    int color = colors.get(random.nextInt(colors.size())).intValue();
    // Takes the first character of the name, so documentName must not be empty.
    String character = String.valueOf(documentDetailsList.get(position).documentName.charAt(0));
    TextDrawable.Builder builder = new TextDrawable.Builder();
    builder.shape = new OvalShape();
    builder.color = color;
    builder.text = character;
    TextDrawable drawable = new TextDrawable(builder);
    ViewHolder.getInitiateIcon((holder)).setImageDrawable(drawable);

    // When a file entry exists, its name and the check icon replace the page count. A null entry
    // hides both and shows the page count again.
    if(fileDetailsList != null){
      // get(position) requires fileDetailsList to hold at least as many entries as there are
      // documents.
      FileDetails fileDetails = fileDetailsList.get(position);
      if (fileDetails != null){
        holder.uploaded_doc_name.setVisibility(View.VISIBLE);
        holder.uploaded_doc_name.setText(fileDetails.getFilename());
        holder.uploaded_doc_name.setTypeface(UiUtils.getDefaultTypeface(activity), Typeface.NORMAL);
        ViewHolder.getSelectedIcon(holder).setVisibility(View.VISIBLE);
        holder.noofpages.setVisibility(View.GONE);
      }else{
        holder.uploaded_doc_name.setVisibility(View.GONE);
        ViewHolder.getSelectedIcon(holder).setVisibility(View.GONE);
        holder.noofpages.setVisibility(View.VISIBLE);
      }
    }

    // The listener is set again on each bind, so a recycled row reports its current position and
    // template.
    holder.upload_icon.setOnClickListener(v -> listener.onDocsUploaded(documentDetailsList.get(position), position));

    return row;
  }
}
