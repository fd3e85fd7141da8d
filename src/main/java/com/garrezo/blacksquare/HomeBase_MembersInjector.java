/*
 * Fills the dependency fields of an already constructed HomeBase from twenty-two javax.inject
 * providers. The providers are handed over once, through create or the constructor, and kept in
 * final fields. Each call to injectMembers asks every provider for a value with get() and writes
 * it straight into the matching HomeBase field, using one static setter per field. The static
 * setters can also be called on their own to set a single field without going through a provider.
 */
package com.garrezo.blacksquare;

import com.garrezo.analytics.Analytics;
import com.garrezo.auth.Register;
import com.garrezo.blacksquare.Fragments.MainUIBottomSheet;
import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.design.GarreZoAlert;
import com.garrezo.drums.DrumNoteRepeat;
import com.garrezo.effects.EffectsBottomSheet;
import com.garrezo.effects.EffectsFragment;
import com.garrezo.effects.LoadEffectDSPSettings;
import com.garrezo.helpers.NavigationHelper;
import com.garrezo.helpers.PatternHelper;
import com.garrezo.helpers.ProjectTimingDetails;
import com.garrezo.helpers.QuantizationHelper;
import com.garrezo.helpers.factory.ProjectFactory;
import com.garrezo.helpers.noteRepeat.NoteRepeatHelper;
import com.garrezo.mainmenu.MainMenuDialogFrag;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.managers.UserManager;
import com.garrezo.managers.UserManagerHelper;
import com.garrezo.networking.NetworkManager;
import com.garrezo.onboarding.OnBoardingBalloonFactory;
import com.garrezo.repository.ProjectDetailsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector for HomeBase, so it can be given to any code that expects
 * that interface and calls injectMembers on an existing instance. Its only state is the provider
 * references, so one injector can fill many HomeBase objects in turn.
 */
public final class HomeBase_MembersInjector implements MembersInjector<HomeBase> {

    /**
     * One provider per injected HomeBase field, in the same order as the constructor parameters
     * and the calls in injectMembers. After construction they are only read, never replaced, and a
     * provider is asked for its value at each injectMembers call, not when it is stored here.
     */
    private final Provider<EffectsBottomSheet> effectsBottomSheetProvider;
    private final Provider<LoadEffectDSPSettings> loadEffectDSPSettingsProvider;
    private final Provider<ProjectDetailsRepository> projectDetailManagerProvider;
    private final Provider<ProjectTimingDetails> projectTimingDetailsProvider;
    private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;
    private final Provider<SharedPrefManager> sharedPrefManagerProvider;
    private final Provider<UserManagerHelper> userManagerHelperProvider;
    private final Provider<NoteRepeatHelper> noteRepeatHelperProvider;
    private final Provider<MainMenuDialogFrag> mainMenuDialogProvider;
    private final Provider<ProjectFactory> projectFactoryProvider;
    private final Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider;
    private final Provider<Register> registerProvider;
    private final Provider<PatternHelper> patternHelperProvider;
    private final Provider<GarreZoAlert> garreZoAlertProvider;
    private final Provider<QuantizationHelper> quantizationHelperProvider;
    private final Provider<NavigationHelper> navigationHelperProvider;
    private final Provider<NetworkManager> networkManagerProvider;
    private final Provider<DrumNoteRepeat> drumNoteRepeatProvider;
    private final Provider<UserManager> userManagerProvider;
    private final Provider<MainUIBottomSheet> mainUiBottomSheetProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<EffectsFragment> effectsFragmentProvider;

