package unnamed;

// Tracks whether an observer is active and keeps the owner's active count in step.
public final class ScopedActivation {

    public final u74 owner;           // owner whose active count this changes
    public final n25 observer;
    public boolean active;             // current active state
    public int lastCount;             // starts at -1

    public ScopedActivation(u74 owner, n25 observer) {
        this.owner = owner;
        this.lastCount = -1;
        this.observer = observer;
    }

    // Called when this activation becomes active (active == true) or inactive (active == false).
    public final void setActive(boolean active) {
        // Repeating the current state does nothing, so the owner's count moves by exactly one per
        // real change.
        if (active == this.active) {
            return;
        }
        this.active = active;
        u74 owner = this.owner;
        int delta = active ? 1 : -1;
        int prev = owner.c;
        owner.c += delta;
        // owner.d blocks re-entry: a nested call from f() or e() only adjusts owner.c, and this
        // loop reports that change.
        if (!owner.d) {
            owner.d = true;
            try {
                // Re-read the count until it settles, reporting changes between zero and positive.
                while (true) {
                    int curr = owner.c;
                    if (prev != curr) {
                        boolean wasActive = prev > 0;
                        boolean wasIdle = prev == 0;
                        boolean isActive = curr > 0;
                        prev = curr;
                        // For example, a count going from 1 to 0 calls f(), 0 to 1 calls e(), and
                        // 1 to 2 calls neither.
                        if (wasActive && curr == 0) {
                            owner.f();
                        } else if (wasIdle && isActive) {
                            owner.e();
                        }
                    } else {
                        break;
                    }
                }
            } finally {
                // The guard is cleared even if f() or e() throws.
                owner.d = false;
            }
        }
        if (this.active) {
            owner.b(this);
        }
    }
}
