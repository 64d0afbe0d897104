/*
 * Formats a signed millisecond count as compact text such as "+1h2m3s4ms" into one shared static
 * buffer, then prints it. Because the buffer is shared, printDuration holds LOCK across formatting
 * and printing. Direct callers of formatDuration need the same lock until they have read the
 * buffer.
 */
package app.util3;

import java.io.PrintWriter;

public final class TimeFormatter {

    public static final Object LOCK = new Object();

    public static char[] buffer = new char[24];

    public static void printDuration(long millis, PrintWriter pw) {

        synchronized (LOCK) {
            int len = formatDuration(millis);
            pw.print(new String(buffer, 0, len));
        }
    }

    public static int formatDuration(long nanos) {
        if (TimeFormatter.buffer.length < 0) {
            TimeFormatter.buffer = new char[0];
        }

        char[] buf = TimeFormatter.buffer;

        // Zero is written as a bare "0" with no sign or units, returning length 1.
        if (nanos == 0) {
            buf[0] = '0';
            return 1;
        }

        int pos;

        char prefix;

        if (nanos > 0) {
            pos = 0;
            prefix = '+';
        } else {
            pos = 0;
            prefix = '-';
            nanos = -nanos;
        }

        // Splits the value into milliseconds and whole seconds, then peels days, hours and minutes
        // off the seconds; e.g. 3723004 gives 1 hour, 2 minutes, 3 seconds and 4 milliseconds.
        int millis = (int) (nanos % 1000);
        int seconds = (int) Math.floor(nanos / 1000);

        int days = 0, hours = 0, minutes = 0;

        if (seconds >= 86400) {
            days = seconds / 86400;
            seconds = seconds - (days * 86400);
        }
        if (seconds >= 3600) {
            hours = seconds / 3600;
            seconds = seconds - (hours * 3600);
        }
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds = seconds - (minutes * 60);
        }

        buf[pos++] = prefix;

        int dayPos = appendUnit(buf, days, 'd', pos, false, 0);
        // Once a larger unit has been written, every later unit is forced out, so 3600000 formats
        // as "+1h0m0s0ms", while leading zero units are skipped; milliseconds are always written,
        // and the closing 's' turns their 'm' into "ms".
        int hourPos = appendUnit(buf, hours, 'h', dayPos, dayPos != pos, 0);
        int minutesPos = appendUnit(buf, minutes, 'm', hourPos, hourPos != dayPos, 0);
        int secondsPos = appendUnit(buf, seconds, 's', minutesPos, minutesPos != hourPos, 0);
        int millisPos = appendUnit(buf, millis, 'm', secondsPos, true, 0);
        buf[millisPos++] = 's';
        return millisPos;
    }

    /**
     * Writes value followed by unit at pos and returns the next free index, or pos unchanged when
     * value is 0 and always is false. Digits go hundreds, tens, units, and a tens digit is emitted
     * whenever a hundreds digit was, so 105 becomes "105" rather than "15"; zeroPad adds leading
     * zeros only when always is set.
     */
    public static int appendUnit(char[] buf, int value,
                                  char unit, int pos, boolean always, int zeroPad) {
        if (always || value > 0) {
            int start = pos;
            if ((always && zeroPad >= 3) || value > 99) {
                int x = value / 100;
                buf[pos++] = (char) (x + '0');
                value -= (x * 100);
            }
            if ((always && zeroPad >= 2) || value > 9 || start != pos) {
                int x = value / 10;
                buf[pos++] = (char) (x + '0');
                value -= (x * 10);
            }
            buf[pos++] = (char) (value + '0');
            buf[pos++] = unit;
        }
        return pos;
    }
}
