package com.garrezo.helpers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MidiGenerator_Factory implements Factory<MidiGenerator> {
  private final Provider<ConvertDrumTypeToMidiNote> convertDrumTypeToMidiNoteProvider;

  public MidiGenerator_Factory(
      Provider<ConvertDrumTypeToMidiNote> convertDrumTypeToMidiNoteProvider) {
    this.convertDrumTypeToMidiNoteProvider = convertDrumTypeToMidiNoteProvider;
  }

  @Override
  public MidiGenerator get() {
    // Each call gets a converter from the provider. If that provider is
    // ConvertDrumTypeToMidiNote_Factory, the call also builds a new DrumHelper chain behind the
    // converter.
    return newInstance(convertDrumTypeToMidiNoteProvider.get());
  }

  public static MidiGenerator_Factory create(
      Provider<ConvertDrumTypeToMidiNote> convertDrumTypeToMidiNoteProvider) {
    return new MidiGenerator_Factory(convertDrumTypeToMidiNoteProvider);
  }

  public static MidiGenerator newInstance(
      ConvertDrumTypeToMidiNote convertDrumTypeToMidiNote) {
    return new MidiGenerator(convertDrumTypeToMidiNote);
  }
}
