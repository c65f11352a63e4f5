// Stand-in for the maker's gaming core.
package de.raldatia.gaming.core.domain;

import java.util.List;

/**
 * Gives the observer factories there are.
 */
public interface ObserverFactoryProvider {
    List<ObserverFactory> getObserverFactories();
}
