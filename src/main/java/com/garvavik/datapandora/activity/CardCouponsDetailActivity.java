/*
 * Shows card coupon detail: onCreate sets the layout through initLayout, whose initView scales
 * layout_root and sets the title.
 */
package com.garvavik.datapandora.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garvavik.datapandora.R;
import com.prirovio.lib.base.utils.ViewUtil;

public class CardCouponsDetailActivity extends BaseActivity {
  @Override
  protected void initView() {
    ViewUtil.adjustLayoutById(this, R.id.layout_root);
    setTitleRes(R.string.my_card_coupons_detail);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called after super.onCreate, so the base fields are already set when initView runs.
    initLayout(R.layout.activity_card_coupons_detail);
  }
}
