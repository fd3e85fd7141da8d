/*
 * Declares the dependency-injection component tree for the app and links each level to the one
 * below it. SingletonC is the root; its builder modules make ActivityRetainedC and ServiceC its
 * children. ActivityRetainedC in turn parents ActivityC and ViewModelC, ActivityC parents
 * FragmentC and ViewC, and FragmentC parents ViewWithFragmentC. Each parent hands out its child's
 * builder through an entry-point interface, so a child can only be built from a live parent
 * instance and bindings flow downward, never up. A component that implements an injector interface
 * gains the inject method that fills in that activity, fragment or view.
 */
package com.garrezo.blacksquare;

import com.garrezo.admin.AdminEditsDialogFrag_GeneratedInjector;
import com.garrezo.admin.AdminViewModel_HiltModules;
import com.garrezo.auth.LogInViewModel_HiltModules;
import com.garrezo.auth.LoginDialogFrag_GeneratedInjector;
import com.garrezo.blacksquare.Fragments.MainUIBottomSheet_GeneratedInjector;
import com.garrezo.blacksquare.di.AppModule;
import com.garrezo.blacksquare.di.DispatcherModule;
import com.garrezo.checkout.CheckoutActivity_GeneratedInjector;
import com.garrezo.checkout.CheckoutViewModel_HiltModules;
import com.garrezo.design.FilePickerDialog_GeneratedInjector;
import com.garrezo.drums.DrumScreenViewModel_HiltModules;
import com.garrezo.drums.Drums_GeneratedInjector;
import com.garrezo.drumsoptionmenu.DrumKitOptionsFrag_GeneratedInjector;
import com.garrezo.drumsoptionmenu.DrumKitOptionsViewModel_HiltModules;
import com.garrezo.effects.DrumSoundSampleEdit_GeneratedInjector;
import com.garrezo.effects.EditSoundDialogFrag_GeneratedInjector;
import com.garrezo.effects.EditSoundViewModel_HiltModules;
import com.garrezo.effects.EffectsFragment_GeneratedInjector;
import com.garrezo.effects.EffectsViewModel_HiltModules;
import com.garrezo.effects.automation.AutomationEditGraphViewModel_HiltModules;
import com.garrezo.effects.automation.AutomationEditGraph_GeneratedInjector;
import com.garrezo.lyrics.EditLyricsActivity_GeneratedInjector;
import com.garrezo.lyrics.LyricsDialog_GeneratedInjector;
import com.garrezo.lyrics.RhymeWordBottomSheet_GeneratedInjector;
import com.garrezo.lyrics.RhymeWordViewModel_HiltModules;
import com.garrezo.mainmenu.CreateNewProjectFrag_GeneratedInjector;
import com.garrezo.mainmenu.CreateNewProjectViewModel_HiltModules;
import com.garrezo.mainmenu.MainMenuDialogFrag_GeneratedInjector;
import com.garrezo.mainmenu.MainMenuViewModel_HiltModules;
import com.garrezo.mainmenu.OnlineCommunityFrag_GeneratedInjector;
import com.garrezo.mainmenu.OnlineCommunityViewModel_HiltModules;
import com.garrezo.mainmenu.OpenProjectFrag_GeneratedInjector;
import com.garrezo.mainmenu.OpenProjectViewModel_HiltModules;
import com.garrezo.mainmenu.SettingsFrag_GeneratedInjector;
import com.garrezo.mainmenu.SettingsViewModel_HiltModules;
import com.garrezo.mixing.MixingFragmentViewModel_HiltModules;
import com.garrezo.mixing.MixingFragment_GeneratedInjector;
import com.garrezo.onboarding.ProfileOnBoardingViewModel_HiltModules;
import com.garrezo.onboarding.ProfileOnBoarding_GeneratedInjector;
import com.garrezo.onboarding.fragments.LocationFragment_GeneratedInjector;
import com.garrezo.onboarding.fragments.SubmitFragment_GeneratedInjector;
import com.garrezo.onboarding.fragments.UsernameFragment_GeneratedInjector;
import com.garrezo.profile.FollowersViewModel_HiltModules;
import com.garrezo.profile.FollowingViewModel_HiltModules;
import com.garrezo.profile.ProfileDialogFrag_GeneratedInjector;
import com.garrezo.profile.ProfileViewModel_HiltModules;
import com.garrezo.profile.TracksViewModel_HiltModules;
import com.garrezo.profile.fragments.About_GeneratedInjector;
import com.garrezo.profile.fragments.Albums_GeneratedInjector;
import com.garrezo.profile.fragments.Followers_GeneratedInjector;
import com.garrezo.profile.fragments.Following_GeneratedInjector;
import com.garrezo.profile.fragments.Tracks_GeneratedInjector;
import com.garrezo.promo.CollectEmailDialogFrag_GeneratedInjector;
import com.garrezo.promo.CollectEmailViewModel_HiltModules;
import com.garrezo.promo.SubscribeDialogFrag_GeneratedInjector;
import com.garrezo.promo.SubscribeViewModel_HiltModules;
import com.garrezo.sampler.LoopsExtraBottomSheet_GeneratedInjector;
import com.garrezo.sampler.SamplerFragment_GeneratedInjector;
import com.garrezo.sampler.SamplerViewModel_HiltModules;
import com.garrezo.sampleroptionmenu.SamplerOptionsFrag_GeneratedInjector;
import com.garrezo.sampleroptionmenu.SamplerOptionsViewModel_HiltModules;
import com.garrezo.sequencer.PitchDialogFrag_GeneratedInjector;
import com.garrezo.sequencer.SequenceFragment_GeneratedInjector;
import com.garrezo.sequencer.SequenceViewModel_HiltModules;
import com.garrezo.sequenceroptionmenu.SequenceOptionsFrag_GeneratedInjector;
import com.garrezo.sequenceroptionmenu.SequenceOptionsViewModel_HiltModules;
import com.garrezo.song.AddPatternForSongModeDialogFrag_GeneratedInjector;
import com.garrezo.song.EditPatternForSongModeBottomSheet_GeneratedInjector;
import com.garrezo.song.ExportDialog_GeneratedInjector;
import com.garrezo.song.SongFragment_GeneratedInjector;
import com.garrezo.song.SongSettingsDialog_GeneratedInjector;
import com.garrezo.song.SongViewModel_HiltModules;
import com.garrezo.song.SongView_GeneratedInjector;
import com.garrezo.viewmodel.MainViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import views.PianoRollView_GeneratedInjector;
import views.SampleEditView_GeneratedInjector;