    /**
     * Stores the given providers without checking them or calling get(). A null provider is
     * accepted here and only fails later, with a NullPointerException, when injectMembers calls
     * get() on it.
     */
    public HomeBase_MembersInjector(
            Provider<EffectsBottomSheet> effectsBottomSheetProvider,
            Provider<LoadEffectDSPSettings> loadEffectDSPSettingsProvider,
            Provider<ProjectDetailsRepository> projectDetailManagerProvider,
            Provider<ProjectTimingDetails> projectTimingDetailsProvider,
            Provider<ProjectStateDataStore> projectStateDataStoreProvider,
            Provider<SharedPrefManager> sharedPrefManagerProvider,
            Provider<UserManagerHelper> userManagerHelperProvider,
            Provider<NoteRepeatHelper> noteRepeatHelperProvider,
            Provider<MainMenuDialogFrag> mainMenuDialogProvider,
            Provider<ProjectFactory> projectFactoryProvider,
            Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
            Provider<Register> registerProvider,
            Provider<PatternHelper> patternHelperProvider,
            Provider<GarreZoAlert> garreZoAlertProvider,
            Provider<QuantizationHelper> quantizationHelperProvider,
            Provider<NavigationHelper> navigationHelperProvider,
            Provider<NetworkManager> networkManagerProvider,
            Provider<DrumNoteRepeat> drumNoteRepeatProvider,
            Provider<UserManager> userManagerProvider,
            Provider<MainUIBottomSheet> mainUiBottomSheetProvider,
            Provider<Analytics> analyticsProvider,
            Provider<EffectsFragment> effectsFragmentProvider
    ) {
        this.effectsBottomSheetProvider = effectsBottomSheetProvider;
        this.loadEffectDSPSettingsProvider = loadEffectDSPSettingsProvider;
        this.projectDetailManagerProvider = projectDetailManagerProvider;
        this.projectTimingDetailsProvider = projectTimingDetailsProvider;
        this.projectStateDataStoreProvider = projectStateDataStoreProvider;
        this.sharedPrefManagerProvider = sharedPrefManagerProvider;
        this.userManagerHelperProvider = userManagerHelperProvider;
        this.noteRepeatHelperProvider = noteRepeatHelperProvider;
        this.mainMenuDialogProvider = mainMenuDialogProvider;
        this.projectFactoryProvider = projectFactoryProvider;
        this.onBoardingBalloonFactoryProvider = onBoardingBalloonFactoryProvider;
        this.registerProvider = registerProvider;
        this.patternHelperProvider = patternHelperProvider;
        this.garreZoAlertProvider = garreZoAlertProvider;
        this.quantizationHelperProvider = quantizationHelperProvider;
        this.navigationHelperProvider = navigationHelperProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.drumNoteRepeatProvider = drumNoteRepeatProvider;
        this.userManagerProvider = userManagerProvider;
        this.mainUiBottomSheetProvider = mainUiBottomSheetProvider;
        this.analyticsProvider = analyticsProvider;
        this.effectsFragmentProvider = effectsFragmentProvider;
    }

    /**
     * Forwards its arguments unchanged to the constructor, so every call returns a new injector
     * rather than a shared one. Each parameter has a distinct Provider type, so passing two
     * arguments in swapped positions fails to compile instead of wiring the wrong value.
     */
    public static MembersInjector<HomeBase> create(
            Provider<EffectsBottomSheet> effectsBottomSheetProvider,
            Provider<LoadEffectDSPSettings> loadEffectDSPSettingsProvider,
            Provider<ProjectDetailsRepository> projectDetailManagerProvider,
            Provider<ProjectTimingDetails> projectTimingDetailsProvider,
            Provider<ProjectStateDataStore> projectStateDataStoreProvider,
            Provider<SharedPrefManager> sharedPrefManagerProvider,
            Provider<UserManagerHelper> userManagerHelperProvider,
            Provider<NoteRepeatHelper> noteRepeatHelperProvider,
            Provider<MainMenuDialogFrag> mainMenuDialogProvider,
            Provider<ProjectFactory> projectFactoryProvider,
            Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
            Provider<Register> registerProvider,
            Provider<PatternHelper> patternHelperProvider,
            Provider<GarreZoAlert> garreZoAlertProvider,
            Provider<QuantizationHelper> quantizationHelperProvider,
            Provider<NavigationHelper> navigationHelperProvider,
            Provider<NetworkManager> networkManagerProvider,
            Provider<DrumNoteRepeat> drumNoteRepeatProvider,
            Provider<UserManager> userManagerProvider,
            Provider<MainUIBottomSheet> mainUiBottomSheetProvider,
            Provider<Analytics> analyticsProvider,
            Provider<EffectsFragment> effectsFragmentProvider
    ) {
        return new HomeBase_MembersInjector(
                effectsBottomSheetProvider,
                loadEffectDSPSettingsProvider,
                projectDetailManagerProvider,
                projectTimingDetailsProvider,
                projectStateDataStoreProvider,
                sharedPrefManagerProvider,
                userManagerHelperProvider,
                noteRepeatHelperProvider,
                mainMenuDialogProvider,
                projectFactoryProvider,
                onBoardingBalloonFactoryProvider,
                registerProvider,
                patternHelperProvider,
                garreZoAlertProvider,
                quantizationHelperProvider,
                navigationHelperProvider,
                networkManagerProvider,
                drumNoteRepeatProvider,
                userManagerProvider,
                mainUiBottomSheetProvider,
                analyticsProvider,
                effectsFragmentProvider
        );
    }

