/*
 * Holds typed view references for a LinearLayout-rooted fingerprint screen: nine Buttons for init,
 * uninit, sync and stop capture, ANSI, ISO and WSQ extraction, ISO template matching and log
 * clearing, plus a fast-detection CheckBox, an ImageView, two labels and an EditText event log.
 */
package com.dalvetix.emSigner.databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ActivityFingerprintCaptureBinding {
  private LinearLayout rootView;

  public Button btnClearLog;

  public Button btnExtractAnsi;

  public Button btnExtractISOImage;

  public Button btnExtractWSQImage;

  public Button btnInit;

  public Button btnMatchISOTemplate;

  public Button btnStopCapture;

  public Button btnSyncCapture;

  public Button btnUninit;

  public CheckBox cbFastDetection;

  public ImageView imgFinger;

  public TextView lblMessage;

  public TextView lblTitle;

  public EditText txtEventLog;
}
