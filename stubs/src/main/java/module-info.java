// Stand-in for the maker's gaming core.
/**
 * The module <code>de.raldatia.gaming.core</code> &ndash; game and input interfaces, a
 * rock-paper-scissors game and a console observer.
 */
module de.raldatia.gaming.core {
    exports de.raldatia.gaming.core.domain;
    exports de.raldatia.gaming.core.domain.util;
    exports de.raldatia.gaming.core.ui;
    exports de.raldatia.gaming.core.ui.type.validator;
    exports de.raldatia.gaming.core.ui.util;
}
