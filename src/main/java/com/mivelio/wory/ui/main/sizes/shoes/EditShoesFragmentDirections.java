/*
 * Supplies two argument-free navigation actions from the shoe-size editing screen, one to the size
 * list and one to the home screen. Each wraps only an action resource id in
 * ActionOnlyNavDirections.
 */
package com.mivelio.wory.ui.main.sizes.shoes;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.mivelio.wory.R;

public class EditShoesFragmentDirections {
  private EditShoesFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionEditShoesFragmentToAllSizesList() {
    return new ActionOnlyNavDirections(R.id.action_editShoesFragment_to_allSizesList);
  }

  @NonNull
  public static NavDirections actionEditShoesFragmentToHomeFragment() {
    return new ActionOnlyNavDirections(R.id.action_editShoesFragment_to_homeFragment);
  }
}
