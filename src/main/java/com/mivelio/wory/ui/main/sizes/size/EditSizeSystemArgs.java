/*
 * Holds the one required boolean argument "fromIntro" for a navigation destination, boxed in a
 * private map under that key. fromBundle and fromSavedStateHandle throw when the key is absent,
 * and both Builder constructors set it, so every instance carries the entry. toBundle and
 * toSavedStateHandle write it back under the same key, and equals, hashCode and toString use it
 * alone.
 */
package com.mivelio.wory.ui.main.sizes.size;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class EditSizeSystemArgs implements NavArgs {
  @NonNull
  private final HashMap arguments = new HashMap();

  private EditSizeSystemArgs() {
  }

  @SuppressWarnings("unchecked")
  private EditSizeSystemArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EditSizeSystemArgs fromBundle(@NonNull Bundle bundle) {
    EditSizeSystemArgs __result = new EditSizeSystemArgs();
    // The loader is set before the bundle is read, so unparceling uses this class's loader.
    bundle.setClassLoader(EditSizeSystemArgs.class.getClassLoader());
    if (bundle.containsKey("fromIntro")) {
      boolean fromIntro;
      // No null check is needed for a primitive. getBoolean returns false if the key holds a value
      // that is not a boolean.
      fromIntro = bundle.getBoolean("fromIntro");
      __result.arguments.put("fromIntro", fromIntro);
    } else {
      throw new IllegalArgumentException("Required argument \"fromIntro\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EditSizeSystemArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    EditSizeSystemArgs __result = new EditSizeSystemArgs();
    if (savedStateHandle.contains("fromIntro")) {
      boolean fromIntro;
      // The Boolean returned by get is unboxed into the primitive on assignment.
      fromIntro = savedStateHandle.get("fromIntro");
      __result.arguments.put("fromIntro", fromIntro);
    } else {
      throw new IllegalArgumentException("Required argument \"fromIntro\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getFromIntro() {
    // Casts and unboxes the stored value, depending on the entry that every shown construction
    // path puts in the map.
    return (boolean) arguments.get("fromIntro");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("fromIntro")) {
      boolean fromIntro = (boolean) arguments.get("fromIntro");
      __result.putBoolean("fromIntro", fromIntro);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("fromIntro")) {
      boolean fromIntro = (boolean) arguments.get("fromIntro");
      __result.set("fromIntro", fromIntro);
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
    EditSizeSystemArgs that = (EditSizeSystemArgs) object;
    // An instance without the key can never equal one that has it.
    if (arguments.containsKey("fromIntro") != that.arguments.containsKey("fromIntro")) {
      return false;
    }
    if (getFromIntro() != that.getFromIntro()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // true hashes to 31 * 1 + 1 = 32 and false to 31.
    result = 31 * result + (getFromIntro() ? 1: 0);
    return result;
  }

  @Override
  public String toString() {
    return "EditSizeSystemArgs{"
        + "fromIntro=" + getFromIntro()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull EditSizeSystemArgs original) {
      // Works from a copy, so the original instance stays unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(boolean fromIntro) {
      this.arguments.put("fromIntro", fromIntro);
    }

    @NonNull
    public EditSizeSystemArgs build() {
      // The private constructor copies the map, so each built instance is independent of later
      // builder changes.
      EditSizeSystemArgs result = new EditSizeSystemArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setFromIntro(boolean fromIntro) {
      this.arguments.put("fromIntro", fromIntro);
      // Returns this so setter calls can be chained.
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getFromIntro() {
      return (boolean) arguments.get("fromIntro");
    }
  }
}
