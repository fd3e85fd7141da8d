/*
 * Builds and wires the app's dependency graph: a root singleton component holds ten lazily created
 * shared objects, and child components for retained activity state, activities, fragments, views,
 * views inside fragments, view models and services are made through small builders that pass down
 * references to their parents. Activity, fragment and view components fill an instance's fields
 * through per-class member injectors. The view model component maps class names to providers that
 * construct a new view model per request. Apart from the singleton and retained-lifecycle
 * providers, every helper or repository is created fresh on each request, so objects share state
 * only through the singletons.
 */
package com.garrezo.blacksquare;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.garrezo.admin.AdminEditsDialogFrag;
import com.garrezo.admin.AdminEditsDialogFrag_MembersInjector;
import com.garrezo.admin.AdminRepository;
import com.garrezo.admin.AdminViewModel;
import com.garrezo.admin.AdminViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.analytics.Analytics;
import com.garrezo.analytics.FirebaseRemoteConfigHelper;
import com.garrezo.auth.LogInViewModel;
import com.garrezo.auth.LogInViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.auth.LoginDialogFrag;
import com.garrezo.auth.Register;
import com.garrezo.blacksquare.Fragments.MainUIBottomSheet;
import com.garrezo.blacksquare.Fragments.MainUIBottomSheet_Factory;
import com.garrezo.blacksquare.Fragments.MainUIBottomSheet_MembersInjector;
import com.garrezo.blacksquare.di.AppModule;
import com.garrezo.blacksquare.di.AppModule_ProvideImageLoaderFactory;
import com.garrezo.blacksquare.di.DispatcherModule;
import com.garrezo.checkout.CheckoutActivity;
import com.garrezo.checkout.CheckoutRepository;
import com.garrezo.checkout.CheckoutViewModel;
import com.garrezo.checkout.CheckoutViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.datasource.ProjectUndoDataStore;
import com.garrezo.design.FilePickerDialog;
import com.garrezo.design.GarreZoAlert;
import com.garrezo.domain.DownloadDrumKitsUseCase;
import com.garrezo.domain.DownloadSamplerKitsUseCase;
import com.garrezo.domain.GetAudioDurationUseCase;
import com.garrezo.drums.DrumNoteRepeat;
import com.garrezo.drums.DrumScreenViewModel;
import com.garrezo.drums.DrumScreenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.drums.Drums;
import com.garrezo.drums.Drums_MembersInjector;
import com.garrezo.drumsoptionmenu.DrumKitOptionsFrag;
import com.garrezo.drumsoptionmenu.DrumKitOptionsFrag_MembersInjector;
import com.garrezo.drumsoptionmenu.DrumKitOptionsViewModel;
import com.garrezo.drumsoptionmenu.DrumKitOptionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.effects.DrumSoundSampleEdit;
import com.garrezo.effects.EditSoundDialogFrag;
import com.garrezo.effects.EditSoundDialogFrag_MembersInjector;
import com.garrezo.effects.EditSoundRepository;
import com.garrezo.effects.EditSoundViewModel;
import com.garrezo.effects.EditSoundViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.effects.EffectsBottomSheet;
import com.garrezo.effects.EffectsFragment;
import com.garrezo.effects.EffectsFragment_Factory;
import com.garrezo.effects.EffectsFragment_MembersInjector;
import com.garrezo.effects.EffectsRepository;
import com.garrezo.effects.EffectsViewModel;
import com.garrezo.effects.EffectsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.effects.LoadEffectDSPSettings;
import com.garrezo.effects.automation.AutomationEditGraph;
import com.garrezo.effects.automation.AutomationEditGraphViewModel;
import com.garrezo.effects.automation.AutomationEditGraphViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.effects.automation.AutomationEditGraph_MembersInjector;
import com.garrezo.effects.automation.AutomationGraphRepository;
import com.garrezo.engine.Engine;
import com.garrezo.engine.EngineClock;
import com.garrezo.helpers.ConvertDrumTypeToMidiNote;
import com.garrezo.helpers.DrumHelper;
import com.garrezo.helpers.DrumPatternGenerator;
import com.garrezo.helpers.GenerateDrumPattern;
import com.garrezo.helpers.ImageLoader;
import com.garrezo.helpers.MediaPlayerHelper;
import com.garrezo.helpers.MidiGenerator;
import com.garrezo.helpers.NavigationHelper;
import com.garrezo.helpers.PatternHelper;
import com.garrezo.helpers.PitchEffectConversionHelper;
import com.garrezo.helpers.ProjectTimingDetails;
import com.garrezo.helpers.QuantizationHelper;
import com.garrezo.helpers.SamplerHelper;
import com.garrezo.helpers.SongExportHelper;
import com.garrezo.helpers.factory.ProjectFactory;
import com.garrezo.helpers.factory.SampleChopFactory;
import com.garrezo.helpers.noteRepeat.NoteRepeatHelper;
import com.garrezo.helpers.noteRepeat.NoteRepeatNoteCount;
import com.garrezo.helpers.noteRepeat.NoteRepeatPitchShift;
import com.garrezo.helpers.noteRepeat.NoteRepeatQuantizationStyles;
import com.garrezo.lyrics.EditLyricsActivity;
import com.garrezo.lyrics.EditLyricsActivity_MembersInjector;
import com.garrezo.lyrics.LyricsDialog;
import com.garrezo.lyrics.LyricsDialog_MembersInjector;
import com.garrezo.lyrics.RhymeWordBottomSheet;
import com.garrezo.lyrics.RhymeWordViewModel;
import com.garrezo.lyrics.RhymeWordViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.lyrics.network.RhymeWordRepository;
import com.garrezo.mainmenu.CreateNewProjectFrag;
import com.garrezo.mainmenu.CreateNewProjectFrag_MembersInjector;
import com.garrezo.mainmenu.CreateNewProjectViewModel;
import com.garrezo.mainmenu.CreateNewProjectViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.mainmenu.MainMenuDialogFrag;
import com.garrezo.mainmenu.MainMenuDialogFrag_Factory;
import com.garrezo.mainmenu.MainMenuDialogFrag_MembersInjector;
import com.garrezo.mainmenu.MainMenuViewModel;
import com.garrezo.mainmenu.MainMenuViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.mainmenu.OnlineCommunityFrag;
import com.garrezo.mainmenu.OnlineCommunityFrag_MembersInjector;
import com.garrezo.mainmenu.OnlineCommunityViewModel;
import com.garrezo.mainmenu.OnlineCommunityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.mainmenu.OpenProjectFrag;
import com.garrezo.mainmenu.OpenProjectFrag_MembersInjector;
import com.garrezo.mainmenu.OpenProjectRepository;
import com.garrezo.mainmenu.OpenProjectViewModel;
import com.garrezo.mainmenu.OpenProjectViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.mainmenu.SettingsFrag;
import com.garrezo.mainmenu.SettingsFrag_MembersInjector;
import com.garrezo.mainmenu.SettingsViewModel;
import com.garrezo.mainmenu.SettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.mainmenu.domain.SettingsRepository;
import com.garrezo.managers.CopyAndPasteManager;
import com.garrezo.managers.DSPSettingsPasteHelper;
import com.garrezo.managers.FeatureManager;
import com.garrezo.managers.FeatureTrialManager;
import com.garrezo.managers.MidiControlManager;
import com.garrezo.managers.ProgressAlertCompleteManager;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.managers.UserManager;
import com.garrezo.managers.UserManagerHelper;
import com.garrezo.mixing.MixingFragment;
import com.garrezo.mixing.MixingFragmentViewModel;
import com.garrezo.mixing.MixingFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.mixing.MixingFragment_MembersInjector;
import com.garrezo.mixing.MixingRepository;
import com.garrezo.networking.CustomerRepository;
import com.garrezo.networking.NetworkManager;
import com.garrezo.networking.StorageAssetsRepository;
import com.garrezo.onboarding.OnBoardingBalloonFactory;
import com.garrezo.onboarding.ProfileOnBoarding;
import com.garrezo.onboarding.ProfileOnBoardingViewModel;
import com.garrezo.onboarding.ProfileOnBoardingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.onboarding.ProfileOnBoarding_MembersInjector;
import com.garrezo.onboarding.data.ProfileOnBoardingRepository;
import com.garrezo.onboarding.fragments.LocationFragment;
import com.garrezo.onboarding.fragments.LocationFragment_MembersInjector;
import com.garrezo.onboarding.fragments.SubmitFragment;
import com.garrezo.onboarding.fragments.UsernameFragment;
import com.garrezo.onboarding.fragments.UsernameFragment_MembersInjector;
import com.garrezo.profile.FollowersViewModel;
import com.garrezo.profile.FollowersViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.profile.FollowingViewModel;
import com.garrezo.profile.FollowingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.profile.ProfileDialogFrag;
import com.garrezo.profile.ProfileDialogFrag_MembersInjector;
import com.garrezo.profile.ProfileViewModel;
import com.garrezo.profile.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.profile.TracksViewModel;
import com.garrezo.profile.TracksViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.profile.data.ProfileRepository;
import com.garrezo.profile.fragments.About;
import com.garrezo.profile.fragments.About_MembersInjector;
import com.garrezo.profile.fragments.Albums;
import com.garrezo.profile.fragments.Followers;
import com.garrezo.profile.fragments.Followers_MembersInjector;
import com.garrezo.profile.fragments.Following;
import com.garrezo.profile.fragments.Following_MembersInjector;
import com.garrezo.profile.fragments.Tracks;
import com.garrezo.profile.fragments.Tracks_MembersInjector;
import com.garrezo.promo.CollectEmailDialogFrag;
import com.garrezo.promo.CollectEmailViewModel;
import com.garrezo.promo.CollectEmailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.promo.SubscribeDialogFrag;
import com.garrezo.promo.SubscribeDialogFrag_MembersInjector;
import com.garrezo.promo.SubscribeViewModel;
import com.garrezo.promo.SubscribeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.repository.CommonRepo;
import com.garrezo.repository.DSPSettings;
import com.garrezo.repository.DrumsRepository;
import com.garrezo.repository.PersistAppRepository;
import com.garrezo.repository.ProjectDetailsRepository;
import com.garrezo.sampler.LoopsExtraBottomSheet;
import com.garrezo.sampler.LoopsExtraBottomSheet_MembersInjector;
import com.garrezo.sampler.SamplerExternalApp;
import com.garrezo.sampler.SamplerFragment;
import com.garrezo.sampler.SamplerFragment_MembersInjector;
import com.garrezo.sampler.SamplerMenus;
import com.garrezo.sampler.SamplerScreenRepository;
import com.garrezo.sampler.SamplerViewModel;
import com.garrezo.sampler.SamplerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.sampler.domain.FindAndSetTheDurationOfSamplerKitUseCase;
import com.garrezo.sampler.domain.GetSamplerModeAttrUseCase;
import com.garrezo.sampler.domain.ProcessSamplerModeUseCase;
import com.garrezo.sampler.domain.RecordedSamplerTrackDataUseCase;
import com.garrezo.sampler.domain.SetSamplerModeUseCase;
import com.garrezo.sampleroptionmenu.SamplerOptionsFrag;
import com.garrezo.sampleroptionmenu.SamplerOptionsFrag_MembersInjector;
import com.garrezo.sampleroptionmenu.SamplerOptionsViewModel;
import com.garrezo.sampleroptionmenu.SamplerOptionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.sequencer.PitchDialogFrag;
import com.garrezo.sequencer.PitchDialogFrag_MembersInjector;
import com.garrezo.sequencer.SequenceFragment;
import com.garrezo.sequencer.SequenceFragment_MembersInjector;
import com.garrezo.sequencer.SequenceViewModel;
import com.garrezo.sequencer.SequenceViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.sequencer.SequencerMenus;
import com.garrezo.sequencer.SequencerRepository;
import com.garrezo.sequenceroptionmenu.SequenceOptionsFrag;
import com.garrezo.sequenceroptionmenu.SequenceOptionsFrag_MembersInjector;
import com.garrezo.sequenceroptionmenu.SequenceOptionsViewModel;
import com.garrezo.sequenceroptionmenu.SequenceOptionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.song.AddPatternForSongModeDialogFrag;
import com.garrezo.song.AddPatternForSongModeDialogFrag_MembersInjector;
import com.garrezo.song.EditPatternForSongModeBottomSheet;
import com.garrezo.song.EditPatternForSongModeBottomSheet_MembersInjector;
import com.garrezo.song.ExportDialog;
import com.garrezo.song.ExportDialog_MembersInjector;
import com.garrezo.song.ExportMidiDialog;
import com.garrezo.song.SongFragment;
import com.garrezo.song.SongFragment_MembersInjector;
import com.garrezo.song.SongRepository;
import com.garrezo.song.SongSettingsDialog;
import com.garrezo.song.SongSettingsDialog_MembersInjector;
import com.garrezo.song.SongView;
import com.garrezo.song.SongViewModel;
import com.garrezo.song.SongViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.song.SongView_MembersInjector;
import com.garrezo.song.domain.ExportDrumsMidiUseCase;
import com.garrezo.utility.AudioEngineUtils;
import com.garrezo.utility.DispatcherModule_ProvidesIoDispatcherFactory;
import com.garrezo.viewmodel.MainViewModel;
import com.garrezo.viewmodel.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garrezo.viewmodel.SetUp;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import managers.AutoTuneEffectManager;
import managers.CompressorEffectManager;
import managers.DSPEffectLoader;
import managers.EchoEffectManager;
import managers.EffectAutomationViewManager;
import managers.FlangerEffectManager;
import managers.GainEffectManager;
import managers.HighPassFilterEffectManager;
import managers.LimiterEffectManager;
import managers.LowPassFilterEffectManager;
import managers.PitchShiftEffectManager;
import managers.ReverbEffectManager;
import managers.ThreeBandEQEffectManager;

