/*
 * Connects a PaymentFailedDialog's message text, image and two buttons to its fields by looking up
 * each id in the given root. Each lookup uses a typed cast that fails on a missing or mismatched
 * view. unbind clears the fields again.
 */
package com.tornevo.core.utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ajju.education.R;

public class PaymentFailedDialog_ViewBinding implements Unbinder {
  private PaymentFailedDialog target;

  public PaymentFailedDialog_ViewBinding(PaymentFailedDialog target, View source) {
    this.target = target;
    target.tv_msg = Utils.castView(Utils.findRequiredView(source, R.id.tv_msg, "field 'tv_msg'"), R.id.tv_msg, "field 'tv_msg'", TextView.class);
    // The image id comes from another library's resource class, not from the app's own R.
    target.image = Utils.castView(Utils.findRequiredView(source, com.razorpay.R.id.image, "field 'image'"), com.razorpay.R.id.image, "field 'image'", ImageView.class);
    target.ok = Utils.castView(Utils.findRequiredView(source, R.id.ok_button, "field 'ok'"), R.id.ok_button, "field 'ok'", Button.class);
    target.help = Utils.castView(Utils.findRequiredView(source, R.id.help_button, "field 'help'"), R.id.help_button, "field 'help'", Button.class);
  }

  @Override
  public void unbind() {
    target.tv_msg = null;
    target.image = null;
    target.ok = null;
    target.help = null;
    target = null;
  }
}
