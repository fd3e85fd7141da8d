/*
 * Declares a single method that injects dependencies into a given SettingsFrag.
 */
package com.garrezo.mainmenu;

public interface SettingsFrag_GeneratedInjector {
  void injectSettingsFrag(SettingsFrag settingsFrag);
}
