/*
 * Connects CropImageActivity's ButterKnife fields and click handlers to the inflated layout, and
 * releases them again. The constructor looks up each required view by id, casts it to the field's
 * type and stores it on the target. The rotate and delete buttons also get click listeners that
 * call the matching click method on the activity. unbind clears those fields and may run only once
 * per binding.
 */
package com.dalvetix.emSigner.uploaddocsworkflow.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvetix.emSigner.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropImageActivity_ViewBinding implements Unbinder {
private CropImageActivity target;
private View rotateLeftView;
private View rotateRightView;
private View deleteView;

public CropImageActivity_ViewBinding(CropImageActivity target, View source) {
this.target = target;

View view;
// findRequiredView throws if the id is absent and names the field in its message, so a layout
// without one of these views fails at bind time.
view = Utils.findRequiredView(source, R.id.cropImageView, "field 'cropImageView'");
target.cropImageView = Utils.castView(view, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
view = Utils.findRequiredView(source, R.id.preview_img, "field 'preview_img'");
target.preview_img = Utils.castView(view, R.id.preview_img, "field 'preview_img'", ImageView.class);
view = Utils.findRequiredView(source, R.id.rotate_left, "field 'rotate_left' and method 'onRotateLeftClick'");
target.rotate_left = Utils.castView(view, R.id.rotate_left, "field 'rotate_left'", ImageView.class);
rotateLeftView = view;
// The debouncing listener drops taps that arrive while an earlier tap is still being handled, so a
// quick double tap rotates only once.
view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View v) {
target.onRotateLeftClick(v);
}
});
view = Utils.findRequiredView(source, R.id.rotate_right, "field 'rotate_right' and method 'onRotateRightClick'");
target.rotate_right = Utils.castView(view, R.id.rotate_right, "field 'rotate_right'", ImageView.class);
rotateRightView = view;
view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View v) {
target.onRotateRightClick(v);
}
});
view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
deleteView = view;
view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View v) {
target.onDeleteClick(v);
}
});
}

@Override
public void unbind() {
CropImageActivity target = this.target;
// A second unbind fails right away instead of clearing a target that is already released.
if (target == null) throw new IllegalStateException("Bindings already cleared.");
this.target = null;

// Nulling the fields stops the binding from keeping the activity's views reachable.
target.cropImageView = null;
target.preview_img = null;
target.rotate_left = null;
target.rotate_right = null;
target.delete = null;


}
}
