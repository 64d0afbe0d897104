/*
 * Creates the navigation action that leads to the finger-editing destination and carries the
 * required "fingerType" string. The static factory goes through the private constructor, which
 * rejects null, and setFingerType applies the same check. getArguments packs the string into a
 * Bundle under the key that EditFingerFragmentArgs.fromBundle reads, and getActionId gives the
 * action resource id the navigator follows.
 */
package com.mivelio.wory.ui.main.sizes.rings.list;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.mivelio.wory.R;

import java.util.HashMap;

public class AllFingersFragmentDirections {
  /**
   * Private so the class serves only as a holder for its static factory.
   */
  private AllFingersFragmentDirections() {
  }

  @NonNull
  public static ActionAllFingersFragmentToEditFingerFragment actionAllFingersFragmentToEditFingerFragment(
      @NonNull String fingerType) {
    // This is the only public way to create the action, because its constructor is private.
    return new ActionAllFingersFragmentToEditFingerFragment(fingerType);
  }

  public static class ActionAllFingersFragmentToEditFingerFragment implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAllFingersFragmentToEditFingerFragment(@NonNull String fingerType) {
      if (fingerType == null) {
        throw new IllegalArgumentException("Argument \"fingerType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("fingerType", fingerType);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionAllFingersFragmentToEditFingerFragment setFingerType(@NonNull String fingerType) {
      if (fingerType == null) {
        throw new IllegalArgumentException("Argument \"fingerType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("fingerType", fingerType);
      // Returns this so the action can be changed and passed on in one expression.
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so a caller can change the returned bundle without
      // affecting this action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("fingerType")) {
        String fingerType = (String) arguments.get("fingerType");
        __result.putString("fingerType", fingerType);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // The id is fixed for the class, yet it still takes part in equals and hashCode.
      return R.id.action_allFingersFragment_to_editFingerFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFingerType() {
      return (String) arguments.get("fingerType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAllFingersFragmentToEditFingerFragment that = (ActionAllFingersFragmentToEditFingerFragment) object;
      if (arguments.containsKey("fingerType") != that.arguments.containsKey("fingerType")) {
        return false;
      }
      if (getFingerType() != null ? !getFingerType().equals(that.getFingerType()) : that.getFingerType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getFingerType() != null ? getFingerType().hashCode() : 0);
      // With a finger-type hash h and an action id a, the result is 31 * (31 + h) + a.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAllFingersFragmentToEditFingerFragment(actionId=" + getActionId() + "){"
          + "fingerType=" + getFingerType()
          + "}";
    }
  }
}
