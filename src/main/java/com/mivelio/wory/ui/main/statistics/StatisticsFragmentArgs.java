/*
 * Carries one required navigation argument, a StatisticsType stored under the key
 * "statisticsType", in a private map. Callers build an instance from a Bundle or a
 * SavedStateHandle through the static factories, or assemble one through Builder, and then read
 * the value with getStatisticsType. toBundle and toSavedStateHandle write the value back out,
 * trying Parcelable storage before Serializable storage. Each way of building an instance rejects
 * a null value, so any instance built through these paths holds a non-null type.
 */
package com.mivelio.wory.ui.main.statistics;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class StatisticsFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. An instance with no "statisticsType" key is a distinct state:
   * equals separates it from one that holds the key, and the writer methods skip it.
   */
  private final HashMap arguments = new HashMap();

  private StatisticsFragmentArgs() {
  }

  /**
   * The entries are copied, so later calls on the Builder that supplied the map do not change an
   * instance it already built.
   */
  private StatisticsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static StatisticsFragmentArgs fromBundle(Bundle bundle) {
    StatisticsFragmentArgs __result = new StatisticsFragmentArgs();
    // The class loader is set before reading so that a Parcelable value can be rebuilt with this
    // app's classes.
    bundle.setClassLoader(StatisticsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("statisticsType")) {
      // The type is checked before reading. If StatisticsType is neither Parcelable nor
      // Serializable, it cannot travel in a Bundle, so the method fails with
      // UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(StatisticsType.class) || Serializable.class.isAssignableFrom(StatisticsType.class)) {
        StatisticsType statisticsType = (StatisticsType) bundle.get("statisticsType");
        if (statisticsType == null) {
          throw new IllegalArgumentException("Argument \"statisticsType\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("statisticsType", statisticsType);
      } else {
        throw new UnsupportedOperationException(StatisticsType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is an error because the argument has no default value. A missing key and a
      // key present with null fail with different messages.
      throw new IllegalArgumentException("Required argument \"statisticsType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static StatisticsFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    StatisticsFragmentArgs __result = new StatisticsFragmentArgs();
    // No class-loader or type check is made here. The handle returns the stored object, which is
    // cast straight to StatisticsType.
    if (savedStateHandle.contains("statisticsType")) {
      StatisticsType statisticsType = (StatisticsType) savedStateHandle.get("statisticsType");
      if (statisticsType == null) {
        throw new IllegalArgumentException("Argument \"statisticsType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("statisticsType", statisticsType);
    } else {
      throw new IllegalArgumentException("Required argument \"statisticsType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public StatisticsType getStatisticsType() {
    return (StatisticsType) arguments.get("statisticsType");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance without the key produces an empty Bundle instead of failing.
    if (arguments.containsKey("statisticsType")) {
      StatisticsType statisticsType = (StatisticsType) arguments.get("statisticsType");
      // A null value takes the Parcelable branch because putParcelable accepts null. A non-null
      // value that is not Parcelable falls through to the Serializable branch.
      if (Parcelable.class.isAssignableFrom(StatisticsType.class) || statisticsType == null) {
        __result.putParcelable("statisticsType", (Parcelable) Parcelable.class.cast(statisticsType));
      } else if (Serializable.class.isAssignableFrom(StatisticsType.class)) {
        __result.putSerializable("statisticsType", (Serializable) Serializable.class.cast(statisticsType));
      } else {
        throw new UnsupportedOperationException(StatisticsType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("statisticsType")) {
      StatisticsType statisticsType = (StatisticsType) arguments.get("statisticsType");
      // Branches follow the same order as toBundle, so both outputs store the value the same way.
      if (Parcelable.class.isAssignableFrom(StatisticsType.class) || statisticsType == null) {
        __result.set("statisticsType", (Parcelable) Parcelable.class.cast(statisticsType));
      } else if (Serializable.class.isAssignableFrom(StatisticsType.class)) {
        __result.set("statisticsType", (Serializable) Serializable.class.cast(statisticsType));
      } else {
        throw new UnsupportedOperationException(StatisticsType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    StatisticsFragmentArgs that = (StatisticsFragmentArgs) object;
    // Key presence is compared first, because getStatisticsType returns null both for an absent
    // key and for a stored null, and the next check could not tell those apart.
    if (arguments.containsKey("statisticsType") != that.arguments.containsKey("statisticsType")) {
      return false;
    }
    if (getStatisticsType() != null ? !getStatisticsType().equals(that.getStatisticsType()) : that.getStatisticsType() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // The hash starts at 1 and multiplies by 31. With a null type the result is 31 * 1 + 0 = 31.
    result = 31 * result + (getStatisticsType() != null ? getStatisticsType().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "StatisticsFragmentArgs{"
        + "statisticsType=" + getStatisticsType()
        + "}";
  }

  /**
   * Builder changes only its own map, and build copies that map, so one Builder can produce
   * several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's arguments, so setStatisticsType can change the
     * type without touching original.
     */
    public Builder(StatisticsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(StatisticsType statisticsType) {
      if (statisticsType == null) {
        throw new IllegalArgumentException("Argument \"statisticsType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("statisticsType", statisticsType);
    }

    @SuppressWarnings("unchecked")
    public StatisticsFragmentArgs build() {
      StatisticsFragmentArgs result = new StatisticsFragmentArgs(arguments);
      return result;
    }

    /**
     * Returns this so calls can be chained before build.
     */
    public Builder setStatisticsType(StatisticsType statisticsType) {
      if (statisticsType == null) {
        throw new IllegalArgumentException("Argument \"statisticsType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("statisticsType", statisticsType);
      return this;
    }

    @SuppressWarnings("unchecked")
    public StatisticsType getStatisticsType() {
      return (StatisticsType) arguments.get("statisticsType");
    }
  }
}
