// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer), a library not served here.
// Opens the document given through PdfiumCore's stand-in (OpenPDF), keeps the current page and calls the listeners set; it draws no pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends RelativeLayout {

    private static final String TAG = "PDFView";

    private final PdfiumCore pdfiumCore;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PdfDocument pdfDocument;
    private int pageCount;
    private int currentPage;
    private int loadGeneration;
    private OnPageChangeListener onPageChangeListener;
    private ScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        pdfiumCore = new PdfiumCore(context);
    }

    public Configurator fromFile(final File file) {
        return new Configurator(new DocumentSource() {
            @Override
            public PdfDocument createDocument(PdfiumCore core, String password) throws IOException {
                return core.newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), password);
            }
        });
    }

    public Configurator fromBytes(final byte[] bytes) {
        return new Configurator(new DocumentSource() {
            @Override
            public PdfDocument createDocument(PdfiumCore core, String password) throws IOException {
                return core.newDocument(bytes, password);
            }
        });
    }

    /** Makes the page (0-based, clamped to the document) current and reports it. */
    public void jumpTo(int page) {
        jumpTo(page, false);
    }

    /**
     * withAnimation is ignored in this stub and the page is set at once, whereas the library
     * scrolls to the page with an animation when it is true.
     */
    public void jumpTo(int page, boolean withAnimation) {
        if (pdfDocument == null) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (scrollHandle != null) {
            scrollHandle.setPageNum(currentPage + 1);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public PdfDocument.Meta getDocumentMeta() {
        return pdfDocument == null ? null : pdfiumCore.getDocumentMeta(pdfDocument);
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return pdfDocument == null ? new ArrayList<PdfDocument.Bookmark>() : pdfiumCore.getTableOfContents(pdfDocument);
    }

    /** Lets the open document go. */
    public void recycle() {
        loadGeneration++;
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
            scrollHandle = null;
        }
        if (pdfDocument != null) {
            pdfiumCore.closeDocument(pdfDocument);
            pdfDocument = null;
        }
        pageCount = 0;
        currentPage = 0;
        onPageChangeListener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private interface DocumentSource {
        PdfDocument createDocument(PdfiumCore core, String password) throws IOException;
    }

    public class Configurator {

        private final DocumentSource documentSource;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private OnPageChangeListener onPageChangeListener;
        private OnRenderListener onRenderListener;
        private int defaultPage = 0;
        private String password = null;
        private ScrollHandle scrollHandle = null;
        /**
         * Swipe, annotation rendering, antialiasing, spacing and the fit settings are stored but
         * never read in this stub. The library applies them to how pages are drawn and scrolled.
         */
        private boolean enableSwipe = true;
        private boolean annotationRendering = false;
        private boolean antialiasing = true;
        private int spacing = 0;
        private FitPolicy pageFitPolicy = FitPolicy.WIDTH;
        private boolean fitEachPage = false;

        private Configurator(DocumentSource documentSource) {
            this.documentSource = documentSource;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onRender(OnRenderListener onRenderListener) {
            this.onRenderListener = onRenderListener;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            this.antialiasing = antialiasing;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            this.pageFitPolicy = pageFitPolicy;
            return this;
        }

        public Configurator fitEachPage(boolean fitEachPage) {
            this.fitEachPage = fitEachPage;
            return this;
        }

        /**
         * Lets any previous document go and opens this one. As in the library, the listeners are
         * called afterwards on the main thread: load complete, then the default page as page change,
         * or the error.
         */
        public void load() {
            recycle();
            final int generation = loadGeneration;
            // In this stub the document is opened on the main thread inside the posted task. The
            // library decodes it on a background task and only calls the listeners on the main
            // thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (generation == loadGeneration) {
                        open();
                    }
                }
            });
        }

        private void open() {
            try {
                pdfDocument = documentSource.createDocument(pdfiumCore, password);
            } catch (Throwable t) {
                if (onErrorListener != null) {
                    onErrorListener.onError(t);
                } else {
                    Log.e(TAG, "load pdf error", t);
                }
                return;
            }
            pageCount = pdfiumCore.getPageCount(pdfDocument);
            PDFView.this.onPageChangeListener = onPageChangeListener;
            PDFView.this.scrollHandle = scrollHandle;
            if (scrollHandle != null) {
                scrollHandle.setupLayout(PDFView.this);
            }
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pageCount);
            }
            jumpTo(defaultPage);
            if (onRenderListener != null) {
                onRenderListener.onInitiallyRendered(pageCount);
            }
        }
    }
}
