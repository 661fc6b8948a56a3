/*
 * Tracks a playback target and current position in microseconds, using -9223372036854775807 as the
 * code's "unset" marker. updateTargetPosition derives the target from the live and override values
 * clamped to the min and max bounds. advancePosition steps the current position toward the max
 * bound.
 */
package app.impl;

public final class PlaybackTimeTracker {

    public final long fallbackUs;
    public final long stepUs;
    public long liveTargetUs;
    public long overrideTargetUs;
    public long minTargetUs;
    public long maxTargetUs;
    public float minSpeed;
    public float maxSpeed;
    public float targetSpeed;
    public long lastAdjustUs;
    public long currentTargetUs;
    public long currentPositionUs;
    public long rampStartUs;
    public long rampEndUs;

    public PlaybackTimeTracker(long fallbackUs, long stepUs) {
        this.fallbackUs = fallbackUs;
        this.stepUs = stepUs;
        // Every time field starts unset; the speed fields default to 0.97, 1.03 and 1.0.
        liveTargetUs = -9223372036854775807L;
        overrideTargetUs = -9223372036854775807L;
        minTargetUs = -9223372036854775807L;
        maxTargetUs = -9223372036854775807L;
        minSpeed = 0.97F;
        maxSpeed = 1.03F;
        targetSpeed = 1.0F;
        lastAdjustUs = -9223372036854775807L;
        currentTargetUs = -9223372036854775807L;
        currentPositionUs = -9223372036854775807L;
        rampStartUs = -9223372036854775807L;
        rampEndUs = -9223372036854775807L;
    }

    public long getPositionUs() {
        return currentPositionUs;
    }

    public void advancePosition() {
        // An unset position stays unset; stepping starts only after updateTargetPosition has set
        // one.
        if (currentPositionUs == -9223372036854775807L) {
            return;
        }

        // For example, position 1,000,000 with step 500,000 and max 1,200,000 becomes 1,500,000
        // and is clamped to 1,200,000.
        currentPositionUs += stepUs;

        if (maxTargetUs != -9223372036854775807L
                && currentPositionUs > maxTargetUs) {
            currentPositionUs = maxTargetUs;
        }

        lastAdjustUs = -9223372036854775807L;
    }

    public void updateTargetPosition() {
        long desiredTargetUs = -9223372036854775807L;
        // Without a live target the desired target stays unset. If the current target was set, it
        // and the position are then cleared, which stops advancePosition.
        if (liveTargetUs != -9223372036854775807L) {
            // The override wins when set. For example, live 5,000,000 with no override and min
            // 6,000,000 gives a desired target of 6,000,000.
            desiredTargetUs =
                    (overrideTargetUs != -9223372036854775807L) ?
                            overrideTargetUs : liveTargetUs;
            if (minTargetUs != -9223372036854775807L
                    && desiredTargetUs < minTargetUs) {
                desiredTargetUs = minTargetUs;
            }
            if (maxTargetUs != -9223372036854775807L
                    && desiredTargetUs > maxTargetUs) {
                desiredTargetUs = maxTargetUs;
            }
        }
        // Only a changed target resets the position and the ramp and adjustment markers; an
        // unchanged target leaves the advanced position intact.
        if (currentTargetUs != desiredTargetUs) {
            currentTargetUs = desiredTargetUs;
            currentPositionUs = desiredTargetUs;
            rampStartUs = -9223372036854775807L;
            rampEndUs = -9223372036854775807L;
            lastAdjustUs = -9223372036854775807L;
        }
    }
}
