/*
 * Binds the views of an order detail screen into fields of an OrderDetail and sends taps on two of
 * them to its onClick, and unbind undoes both. The one-argument constructor searches the activity
 * window's decor view. The two-argument constructor looks up each required view by resource id and
 * casts it to the field's type. The two clickable views are also kept in fields of the binding
 * itself, so unbind can detach their listeners after the target's fields are cleared. Each binding
 * can be unbound once.
 */
package com.pririria.zhdj.my.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.consult_new.view.ScrollViewListView;

public class OrderDetail_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; null marks a binding already undone.
   */
  private OrderDetail target;
  /**
   * The view behind ll_scanBindProbe, kept here so unbind can remove its click listener.
   */
  private View viewScanBindProbe;
  /**
   * The view behind ll_returnProbe, kept for the same reason as viewScanBindProbe.
   */
  private View viewReturnProbe;

  public OrderDetail_ViewBinding(OrderDetail target) {
    // Searching the whole window means every id below must be somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetail_ViewBinding(final OrderDetail target, View source) {
    // Each lookup names its field in the message, so a failed lookup reports which field it was
    // meant for.
    this.target = target;

    View view;
    target.orderStateImg = Utils.findRequiredViewAsType(source, R.id.order_state_img, "field 'orderStateImg'", ImageView.class);
    target.tvOrderdetailAddr = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_addr, "field 'tvOrderdetailAddr'", TextView.class);
    target.tvOrderdetailPhone = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_phone, "field 'tvOrderdetailPhone'", TextView.class);
    target.tvOrderdetailName = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_name, "field 'tvOrderdetailName'", TextView.class);
    target.tv_orderdetail_expInfo = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_expInfo, "field 'tv_orderdetail_expInfo'", TextView.class);
    target.tvOrderdetailOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_orderNo, "field 'tvOrderdetailOrderNo'", TextView.class);
    target.tvOrderdetailUseTime = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_useTime, "field 'tvOrderdetailUseTime'", TextView.class);
    target.tvOrderdetailUserName = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_userName, "field 'tvOrderdetailUserName'", TextView.class);
    target.tvExpHints = Utils.findRequiredViewAsType(source, R.id.tv_exp_hints, "field 'tvExpHints'", TextView.class);
    target.list_item_nearby_v2_money = Utils.findRequiredViewAsType(source, R.id.list_item_nearby_v2_money, "field 'list_item_nearby_v2_money'", TextView.class);
    target.list_item_nearby_v2_del_money = Utils.findRequiredViewAsType(source, R.id.list_item_nearby_v2_del_money, "field 'list_item_nearby_v2_del_money'", TextView.class);
    target.list_item_nearby_v2_photo = Utils.findRequiredViewAsType(source, R.id.list_item_nearby_v2_photo, "field 'list_item_nearby_v2_photo'", ImageView.class);
    target.iv_activity_icon = Utils.findRequiredViewAsType(source, R.id.iv_activity_icon, "field 'iv_activity_icon'", ImageView.class);
    target.addGoodsListView = Utils.findRequiredViewAsType(source, R.id.lv_additional_product, "field 'addGoodsListView'", ScrollViewListView.class);
    target.tv_product_name_view_type_money = Utils.findRequiredViewAsType(source, R.id.tv_product_name_view_type_money, "field 'tv_product_name_view_type_money'", TextView.class);
    target.tvProductMoney = Utils.findRequiredViewAsType(source, R.id.tv_product_money, "field 'tvProductMoney'", TextView.class);
    target.tvTotalCost = Utils.findRequiredViewAsType(source, R.id.tv_Total_cost, "field 'tvTotalCost'", TextView.class);
    target.tv_view_product_v2_title = Utils.findRequiredViewAsType(source, R.id.tv_view_product_v2_title, "field 'tv_view_product_v2_title'", TextView.class);
    target.tv_orderdetail_useHints = Utils.findRequiredViewAsType(source, R.id.tv_orderdetail_useHints, "field 'tv_orderdetail_useHints'", TextView.class);
    target.rlCouponView = Utils.findRequiredViewAsType(source, R.id.rl_coupon_view, "field 'rlCouponView'", RelativeLayout.class);
    target.couponView = Utils.findRequiredView(source, R.id.coupon_view, "field 'couponView'");
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.ll_addGoods = Utils.findRequiredViewAsType(source, R.id.ll_addGoods, "field 'll_addGoods'", LinearLayout.class);
    // This view is both a field and a click source, so it is found once as a plain View, then cast
    // for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_scanBindProbe, "field 'll_scanBindProbe' and method 'onClick'");
    target.ll_scanBindProbe = Utils.castView(view, R.id.ll_scanBindProbe, "field 'll_scanBindProbe'", LinearLayout.class);
    viewScanBindProbe = view;
    // Both listeners call the same target.onClick with the tapped view, so onClick has to tell the
    // two apart by id; DebouncingOnClickListener keeps rapid repeated taps from all getting
    // through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike its neighbours ll_scanBindProbe and ll_returnProbe, this layout is bound without a
    // click listener.
    target.ll_bindProbe = Utils.findRequiredViewAsType(source, R.id.ll_bindProbe, "field 'll_bindProbe'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_returnProbe, "field 'll_returnProbe' and method 'onClick'");
    target.ll_returnProbe = Utils.castView(view, R.id.ll_returnProbe, "field 'll_returnProbe'", LinearLayout.class);
    viewReturnProbe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_bindProbeNo = Utils.findRequiredViewAsType(source, R.id.tv_bindProbeNo, "field 'tv_bindProbeNo'", TextView.class);
    target.tv_orderDetail_upgradedName = Utils.findRequiredViewAsType(source, R.id.tv_orderDetail_upgradedName, "field 'tv_orderDetail_upgradedName'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetail target = this.target;
    // A second call fails here instead of clearing an already released target again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as undone from this point on.
    this.target = null;

    target.orderStateImg = null;
    target.tvOrderdetailAddr = null;
    target.tvOrderdetailPhone = null;
    target.tvOrderdetailName = null;
    target.tv_orderdetail_expInfo = null;
    target.tvOrderdetailOrderNo = null;
    target.tvOrderdetailUseTime = null;
    target.tvOrderdetailUserName = null;
    target.tvExpHints = null;
    target.list_item_nearby_v2_money = null;
    target.list_item_nearby_v2_del_money = null;
    target.list_item_nearby_v2_photo = null;
    target.iv_activity_icon = null;
    target.addGoodsListView = null;
    target.tv_product_name_view_type_money = null;
    target.tvProductMoney = null;
    target.tvTotalCost = null;
    target.tv_view_product_v2_title = null;
    target.tv_orderdetail_useHints = null;
    target.rlCouponView = null;
    target.couponView = null;
    target.tvCouponMoney = null;
    target.ll_addGoods = null;
    target.ll_scanBindProbe = null;
    target.ll_bindProbe = null;
    target.ll_returnProbe = null;
    target.tv_bindProbeNo = null;
    target.tv_orderDetail_upgradedName = null;

    // Listeners are removed through the kept views, because the target's fields for them are
    // already null at this point.
    viewScanBindProbe.setOnClickListener(null);
    viewScanBindProbe = null;
    viewReturnProbe.setOnClickListener(null);
    viewReturnProbe = null;
  }
}
