/*
 * URI hosts that SchemeManager handles in-process instead of sending out as VIEW intents.
 */
package com.prirovio.lib.base.schema;

import java.util.HashSet;

public class SchemeConts {

    public static final HashSet<String> allowedHosts = new HashSet<>();

    static {
        allowedHosts.add("dialog");
    }
}
