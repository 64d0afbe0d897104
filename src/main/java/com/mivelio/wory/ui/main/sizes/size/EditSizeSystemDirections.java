/*
 * Provides two argument-free navigation actions from the size-system editing screen, one to the
 * list of all sizes and one to the home screen. Each carries only its action resource id.
 */
package com.mivelio.wory.ui.main.sizes.size;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.mivelio.wory.R;

public class EditSizeSystemDirections {
  private EditSizeSystemDirections() {
  }

  @NonNull
  public static NavDirections actionEditSizeSystemToAllSizesFragment() {
    return new ActionOnlyNavDirections(R.id.action_editSizeSystem_to_AllSizesFragment);
  }

  @NonNull
  public static NavDirections actionEditSizeSystemToHomeFragment() {
    return new ActionOnlyNavDirections(R.id.action_editSizeSystem_to_homeFragment);
  }
}
