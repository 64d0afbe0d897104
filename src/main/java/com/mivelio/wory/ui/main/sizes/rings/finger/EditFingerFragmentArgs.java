/*
 * Holds the one required string argument "fingerType" for a navigation destination, kept in a
 * private map under that same key. Instances come from fromBundle or fromSavedStateHandle, which
 * reject a missing or null value, or from Builder, whose constructor and setter also reject null.
 * toBundle and toSavedStateHandle write the value back under the same key, so reading their output
 * back in gives an equal instance. equals, hashCode and toString depend only on that one entry.
 */
package com.mivelio.wory.ui.main.sizes.rings.finger;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class EditFingerFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its value. Every public path into the class fills the "fingerType"
   * entry or throws, so the getters cast without checking whether the entry is there.
   */
  @NonNull
  private final HashMap arguments = new HashMap();

  private EditFingerFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private EditFingerFragmentArgs(@NonNull HashMap argumentsMap) {
    // Copies the entries, so later changes to the builder's map do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EditFingerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    EditFingerFragmentArgs __result = new EditFingerFragmentArgs();
    // The loader is set before any read, so values unparceled from the bundle resolve against this
    // class's loader.
    bundle.setClassLoader(EditFingerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("fingerType")) {
      String fingerType;
      fingerType = bundle.getString("fingerType");
      // getString gives null both for a key mapped to null and for a key holding a non-string
      // value, and either case is rejected rather than stored.
      if (fingerType == null) {
        throw new IllegalArgumentException("Argument \"fingerType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("fingerType", fingerType);
    } else {
      throw new IllegalArgumentException("Required argument \"fingerType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EditFingerFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    EditFingerFragmentArgs __result = new EditFingerFragmentArgs();
    if (savedStateHandle.contains("fingerType")) {
      String fingerType;
      fingerType = savedStateHandle.get("fingerType");
      if (fingerType == null) {
        throw new IllegalArgumentException("Argument \"fingerType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("fingerType", fingerType);
    } else {
      throw new IllegalArgumentException("Required argument \"fingerType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getFingerType() {
    // Non-null for every instance made by the shown factories and builder, because each of them
    // refuses null.
    return (String) arguments.get("fingerType");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is present on every shown construction path, so the bundle normally holds exactly
    // one entry.
    if (arguments.containsKey("fingerType")) {
      String fingerType = (String) arguments.get("fingerType");
      __result.putString("fingerType", fingerType);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("fingerType")) {
      String fingerType = (String) arguments.get("fingerType");
      __result.set("fingerType", fingerType);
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
    EditFingerFragmentArgs that = (EditFingerFragmentArgs) object;
    // Presence is compared first, so an instance lacking the key never equals one that has it,
    // even when both getters return null.
    if (arguments.containsKey("fingerType") != that.arguments.containsKey("fingerType")) {
      return false;
    }
    if (getFingerType() != null ? !getFingerType().equals(that.getFingerType()) : that.getFingerType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only the finger type feeds the hash, which keeps it consistent with equals. For "a", whose
    // hashCode is 97, the result is 31 * 1 + 97 = 128.
    result = 31 * result + (getFingerType() != null ? getFingerType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EditFingerFragmentArgs{"
        + "fingerType=" + getFingerType()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull EditFingerFragmentArgs original) {
      // Starts from a copy of an existing instance's entries, so changing values here leaves the
      // original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String fingerType) {
      if (fingerType == null) {
        throw new IllegalArgumentException("Argument \"fingerType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("fingerType", fingerType);
    }

    @NonNull
    public EditFingerFragmentArgs build() {
      // Each call copies the current map, so one builder can produce several independent
      // instances.
      EditFingerFragmentArgs result = new EditFingerFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setFingerType(@NonNull String fingerType) {
      if (fingerType == null) {
        throw new IllegalArgumentException("Argument \"fingerType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("fingerType", fingerType);
      // Returns the same builder so setter calls can be chained before build.
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFingerType() {
      return (String) arguments.get("fingerType");
    }
  }
}
