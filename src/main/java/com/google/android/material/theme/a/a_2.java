package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public final class a_2 {
  private static final int[] a = {android.R.attr.theme, com.google.android.material.R.attr.theme};
  private static final int[] b = {com.google.android.material.R.attr.materialThemeOverlay};

  // Wraps the context in the overlay theme from the attributes, unless it already uses that overlay.
  public static Context a(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // Reads only the overlay attribute first, so the full theme lookup runs only when a wrapper is
    // actually built.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, b, defStyleAttr, defStyleRes);
    int overlayId = typedArray.getResourceId(0, 0);
    typedArray.recycle();
    int alreadyWrapped;
    // Comparing the wrapper's overlay id stops nesting the same overlay again on every inflation.
    if (context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getThemeResId() == overlayId) {
      alreadyWrapped = 1;
    } else {
      alreadyWrapped = 0;
    } 
    if (overlayId != 0 && alreadyWrapped == 0) {
      ContextThemeWrapper wrapper = new ContextThemeWrapper(context, overlayId);
      // Reads the attributes from the original context, not the wrapper, so the overlay cannot
      // change these values.
      typedArray = context.obtainStyledAttributes(attrs, a);
      int themeId = typedArray.getResourceId(0, 0);
      int fallbackThemeId = typedArray.getResourceId(1, 0);
      typedArray.recycle();
      // android:theme takes priority and the second attribute is used only when it is unset.
      if (themeId == 0)
        themeId = fallbackThemeId; 
      if (themeId != 0)
        wrapper.getTheme().applyStyle(themeId, true); 
      return wrapper;
    } 
    return context;
  }
}
