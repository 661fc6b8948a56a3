/*
 * Mutable holder for an integer state, a progress value and a message, exposed through accessor
 * pairs and compared by value. getAction and setAction read and write the same field as getState
 * and setState, so the two names are aliases for one value. equals and hashCode both cover all
 * three fields.
 */
package app.items;

import kotlin.jvm.internal.Intrinsics;

public final class ItemProcessState {
    public int mState;
    public int mProgress;
    public String mMessage;

    public ItemProcessState(int state) {
        this.mState = state;
        this.mProgress = 0;
        // A new state starts with 0 progress and an empty message.
        this.mMessage = "";
    }

    /** The state and progress under the names their Kotlin readers use. */
    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    /** The detail screen's name for the state: the outcome code its toast reads, -1 once shown. */
    public int getAction() {
        return mState;
    }

    public void setAction(int action) {
        this.mState = action;
    }

    @Override
    public String toString() {
        return "ItemProcessState(mState=" + this.mState + ", mProgress=" + this.mProgress + ", mMessage=" + this.mMessage + ')';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ItemProcessState)) {
            return false;
        }

        ItemProcessState state = (ItemProcessState) o;
        if (this.mState != state.mState) {
            return false;
        }

        if (this.mProgress != state.mProgress) {
            return false;
        }

        // Intrinsics.areEqual also treats two null messages as equal.
        if (!Intrinsics.areEqual(this.mMessage, state.mMessage)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Multiplier-31 mix: for state 2, progress 5 and message "", 31*2 = 62, then 31*(62+5) =
        // 2077, plus "".hashCode() = 0, gives 2077.
        int hash = 31 * this.mState;
        hash = 31 * (hash + this.mProgress);

        return hash + this.mMessage.hashCode();
    }
}
