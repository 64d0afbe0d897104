/*
 * A single shared Provider instance whose get reads the clock held in ClockHolder and then returns
 * null.
 */
package app.remoteconfig;

import com.google.android.gms.common.util.Clock;

import inject.Provider;

public final class ClockProvider implements Provider {

    public static final ClockProvider instance = new ClockProvider();

    @Override
    public Object get() {
      Clock clock = ClockHolder.CLOCK;
      return null;
    }
}
