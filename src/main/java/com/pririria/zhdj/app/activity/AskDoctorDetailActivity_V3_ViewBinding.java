/*
 * Binds the views of AskDoctorDetailActivity_V3 into its fields from a root view. It routes clicks
 * on the follow text and the consult button to target.onViewClicked. unbind clears those fields,
 * removes both listeners and can run only once.
 */
package com.pririria.zhdj.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririria.zhdj.R;

public class AskDoctorDetailActivity_V3_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is how a second unbind is detected.
   */
  private AskDoctorDetailActivity_V3 target;
  /**
   * Kept so unbind can detach the listener from the same view it was attached to.
   */
  private View viewTxFollow;
  private View viewConsult;

  public AskDoctorDetailActivity_V3_ViewBinding(AskDoctorDetailActivity_V3 target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AskDoctorDetailActivity_V3_ViewBinding(final AskDoctorDetailActivity_V3 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error message.
    target.txIvDocIcon = Utils.findRequiredViewAsType(source, R.id.tx_iv_docIcon, "field 'txIvDocIcon'", ImageView.class);
    target.tvTxDocNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_tx_docNameTitle, "field 'tvTxDocNameTitle'", TextView.class);
    target.tvTxHospNameDep = Utils.findRequiredViewAsType(source, R.id.tv_tx_hospNameDep, "field 'tvTxHospNameDep'", TextView.class);
    target.tvTxBeGood = Utils.findRequiredViewAsType(source, R.id.tv_tx_BeGood, "field 'tvTxBeGood'", TextView.class);
    target.tvTxDocBrief = Utils.findRequiredViewAsType(source, R.id.tv_tx_DocBrief, "field 'tvTxDocBrief'", TextView.class);
    target.tvTxIsOnLine = Utils.findRequiredViewAsType(source, R.id.tv_tx_isOnLine, "field 'tvTxIsOnLine'", TextView.class);
    target.rbTxDocStart = Utils.findRequiredViewAsType(source, R.id.rb_tx_docStart, "field 'rbTxDocStart'", RatingBar.class);
    target.tvTxDocPrice = Utils.findRequiredViewAsType(source, R.id.tv_tx_docPrice, "field 'tvTxDocPrice'", TextView.class);
    target.iv_docType = Utils.findRequiredViewAsType(source, R.id.iv_docType, "field 'iv_docType'", ImageView.class);
    // Looked up once as a plain View, so the same view is both cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_tx_follow, "field 'tvTxFollow' and method 'onViewClicked'");
    target.tvTxFollow = Utils.castView(view, R.id.tv_tx_follow, "field 'tvTxFollow'", TextView.class);
    viewTxFollow = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views call the same onViewClicked, which tells them apart by the view p0 it is
        // given.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_consult, "field 'btnConsult' and method 'onViewClicked'");
    target.btnConsult = Utils.castView(view, R.id.btn_consult, "field 'btnConsult'", Button.class);
    viewConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AskDoctorDetailActivity_V3 target = this.target;
    // Calling unbind twice throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.txIvDocIcon = null;
    target.tvTxDocNameTitle = null;
    target.tvTxHospNameDep = null;
    target.tvTxBeGood = null;
    target.tvTxDocBrief = null;
    target.tvTxIsOnLine = null;
    target.rbTxDocStart = null;
    target.tvTxDocPrice = null;
    target.iv_docType = null;
    target.tvTxFollow = null;
    target.btnConsult = null;

    // Removing the listeners means the views no longer hold the activity through the anonymous
    // classes.
    viewTxFollow.setOnClickListener(null);
    viewTxFollow = null;
    viewConsult.setOnClickListener(null);
    viewConsult = null;
  }
}
