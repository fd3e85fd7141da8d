/*
 * Declares one method for injecting dependencies into an existing AutomationEditGraph.
 */
package com.garrezo.effects.automation;

public interface AutomationEditGraph_GeneratedInjector {
  void injectAutomationEditGraph(AutomationEditGraph automationEditGraph);
}
