package com.garrezo.sampler;

/**
 * Contract a component implements to fill in a SamplerFragment's fields.
 */
public interface SamplerFragment_GeneratedInjector {
  void injectSamplerFragment(SamplerFragment samplerFragment);
}
