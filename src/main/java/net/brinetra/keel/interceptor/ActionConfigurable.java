/*
 * Lets a component receive an ActionConfig through one setter.
 */
package net.brinetra.keel.interceptor;

import net.brinetra.keel.config.action.ActionConfig;

public interface ActionConfigurable {
    public void setActionConfig(ActionConfig actionConfig);
}
