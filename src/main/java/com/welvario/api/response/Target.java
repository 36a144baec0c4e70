/*
 * Gson model holding the account's list of people under the key targets.
 */
package com.welvario.api.response;

import java.util.List;

public class Target {
    private List<Targets> targets;

    public List<Targets> getTargets() {
        return targets;
    }
}
