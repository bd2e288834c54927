/*
 * WebView subclass whose every constructor swaps in a fresh configuration context on API 21 and
 * 22, then turns off file access and password saving and removes three named JavaScript
 * interfaces.
 */
package com.galmeto.base.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CompatWebView extends WebView {
  public CompatWebView(Context context) {
    super(getFixedContext(context));
    init();
  }

  /**
   * Static because it runs in the argument to super, before the instance exists; on other API
   * levels the caller's context passes through unchanged.
   */
  private static Context getFixedContext(Context context) {
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
      return context.createConfigurationContext(new Configuration());
    } else {
      return context;
    }
  }

  private void init() {
    this.getSettings().setAllowFileAccess(false);
    this.getSettings().setSavePassword(false);
    this.removeJavascriptInterface("searchBoxJavaBridge_");
    this.removeJavascriptInterface("accessibility");
    this.removeJavascriptInterface("accessibilityTraversal");
  }

  public CompatWebView(Context context, AttributeSet attrs) {
    super(getFixedContext(context), attrs);
    init();
  }

  public CompatWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(getFixedContext(context), attrs, defStyleAttr);
    init();
  }
}