public final class CoreApplication_HiltComponents {
  /**
   * Serves only as a namespace for the nested component types, so the private constructor keeps it
   * from being instantiated.
   */
  private CoreApplication_HiltComponents() {
  }

  /**
   * Child of FragmentC through ViewWithFragmentCBuilderModule, so views built here can see
   * fragment bindings as well as activity ones. It implements no injector interfaces, so nothing
   * in this tree is injected at this level yet.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Extending Hilt's builder type lets the builder module bind this Builder to the type the view
     * manager asks for; each nested Builder below follows the same pattern.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Only fragments and dialogs whose injector interface appears in this list get an inject method
   * from this component. FragmentEntryPoint hands a fragment its default ViewModel factory.
   * ViewWithFragmentComponentBuilderEntryPoint is how a view inside a fragment reaches the
   * ViewWithFragmentC builder installed through the module above.
   */
  @Subcomponent(
      modules =  ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements AdminEditsDialogFrag_GeneratedInjector, LoginDialogFrag_GeneratedInjector, MainUIBottomSheet_GeneratedInjector, FilePickerDialog_GeneratedInjector, Drums_GeneratedInjector, DrumKitOptionsFrag_GeneratedInjector, EditSoundDialogFrag_GeneratedInjector, EffectsFragment_GeneratedInjector, AutomationEditGraph_GeneratedInjector, LyricsDialog_GeneratedInjector, RhymeWordBottomSheet_GeneratedInjector, CreateNewProjectFrag_GeneratedInjector, MainMenuDialogFrag_GeneratedInjector, OnlineCommunityFrag_GeneratedInjector, OpenProjectFrag_GeneratedInjector, SettingsFrag_GeneratedInjector, MixingFragment_GeneratedInjector, ProfileOnBoarding_GeneratedInjector, LocationFragment_GeneratedInjector, SubmitFragment_GeneratedInjector, UsernameFragment_GeneratedInjector, ProfileDialogFrag_GeneratedInjector, About_GeneratedInjector, Albums_GeneratedInjector, Followers_GeneratedInjector, Following_GeneratedInjector, Tracks_GeneratedInjector, CollectEmailDialogFrag_GeneratedInjector, SubscribeDialogFrag_GeneratedInjector, LoopsExtraBottomSheet_GeneratedInjector, SamplerFragment_GeneratedInjector, SamplerOptionsFrag_GeneratedInjector, PitchDialogFrag_GeneratedInjector, SequenceFragment_GeneratedInjector, SequenceOptionsFrag_GeneratedInjector, AddPatternForSongModeDialogFrag_GeneratedInjector, EditPatternForSongModeBottomSheet_GeneratedInjector, ExportDialog_GeneratedInjector, SongFragment_GeneratedInjector, SongSettingsDialog_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC through ViewCBuilderModule, so the views named by its injector interfaces
   * resolve activity-level and higher bindings but cannot see anything bound in FragmentC.
   */
  @Subcomponent
  public abstract static class ViewC implements DrumSoundSampleEdit_GeneratedInjector, SongView_GeneratedInjector, ViewComponent, GeneratedComponent, PianoRollView_GeneratedInjector, SampleEditView_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A child of ActivityRetainedC, built for each view model that the Hilt factory creates. Each
   * BindsModule contributes that view model's provider to the map the factory reads through
   * ViewModelFactoriesEntryPoint. Every view model listed here has a matching KeyModule in
   * ActivityRetainedC, and the two lists must change together because the key set decides which
   * view models are routed to this map.
   */
  @Subcomponent(
      modules = {
          AdminViewModel_HiltModules.BindsModule.class,
          AutomationEditGraphViewModel_HiltModules.BindsModule.class,
          CheckoutViewModel_HiltModules.BindsModule.class,
          CollectEmailViewModel_HiltModules.BindsModule.class,
          CreateNewProjectViewModel_HiltModules.BindsModule.class,
          DrumKitOptionsViewModel_HiltModules.BindsModule.class,
          DrumScreenViewModel_HiltModules.BindsModule.class,
          EditSoundViewModel_HiltModules.BindsModule.class,
          EffectsViewModel_HiltModules.BindsModule.class,
          FollowersViewModel_HiltModules.BindsModule.class,
          FollowingViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LogInViewModel_HiltModules.BindsModule.class,
          MainMenuViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MixingFragmentViewModel_HiltModules.BindsModule.class,
          OnlineCommunityViewModel_HiltModules.BindsModule.class,
          OpenProjectViewModel_HiltModules.BindsModule.class,
          ProfileOnBoardingViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          RhymeWordViewModel_HiltModules.BindsModule.class,
          SamplerOptionsViewModel_HiltModules.BindsModule.class,
          SamplerViewModel_HiltModules.BindsModule.class,
          SequenceOptionsViewModel_HiltModules.BindsModule.class,
          SequenceViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SongViewModel_HiltModules.BindsModule.class,
          SubscribeViewModel_HiltModules.BindsModule.class,
          TracksViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Injects the activities named by its injector interfaces. Installing FragmentCBuilderModule and
   * ViewCBuilderModule makes FragmentC and ViewC its children, and the two builder entry points
   * let the fragment and view managers fetch those builders from an activity's component.
   * ActivityEntryPoint and the ActivityCreatorEntryPoint give the activity's default ViewModel
   * factory what it needs to build view models through ViewModelC.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements HomeBase_GeneratedInjector, CheckoutActivity_GeneratedInjector, EditLyricsActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Sits between SingletonC and ActivityC. Because ActivityCBuilderModule and
   * ViewModelCBuilderModule are installed here, view models hang off the component that survives
   * configuration changes rather than off ActivityC. Each KeyModule adds its view model's key to
   * the set the Hilt factory checks before using ViewModelC. If a key is missing here, the factory
   * does not route that view model to ViewModelC even when its BindsModule is present.
   */
  @Subcomponent(
      modules = {
          AdminViewModel_HiltModules.KeyModule.class,
          AutomationEditGraphViewModel_HiltModules.KeyModule.class,
          CheckoutViewModel_HiltModules.KeyModule.class,
          CollectEmailViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CreateNewProjectViewModel_HiltModules.KeyModule.class,
          DrumKitOptionsViewModel_HiltModules.KeyModule.class,
          DrumScreenViewModel_HiltModules.KeyModule.class,
          EditSoundViewModel_HiltModules.KeyModule.class,
          EffectsViewModel_HiltModules.KeyModule.class,
          FollowersViewModel_HiltModules.KeyModule.class,
          FollowingViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          LogInViewModel_HiltModules.KeyModule.class,
          MainMenuViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MixingFragmentViewModel_HiltModules.KeyModule.class,
          OnlineCommunityViewModel_HiltModules.KeyModule.class,
          OpenProjectViewModel_HiltModules.KeyModule.class,
          ProfileOnBoardingViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          RhymeWordViewModel_HiltModules.KeyModule.class,
          SamplerOptionsViewModel_HiltModules.KeyModule.class,
          SamplerViewModel_HiltModules.KeyModule.class,
          SequenceOptionsViewModel_HiltModules.KeyModule.class,
          SequenceViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SongViewModel_HiltModules.KeyModule.class,
          SubscribeViewModel_HiltModules.KeyModule.class,
          TracksViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // The activity-retained manager obtains this Builder from SingletonC through its builder entry
    // point, so the root must exist before any retained component is built.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC through ServiceCBuilderModule. It implements no injector interfaces, so no
   * service is injected through it as the tree stands.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          DispatcherModule.class,
          com.garrezo.utility.DispatcherModule.class,
          FirebaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ProjectModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements CoreApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Installed in FragmentC, so fragment-aware views are reachable only from a built fragment
     * component.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC its child.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC next to FragmentCBuilderModule, so fragments and activity-level views
   * share a parent but not each other's bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ViewModelC sees retained-level and singleton bindings
   * but nothing from ActivityC or FragmentC.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so an ActivityC can only be built after the retained component
   * for that activity exists.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, and it is the only link from the root down to the activity-level
   * components.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so services skip the retained and activity levels entirely.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