import views.PianoRollView;
import views.PianoRollView_MembersInjector;
import views.SampleEditView;

/**
 * The suppressed warnings cover the unchecked casts this class depends on. Each SwitchingProvider
 * returns its object through an unchecked (T) cast, and getHiltViewModelMap stores typed view
 * model providers as raw Provider values so they fit one Map<String, Provider<ViewModel>>. A
 * mismatch between a provider id and the object it builds is therefore not caught at compile time;
 * it shows up at run time as a ClassCastException where the caller uses the result.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerCoreApplication_HiltComponents_SingletonC {
  // The private constructor leaves builder() as the only way in. The outer class holds no state;
  // it hosts the nested builders and component implementations.
  private DaggerCoreApplication_HiltComponents_SingletonC() {
  }

  // Returns a fresh Builder on each call. Each Builder that reaches build() yields its own
  // SingletonCImpl, so two builds give two separate sets of singletons that share nothing.
  public static Builder builder() {
    return new Builder();
  }

  // Collects module instances before the root component exists. Only the application context
  // module is kept and required. The other setters reject null and then drop their argument,
  // because nothing in this class reads any module instance except the context module.
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called, and build() checks it. Every
     * Context handed out by the components below is read from this module through
     * ApplicationContextModule_ProvideContextFactory.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Accepted only for its null check. A null argument throws NullPointerException from
     * Preconditions.checkNotNull, and a non-null one is discarded. The coil ImageLoader singleton
     * at id 9 calls AppModule_ProvideImageLoaderFactory statically, so no AppModule instance is
     * needed.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Stores the module after rejecting null. Calling it again replaces the earlier module, so the
     * value set last before build() is the one every component reads the application Context from.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Discards a non-null argument after the null check, the same way appModule does. No field of
     * the builder or of any component records it.
     */
    @Deprecated
    public Builder dispatcherModule(DispatcherModule dispatcherModule) {
      Preconditions.checkNotNull(dispatcherModule);
      return this;
    }

    /**
     * This overload takes a different class with the same simple name as the first
     * dispatcherModule setter. The fully qualified type is what keeps the two apart. IO
     * dispatchers in this class come from the com.garrezo.utility factory.
     */
    @Deprecated
    public Builder dispatcherModule(com.garrezo.utility.DispatcherModule dispatcherModule) {
      Preconditions.checkNotNull(dispatcherModule);
      return this;
    }

    /**
     * Only null-checked, then dropped. The FirebaseRemoteConfigHelper singleton at id 5 comes from
     * the static FirebaseModule_ProvideFirebaseRemoteConfigHelperFactory call, which takes no
     * module instance.
     */
    @Deprecated
    public Builder firebaseModule(FirebaseModule firebaseModule) {
      Preconditions.checkNotNull(firebaseModule);
      return this;
    }

    /**
     * Null-checked and dropped like the other module setters. No component in this class holds a
     * reference to this module.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Null-checked and dropped. The ProjectStateDataStore singleton at id 1 is obtained from the
     * static ProjectModule factory method, so the module object never reaches the graph.
     */
    @Deprecated
    public Builder projectModule(ProjectModule projectModule) {
      Preconditions.checkNotNull(projectModule);
      return this;
    }

    /**
     * Fails fast if applicationContextModule(...) was never called:
     * Preconditions.checkBuilderRequirement throws IllegalStateException naming the missing class.
     * Otherwise it creates a new root component. Its singleton providers are installed in the
     * constructor, but nothing is built until a provider's get() is first called.
     */
    public CoreApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Makes retained-activity components. It needs no input of its own, so build() can be called
  // right away. Each call creates a separate ActivityRetainedCImpl with its own lifecycle
  // provider, and all of them read the same singletons from the SingletonCImpl passed in.
  private static final class ActivityRetainedCBuilder implements CoreApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public CoreApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Makes one activity component per Activity. It carries the singleton and retained parents
  // forward, so the new ActivityCImpl can read singletons and hand out view model builders tied to
  // the retained component.
  private static final class ActivityCBuilder implements CoreApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Rejects null with NullPointerException. Calling it again replaces the stored Activity before
     * build().
     */
    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Throws IllegalStateException if activity(...) was not called first, so the call order for
     * this builder is activity() then build().
     */
    @Override
    public CoreApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Builds fragment components under a given activity component. Holding ActivityCImpl lets
  // fragment injection reach activity-level factories such as projectTimingDetails() and
  // drumHelper(), which the root component does not have.
  private static final class FragmentCBuilder implements CoreApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Null throws NullPointerException. The last Fragment set before build() is the one checked
     * there.
     */
    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Requires fragment(...) to have been called, otherwise it throws IllegalStateException. The
     * resulting FragmentCImpl keeps all three parents, so it can read singleton, retained and
     * activity-level objects.
     */
    @Override
    public CoreApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builds components for views that live inside a fragment, so it carries the FragmentCImpl in
  // addition to the activity chain. FragmentCImpl.viewWithFragmentComponentBuilder() is where
  // these builders are created.
  private static final class ViewWithFragmentCBuilder implements CoreApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Throws IllegalStateException when view(...) was skipped, then links the new component to all
     * four parents.
     */
    @Override
    public CoreApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builds components for views whose parent is the activity rather than a fragment.
  // ActivityCImpl.viewComponentBuilder() creates it. View injection such as injectSongView2 relies
  // on that activity parent for projectTimingDetails().
  private static final class ViewCBuilder implements CoreApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Null throws NullPointerException, and build() refuses to proceed if this was never called.
     */
    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public CoreApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Builds the component that supplies view models. Its parents are the singleton and retained
  // components only, with no activity. This is why ViewModelCImpl repeats its own copies of
  // factories such as projectDetailsRepository() instead of calling ActivityCImpl.
  private static final class ViewModelCBuilder implements CoreApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * A SavedStateHandle must be supplied before build(). Null throws NullPointerException, and a
     * missing handle makes build() throw IllegalStateException.
     */
    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public CoreApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle);
    }
  }

  // Builds service components from the root alone. No activity or retained parent is involved, so
  // a service component can reach only the singletons.
  private static final class ServiceCBuilder implements CoreApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public CoreApplication_HiltComponents.ServiceC build() {
      // Requires service(...) first, otherwise it throws IllegalStateException. A null service has
      // already been refused by service(...).
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Component for a view inside a fragment. It defines no injection methods of its own; it records
  // the four parent components handed in by ViewWithFragmentCBuilder.
  private static final class ViewWithFragmentCImpl extends CoreApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Injects fragments. Each public injectX override hands off to a private injectX2 method, which
  // sets fields through the class's MembersInjector with one call per field in a fixed order.
  // Overrides for classes without injected fields do nothing. Singletons come from
  // SingletonCImpl's cached providers, while helpers and repositories are created anew through
  // ActivityCImpl or the private factories below, so two fragments never share those helper
  // objects.
  private static final class FragmentCImpl extends CoreApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Passed to ViewWithFragmentCBuilder so that views inside this fragment are linked to this
     * exact fragment component.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Creates a new repository on each call. It takes the application Context, an IO dispatcher
     * and three collaborators: a fresh ProjectDetailsRepository and a fresh PersistAppRepository
     * from the activity component, plus the shared project store. ProjectDetailsRepository also
     * builds its own PersistAppRepository, so one call yields two separate PersistAppRepository
     * objects.
     */
    private StorageAssetsRepository storageAssetsRepository() {
      return new StorageAssetsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), activityCImpl.projectDetailsRepository(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), activityCImpl.persistAppRepository());
    }

    /**
     * A new CommonRepo on each call, pairing an IO dispatcher with the shared project store.
     * AdminEditsDialogFrag is its only consumer in this component.
     */
    private CommonRepo commonRepo() {
      return new CommonRepo(DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    /**
     * SamplerMenus needs only the SharedPrefManager singleton. A new one is made for each
     * SamplerFragment injection.
     */
    private SamplerMenus samplerMenus() {
      return new SamplerMenus(singletonCImpl.sharedPrefManagerProvider.get());
    }

    /**
     * Combines the application Context with a new SamplerHelper and a new EngineClock from the
     * activity component. The EngineClock itself is new, but it wraps the shared Engine and
     * project store singletons.
     */
    private SamplerExternalApp samplerExternalApp() {
      return new SamplerExternalApp(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), activityCImpl.samplerHelper(), activityCImpl.engineClock());
    }

    /**
     * Entry point called for a Drums fragment. It forwards to injectDrums2, which does the field
     * assignments. Every non-empty inject method in this class keeps the public override separate
     * from a private worker in this way.
     */
    @Override
    public void injectDrums(Drums drums) {
      injectDrums2(drums);
    }

    /**
     * Albums has nothing to receive, so the override returns without touching the instance.
     */
    @Override
    public void injectAlbums(Albums albums) {
    }

    /**
     * CollectEmailDialogFrag gets no fields from this component. The same is true of
     * FilePickerDialog, LoginDialogFrag, RhymeWordBottomSheet and SubmitFragment below.
     */
    @Override
    public void injectCollectEmailDialogFrag(CollectEmailDialogFrag collectEmailDialogFrag) {
    }

    @Override
    public void injectFilePickerDialog(FilePickerDialog filePickerDialog) {
    }

    @Override
    public void injectAdminEditsDialogFrag(AdminEditsDialogFrag adminEditsDialogFrag) {
      injectAdminEditsDialogFrag2(adminEditsDialogFrag);
    }

    @Override
    public void injectMainUIBottomSheet(MainUIBottomSheet mainUIBottomSheet) {
      injectMainUIBottomSheet2(mainUIBottomSheet);
    }

    @Override
    public void injectDrumKitOptionsFrag(DrumKitOptionsFrag drumKitOptionsFrag) {
      injectDrumKitOptionsFrag2(drumKitOptionsFrag);
    }

    @Override
    public void injectEditSoundDialogFrag(EditSoundDialogFrag editSoundDialogFrag) {
      injectEditSoundDialogFrag2(editSoundDialogFrag);
    }

    @Override
    public void injectEffectsFragment(EffectsFragment effectsFragment) {
      injectEffectsFragment2(effectsFragment);
    }

    @Override
    public void injectAutomationEditGraph(AutomationEditGraph automationEditGraph) {
      injectAutomationEditGraph2(automationEditGraph);
    }

    @Override
    public void injectLoginDialogFrag(LoginDialogFrag loginDialogFrag) {
    }

    @Override
    public void injectLyricsDialog(LyricsDialog lyricsDialog) {
      injectLyricsDialog2(lyricsDialog);
    }

    @Override
    public void injectRhymeWordBottomSheet(RhymeWordBottomSheet rhymeWordBottomSheet) {
    }

    @Override
    public void injectCreateNewProjectFrag(CreateNewProjectFrag createNewProjectFrag) {
      injectCreateNewProjectFrag2(createNewProjectFrag);
    }

    @Override
    public void injectMainMenuDialogFrag(MainMenuDialogFrag mainMenuDialogFrag) {
      injectMainMenuDialogFrag2(mainMenuDialogFrag);
    }

    @Override
    public void injectOnlineCommunityFrag(OnlineCommunityFrag onlineCommunityFrag) {
      injectOnlineCommunityFrag2(onlineCommunityFrag);
    }

    @Override
    public void injectOpenProjectFrag(OpenProjectFrag openProjectFrag) {
      injectOpenProjectFrag2(openProjectFrag);
    }

    @Override
    public void injectSettingsFrag(SettingsFrag settingsFrag) {
      injectSettingsFrag2(settingsFrag);
    }

    @Override
    public void injectMixingFragment(MixingFragment mixingFragment) {
      injectMixingFragment2(mixingFragment);
    }

    @Override
    public void injectProfileOnBoarding(ProfileOnBoarding profileOnBoarding) {
      injectProfileOnBoarding2(profileOnBoarding);
    }

    @Override
    public void injectSubmitFragment(SubmitFragment submitFragment) {
    }

    @Override
    public void injectLocationFragment(LocationFragment locationFragment) {
      injectLocationFragment2(locationFragment);
    }

    @Override
    public void injectUsernameFragment(UsernameFragment usernameFragment) {
      injectUsernameFragment2(usernameFragment);
    }

    @Override
    public void injectProfileDialogFrag(ProfileDialogFrag profileDialogFrag) {
      injectProfileDialogFrag2(profileDialogFrag);
    }

    @Override
    public void injectAbout(About about) {
      injectAbout2(about);
    }

    @Override
    public void injectFollowers(Followers followers) {
      injectFollowers2(followers);
    }

    @Override
    public void injectFollowing(Following following) {
      injectFollowing2(following);
    }

    @Override
    public void injectTracks(Tracks tracks) {
      injectTracks2(tracks);
    }

    @Override
    public void injectSubscribeDialogFrag(SubscribeDialogFrag subscribeDialogFrag) {
      injectSubscribeDialogFrag2(subscribeDialogFrag);
    }

    @Override
    public void injectLoopsExtraBottomSheet(LoopsExtraBottomSheet loopsExtraBottomSheet) {
      injectLoopsExtraBottomSheet2(loopsExtraBottomSheet);
    }

    @Override
    public void injectSamplerFragment(SamplerFragment samplerFragment) {
      injectSamplerFragment2(samplerFragment);
    }

    @Override
    public void injectSamplerOptionsFrag(SamplerOptionsFrag samplerOptionsFrag) {
      injectSamplerOptionsFrag2(samplerOptionsFrag);
    }

    @Override
    public void injectPitchDialogFrag(PitchDialogFrag pitchDialogFrag) {
      injectPitchDialogFrag2(pitchDialogFrag);
    }

    @Override
    public void injectSequenceFragment(SequenceFragment sequenceFragment) {
      injectSequenceFragment2(sequenceFragment);
    }

    @Override
    public void injectSequenceOptionsFrag(SequenceOptionsFrag sequenceOptionsFrag) {
      injectSequenceOptionsFrag2(sequenceOptionsFrag);
    }

    @Override
    public void injectAddPatternForSongModeDialogFrag(
        AddPatternForSongModeDialogFrag addPatternForSongModeDialogFrag) {
      injectAddPatternForSongModeDialogFrag2(addPatternForSongModeDialogFrag);
    }

    @Override
    public void injectEditPatternForSongModeBottomSheet(
        EditPatternForSongModeBottomSheet editPatternForSongModeBottomSheet) {
      injectEditPatternForSongModeBottomSheet2(editPatternForSongModeBottomSheet);
    }

    @Override
    public void injectExportDialog(ExportDialog exportDialog) {
      injectExportDialog2(exportDialog);
    }

    @Override
    public void injectSongFragment(SongFragment songFragment) {
      injectSongFragment2(songFragment);
    }

    @Override
    public void injectSongSettingsDialog(SongSettingsDialog songSettingsDialog) {
      injectSongSettingsDialog2(songSettingsDialog);
    }

    /**
     * Fragments reuse the activity's factory of view model factories. A fragment and its activity
     * therefore look up view models with the same key set and the same retained component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each call makes a new builder bound to this fragment component and its parents.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Sets nine Drums fields. ProjectStateDataStore, ProjectUndoDataStore, Engine and
     * SharedPrefManager are shared singletons; the others are built for this call only. Counting
     * nested objects, the fragment ends up with five distinct ProjectTimingDetails: the one
     * injected directly, one inside QuantizationHelper, one inside DrumHelper, and two inside
     * NoteRepeatHelper (one direct and one in its own QuantizationHelper). All five read the same
     * store and preferences.
     */
    private Drums injectDrums2(Drums instance) {
      Drums_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      Drums_MembersInjector.injectUndoDataStore(instance, singletonCImpl.projectUndoDataStoreProvider.get());
      // PitchShiftEffectManager is built with the same Engine singleton that the fragment receives
      // in the next step.
      Drums_MembersInjector.injectPitchShiftEffectManager(instance, activityCImpl.pitchShiftEffectManager());
      Drums_MembersInjector.injectEngine(instance, singletonCImpl.engineProvider.get());
      Drums_MembersInjector.injectDrumHelper(instance, activityCImpl.drumHelper());
      Drums_MembersInjector.injectQuantizationHelper(instance, activityCImpl.quantizationHelper());
      Drums_MembersInjector.injectNoteRepeatHelper(instance, activityCImpl.noteRepeatHelper());
      Drums_MembersInjector.injectProjectTimingDetails(instance, activityCImpl.projectTimingDetails());
      Drums_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      return instance;
    }

    /**
     * AdminEditsDialogFrag gets its own StorageAssetsRepository and CommonRepo from this
     * component, both new for each injection. They sit next to the UserManager, SharedPrefManager
     * and project store singletons.
     */
    private AdminEditsDialogFrag injectAdminEditsDialogFrag2(AdminEditsDialogFrag instance) {
      AdminEditsDialogFrag_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      AdminEditsDialogFrag_MembersInjector.injectStorageAssetsRepository(instance, storageAssetsRepository());
      AdminEditsDialogFrag_MembersInjector.injectProjectTimingDetails(instance, activityCImpl.projectTimingDetails());
      AdminEditsDialogFrag_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerProvider.get());
      AdminEditsDialogFrag_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      AdminEditsDialogFrag_MembersInjector.injectCommonRepo(instance, commonRepo());
      return instance;
    }

    private MainUIBottomSheet injectMainUIBottomSheet2(MainUIBottomSheet instance) {
      MainUIBottomSheet_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      MainUIBottomSheet_MembersInjector.injectPatternHelper(instance, activityCImpl.patternHelper());
      return instance;
    }

    /**
     * Nine fields. Five of them are singletons: NetworkManager, SharedPrefManager, the helper
     * ImageLoader, the project store and Analytics. The other four are built here. The field named
     * ProjectDetailManager receives a ProjectDetailsRepository. FeatureManager is new, but it
     * wraps the shared UserManager and FirebaseRemoteConfigHelper.
     */
    private DrumKitOptionsFrag injectDrumKitOptionsFrag2(DrumKitOptionsFrag instance) {
      DrumKitOptionsFrag_MembersInjector.injectNetworkManager(instance, singletonCImpl.networkManagerProvider.get());
      DrumKitOptionsFrag_MembersInjector.injectProjectDetailManager(instance, activityCImpl.projectDetailsRepository());
      DrumKitOptionsFrag_MembersInjector.injectStorageAssetsRepository(instance, storageAssetsRepository());
      DrumKitOptionsFrag_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      DrumKitOptionsFrag_MembersInjector.injectFeatureManager(instance, activityCImpl.featureManager());
      DrumKitOptionsFrag_MembersInjector.injectImageLoader(instance, singletonCImpl.imageLoaderProvider.get());
      DrumKitOptionsFrag_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      DrumKitOptionsFrag_MembersInjector.injectPersistAppRepository(instance, activityCImpl.persistAppRepository());
      DrumKitOptionsFrag_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      return instance;
    }

    /**
     * Three fields: a new SamplerHelper and a new DrumHelper from the activity component, around
     * the shared project store.
     */
    private EditSoundDialogFrag injectEditSoundDialogFrag2(EditSoundDialogFrag instance) {
      EditSoundDialogFrag_MembersInjector.injectSamplerHelper(instance, activityCImpl.samplerHelper());
      EditSoundDialogFrag_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      EditSoundDialogFrag_MembersInjector.injectDrumHelper(instance, activityCImpl.drumHelper());
      return instance;
    }

    /**
     * Ten EffectsFragment fields from this fragment component. ActivityCImpl has its own
     * injectEffectsFragment that matches this list call for call, and it is used when HomeBase
     * receives a pre-built EffectsFragment.
     */
    private EffectsFragment injectEffectsFragment2(EffectsFragment instance) {
      EffectsFragment_MembersInjector.injectEffectAutomationViewManager(instance, activityCImpl.effectAutomationViewManager());
      EffectsFragment_MembersInjector.injectPitchShiftEffectManager(instance, activityCImpl.pitchShiftEffectManager());
      EffectsFragment_MembersInjector.injectPitchEffectConversionHelper(instance, activityCImpl.pitchEffectConversionHelper());
      EffectsFragment_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      EffectsFragment_MembersInjector.injectDrumHelper(instance, activityCImpl.drumHelper());
      // A new OnBoardingBalloonFactory is created with its no-argument constructor for each
      // injection, so no two fragments share one.
      EffectsFragment_MembersInjector.injectOnBoardingBalloonFactory(instance, new OnBoardingBalloonFactory());
      EffectsFragment_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      EffectsFragment_MembersInjector.injectSamplerHelper(instance, activityCImpl.samplerHelper());
      EffectsFragment_MembersInjector.injectFeatureManager(instance, activityCImpl.featureManager());
      EffectsFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      return instance;
    }

    /**
     * Receives the SharedPrefManager and project store singletons, plus a new ProjectTimingDetails
     * built over those same two singletons.
     */
    private AutomationEditGraph injectAutomationEditGraph2(AutomationEditGraph instance) {
      AutomationEditGraph_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      AutomationEditGraph_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      AutomationEditGraph_MembersInjector.injectProjectTimingDetails(instance, activityCImpl.projectTimingDetails());
      return instance;
    }

    /**
     * Only singletons here: the project store, preferences and Analytics. Repeated LyricsDialog
     * injections all see the same three objects.
     */
    private LyricsDialog injectLyricsDialog2(LyricsDialog instance) {
      LyricsDialog_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      LyricsDialog_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      LyricsDialog_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      return instance;
    }

    /**
     * Gets a new balloon factory and the shared project store.
     */
    private CreateNewProjectFrag injectCreateNewProjectFrag2(CreateNewProjectFrag instance) {
      CreateNewProjectFrag_MembersInjector.injectOnBoardingBalloonFactory(instance, new OnBoardingBalloonFactory());
      CreateNewProjectFrag_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      return instance;
    }

    /**
     * Four singleton fields only. This matches ActivityCImpl.injectMainMenuDialogFrag, which fills
     * a MainMenuDialogFrag built for HomeBase.
     */
    private MainMenuDialogFrag injectMainMenuDialogFrag2(MainMenuDialogFrag instance) {
      MainMenuDialogFrag_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      MainMenuDialogFrag_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      MainMenuDialogFrag_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerProvider.get());
      MainMenuDialogFrag_MembersInjector.injectNetworkManager(instance, singletonCImpl.networkManagerProvider.get());
      return instance;
    }

    /**
     * Only the UserManager and Analytics singletons; nothing here is created per injection.
     */
    private OnlineCommunityFrag injectOnlineCommunityFrag2(OnlineCommunityFrag instance) {
      OnlineCommunityFrag_MembersInjector.injectUsermanager(instance, singletonCImpl.userManagerProvider.get());
      OnlineCommunityFrag_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      return instance;
    }

    /**
     * The ProjectDetailManager field gets a new ProjectDetailsRepository, which in turn carries a
     * new CopyAndPasteManager and a new PersistAppRepository.
     */
    private OpenProjectFrag injectOpenProjectFrag2(OpenProjectFrag instance) {
      OpenProjectFrag_MembersInjector.injectProjectDetailManager(instance, activityCImpl.projectDetailsRepository());
      OpenProjectFrag_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      return instance;
    }

    /**
     * Seven fields. UserManagerHelper is new but wraps the shared UserManager. QuantizationHelper
     * builds a second ProjectTimingDetails besides the one injected directly.
     */
    private SettingsFrag injectSettingsFrag2(SettingsFrag instance) {
      SettingsFrag_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      SettingsFrag_MembersInjector.injectUserManagerHelper(instance, activityCImpl.userManagerHelper());
      SettingsFrag_MembersInjector.injectQuantizationHelper(instance, activityCImpl.quantizationHelper());
      SettingsFrag_MembersInjector.injectProjectTimingDetails(instance, activityCImpl.projectTimingDetails());
      SettingsFrag_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      SettingsFrag_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerProvider.get());
      SettingsFrag_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      return instance;
    }

    /**
     * Five fields: a new ProjectTimingDetails, balloon factory and PatternHelper, with preferences
     * and the project store shared.
     */
    private MixingFragment injectMixingFragment2(MixingFragment instance) {
      MixingFragment_MembersInjector.injectProjectTimingDetails(instance, activityCImpl.projectTimingDetails());
      MixingFragment_MembersInjector.injectOnBoardingBalloonFactory(instance, new OnBoardingBalloonFactory());
      MixingFragment_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      MixingFragment_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      MixingFragment_MembersInjector.injectPatternHelper(instance, activityCImpl.patternHelper());
      return instance;
    }

    private ProfileOnBoarding injectProfileOnBoarding2(ProfileOnBoarding instance) {
      ProfileOnBoarding_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      ProfileOnBoarding_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      return instance;
    }

    /**
     * LocationFragment, like UsernameFragment below, receives only the NetworkManager singleton.
     */
    private LocationFragment injectLocationFragment2(LocationFragment instance) {
      LocationFragment_MembersInjector.injectNetworkManager(instance, singletonCImpl.networkManagerProvider.get());
      return instance;
    }

    private UsernameFragment injectUsernameFragment2(UsernameFragment instance) {
      UsernameFragment_MembersInjector.injectNetworkManager(instance, singletonCImpl.networkManagerProvider.get());
      return instance;
    }

    /**
     * Three singletons: Analytics, UserManager and preferences.
     */
    private ProfileDialogFrag injectProfileDialogFrag2(ProfileDialogFrag instance) {
      ProfileDialogFrag_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      ProfileDialogFrag_MembersInjector.injectUsermanager(instance, singletonCImpl.userManagerProvider.get());
      ProfileDialogFrag_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      return instance;
    }

    /**
     * About receives only the UserManager singleton.
     */
    private About injectAbout2(About instance) {
      About_MembersInjector.injectUsermanager(instance, singletonCImpl.userManagerProvider.get());
      return instance;
    }

    /**
     * Followers and Following get the same two singletons, UserManager and Analytics, in the same
     * order.
     */
    private Followers injectFollowers2(Followers instance) {
      Followers_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerProvider.get());
      Followers_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      return instance;
    }

    private Following injectFollowing2(Following instance) {
      Following_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerProvider.get());
      Following_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      return instance;
    }

    /**
     * Tracks combines the UserManager, Analytics and preferences singletons with a fresh balloon
     * factory.
     */
    private Tracks injectTracks2(Tracks instance) {
      Tracks_MembersInjector.injectUsermanager(instance, singletonCImpl.userManagerProvider.get());
      Tracks_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      Tracks_MembersInjector.injectOnBoardingBalloonFactory(instance, new OnBoardingBalloonFactory());
      Tracks_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      return instance;
    }

    /**
     * Only the Analytics singleton is set.
     */
    private SubscribeDialogFrag injectSubscribeDialogFrag2(SubscribeDialogFrag instance) {
      SubscribeDialogFrag_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      return instance;
    }

    /**
     * Only the shared preferences are set.
     */
    private LoopsExtraBottomSheet injectLoopsExtraBottomSheet2(LoopsExtraBottomSheet instance) {
      LoopsExtraBottomSheet_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      return instance;
    }

    /**
     * The largest fragment injection, with seventeen fields. Two different image loaders arrive:
     * the app's helper ImageLoader singleton (id 8) and the coil ImageLoader singleton for Compose
     * (id 9), which are separate objects. The SamplerHelper injected directly and the one inside
     * SamplerExternalApp are distinct instances.
     */
    private SamplerFragment injectSamplerFragment2(SamplerFragment instance) {
      SamplerFragment_MembersInjector.injectEngine(instance, singletonCImpl.engineProvider.get());
      SamplerFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      SamplerFragment_MembersInjector.injectImageLoader(instance, singletonCImpl.imageLoaderProvider.get());
      SamplerFragment_MembersInjector.injectSamplerMenus(instance, samplerMenus());
      SamplerFragment_MembersInjector.injectOnBoardingBalloonFactory(instance, new OnBoardingBalloonFactory());
      SamplerFragment_MembersInjector.injectSampleChopFactory(instance, new SampleChopFactory());
      SamplerFragment_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      SamplerFragment_MembersInjector.injectSamplerHelper(instance, activityCImpl.samplerHelper());
      SamplerFragment_MembersInjector.injectQuantizationHelper(instance, activityCImpl.quantizationHelper());
      SamplerFragment_MembersInjector.injectProjectTimingDetails(instance, activityCImpl.projectTimingDetails());
      SamplerFragment_MembersInjector.injectSamplerExternalApp(instance, samplerExternalApp());
      // GarreZoAlert and MediaPlayerHelper are created with no-argument constructors for each
      // injection, so no other object in this graph holds the same instances.
      SamplerFragment_MembersInjector.injectGarreZoAlert(instance, new GarreZoAlert());
      SamplerFragment_MembersInjector.injectMediaPlayerHelper(instance, new MediaPlayerHelper());
      SamplerFragment_MembersInjector.injectImageLoaderCompose(instance, singletonCImpl.provideImageLoaderProvider.get());
      SamplerFragment_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      SamplerFragment_MembersInjector.injectFeatureManager(instance, activityCImpl.featureManager());
      SamplerFragment_MembersInjector.injectUndoDataStore(instance, singletonCImpl.projectUndoDataStoreProvider.get());
      return instance;
    }

    /**
     * Six fields, all singletons except the new FeatureManager.
     */
    private SamplerOptionsFrag injectSamplerOptionsFrag2(SamplerOptionsFrag instance) {
      SamplerOptionsFrag_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      SamplerOptionsFrag_MembersInjector.injectImageLoader(instance, singletonCImpl.imageLoaderProvider.get());
      SamplerOptionsFrag_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      SamplerOptionsFrag_MembersInjector.injectFeatureManager(instance, activityCImpl.featureManager());
      SamplerOptionsFrag_MembersInjector.injectNetworkManager(instance, singletonCImpl.networkManagerProvider.get());
      SamplerOptionsFrag_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      return instance;
    }

    /**
     * Only the shared project store is set.
     */
    private PitchDialogFrag injectPitchDialogFrag2(PitchDialogFrag instance) {
      PitchDialogFrag_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      return instance;
    }

    /**
     * Eight fields. The field named PitchSelectorConversionHelper receives a
     * PitchEffectConversionHelper, and SequencerMenus is created directly with no dependencies.
     */
    private SequenceFragment injectSequenceFragment2(SequenceFragment instance) {
      SequenceFragment_MembersInjector.injectProjectTimingDetails(instance, activityCImpl.projectTimingDetails());
      SequenceFragment_MembersInjector.injectDrumHelper(instance, activityCImpl.drumHelper());
      SequenceFragment_MembersInjector.injectPitchSelectorConversionHelper(instance, activityCImpl.pitchEffectConversionHelper());
      SequenceFragment_MembersInjector.injectSequencerMenus(instance, new SequencerMenus());
      SequenceFragment_MembersInjector.injectQuantizationHelper(instance, activityCImpl.quantizationHelper());
      SequenceFragment_MembersInjector.injectOnBoardingBalloonFactory(instance, new OnBoardingBalloonFactory());
      SequenceFragment_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      SequenceFragment_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      return instance;
    }

    /**
     * ProjectFactory comes from the activity component and wraps only the application Context. The
     * other values are singletons, a new ProjectDetailsRepository and a balloon factory.
     */
    private SequenceOptionsFrag injectSequenceOptionsFrag2(SequenceOptionsFrag instance) {
      SequenceOptionsFrag_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      SequenceOptionsFrag_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      SequenceOptionsFrag_MembersInjector.injectProjectDetailManager(instance, activityCImpl.projectDetailsRepository());
      SequenceOptionsFrag_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerProvider.get());
      SequenceOptionsFrag_MembersInjector.injectOnBoardingBalloonFactory(instance, new OnBoardingBalloonFactory());
      SequenceOptionsFrag_MembersInjector.injectProjectFactory(instance, activityCImpl.projectFactory());
      return instance;
    }

    /**
     * Four fields. PatternHelper is new and takes the application Context plus the project store.
     */
    private AddPatternForSongModeDialogFrag injectAddPatternForSongModeDialogFrag2(
        AddPatternForSongModeDialogFrag instance) {
      AddPatternForSongModeDialogFrag_MembersInjector.injectProjectTimingDetails(instance, activityCImpl.projectTimingDetails());
      AddPatternForSongModeDialogFrag_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      AddPatternForSongModeDialogFrag_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      AddPatternForSongModeDialogFrag_MembersInjector.injectPatternHelper(instance, activityCImpl.patternHelper());
      return instance;
    }

    /**
     * A new ProjectDetailsRepository alongside the preferences and UserManager singletons.
     */
    private EditPatternForSongModeBottomSheet injectEditPatternForSongModeBottomSheet2(
        EditPatternForSongModeBottomSheet instance) {
      EditPatternForSongModeBottomSheet_MembersInjector.injectProjectDetailManager(instance, activityCImpl.projectDetailsRepository());
      EditPatternForSongModeBottomSheet_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      EditPatternForSongModeBottomSheet_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerProvider.get());
      return instance;
    }

    /**
     * Five fields: a new ProjectDetailsRepository and balloon factory, plus the preferences,
     * UserManager and Analytics singletons.
     */
    private ExportDialog injectExportDialog2(ExportDialog instance) {
      ExportDialog_MembersInjector.injectProjectDetailManager(instance, activityCImpl.projectDetailsRepository());
      ExportDialog_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      ExportDialog_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerProvider.get());
      ExportDialog_MembersInjector.injectOnBoardingBalloonFactory(instance, new OnBoardingBalloonFactory());
      ExportDialog_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      return instance;
    }

    /**
     * Eight fields. ExportMidiDialog is created directly here with no dependencies; this component
     * has no injectExportMidiDialog method.
     */
    private SongFragment injectSongFragment2(SongFragment instance) {
      SongFragment_MembersInjector.injectEngine(instance, singletonCImpl.engineProvider.get());
      SongFragment_MembersInjector.injectProjectDetailManager(instance, activityCImpl.projectDetailsRepository());
      SongFragment_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      SongFragment_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      SongFragment_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerProvider.get());
      SongFragment_MembersInjector.injectExportMidiDialog(instance, new ExportMidiDialog());
      SongFragment_MembersInjector.injectFeatureManager(instance, activityCImpl.featureManager());
      SongFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      return instance;
    }

    /**
     * Same three-field shape as EditPatternForSongModeBottomSheet: a new ProjectDetailsRepository
     * plus preferences and UserManager.
     */
    private SongSettingsDialog injectSongSettingsDialog2(SongSettingsDialog instance) {
      SongSettingsDialog_MembersInjector.injectProjectDetailManager(instance, activityCImpl.projectDetailsRepository());
      SongSettingsDialog_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      SongSettingsDialog_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerProvider.get());
      return instance;
    }
  }

  // Injects custom views whose component is attached to an activity. As in FragmentCImpl, public
  // overrides forward to private workers, and two view types have nothing to set.
  private static final class ViewCImpl extends CoreApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectSongView(SongView songView) {
      injectSongView2(songView);
    }

    @Override
    public void injectPianoRollView(PianoRollView pianoRollView) {
      injectPianoRollView2(pianoRollView);
    }

    /**
     * DrumSoundSampleEdit has no injected fields, so nothing is done. The same holds for
     * SampleEditView below.
     */
    @Override
    public void injectDrumSoundSampleEdit(DrumSoundSampleEdit drumSoundSampleEdit) {
    }

    @Override
    public void injectSampleEditView(SampleEditView sampleEditView) {
    }

    /**
     * SongView is filled in two steps. The PianoRollView injector sets the project store field on
     * this instance first, then SongView's own injector sets timing details and preferences.
     * Leaving out the first call would leave that store field unset.
     */
    private SongView injectSongView2(SongView instance) {
      PianoRollView_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      SongView_MembersInjector.injectProjectTimingDetails(instance, activityCImpl.projectTimingDetails());
      SongView_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      return instance;
    }

    /**
     * Only the shared project store is set on a plain PianoRollView.
     */
    private PianoRollView injectPianoRollView2(PianoRollView instance) {
      PianoRollView_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      return instance;
    }
  }

  // Activity component. It injects activities, supplies view model lookups to fragments, and holds
  // the helper factories that fragments and views call through activityCImpl. Each factory method
  // constructs fresh objects, and only values read through singletonCImpl providers are shared.
  // For instance, every call to drumHelper() builds a new DrumHelper with its own
  // GenerateDrumPattern and DrumPatternGenerator.
  private static final class ActivityCImpl extends CoreApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed to fragment and view builders so that their children resolve activity-level factories
     * here.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * CheckoutActivity receives nothing, so its override is empty.
     */
    @Override
    public void injectCheckoutActivity(CheckoutActivity checkoutActivity) {
    }

    @Override
    public void injectHomeBase(HomeBase homeBase) {
      injectHomeBase2(homeBase);
    }

    @Override
    public void injectEditLyricsActivity(EditLyricsActivity editLyricsActivity) {
      injectEditLyricsActivity2(editLyricsActivity);
    }

    /**
     * Pairs the view model keys with a new ViewModelCBuilder tied to this activity's retained
     * component. Each call returns a new factory object built from a new builder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Twenty-eight keys, one per view model, each taken from that class's KeyModule factory. They
     * cover the same view models, in the same alphabetical order of simple names, as the entries
     * put into getHiltViewModelMap.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return ImmutableSet.<String>of(AdminViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AutomationEditGraphViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CheckoutViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CollectEmailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CreateNewProjectViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DrumKitOptionsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DrumScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EditSoundViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EffectsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FollowersViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FollowingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LogInViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainMenuViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MixingFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OnlineCommunityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OpenProjectViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileOnBoardingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RhymeWordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SamplerOptionsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SamplerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SequenceOptionsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SequenceViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SongViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SubscribeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TracksViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    /**
     * A new builder on each call, rooted in this activity's retained component rather than in the
     * activity itself.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Each fragment component built here gets this activity component as its parent.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Builds components for views attached straight to this activity.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * DSPEffectLoader gets the preferences singleton and a SamplerHelper of its own, separate from
     * any other SamplerHelper built for the same HomeBase.
     */
    private DSPEffectLoader dSPEffectLoader() {
      return new DSPEffectLoader(singletonCImpl.sharedPrefManagerProvider.get(), samplerHelper());
    }

    /**
     * Fills twenty-two HomeBase fields in one pass. Three of them are fragments created and
     * injected right here through the activity-level inject helpers: the main menu dialog, the
     * main UI bottom sheet and the effects fragment. EffectsBottomSheet and GarreZoAlert are plain
     * new objects that receive no member injection in this method.
     */
    private HomeBase injectHomeBase2(HomeBase instance) {
      HomeBase_MembersInjector.injectEffectsBottomSheet(instance, new EffectsBottomSheet());
      // LoadEffectDSPSettings alone builds a dozen managers, including its own SamplerHelper
      // inside DSPEffectLoader and its own PitchShiftEffectManager. These are distinct from the
      // ones in the effects fragment built later in this method.
      HomeBase_MembersInjector.injectLoadEffectDSPSettings(instance, loadEffectDSPSettings());
      HomeBase_MembersInjector.injectProjectDetailManager(instance, projectDetailsRepository());
      HomeBase_MembersInjector.injectProjectTimingDetails(instance, projectTimingDetails());
      HomeBase_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      HomeBase_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      HomeBase_MembersInjector.injectUserManagerHelper(instance, userManagerHelper());
      HomeBase_MembersInjector.injectNoteRepeatHelper(instance, noteRepeatHelper());
      HomeBase_MembersInjector.injectMainMenuDialog(instance, mainMenuDialogFrag());
      HomeBase_MembersInjector.injectProjectFactory(instance, projectFactory());
      HomeBase_MembersInjector.injectOnBoardingBalloonFactory(instance, new OnBoardingBalloonFactory());
      HomeBase_MembersInjector.injectRegister(instance, register());
      HomeBase_MembersInjector.injectPatternHelper(instance, patternHelper());
      HomeBase_MembersInjector.injectGarreZoAlert(instance, new GarreZoAlert());
      HomeBase_MembersInjector.injectQuantizationHelper(instance, quantizationHelper());
      HomeBase_MembersInjector.injectNavigationHelper(instance, navigationHelper());
      HomeBase_MembersInjector.injectNetworkManager(instance, singletonCImpl.networkManagerProvider.get());
      // DrumNoteRepeat carries its own NoteRepeatHelper, separate from the one injected into
      // HomeBase a few steps earlier, though both read the same project store and Engine
      // singletons.
      HomeBase_MembersInjector.injectDrumNoteRepeat(instance, drumNoteRepeat());
      HomeBase_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerProvider.get());
      HomeBase_MembersInjector.injectMainUiBottomSheet(instance, mainUIBottomSheet());
      HomeBase_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      HomeBase_MembersInjector.injectEffectsFragment(instance, effectsFragment());
      return instance;
    }

    private EditLyricsActivity injectEditLyricsActivity2(EditLyricsActivity instance) {
      EditLyricsActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      EditLyricsActivity_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      return instance;
    }

    /**
     * A new SamplerHelper over the application Context, preferences and project store. Each
     * activity-level injection receives a separate one.
     */
    private SamplerHelper samplerHelper() {
      return new SamplerHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPrefManagerProvider.get(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    /**
     * The gain, reverb, low-pass and echo managers take (Context, project store, preferences). The
     * high-pass and pitch-shift managers take preferences before the store, so their argument
     * order differs and has to follow each constructor.
     */
    private GainEffectManager gainEffectManager() {
      return new GainEffectManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.sharedPrefManagerProvider.get());
    }

    private ReverbEffectManager reverbEffectManager() {
      return new ReverbEffectManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.sharedPrefManagerProvider.get());
    }

    private LowPassFilterEffectManager lowPassFilterEffectManager() {
      return new LowPassFilterEffectManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.sharedPrefManagerProvider.get());
    }

    private HighPassFilterEffectManager highPassFilterEffectManager() {
      return new HighPassFilterEffectManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPrefManagerProvider.get(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    /**
     * Of the effect managers built here, only this one also receives the Engine singleton, placed
     * after the Context, preferences and project store.
     */
    private PitchShiftEffectManager pitchShiftEffectManager() {
      return new PitchShiftEffectManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPrefManagerProvider.get(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.engineProvider.get());
    }

    private EchoEffectManager echoEffectManager() {
      return new EchoEffectManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.sharedPrefManagerProvider.get());
    }

    /**
     * Assembles the settings loader from twelve parts in constructor order: the DSP loader, six
     * Context-aware managers built by the methods above, and five managers with no-argument
     * constructors (limiter, compressor, three-band EQ, flanger, auto-tune). Every part is new on
     * each call.
     */
    private LoadEffectDSPSettings loadEffectDSPSettings() {
      return new LoadEffectDSPSettings(dSPEffectLoader(), gainEffectManager(), reverbEffectManager(), lowPassFilterEffectManager(), highPassFilterEffectManager(), pitchShiftEffectManager(), echoEffectManager(), new LimiterEffectManager(), new CompressorEffectManager(), new ThreeBandEQEffectManager(), new FlangerEffectManager(), new AutoTuneEffectManager());
    }

    /**
     * CopyAndPasteManager is built over a new DSPSettingsPasteHelper each time;
     * ProjectDetailsRepository is its consumer here.
     */
    private CopyAndPasteManager copyAndPasteManager() {
      return new CopyAndPasteManager(new DSPSettingsPasteHelper());
    }

    /**
     * Takes the Context, an IO dispatcher and the project store. Repeated calls give unrelated
     * PersistAppRepository objects that share only the store.
     */
    private PersistAppRepository persistAppRepository() {
      return new PersistAppRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    /**
     * Every call nests two more new objects, a CopyAndPasteManager and a PersistAppRepository.
     * Injecting this repository into two fields therefore yields two independent object trees.
     */
    private ProjectDetailsRepository projectDetailsRepository() {
      return new ProjectDetailsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), copyAndPasteManager(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), persistAppRepository(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * Made of two singletons, so different ProjectTimingDetails objects all read the same project
     * store and preferences.
     */
    private ProjectTimingDetails projectTimingDetails() {
      return new ProjectTimingDetails(singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.sharedPrefManagerProvider.get());
    }

    /**
     * A new helper over the shared UserManager. Register and HomeBase each get their own.
     */
    private UserManagerHelper userManagerHelper() {
      return new UserManagerHelper(singletonCImpl.userManagerProvider.get());
    }

    /**
     * Builds its own ProjectTimingDetails before taking the Engine singleton. Callers that also
     * inject a ProjectTimingDetails get a second instance, not the one inside this helper.
     */
    private QuantizationHelper quantizationHelper() {
      return new QuantizationHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPrefManagerProvider.get(), projectTimingDetails(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.engineProvider.get());
    }

    /**
     * Depends only on the application Context.
     */
    private PitchEffectConversionHelper pitchEffectConversionHelper() {
      return new PitchEffectConversionHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * A new EngineClock over the shared project store and Engine.
     */
    private EngineClock engineClock() {
      return new EngineClock(singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.engineProvider.get());
    }

    private NoteRepeatPitchShift noteRepeatPitchShift() {
      return new NoteRepeatPitchShift(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    /**
     * Seven of the eight arguments are built here: a QuantizationHelper, a ProjectTimingDetails, a
     * PitchEffectConversionHelper, an EngineClock, a NoteRepeatPitchShift and two no-argument
     * helpers. Only the project store comes from the root. Counting the helper itself and the
     * ProjectTimingDetails inside QuantizationHelper, one call creates nine objects at this level.
     */
    private NoteRepeatHelper noteRepeatHelper() {
      return new NoteRepeatHelper(singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), quantizationHelper(), projectTimingDetails(), pitchEffectConversionHelper(), engineClock(), noteRepeatPitchShift(), new NoteRepeatNoteCount(), new NoteRepeatQuantizationStyles());
    }

    /**
     * Creates the dialog through its Factory's no-argument newInstance and fills it with the
     * private activity-level injector before handing it to HomeBase.
     */
    private MainMenuDialogFrag mainMenuDialogFrag() {
      return injectMainMenuDialogFrag(MainMenuDialogFrag_Factory.newInstance());
    }

    /**
     * ProjectFactory depends only on the application Context.
     */
    private ProjectFactory projectFactory() {
      return new ProjectFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Register gets the Context and a new UserManagerHelper over the shared UserManager.
     */
    private Register register() {
      return new Register(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), userManagerHelper());
    }

    /**
     * PatternHelper combines the Context with the shared project store.
     */
    private PatternHelper patternHelper() {
      return new PatternHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    private NavigationHelper navigationHelper() {
      return new NavigationHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * FeatureManager is new on each call, but both of its inputs, UserManager and
     * FirebaseRemoteConfigHelper, are singletons. Separate FeatureManager objects therefore read
     * the same user and remote config objects.
     */
    private FeatureManager featureManager() {
      return new FeatureManager(singletonCImpl.userManagerProvider.get(), singletonCImpl.provideFirebaseRemoteConfigHelperProvider.get());
    }

    /**
     * Builds a full NoteRepeatHelper (nine objects, as traced above), another NoteRepeatPitchShift
     * and a FeatureManager. The NoteRepeatPitchShift passed here is not the one inside that
     * helper.
     */
    private DrumNoteRepeat drumNoteRepeat() {
      return new DrumNoteRepeat(noteRepeatHelper(), noteRepeatPitchShift(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), featureManager());
    }

    /**
     * Like mainMenuDialogFrag(), instantiates the bottom sheet through its Factory and injects it
     * with activity-level helpers.
     */
    private MainUIBottomSheet mainUIBottomSheet() {
      return injectMainUIBottomSheet(MainUIBottomSheet_Factory.newInstance());
    }

    /**
     * Pairs the shared project store with the Engine singleton.
     */
    private EffectAutomationViewManager effectAutomationViewManager() {
      return new EffectAutomationViewManager(singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.engineProvider.get());
    }

    private GenerateDrumPattern generateDrumPattern() {
      return new GenerateDrumPattern(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private DrumPatternGenerator drumPatternGenerator() {
      return new DrumPatternGenerator(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * A new DrumHelper with its own GenerateDrumPattern, ProjectTimingDetails and
     * DrumPatternGenerator. The two pattern helpers take only the application Context.
     */
    private DrumHelper drumHelper() {
      return new DrumHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), generateDrumPattern(), projectTimingDetails(), drumPatternGenerator());
    }

    /**
     * Instantiates EffectsFragment through its Factory and injects it here, giving HomeBase a
     * ready fragment whose ten fields come from this activity component.
     */
    private EffectsFragment effectsFragment() {
      return injectEffectsFragment(EffectsFragment_Factory.newInstance());
    }

    /**
     * Activity-level counterpart of FragmentCImpl.injectMainMenuDialogFrag2, with the same four
     * singletons in the same order. It is private and called by mainMenuDialogFrag().
     */
    private MainMenuDialogFrag injectMainMenuDialogFrag(MainMenuDialogFrag instance) {
      MainMenuDialogFrag_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      MainMenuDialogFrag_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      MainMenuDialogFrag_MembersInjector.injectUserManager(instance, singletonCImpl.userManagerProvider.get());
      MainMenuDialogFrag_MembersInjector.injectNetworkManager(instance, singletonCImpl.networkManagerProvider.get());
      return instance;
    }

    /**
     * Sets preferences and a new PatternHelper, matching the fragment-level injector for
     * MainUIBottomSheet.
     */
    private MainUIBottomSheet injectMainUIBottomSheet(MainUIBottomSheet instance) {
      MainUIBottomSheet_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      MainUIBottomSheet_MembersInjector.injectPatternHelper(instance, patternHelper());
      return instance;
    }

    /**
     * Mirrors FragmentCImpl.injectEffectsFragment2 call for call, but resolves helpers through
     * this component's own methods instead of going through activityCImpl.
     */
    private EffectsFragment injectEffectsFragment(EffectsFragment instance) {
      EffectsFragment_MembersInjector.injectEffectAutomationViewManager(instance, effectAutomationViewManager());
      EffectsFragment_MembersInjector.injectPitchShiftEffectManager(instance, pitchShiftEffectManager());
      EffectsFragment_MembersInjector.injectPitchEffectConversionHelper(instance, pitchEffectConversionHelper());
      EffectsFragment_MembersInjector.injectProjectStateDataStore(instance, singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
      EffectsFragment_MembersInjector.injectDrumHelper(instance, drumHelper());
      EffectsFragment_MembersInjector.injectOnBoardingBalloonFactory(instance, new OnBoardingBalloonFactory());
      EffectsFragment_MembersInjector.injectSharedPrefManager(instance, singletonCImpl.sharedPrefManagerProvider.get());
      EffectsFragment_MembersInjector.injectSamplerHelper(instance, samplerHelper());
      EffectsFragment_MembersInjector.injectFeatureManager(instance, featureManager());
      EffectsFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.analyticsProvider.get());
      return instance;
    }
  }

  // View model component. It owns 28 providers, one per view model, assigned in initialize(), and
  // it repeats the helper and repository factories because it has no ActivityCImpl to call.
  // getHiltViewModelMap exposes the providers by class name, and SwitchingProvider.get() builds a
  // view model from the private factories below when asked.
  private static final class ViewModelCImpl extends CoreApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * All 28 provider fields stay null until initialize() runs from the constructor. None is
     * wrapped in DoubleCheck, so each get() on them builds a new view model.
     */
    private Provider<AdminViewModel> adminViewModelProvider;

    private Provider<AutomationEditGraphViewModel> automationEditGraphViewModelProvider;

    private Provider<CheckoutViewModel> checkoutViewModelProvider;

    private Provider<CollectEmailViewModel> collectEmailViewModelProvider;

    private Provider<CreateNewProjectViewModel> createNewProjectViewModelProvider;

    private Provider<DrumKitOptionsViewModel> drumKitOptionsViewModelProvider;

    private Provider<DrumScreenViewModel> drumScreenViewModelProvider;

    private Provider<EditSoundViewModel> editSoundViewModelProvider;

    private Provider<EffectsViewModel> effectsViewModelProvider;

    private Provider<FollowersViewModel> followersViewModelProvider;

    private Provider<FollowingViewModel> followingViewModelProvider;

    private Provider<LogInViewModel> logInViewModelProvider;

    private Provider<MainMenuViewModel> mainMenuViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<MixingFragmentViewModel> mixingFragmentViewModelProvider;

    private Provider<OnlineCommunityViewModel> onlineCommunityViewModelProvider;

    private Provider<OpenProjectViewModel> openProjectViewModelProvider;

    private Provider<ProfileOnBoardingViewModel> profileOnBoardingViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<RhymeWordViewModel> rhymeWordViewModelProvider;

    private Provider<SamplerOptionsViewModel> samplerOptionsViewModelProvider;

    private Provider<SamplerViewModel> samplerViewModelProvider;

    private Provider<SequenceOptionsViewModel> sequenceOptionsViewModelProvider;

    private Provider<SequenceViewModel> sequenceViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<SongViewModel> songViewModelProvider;

    private Provider<SubscribeViewModel> subscribeViewModelProvider;

    private Provider<TracksViewModel> tracksViewModelProvider;

    /**
     * initialize() has to run here, before the component is returned, because getHiltViewModelMap
     * reads the provider fields and ImmutableMap.Builder.put rejects a null value with
     * NullPointerException.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      initialize(savedStateHandleParam);

    }

    /**
     * Same body as ActivityCImpl.copyAndPasteManager(); this component cannot reach that private
     * activity method.
     */
    private CopyAndPasteManager copyAndPasteManager() {
      return new CopyAndPasteManager(new DSPSettingsPasteHelper());
    }

    /**
     * Context, IO dispatcher and project store, as on the activity side.
     */
    private PersistAppRepository persistAppRepository() {
      return new PersistAppRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    /**
     * Each call nests a new CopyAndPasteManager and a new PersistAppRepository.
     */
    private ProjectDetailsRepository projectDetailsRepository() {
      return new ProjectDetailsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), copyAndPasteManager(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), persistAppRepository(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * Builds a ProjectDetailsRepository, which creates one PersistAppRepository, and then a second
     * PersistAppRepository for its own argument. Each call therefore yields two
     * PersistAppRepository objects over the same store.
     */
    private StorageAssetsRepository storageAssetsRepository() {
      return new StorageAssetsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), projectDetailsRepository(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), persistAppRepository());
    }

    /**
     * AdminRepository takes the Context, an IO dispatcher and the shared store. AdminViewModel is
     * its only consumer.
     */
    private AdminRepository adminRepository() {
      return new AdminRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    /**
     * Two singletons in; each view model that asks gets its own instance.
     */
    private ProjectTimingDetails projectTimingDetails() {
      return new ProjectTimingDetails(singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.sharedPrefManagerProvider.get());
    }

    /**
     * Each call creates a new DSPSettings with its no-argument constructor. The effects, mixing,
     * drums and sampler screen repositories below do the same, so none of them share a
     * DSPSettings.
     */
    private AutomationGraphRepository automationGraphRepository() {
      return new AutomationGraphRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), new DSPSettings(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    private GainEffectManager gainEffectManager() {
      return new GainEffectManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.sharedPrefManagerProvider.get());
    }

    private ReverbEffectManager reverbEffectManager() {
      return new ReverbEffectManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.sharedPrefManagerProvider.get());
    }

    private LowPassFilterEffectManager lowPassFilterEffectManager() {
      return new LowPassFilterEffectManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.sharedPrefManagerProvider.get());
    }

    private HighPassFilterEffectManager highPassFilterEffectManager() {
      return new HighPassFilterEffectManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPrefManagerProvider.get(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    private EchoEffectManager echoEffectManager() {
      return new EchoEffectManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.sharedPrefManagerProvider.get());
    }

    /**
     * The checkout, customer, settings, profile and profile onboarding repositories all take just
     * the Context and an IO dispatcher.
     */
    private CheckoutRepository checkoutRepository() {
      return new CheckoutRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    private CustomerRepository customerRepository() {
      return new CustomerRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    private ProjectFactory projectFactory() {
      return new ProjectFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private SettingsRepository settingsRepository() {
      return new SettingsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * Takes the store before the dispatcher, the reverse of most repositories here.
     */
    private DownloadDrumKitsUseCase downloadDrumKitsUseCase() {
      return new DownloadDrumKitsUseCase(singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * Seven arguments: the UserManager, preferences and undo store singletons, an IO dispatcher,
     * the project store, a new PersistAppRepository and a new DSPSettings. DrumScreenViewModel and
     * SequenceViewModel both ask for it, and each gets its own instance.
     */
    private DrumsRepository drumsRepository() {
      return new DrumsRepository(singletonCImpl.userManagerProvider.get(), singletonCImpl.sharedPrefManagerProvider.get(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), persistAppRepository(), singletonCImpl.projectUndoDataStoreProvider.get(), new DSPSettings());
    }

    private PitchShiftEffectManager pitchShiftEffectManager() {
      return new PitchShiftEffectManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPrefManagerProvider.get(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.engineProvider.get());
    }

    /**
     * EditSoundRepository needs only a dispatcher and the project store.
     */
    private EditSoundRepository editSoundRepository() {
      return new EditSoundRepository(DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    private GenerateDrumPattern generateDrumPattern() {
      return new GenerateDrumPattern(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private DrumPatternGenerator drumPatternGenerator() {
      return new DrumPatternGenerator(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private DrumHelper drumHelper() {
      return new DrumHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), generateDrumPattern(), projectTimingDetails(), drumPatternGenerator());
    }

    /**
     * EffectsRepository holds both the project store and the undo store singletons, along with a
     * new DrumHelper and a new DSPSettings.
     */
    private EffectsRepository effectsRepository() {
      return new EffectsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), new DSPSettings(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.sharedPrefManagerProvider.get(), singletonCImpl.projectUndoDataStoreProvider.get(), drumHelper());
    }

    /**
     * Same CommonRepo shape as in FragmentCImpl; EffectsViewModel is its consumer here.
     */
    private CommonRepo commonRepo() {
      return new CommonRepo(DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    private EffectAutomationViewManager effectAutomationViewManager() {
      return new EffectAutomationViewManager(singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.engineProvider.get());
    }

    /**
     * FollowersViewModel, FollowingViewModel, OnlineCommunityViewModel, ProfileViewModel and
     * TracksViewModel each get a separate ProfileRepository.
     */
    private ProfileRepository profileRepository() {
      return new ProfileRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    private EngineClock engineClock() {
      return new EngineClock(singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.engineProvider.get());
    }

    /**
     * A new FeatureManager over the shared UserManager and remote config helper.
     */
    private FeatureManager featureManager() {
      return new FeatureManager(singletonCImpl.userManagerProvider.get(), singletonCImpl.provideFirebaseRemoteConfigHelperProvider.get());
    }

    /**
     * AudioEngineUtils is built fresh for MainViewModel, SamplerViewModel and SongViewModel alike.
     */
    private AudioEngineUtils audioEngineUtils() {
      return new AudioEngineUtils(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    private MidiControlManager midiControlManager() {
      return new MidiControlManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), singletonCImpl.sharedPrefManagerProvider.get());
    }

    private ProfileOnBoardingRepository profileOnBoardingRepository() {
      return new ProfileOnBoardingRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * SetUp collects seven inputs. Counting nested objects, one call creates three
     * PersistAppRepository instances: one inside the ProjectDetailsRepository within
     * storageAssetsRepository(), one passed directly to StorageAssetsRepository, and one passed to
     * SetUp itself.
     */
    private SetUp setUp() {
      return new SetUp(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.sharedPrefManagerProvider.get(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), storageAssetsRepository(), persistAppRepository(), profileOnBoardingRepository());
    }

    private ProgressAlertCompleteManager progressAlertCompleteManager() {
      return new ProgressAlertCompleteManager(singletonCImpl.sharedPrefManagerProvider.get());
    }

    private SamplerHelper samplerHelper() {
      return new SamplerHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPrefManagerProvider.get(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    /**
     * SongExportHelper gets a new DrumHelper and a new SamplerHelper; the Context comes last in
     * its argument list.
     */
    private SongExportHelper songExportHelper() {
      return new SongExportHelper(drumHelper(), samplerHelper(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    private MixingRepository mixingRepository() {
      return new MixingRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), new DSPSettings(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    /**
     * OpenProjectRepository needs only the project store.
     */
    private OpenProjectRepository openProjectRepository() {
      return new OpenProjectRepository(singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    private RhymeWordRepository rhymeWordRepository() {
      return new RhymeWordRepository(DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * Context, store and dispatcher. SamplerOptionsViewModel and SamplerViewModel each receive
     * their own copy.
     */
    private DownloadSamplerKitsUseCase downloadSamplerKitsUseCase() {
      return new DownloadSamplerKitsUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    }

    /**
     * The sampler screen repository takes both store singletons, with the undo store last, after a
     * new DSPSettings.
     */
    private SamplerScreenRepository samplerScreenRepository() {
      return new SamplerScreenRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), new DSPSettings(), singletonCImpl.projectUndoDataStoreProvider.get());
    }

    /**
     * A new SampleChopFactory is made on each call, ahead of the Context and the store.
     */
    private GetSamplerModeAttrUseCase getSamplerModeAttrUseCase() {
      return new GetSamplerModeAttrUseCase(new SampleChopFactory(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    private SetSamplerModeUseCase setSamplerModeUseCase() {
      return new SetSamplerModeUseCase(singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    /**
     * Builds its own GetSamplerModeAttrUseCase and SetSamplerModeUseCase. SamplerViewModel also
     * receives those two use cases as separate constructor arguments, so it ends up with two of
     * each, and the pair inside this use case are different instances.
     */
    private ProcessSamplerModeUseCase processSamplerModeUseCase() {
      return new ProcessSamplerModeUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), getSamplerModeAttrUseCase(), setSamplerModeUseCase());
    }

    private GetAudioDurationUseCase getAudioDurationUseCase() {
      return new GetAudioDurationUseCase(DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Wraps a new GetAudioDurationUseCase, distinct from the one SamplerViewModel receives
     * directly.
     */
    private FindAndSetTheDurationOfSamplerKitUseCase findAndSetTheDurationOfSamplerKitUseCase() {
      return new FindAndSetTheDurationOfSamplerKitUseCase(DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), getAudioDurationUseCase());
    }

    private RecordedSamplerTrackDataUseCase recordedSamplerTrackDataUseCase() {
      return new RecordedSamplerTrackDataUseCase(singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    private FeatureTrialManager featureTrialManager() {
      return new FeatureTrialManager(singletonCImpl.sharedPrefManagerProvider.get());
    }

    /**
     * A dispatcher and the project store; only SequenceViewModel uses it.
     */
    private SequencerRepository sequencerRepository() {
      return new SequencerRepository(DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    private SongRepository songRepository() {
      return new SongRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());
    }

    /**
     * Part of the MIDI export chain: ExportDrumsMidiUseCase takes a MidiGenerator, which takes
     * this converter, which takes a new DrumHelper. Each exportDrumsMidiUseCase() call builds the
     * whole chain anew.
     */
    private ConvertDrumTypeToMidiNote convertDrumTypeToMidiNote() {
      return new ConvertDrumTypeToMidiNote(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), drumHelper());
    }

    private MidiGenerator midiGenerator() {
      return new MidiGenerator(convertDrumTypeToMidiNote());
    }

    private ExportDrumsMidiUseCase exportDrumsMidiUseCase() {
      return new ExportDrumsMidiUseCase(singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), midiGenerator());
    }

    /**
     * Gives each provider field an id from 0 to 27 that selects a branch in
     * SwitchingProvider.get(). The id, the field and the map entry in getHiltViewModelMap must all
     * agree. For example, id 13 builds MainViewModel and sits under the key
     * com.garrezo.viewmodel.MainViewModel.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.adminViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.automationEditGraphViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.checkoutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.collectEmailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.createNewProjectViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.drumKitOptionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.drumScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.editSoundViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.effectsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.followersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.followingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.logInViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.mainMenuViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.mixingFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.onlineCommunityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.openProjectViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.profileOnBoardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.rhymeWordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.samplerOptionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.samplerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.sequenceOptionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.sequenceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.songViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.subscribeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.tracksViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
    }

    /**
     * Builds a new 28-entry map on each call, sized up front and keyed by fully qualified class
     * name. The raw Provider casts let typed providers sit under Provider<ViewModel>.
     * ImmutableMap.Builder.build() throws IllegalArgumentException on a repeated key, so two
     * entries cannot share a name.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(28).put("com.garrezo.admin.AdminViewModel", ((Provider) adminViewModelProvider)).put("com.garrezo.effects.automation.AutomationEditGraphViewModel", ((Provider) automationEditGraphViewModelProvider)).put("com.garrezo.checkout.CheckoutViewModel", ((Provider) checkoutViewModelProvider)).put("com.garrezo.promo.CollectEmailViewModel", ((Provider) collectEmailViewModelProvider)).put("com.garrezo.mainmenu.CreateNewProjectViewModel", ((Provider) createNewProjectViewModelProvider)).put("com.garrezo.drumsoptionmenu.DrumKitOptionsViewModel", ((Provider) drumKitOptionsViewModelProvider)).put("com.garrezo.drums.DrumScreenViewModel", ((Provider) drumScreenViewModelProvider)).put("com.garrezo.effects.EditSoundViewModel", ((Provider) editSoundViewModelProvider)).put("com.garrezo.effects.EffectsViewModel", ((Provider) effectsViewModelProvider)).put("com.garrezo.profile.FollowersViewModel", ((Provider) followersViewModelProvider)).put("com.garrezo.profile.FollowingViewModel", ((Provider) followingViewModelProvider)).put("com.garrezo.auth.LogInViewModel", ((Provider) logInViewModelProvider)).put("com.garrezo.mainmenu.MainMenuViewModel", ((Provider) mainMenuViewModelProvider)).put("com.garrezo.viewmodel.MainViewModel", ((Provider) mainViewModelProvider)).put("com.garrezo.mixing.MixingFragmentViewModel", ((Provider) mixingFragmentViewModelProvider)).put("com.garrezo.mainmenu.OnlineCommunityViewModel", ((Provider) onlineCommunityViewModelProvider)).put("com.garrezo.mainmenu.OpenProjectViewModel", ((Provider) openProjectViewModelProvider)).put("com.garrezo.onboarding.ProfileOnBoardingViewModel", ((Provider) profileOnBoardingViewModelProvider)).put("com.garrezo.profile.ProfileViewModel", ((Provider) profileViewModelProvider)).put("com.garrezo.lyrics.RhymeWordViewModel", ((Provider) rhymeWordViewModelProvider)).put("com.garrezo.sampleroptionmenu.SamplerOptionsViewModel", ((Provider) samplerOptionsViewModelProvider)).put("com.garrezo.sampler.SamplerViewModel", ((Provider) samplerViewModelProvider)).put("com.garrezo.sequenceroptionmenu.SequenceOptionsViewModel", ((Provider) sequenceOptionsViewModelProvider)).put("com.garrezo.sequencer.SequenceViewModel", ((Provider) sequenceViewModelProvider)).put("com.garrezo.mainmenu.SettingsViewModel", ((Provider) settingsViewModelProvider)).put("com.garrezo.song.SongViewModel", ((Provider) songViewModelProvider)).put("com.garrezo.promo.SubscribeViewModel", ((Provider) subscribeViewModelProvider)).put("com.garrezo.profile.TracksViewModel", ((Provider) tracksViewModelProvider)).build();
    }

    /**
     * One class stands in for all 28 view model providers. It holds the component references plus
     * an id, and get() switches on the id to call the matching constructor. The factories it calls
     * are read through viewModelCImpl at get() time, so creation is lazy and is repeated on every
     * request.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Each branch constructs a new view model, with dependencies taken from viewModelCImpl's
        // factories or from singletonCImpl's cached providers. Ids outside 0 to 27 fall through to
        // the default branch.
        switch (id) {
          case 0: // com.garrezo.admin.AdminViewModel 
          // AdminViewModel is one of three view models here that receive the application Context
          // directly; SamplerViewModel and SubscribeViewModel are the others.
          return (T) new AdminViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.storageAssetsRepository(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), viewModelCImpl.adminRepository(), viewModelCImpl.projectTimingDetails());

          case 1: // com.garrezo.effects.automation.AutomationEditGraphViewModel 
          // Receives the five Context-based effect managers for gain, reverb, low-pass, high-pass
          // and echo, and no pitch-shift manager.
          return (T) new AutomationEditGraphViewModel(viewModelCImpl.automationGraphRepository(), viewModelCImpl.gainEffectManager(), viewModelCImpl.reverbEffectManager(), viewModelCImpl.lowPassFilterEffectManager(), viewModelCImpl.highPassFilterEffectManager(), viewModelCImpl.echoEffectManager());

          case 2: // com.garrezo.checkout.CheckoutViewModel 
          return (T) new CheckoutViewModel(viewModelCImpl.checkoutRepository());

          case 3: // com.garrezo.promo.CollectEmailViewModel 
          return (T) new CollectEmailViewModel(viewModelCImpl.customerRepository());

          case 4: // com.garrezo.mainmenu.CreateNewProjectViewModel 
          return (T) new CreateNewProjectViewModel(viewModelCImpl.projectFactory(), viewModelCImpl.persistAppRepository(), viewModelCImpl.settingsRepository());

          case 5: // com.garrezo.drumsoptionmenu.DrumKitOptionsViewModel 
          // Eight arguments, including a raw IO dispatcher besides the repositories that already
          // carry their own.
          return (T) new DrumKitOptionsViewModel(viewModelCImpl.projectDetailsRepository(), viewModelCImpl.storageAssetsRepository(), singletonCImpl.sharedPrefManagerProvider.get(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), viewModelCImpl.persistAppRepository(), viewModelCImpl.downloadDrumKitsUseCase(), singletonCImpl.analyticsProvider.get());

          case 6: // com.garrezo.drums.DrumScreenViewModel 
          return (T) new DrumScreenViewModel(viewModelCImpl.drumsRepository(), viewModelCImpl.persistAppRepository(), singletonCImpl.sharedPrefManagerProvider.get(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), viewModelCImpl.pitchShiftEffectManager());

          case 7: // com.garrezo.effects.EditSoundViewModel 
          return (T) new EditSoundViewModel(viewModelCImpl.editSoundRepository());

          case 8: // com.garrezo.effects.EffectsViewModel 
          // Seventeen arguments in constructor order. The limiter, compressor, three-band EQ and
          // flanger managers come before the store, while AutoTuneEffectManager comes last, after
          // PersistAppRepository. EffectsRepository and the direct DrumHelper argument each carry
          // their own DrumHelper.
          return (T) new EffectsViewModel(viewModelCImpl.effectsRepository(), viewModelCImpl.commonRepo(), viewModelCImpl.drumHelper(), viewModelCImpl.effectAutomationViewManager(), viewModelCImpl.gainEffectManager(), viewModelCImpl.reverbEffectManager(), viewModelCImpl.lowPassFilterEffectManager(), viewModelCImpl.highPassFilterEffectManager(), viewModelCImpl.pitchShiftEffectManager(), viewModelCImpl.echoEffectManager(), new LimiterEffectManager(), new CompressorEffectManager(), new ThreeBandEQEffectManager(), new FlangerEffectManager(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), viewModelCImpl.persistAppRepository(), new AutoTuneEffectManager());

          case 9: // com.garrezo.profile.FollowersViewModel 
          return (T) new FollowersViewModel(viewModelCImpl.profileRepository());

          case 10: // com.garrezo.profile.FollowingViewModel 
          return (T) new FollowingViewModel(viewModelCImpl.profileRepository());

          case 11: // com.garrezo.auth.LogInViewModel 
          return (T) new LogInViewModel(viewModelCImpl.customerRepository(), singletonCImpl.sharedPrefManagerProvider.get());

          case 12: // com.garrezo.mainmenu.MainMenuViewModel 
          // MainMenuViewModel is the only view model here built with no arguments.
          return (T) new MainMenuViewModel();

          case 13: // com.garrezo.viewmodel.MainViewModel 
          // Sixteen arguments. UserManager, preferences and the project store are shared
          // singletons; the rest are new, including SetUp and SongExportHelper, whose own subtrees
          // add more PersistAppRepository, DrumHelper and SamplerHelper objects.
          return (T) new MainViewModel(viewModelCImpl.projectDetailsRepository(), viewModelCImpl.projectTimingDetails(), singletonCImpl.sharedPrefManagerProvider.get(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), viewModelCImpl.copyAndPasteManager(), viewModelCImpl.engineClock(), singletonCImpl.userManagerProvider.get(), viewModelCImpl.featureManager(), viewModelCImpl.audioEngineUtils(), viewModelCImpl.midiControlManager(), viewModelCImpl.persistAppRepository(), viewModelCImpl.customerRepository(), viewModelCImpl.setUp(), viewModelCImpl.progressAlertCompleteManager(), viewModelCImpl.songExportHelper(), viewModelCImpl.projectFactory());

          case 14: // com.garrezo.mixing.MixingFragmentViewModel 
          return (T) new MixingFragmentViewModel(viewModelCImpl.mixingRepository());

          case 15: // com.garrezo.mainmenu.OnlineCommunityViewModel 
          return (T) new OnlineCommunityViewModel(viewModelCImpl.profileOnBoardingRepository(), viewModelCImpl.profileRepository());

          case 16: // com.garrezo.mainmenu.OpenProjectViewModel 
          return (T) new OpenProjectViewModel(viewModelCImpl.openProjectRepository(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), viewModelCImpl.persistAppRepository(), DispatcherModule_ProvidesIoDispatcherFactory.providesIoDispatcher());

          case 17: // com.garrezo.onboarding.ProfileOnBoardingViewModel 
          return (T) new ProfileOnBoardingViewModel(viewModelCImpl.profileOnBoardingRepository());

          case 18: // com.garrezo.profile.ProfileViewModel 
          return (T) new ProfileViewModel(viewModelCImpl.profileRepository(), viewModelCImpl.profileOnBoardingRepository());

          case 19: // com.garrezo.lyrics.RhymeWordViewModel 
          return (T) new RhymeWordViewModel(viewModelCImpl.rhymeWordRepository());

          case 20: // com.garrezo.sampleroptionmenu.SamplerOptionsViewModel 
          return (T) new SamplerOptionsViewModel(viewModelCImpl.persistAppRepository(), singletonCImpl.analyticsProvider.get(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), viewModelCImpl.downloadSamplerKitsUseCase());

          case 21: // com.garrezo.sampler.SamplerViewModel 
          // Sixteen arguments. The GetSamplerModeAttrUseCase, SetSamplerModeUseCase and
          // GetAudioDurationUseCase passed here are separate from the copies nested in
          // ProcessSamplerModeUseCase and FindAndSetTheDurationOfSamplerKitUseCase.
          return (T) new SamplerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.samplerScreenRepository(), viewModelCImpl.samplerHelper(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), viewModelCImpl.processSamplerModeUseCase(), viewModelCImpl.getSamplerModeAttrUseCase(), viewModelCImpl.findAndSetTheDurationOfSamplerKitUseCase(), viewModelCImpl.getAudioDurationUseCase(), viewModelCImpl.setSamplerModeUseCase(), viewModelCImpl.persistAppRepository(), viewModelCImpl.recordedSamplerTrackDataUseCase(), viewModelCImpl.downloadSamplerKitsUseCase(), singletonCImpl.userManagerProvider.get(), singletonCImpl.analyticsProvider.get(), viewModelCImpl.audioEngineUtils(), viewModelCImpl.featureTrialManager());

          case 22: // com.garrezo.sequenceroptionmenu.SequenceOptionsViewModel 
          return (T) new SequenceOptionsViewModel(viewModelCImpl.persistAppRepository(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get());

          case 23: // com.garrezo.sequencer.SequenceViewModel 
          // DrumHelper is passed directly, and DrumsRepository brings its own PersistAppRepository
          // beside the one passed last.
          return (T) new SequenceViewModel(viewModelCImpl.sequencerRepository(), viewModelCImpl.drumHelper(), singletonCImpl.sharedPrefManagerProvider.get(), viewModelCImpl.drumsRepository(), viewModelCImpl.persistAppRepository());

          case 24: // com.garrezo.mainmenu.SettingsViewModel 
          return (T) new SettingsViewModel(viewModelCImpl.persistAppRepository(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), viewModelCImpl.customerRepository(), viewModelCImpl.settingsRepository());

          case 25: // com.garrezo.song.SongViewModel 
          // SongViewModel gets the whole MIDI export chain through ExportDrumsMidiUseCase, plus a
          // new ProjectTimingDetails and a new AudioEngineUtils.
          return (T) new SongViewModel(viewModelCImpl.songRepository(), viewModelCImpl.projectTimingDetails(), singletonCImpl.providesProjectDataStore$app_releaseProvider.get(), viewModelCImpl.exportDrumsMidiUseCase(), viewModelCImpl.audioEngineUtils());

          case 26: // com.garrezo.promo.SubscribeViewModel 
          return (T) new SubscribeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideFirebaseRemoteConfigHelperProvider.get(), singletonCImpl.analyticsProvider.get());

          case 27: // com.garrezo.profile.TracksViewModel 
          // Of the four profile view models, TracksViewModel is the only one that also takes the
          // UserManager singleton.
          return (T) new TracksViewModel(viewModelCImpl.profileRepository(), singletonCImpl.userManagerProvider.get());

          // An id not assigned in initialize() fails with an AssertionError that carries the id,
          // which points to a provider field and a switch branch that disagree.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Retained-activity component. It holds one ActivityRetainedLifecycle and creates activity
  // components that share it. Its SwitchingProvider has a single id, 0, for that lifecycle.
  private static final class ActivityRetainedCImpl extends CoreApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Cached through DoubleCheck, so getActivityRetainedLifecycle() returns the same lifecycle
     * object for as long as this component lives. A new ActivityRetainedCImpl gets a new one.
     */
    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      initialize();

    }

    private void initialize() {
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Every activity component built here shares this retained component and therefore its
      // lifecycle.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Builds the lifecycle on the first call only; later calls return the cached object.
      return lifecycleProvider.get();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Delegates to the library's lifecycle factory. The DoubleCheck wrapper, not this
          // branch, keeps the result single.
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Service component with no injection methods; it keeps only the root reference.
  private static final class ServiceCImpl extends CoreApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  // Root component. It keeps the application context module and ten providers, each wrapped in
  // DoubleCheck, so the first get() builds the object and later calls return it. Every other
  // component reads these fields directly, which is how one SharedPrefManager,
  // ProjectStateDataStore, Engine and the rest are shared across activities, fragments, views and
  // view models.
  private static final class SingletonCImpl extends CoreApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    private Provider<SharedPrefManager> sharedPrefManagerProvider;

    private Provider<ProjectStateDataStore> providesProjectDataStore$app_releaseProvider;

    private Provider<Engine> engineProvider;

    private Provider<UserManager> userManagerProvider;

    private Provider<NetworkManager> networkManagerProvider;

    private Provider<FirebaseRemoteConfigHelper> provideFirebaseRemoteConfigHelperProvider;

    private Provider<Analytics> analyticsProvider;

    private Provider<ProjectUndoDataStore> projectUndoDataStoreProvider;

    private Provider<ImageLoader> imageLoaderProvider;

    /**
     * The coil type is written fully qualified because the simple name ImageLoader already refers
     * to com.garrezo.helpers.ImageLoader in this file.
     */
    private Provider<coil.ImageLoader> provideImageLoaderProvider;

    /**
     * Stores the module before initialize(), so the providers, once queried, can read
     * applicationContextModule for the Context.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Only installs providers; nothing is built yet. The order of these assignments does not
     * matter for dependencies, because a SwitchingProvider reads sibling providers such as the
     * project store only when its own get() runs, after all ten fields are set.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.sharedPrefManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 0));
      this.providesProjectDataStore$app_releaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 1));
      this.engineProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 2));
      this.userManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 3));
      this.networkManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 4));
      this.provideFirebaseRemoteConfigHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 5));
      this.analyticsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 6));
      this.projectUndoDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 7));
      this.imageLoaderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 8));
      this.provideImageLoaderProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 9));
    }

    /**
     * CoreApplication has no injected fields, so the application is not modified here.
     */
    @Override
    public void injectCoreApplication(CoreApplication coreApplication) {
    }

    /**
     * Returns an empty set, so no Boolean value is contributed for this flag.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call creates a new builder rooted here; every retained component built from it reads
      // this same set of singletons.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new service builder on each call, linked to this root.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Provider switch for root ids 0 to 9. Each instance is wrapped by DoubleCheck in
     * initialize(), so when it is reached through the provider fields each branch runs at most
     * once per SingletonCImpl.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Branches that depend on other singletons call those cached providers. For example,
        // asking for UserManager (id 3) first builds SharedPrefManager (id 0) if it does not exist
        // yet, and later requests reuse both.
        switch (id) {
          case 0: // com.garrezo.managers.SharedPrefManager 
          return (T) new SharedPrefManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.garrezo.datasource.ProjectStateDataStore 
          // The project store comes from the ProjectModule factory's static method; no module
          // instance is involved.
          return (T) ProjectModule_ProvidesProjectDataStore$app_releaseFactory.providesProjectDataStore$app_release();

          case 2: // com.garrezo.engine.Engine 
          // The Engine is built over the cached project store, so the Engine and every component
          // that reads the store see one object.
          return (T) new Engine(singletonCImpl.providesProjectDataStore$app_releaseProvider.get());

          case 3: // com.garrezo.managers.UserManager 
          return (T) new UserManager(singletonCImpl.sharedPrefManagerProvider.get());

          case 4: // com.garrezo.networking.NetworkManager 
          return (T) new NetworkManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // com.garrezo.analytics.FirebaseRemoteConfigHelper 
          // The remote config helper comes from FirebaseModule's static factory method.
          return (T) FirebaseModule_ProvideFirebaseRemoteConfigHelperFactory.provideFirebaseRemoteConfigHelper();

          case 6: // com.garrezo.analytics.Analytics 
          // Analytics and ProjectUndoDataStore take no constructor arguments.
          return (T) new Analytics();

          case 7: // com.garrezo.datasource.ProjectUndoDataStore 
          return (T) new ProjectUndoDataStore();

          case 8: // com.garrezo.helpers.ImageLoader 
          // This helper ImageLoader depends on the NetworkManager singleton, so building it also
          // triggers id 4 on first use.
          return (T) new ImageLoader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.networkManagerProvider.get());

          case 9: // coil.ImageLoader 
          // coil.ImageLoader comes from AppModule's factory with the application Context. It is a
          // different object from the helper ImageLoader at id 8.
          return (T) AppModule_ProvideImageLoaderFactory.provideImageLoader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Unknown ids throw an AssertionError carrying the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