    /**
     * Pulls one value from each provider and assigns it to the given HomeBase, in field
     * declaration order. Values are stored as returned, with no null check in this class. If any
     * get() throws, the fields set by earlier lines keep their new values and the later ones keep
     * what they held before, so a failed call can leave the instance partly filled.
     */
    @Override
    public void injectMembers(HomeBase instance) {
        // Because get() is called here and not in the constructor, a provider that builds a new
        // object per call gives each HomeBase its own EffectsBottomSheet, while a provider that
        // caches its value gives them all the same one; this class does not decide which.
        injectEffectsBottomSheet(instance, effectsBottomSheetProvider.get());
        injectLoadEffectDSPSettings(instance, loadEffectDSPSettingsProvider.get());
        injectProjectDetailManager(instance, projectDetailManagerProvider.get());
        injectProjectTimingDetails(instance, projectTimingDetailsProvider.get());
        injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
        injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
        injectUserManagerHelper(instance, userManagerHelperProvider.get());
        injectNoteRepeatHelper(instance, noteRepeatHelperProvider.get());
        // The dialog fragment, like the two bottom sheets and EffectsFragment, is only stored on
        // HomeBase as a reference; nothing in this class shows or attaches it.
        injectMainMenuDialog(instance, mainMenuDialogProvider.get());
        injectProjectFactory(instance, projectFactoryProvider.get());
        injectOnBoardingBalloonFactory(instance, onBoardingBalloonFactoryProvider.get());
        injectRegister(instance, registerProvider.get());
        injectPatternHelper(instance, patternHelperProvider.get());
        injectGarreZoAlert(instance, garreZoAlertProvider.get());
        injectQuantizationHelper(instance, quantizationHelperProvider.get());
        injectNavigationHelper(instance, navigationHelperProvider.get());
        injectNetworkManager(instance, networkManagerProvider.get());
        injectDrumNoteRepeat(instance, drumNoteRepeatProvider.get());
        injectUserManager(instance, userManagerProvider.get());
        injectMainUiBottomSheet(instance, mainUiBottomSheetProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
        // Last assignment, so once this returns every one of the twenty-two fields has been
        // written for this instance.
        injectEffectsFragment(instance, effectsFragmentProvider.get());
    }

    /**
     * Static setter shared by injectMembers and by any caller that already holds the value. It
     * writes the field directly, so HomeBase.effectsBottomSheet must be visible from this package
     * and not private. Passing null stores null.
     */
    public static void injectEffectsBottomSheet(HomeBase instance, EffectsBottomSheet effectsBottomSheet) {
        instance.effectsBottomSheet = effectsBottomSheet;
    }

    public static void injectLoadEffectDSPSettings(HomeBase instance, LoadEffectDSPSettings loadEffectDSPSettings) {
        instance.loadEffectDSPSettings = loadEffectDSPSettings;
    }

    /**
     * Writes the ProjectDetailsRepository into HomeBase.projectDetailManager. The field keeps that
     * name even though its type is ProjectDetailsRepository, so a rename must change the HomeBase
     * field, this method and the provider field together.
     */
    public static void injectProjectDetailManager(HomeBase instance, ProjectDetailsRepository projectDetailManager) {
        instance.projectDetailManager = projectDetailManager;
    }

    public static void injectProjectTimingDetails(HomeBase instance, ProjectTimingDetails projectTimingDetails) {
        instance.projectTimingDetails = projectTimingDetails;
    }

    public static void injectProjectStateDataStore(HomeBase instance, ProjectStateDataStore projectStateDataStore) {
        instance.projectStateDataStore = projectStateDataStore;
    }

    public static void injectSharedPrefManager(HomeBase instance, SharedPrefManager sharedPrefManager) {
        instance.sharedPrefManager = sharedPrefManager;
    }

    public static void injectUserManagerHelper(HomeBase instance, UserManagerHelper userManagerHelper) {
        instance.userManagerHelper = userManagerHelper;
    }

    public static void injectNoteRepeatHelper(HomeBase instance, NoteRepeatHelper noteRepeatHelper) {
        instance.noteRepeatHelper = noteRepeatHelper;
    }

    /**
     * Like every setter here, this replaces whatever the field held before. Calling injectMembers
     * twice on the same HomeBase therefore overwrites all fields with whatever the providers
     * return on the second call.
     */
    public static void injectMainMenuDialog(HomeBase instance, MainMenuDialogFrag mainMenuDialog) {
        instance.mainMenuDialog = mainMenuDialog;
    }

    public static void injectProjectFactory(HomeBase instance, ProjectFactory projectFactory) {
        instance.projectFactory = projectFactory;
    }

    public static void injectOnBoardingBalloonFactory(HomeBase instance, OnBoardingBalloonFactory onBoardingBalloonFactory) {
        instance.onBoardingBalloonFactory = onBoardingBalloonFactory;
    }

    public static void injectRegister(HomeBase instance, Register register) {
        instance.register = register;
    }

    public static void injectPatternHelper(HomeBase instance, PatternHelper patternHelper) {
        instance.patternHelper = patternHelper;
    }

    public static void injectGarreZoAlert(HomeBase instance, GarreZoAlert garreZoAlert) {
        instance.garreZoAlert = garreZoAlert;
    }

    public static void injectQuantizationHelper(HomeBase instance, QuantizationHelper quantizationHelper) {
        instance.quantizationHelper = quantizationHelper;
    }

    public static void injectNavigationHelper(HomeBase instance, NavigationHelper navigationHelper) {
        instance.navigationHelper = navigationHelper;
    }

    public static void injectNetworkManager(HomeBase instance, NetworkManager networkManager) {
        instance.networkManager = networkManager;
    }

    public static void injectDrumNoteRepeat(HomeBase instance, DrumNoteRepeat drumNoteRepeat) {
        instance.drumNoteRepeat = drumNoteRepeat;
    }

    public static void injectUserManager(HomeBase instance, UserManager userManager) {
        instance.userManager = userManager;
    }

    public static void injectMainUiBottomSheet(HomeBase instance, MainUIBottomSheet mainUiBottomSheet) {
        instance.mainUiBottomSheet = mainUiBottomSheet;
    }

    /**
     * Analytics is set in the same pass as every other field, and no field is written before
     * injectMembers runs. HomeBase code that runs before that call returns may see these fields
     * still unset.
     */
    public static void injectAnalytics(HomeBase instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * Final setter. Like the others, it returns nothing and does only the single field write, so
     * the work of injection is the twenty-two get() calls.
     */
    public static void injectEffectsFragment(HomeBase instance, EffectsFragment effectsFragment) {
        instance.effectsFragment = effectsFragment;
    }
}
