/*
 * Two volatile raw sets, so a write to either field by one thread is seen by others.
 */
package pending;

import java.util.Set;

/** Values waiting to be resolved: suppliers stay in pending until resolved holds their values. */
public class PendingResults {
    public volatile Set pending;
    public volatile Set resolved;
}
