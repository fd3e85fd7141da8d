/*
 * Declares one method that fills a SamplerOptionsFrag's injected dependency fields.
 */
package com.garrezo.sampleroptionmenu;

public interface SamplerOptionsFrag_GeneratedInjector {
  void injectSamplerOptionsFrag(SamplerOptionsFrag samplerOptionsFrag);
}
