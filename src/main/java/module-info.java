/**
 * The module <code>de.raldatia.gaming.contest</code> &ndash; containing an application to
 * automatically administer and evaluate game contests.
 */
module de.raldatia.gaming.contest {
    requires transitive de.raldatia.gaming.core;
    requires commons.cli;

    exports de.raldatia.gaming.contest;
    exports de.raldatia.gaming.contest.ui;
    exports de.raldatia.gaming.contest.util;

    // Opened so that reflection can reach the utility types at run time.
    opens de.raldatia.gaming.contest.util;
}
