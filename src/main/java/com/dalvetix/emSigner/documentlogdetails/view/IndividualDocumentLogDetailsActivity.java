/*
 * Shows the log entries of one or more documents, with a spinner for choosing the document when
 * there is more than one. The document list and the logs of the first document arrive as Intent
 * extras. Logs are cached per spinner position in cacheDescriptionMap, so a position already seen
 * is shown from the cache and any other is fetched through GetIndividualDocLogDetailsAPI. The
 * fetch reports back through onLogsLoaded, which caches the list and rebuilds the ListView
 * adapter, while error events from EventBus hide the progress bar and lift the touch block.
 */
package com.dalvetix.emSigner.documentlogdetails.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.adapters.DocumentLogDetailsAdapter;
import com.dalvetix.emSigner.documentlogdetails.api.GetIndividualDocLogDetailsAPI;
import com.dalvetix.emSigner.documentlogdetails.callback.IIndividualDocLogsDetailCallback;
import com.dalvetix.emSigner.documentlogdetails.models.Desecription;
import com.dalvetix.emSigner.documentlogdetails.models.NewDocumentListDetails;
import com.dalvetix.emSigner.event.Events;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IndividualDocumentLogDetailsActivity extends AppCompatActivity implements IIndividualDocLogsDetailCallback {

    @BindView(R.id.appBarLayout)
    protected AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    protected TextView toolbar_title;
    @BindView(R.id.document_spinner)
    protected Spinner document_spinner;
    @BindView(R.id.document_log_listview)
    protected ListView listView;

    private ProgressBar progressBar;
    private DocumentLogDetailsAdapter documentLogDetailsAdapter;

    private List<NewDocumentListDetails> documentListDetails;
    /**
     * Index of the selected document; it also keys cacheDescriptionMap and decides where
     * onLogsLoaded files the next result.
     */
    private int spinnerPos = 0;
    // Log entries already loaded, keyed by spinner position
    private Map<Integer, List<Desecription>> cacheDescriptionMap = new HashMap<>();
    private Calendar docDate;
    Calendar currentDate = Calendar.getInstance();
    SimpleDateFormat simpleDateFormat;
    String[] days;
    String day = null, documentid = null;


    /**
     * Creates the progress bar on first use and reuses it after that; onLogsLoaded and
     * onErrorEvents hide it again.
     */
    public void showLoading() {
        if (progressBar == null) progressBar = UiUtils.showProgressBar(this);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a fresh adapter from the cached entry for spinnerPos each time, so it must run after
     * that entry has been stored.
     */
    public void refreshAdapter() {

        documentLogDetailsAdapter = new DocumentLogDetailsAdapter(IndividualDocumentLogDetailsActivity.this, cacheDescriptionMap.get(spinnerPos));
        listView.setAdapter(documentLogDetailsAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_log_details_new);
        ButterKnife.bind(this);
        // Registering here lets onErrorEvents receive ErrorEvents while the activity lives;
        // onDestroy unregisters, so the bus stops delivering to a destroyed activity.
        EventBus.getDefault().register(this);
        days = new String[]{"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
        day = null;
        docDate = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Typeface tf = UiUtils.getDefaultTypeface(IndividualDocumentLogDetailsActivity.this);
        toolbar_title.setTypeface(tf);
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are read with unchecked casts, so they must hold a list of
            // NewDocumentListDetails and a list of Desecription. The logs passed in are cached as
            // position 0, the document shown first. If that extra is missing, null is stored, and
            // the spinner path treats a null entry as not loaded and fetches it.
            documentListDetails = (List) intent.getSerializableExtra("DOCUMENT_DETAILS");
            List<Desecription> response = (List) intent.getSerializableExtra("DESCRIPTION_LIST");
            cacheDescriptionMap.put(spinnerPos, response);
        }


        if (documentListDetails != null) {
            // Exactly one document shows its name in the title and its cached logs directly; any
            // other count, zero included, takes the spinner path.
            if (documentListDetails.size() == 1) {
                document_spinner.setVisibility(View.GONE);
                toolbar_title.setVisibility(View.VISIBLE);
                toolbar_title.setText(documentListDetails.get(0).getDocumentName());
                refreshAdapter();
            }
            else {
                toolbar_title.setVisibility(View.GONE);
                document_spinner.setVisibility(View.VISIBLE);

                List<String> strings = new ArrayList<>();
                if (documentListDetails != null)
                    for (int i = 0; i < documentListDetails.size(); i++) {
                        strings.add(documentListDetails.get(i).getDocumentName());
                    }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_item, strings);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                document_spinner.setAdapter(adapter);
                // Android's Spinner also reports its initial selection, so position 0 passes
                // through this listener too and is shown from the cache filled above.
                document_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        IndividualDocumentLogDetailsActivity.this.spinnerPos = position;
                        // Example: with three documents, choosing position 2 for the first time
                        // finds no cache entry, shows the progress bar and fetches the logs for
                        // the ID of documentListDetails.get(2); choosing it again later reuses the
                        // cached list without a request.
                        if (cacheDescriptionMap.get(spinnerPos) != null) {

                            refreshAdapter();
                        } else {
                            showLoading();
                            GetIndividualDocLogDetailsAPI api = new GetIndividualDocLogDetailsAPI();
                            api.fetchIndividualDocLogDetails(IndividualDocumentLogDetailsActivity.this, documentListDetails.get(spinnerPos).getDocumentId(), IndividualDocumentLogDetailsActivity.this,false);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }
    }




    /**
     * Runs on the main thread whatever thread posted the event, so views can be touched here. An
     * event carrying an error goes to handleVolleyError; otherwise its title and message are
     * passed to ProgressUtil.showDialogWithClose.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvents(Events.ErrorEvents events) {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        if (events.error != null) UiUtils.handleVolleyError(events.error, events.activity); else ProgressUtil.showDialogWithClose(events.activity, events.title, events.msg, events.activity, false);
    }

    @Override
    public void onLogsLoaded(ArrayList<Desecription> descriptionList, boolean isDialogNeeded) {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        cacheDescriptionMap.put(spinnerPos, descriptionList);
        refreshAdapter();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
