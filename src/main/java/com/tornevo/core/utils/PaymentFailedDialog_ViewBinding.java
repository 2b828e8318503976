package com.tornevo.core.utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.ajju.education.R;

public class PaymentFailedDialog_ViewBinding implements Unbinder {
  public PaymentFailedDialog_ViewBinding(PaymentFailedDialog target, View source) {
    target.tv_msg = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.tv_msg, "field 'tv_msg'"), R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.image = ViewFinder.castView(ViewFinder.findRequiredView(source, com.razorpay.R.id.image, "field 'image'"), com.razorpay.R.id.image, "field 'image'", ImageView.class);
    target.ok = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.ok_button, "field 'ok'"), R.id.ok_button, "field 'ok'", Button.class);
    target.help = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.help_button, "field 'help'"), R.id.help_button, "field 'help'", Button.class);
  }
}
