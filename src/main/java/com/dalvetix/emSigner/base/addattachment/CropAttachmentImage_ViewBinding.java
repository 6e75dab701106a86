/*
 * Binds CropAttachmentImage's view fields and click handlers to the views under a given root, and
 * undoes that in unbind. The constructor finds each view by id, failing if a required one is
 * missing or has the wrong type. It routes clicks on rotate_left, rotate_right and delete to the
 * matching target methods. It keeps those three views so unbind can remove their listeners, and
 * unbind may be called only once.
 */
package com.dalvetix.emSigner.base.addattachment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvetix.emSigner.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import butterknife.internal.Utils;

public class CropAttachmentImage_ViewBinding implements Unbinder {
    private CropAttachmentImage target;

    private View rotateLeftView;

    private View rotateRightView;

    private View deleteView;

    public CropAttachmentImage_ViewBinding(CropAttachmentImage target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cropImageView, "field 'cropImageView'");
        target.cropImageView = Utils.castView(view, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
        target.preview_img = Utils.castView(Utils.findRequiredView(source, R.id.preview_img, "field 'preview_img'"), R.id.preview_img, "field 'preview_img'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rotate_left, "field 'rotate_left' and method 'onRotateLeftClick'");
        target.rotate_left = Utils.castView(view, R.id.rotate_left, "field 'rotate_left'", ImageView.class);
        rotateLeftView = view;
        // The debouncing listener drops a click that comes before the previous one has been fully
        // handled, so a fast double tap gives one turn, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRotateLeftClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rotate_right, "field 'rotate_right' and method 'onRotateRightClick'");
        target.rotate_right = Utils.castView(view, R.id.rotate_right, "field 'rotate_right'", ImageView.class);
        rotateRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRotateRightClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
        target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDeleteClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CropAttachmentImage target = this.target;
        // A second unbind call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cropImageView = null;
        target.preview_img = null;
        target.rotate_left = null;
        target.rotate_right = null;
        target.delete = null;

        // Detaching the listeners stops later clicks from reaching the activity once the bindings
        // are cleared.
        rotateLeftView.setOnClickListener(null);
        rotateLeftView = null;
        rotateRightView.setOnClickListener(null);
        rotateRightView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
