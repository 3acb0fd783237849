/*
 * Marker interface with no members, implemented by FunctionalUpgrade.
 */
package obtatro.com.github.hoppers_basic.items;

public interface HopperUpgrade {
}
