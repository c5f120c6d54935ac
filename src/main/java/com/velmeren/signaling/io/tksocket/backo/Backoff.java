/*
 * Computes growing retry delays. Each duration() call returns ms times factor raised to the number
 * of earlier calls, shifted up or down by a random jitter fraction when jitter is set, and capped
 * at max; reset() restarts the sequence.
 */
package com.velmeren.signaling.io.tksocket.backo;

import java.math.BigDecimal;
import java.math.BigInteger;

public class Backoff {
    public long ms = 100;
    public long max = 10000;
    public int factor = 2;
    public double jitter;
    public int attempts;

    public long duration() {
        BigInteger ms = BigInteger.valueOf(this.ms);
        // BigInteger keeps factor^attempts from overflowing; with the defaults, successive calls
        // yield 100, 200, 400 and so on.
        ms = ms.multiply(BigInteger.valueOf(this.factor).pow(this.attempts++));

        if (this.jitter != 0) {
            double rand = Math.random();
            BigInteger deviation = BigDecimal.valueOf(rand).multiply(BigDecimal.valueOf(this.jitter))
                    .multiply(new BigDecimal(ms)).toBigInteger();
            // The first decimal digit of rand picks the direction: 0.37 gives 3, which is odd, so
            // the deviation is added.
            if (((int) Math.floor(rand * 10) & 1) == 0) {
                ms = ms.subtract(deviation);
            } else {
                ms = ms.add(deviation);
            }
        }

        // With the defaults, the eighth call computes 12800 and returns the 10000 cap.
        return ms.min(BigInteger.valueOf(this.max)).longValue();
    }

    public void reset() {
        this.attempts = 0;
    }

    public int getAttempts() {
        return this.attempts;
    }

    public Backoff setMin(long min) {
        this.ms = min;
        return this;
    }

    public Backoff setMax(long max) {
        this.max = max;
        return this;
    }

    public Backoff setFactor(int factor) {
        this.factor = factor;
        return this;
    }

    public Backoff setJitter(double jitter) {
        this.jitter = jitter;
        return this;
    }
}
