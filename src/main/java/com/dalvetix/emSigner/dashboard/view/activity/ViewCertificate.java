/*
 * Shows a certificate PDF from a file path in the viewer, and writes base64 certificate data out
 * as Certificate.pdf in a new timestamped folder. onCreate loads the file named by the "path"
 * extra and hands the download layout's click to an ActivityClickListener with that path.
 * saveCertificate is static and takes the activity to use as its context. The folder's location
 * depends on the API level, and the saved path is offered in an open-or-cancel dialog.
 */
package com.dalvetix.emSigner.dashboard.view.activity;

import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalvetix.emSigner.R;
import com.dalvetix.emSigner.utils.ProgressUtil;
import com.dalvetix.emSigner.utils.UiUtils;
import com.dalvetix.emSigner.utils.Utils;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import unnamed.ActivityClickListener;

public class ViewCertificate extends AppCompatActivity {

    LinearLayout download_lyt;
    String response_str;
    JSONObject response;
    boolean isDownloadShow;
    TextView toolbar_title;
    int pageNumber = 0;
    PDFView pdfView;
    /**
     * Set by saveCertificate only below Android 9; on later versions the folder stays local to
     * that method.
     */
    File dir = null;

    /**
     * Any exception is printed and a short message is shown instead of the success dialog.
     */
    public static void saveCertificate(ViewCertificate viewCertificate, String base64StringData) {
        try {
            Calendar cal = Calendar.getInstance();
            System.out.println("Current time =&gt; " + cal.getTime());
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String formattedDate = sdf.format(cal.getTime());
            // The space is removed and, below, the colons become dots, so the folder name follows
            // dd-MM-yyyyHH.mm.ss.
            formattedDate = formattedDate.replace(" ", "");

            StorageManager store = (StorageManager) viewCertificate.getSystemService(STORAGE_SERVICE);
            List<StorageVolume> vols = store.getStorageVolumes();
            // The first volume is used only on Android 11 and above, where getDirectory is
            // available.
            StorageVolume firstVolume = vols.get(0);
            // Colons become dots in the folder name on every API level.
            String currentDate = formattedDate.replaceAll(":", ".");
            File dir;
            // Below Android 9 the folder goes in the public emSigner Docs directory, on Android 9
            // and 10 in the app's own Downloads directory, and from Android 11 in
            // Download/emSigner Docs on the first storage volume.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                viewCertificate.dir = new File(Environment.getExternalStoragePublicDirectory("emSigner Docs") + "/" + currentDate);
                dir = viewCertificate.dir;
            } else {
                ContextWrapper contextWrapper = new ContextWrapper(viewCertificate.getApplicationContext());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                    dir = new File(contextWrapper.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "emSigner Docs"+File.separator+currentDate);
                else {
                    dir = new File(firstVolume.getDirectory().getPath() + "/Download" + "/emSigner Docs/" + currentDate + "/");
                }
            }


            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Two saves within the same second map to the same folder, and FileOutputStream
            // truncates, so the later save replaces the file.
            String path = dir + File.separator + "Certificate" + ".pdf";
            File pdfDirPath = new File(path);
            FileOutputStream os = new FileOutputStream(pdfDirPath);
            try {
                // Invalid base64 makes decode throw IllegalArgumentException, which the outer
                // catch turns into the failure toast, while the finally block still closes the
                // stream.
                byte[] pdfAsBytes = Base64.decode(base64StringData, Base64.NO_WRAP);
                os.write(pdfAsBytes);
                os.flush();
            } finally {
                os.close();
            }

            ProgressUtil.showOpenCancelDialog(viewCertificate, viewCertificate.getString(R.string.success), "File is successfully download at " + dir,
                    viewCertificate, pdfDirPath.getAbsolutePath());


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(viewCertificate, "Unable to save the certificate", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_certificate);

        toolbar_title = findViewById(R.id.toolbar_title);

        Utils.setStatusBarColorTransparent(this);
        download_lyt = findViewById(R.id.download_lyt);
        pdfView = findViewById(R.id.pdfView);
        toolbar_title.setVisibility(View.VISIBLE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        response_str = getIntent().getStringExtra("path");
        toolbar_title.setText(getString(R.string.view_certificate));
        toolbar_title.setTypeface(UiUtils.getDefaultTypeface(this), Typeface.NORMAL);

        // The "path" extra is required, because File's constructor throws NullPointerException on
        // null.
        File file = new File(response_str);
        PDFView.Configurator configurator = pdfView.fromFile(file);
        // The viewer opens on page 0 with a scroll handle, a spacing of 10 between pages and each
        // page fitted to the view.
        configurator.defaultPage(pageNumber);
        configurator.scrollHandle(new DefaultScrollHandle(this));
        configurator.spacing(10);
        configurator.fitEachPage(true);
        configurator.load();

        download_lyt.setOnClickListener(new ActivityClickListener(2,this,response_str));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops the view and fragment state just written, so a recreated
        // activity rebuilds from its intent alone.
        outState.clear();
    }

}
