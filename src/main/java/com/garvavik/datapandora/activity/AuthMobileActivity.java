/*
 * Activity whose empty initView is never called, because initLayout is never used.
 */
package com.garvavik.datapandora.activity;

/**
 * 手机授权
 */
public class AuthMobileActivity extends BaseActivity {
  @Override
  protected void initView() {

  }
}
