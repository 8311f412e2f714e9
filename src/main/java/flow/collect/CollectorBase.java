/*
 * Declares an abstract subclass of CollectorSupport with no members of its own.
 */
package flow.collect;

public abstract class CollectorBase extends CollectorSupport {
}
