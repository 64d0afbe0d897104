/*
 * Holds the one required boolean argument "isFromHome" for a navigation destination, stored boxed
 * in a private map under that key. fromBundle and fromSavedStateHandle throw when the key is
 * absent, and both Builder constructors set a value, so every instance has the entry. toBundle and
 * toSavedStateHandle write it back under the same key. equals, hashCode and toString depend on
 * that entry alone.
 */
package com.mivelio.wory.ui.main.sizes.shoes;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class EditShoesFragmentArgs implements NavArgs {
  @NonNull
  private final HashMap arguments = new HashMap();

  private EditShoesFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private EditShoesFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EditShoesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    EditShoesFragmentArgs __result = new EditShoesFragmentArgs();
    // The loader is set before any read, so unparceling resolves against this class's loader.
    bundle.setClassLoader(EditShoesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isFromHome")) {
      boolean isFromHome;
      // A primitive cannot be null, so unlike string arguments no null check follows. getBoolean
      // gives false when the key holds a non-boolean value.
      isFromHome = bundle.getBoolean("isFromHome");
      __result.arguments.put("isFromHome", isFromHome);
    } else {
      throw new IllegalArgumentException("Required argument \"isFromHome\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EditShoesFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    EditShoesFragmentArgs __result = new EditShoesFragmentArgs();
    if (savedStateHandle.contains("isFromHome")) {
      boolean isFromHome;
      // The Boolean returned by get is unboxed into the primitive here.
      isFromHome = savedStateHandle.get("isFromHome");
      __result.arguments.put("isFromHome", isFromHome);
    } else {
      throw new IllegalArgumentException("Required argument \"isFromHome\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsFromHome() {
    // Unboxes the stored Boolean and relies on the entry being present, as every shown
    // construction path ensures.
    return (boolean) arguments.get("isFromHome");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("isFromHome")) {
      boolean isFromHome = (boolean) arguments.get("isFromHome");
      __result.putBoolean("isFromHome", isFromHome);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("isFromHome")) {
      boolean isFromHome = (boolean) arguments.get("isFromHome");
      __result.set("isFromHome", isFromHome);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    EditShoesFragmentArgs that = (EditShoesFragmentArgs) object;
    // Presence is compared before the values, matching the other argument classes.
    if (arguments.containsKey("isFromHome") != that.arguments.containsKey("isFromHome")) {
      return false;
    }
    if (getIsFromHome() != that.getIsFromHome()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // true gives 31 * 1 + 1 = 32 and false gives 31, so equal instances hash alike.
    result = 31 * result + (getIsFromHome() ? 1: 0);
    return result;
  }

  @Override
  public String toString() {
    return "EditShoesFragmentArgs{"
        + "isFromHome=" + getIsFromHome()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull EditShoesFragmentArgs original) {
      // Copies the original's entries, so edits to this builder never change the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(boolean isFromHome) {
      this.arguments.put("isFromHome", isFromHome);
    }

    @NonNull
    public EditShoesFragmentArgs build() {
      // The map is copied into the new instance, so later setter calls do not alter results that
      // were already built.
      EditShoesFragmentArgs result = new EditShoesFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIsFromHome(boolean isFromHome) {
      this.arguments.put("isFromHome", isFromHome);
      // Returns the same builder for chaining.
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromHome() {
      return (boolean) arguments.get("isFromHome");
    }
  }
}
