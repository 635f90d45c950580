/*
 * Wires the app's object graph: the outer component builds and caches shared services from the
 * Application, and nested subcomponents inject ChatActivity, FragmentLaunch and their fragments.
 * Startup runs builder().application(app).build(), which fills every provider in initialize. Then
 * inject(TaltevoApp) hands the app a dispatcher keyed by activity class. That dispatcher later
 * creates a per-activity subcomponent, whose own dispatcher does the same for fragments. All
 * levels read the outer component's cached providers, so services such as the chat repository and
 * the one ViewModelFactory are shared by every activity and fragment injected through one
 * component.
 */
package com.taltevo.android.chat.di;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.TaltevoApp_MembersInjector;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.base.FragmentLaunch_MembersInjector;
import com.taltevo.android.chat.ChatActivity;
import com.taltevo.android.chat.ChatActivity_MembersInjector;
import com.taltevo.android.chat.db.MessageDB;
import com.taltevo.android.chat.db.MessageDao;
import com.taltevo.android.chat.repository.AIUIWrapper;
import com.taltevo.android.chat.repository.AIUIWrapper_Factory;
import com.taltevo.android.chat.repository.Contacts;
import com.taltevo.android.chat.repository.Contacts_Factory;
import com.taltevo.android.chat.repository.Location;
import com.taltevo.android.chat.repository.Location_Factory;
import com.taltevo.android.chat.repository.Storage;
import com.taltevo.android.chat.repository.Storage_Factory;
import com.taltevo.android.chat.repository.TTSManager;
import com.taltevo.android.chat.repository.TTSManager_Factory;
import com.taltevo.android.chat.repository.VoiceManager;
import com.taltevo.android.chat.repository.VoiceManager_Factory;
import com.taltevo.android.chat.repository.chat.ChatRepo;
import com.taltevo.android.chat.repository.chat.ChatRepo_Factory;
import com.taltevo.android.chat.repository.config.AIUIConfigCenter;
import com.taltevo.android.chat.repository.config.AIUIConfigCenter_Factory;
import com.taltevo.android.chat.repository.personality.Personnality;
import com.taltevo.android.chat.repository.personality.Personnality_Factory;
import com.taltevo.android.chat.repository.ping.HttpTestRepo_Factory;
import com.taltevo.android.chat.repository.player.AIUIPlayer;
import com.taltevo.android.chat.repository.translation.Translation;
import com.taltevo.android.chat.repository.translation.Translation_Factory;
import com.taltevo.android.chat.ui.about.AboutFragment;
import com.taltevo.android.chat.ui.about.AboutFragment_MembersInjector;
import com.taltevo.android.chat.ui.about.AboutViewModel;
import com.taltevo.android.chat.ui.about.AboutViewModel_Factory;
import com.taltevo.android.chat.ui.chat.ChatFragment;
import com.taltevo.android.chat.ui.chat.ChatFragment_MembersInjector;
import com.taltevo.android.chat.ui.chat.ChatViewModel;
import com.taltevo.android.chat.ui.chat.ChatViewModel_Factory;
import com.taltevo.android.chat.ui.chat.PlayerViewModel;
import com.taltevo.android.chat.ui.chat.PlayerViewModel_Factory;
import com.taltevo.android.chat.ui.chat.TranslationViewModel;
import com.taltevo.android.chat.ui.chat.TranslationViewModel_Factory;
import com.taltevo.android.chat.ui.chat.VoiceViewModel;
import com.taltevo.android.chat.ui.chat.VoiceViewModel_Factory;
import com.taltevo.android.chat.ui.common.ViewModelFactory;
import com.taltevo.android.chat.ui.common.ViewModelFactory_Factory;
import com.taltevo.android.chat.ui.detail.DetailFragment;
import com.taltevo.android.chat.ui.settings.SettingViewModel;
import com.taltevo.android.chat.ui.settings.SettingViewModel_Factory;
import com.taltevo.android.chat.ui.test.HttpTestFragement;
import com.taltevo.android.chat.ui.test.HttpTestFragement_MembersInjector;
import com.taltevo.android.chat.ui.test.HttpTestViewModel;
import com.taltevo.android.chat.ui.test.HttpTestViewModel_Factory;
import com.taltevo.android.vendor.main.fragment.SettingsFragment;
import com.taltevo.android.vendor.main.fragment.SettingsFragment_MembersInjector;

import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Holds one provider per binding. The fields are filled only by initialize, once, from the
 * constructor, and nothing here reassigns them, so every nested subcomponent reads the same
 * provider objects.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the one Application given to the Builder, so get() hands back that same instance each
   * time.
   */
  private Provider<Application> applicationProvider;

  /**
   * Cached: the Context built from the Application is created on the first get() and reused.
   * Storage, Contacts, AIUIConfigCenter, AIUIWrapper and several view models take it.
   */
  private Provider<Context> providesContextProvider;

  /**
   * The database is created once, and the DAO provider below is built from it, so both stay single
   * instances and ChatRepo always receives one DAO.
   */
  private Provider<MessageDB> provideMessageDBProvider;

  private Provider<MessageDao> provideMessageDaoProvider;

  /**
   * Shared chat repository passed to Location, Personnality, VoiceManager, Translation and
   * ChatViewModel, so all of them receive the same object.
   */
  private Provider<ChatRepo> chatRepoProvider;

  private Provider<Storage> storageProvider;

  private Provider<AIUIConfigCenter> aIUIConfigCenterProvider;

  private Provider<Contacts> contactsProvider;

  private Provider<AIUIWrapper> aIUIWrapperProvider;

  private Provider<Location> locationProvider;

  private Provider<Personnality> personnalityProvider;

  /**
   * Not cached: every get() builds a new ChatViewModel, though the services it receives are the
   * cached ones.
   */
  private ChatViewModel_Factory chatViewModelProvider;

  private Provider<TTSManager> tTSManagerProvider;

  /**
   * The player is built from the Application provider, not the Context provider. It is cached, so
   * VoiceManager and PlayerViewModel share one player.
   */
  private Provider<AIUIPlayer> providePlayerProvider;

  private Provider<VoiceManager> voiceManagerProvider;

  /**
   * Like chatViewModelProvider, this builds a new view model on each get(), while the VoiceManager
   * inside it is shared.
   */
  private VoiceViewModel_Factory voiceViewModelProvider;

  private PlayerViewModel_Factory playerViewModelProvider;

  private SettingViewModel_Factory settingViewModelProvider;

  private AboutViewModel_Factory aboutViewModelProvider;

  private Provider<Translation> translationProvider;

  private TranslationViewModel_Factory translationViewModelProvider;

  /**
   * Not cached, so each HttpTestViewModel built from the factory below gets its own repository
   * object.
   */
  private HttpTestRepo_Factory httpTestRepoProvider;

  private HttpTestViewModel_Factory httpTestViewModelProvider;

  /**
   * Class-to-provider map with seven view model entries. The ViewModelFactory receives this map,
   * so a view model class not put into it has no provider there.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * One cached ViewModelFactory, handed to ChatActivity and to each injected fragment. Repeated
   * injections get the same object.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Each get() returns a fresh builder, so every ChatActivity injection produces its own
   * subcomponent. The FragmentLaunch provider below behaves the same way.
   */
  private Provider<ChatActivityModule_ContributesChatActivity.ChatActivitySubcomponent.Builder> chatActivitySubcomponentBuilderProvider;

  private Provider<FragmentLaunchModule_ContributesFragmentLaunch.FragmentLaunchSubcomponent.Builder> fragmentLaunchSubcomponentBuilderProvider;

  /**
   * The component is usable only after initialize returns, since the subcomponents read the fields
   * it sets.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point. Callers must pass the application before build(), or build() throws.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new two-entry map on each call, mapping ChatActivity and FragmentLaunch to their
   * builder providers. The raw (Provider) casts are needed because Java generics are invariant: a
   * Provider of a subcomponent builder type is not assignable to a Provider of
   * AndroidInjector.Factory without them.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(2).put(ChatActivity.class, (Provider) chatActivitySubcomponentBuilderProvider).put(FragmentLaunch.class, (Provider) fragmentLaunchSubcomponentBuilderProvider).build();
  }

  /**
   * The dispatcher looks up an activity's runtime class in this map. Any activity class other than
   * these two finds no factory in it.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.<Activity>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Order matters: each factory captures the provider fields passed to it when it is created, so a
   * provider must be assigned before any factory that takes it. For example, if the MessageDao
   * line ran before the MessageDB line, it would capture a null provider. The two subcomponent
   * builder providers come first but read no other field here. They reach viewModelFactoryProvider
   * only later, when something is injected.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.chatActivitySubcomponentBuilderProvider = new Provider<ChatActivityModule_ContributesChatActivity.ChatActivitySubcomponent.Builder>() {
      @Override
      public ChatActivityModule_ContributesChatActivity.ChatActivitySubcomponent.Builder get() {
        return new ChatActivitySubcomponentBuilder();
      }
    };
    this.fragmentLaunchSubcomponentBuilderProvider = new Provider<FragmentLaunchModule_ContributesFragmentLaunch.FragmentLaunchSubcomponent.Builder>() {
      @Override
      public FragmentLaunchModule_ContributesFragmentLaunch.FragmentLaunchSubcomponent.Builder get() {
        return new FragmentLaunchSubcomponentBuilder();
      }
    };
    // Wraps the instance that Builder.build already checked, so it is not null here.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // DoubleCheck caches the first value the factory returns, and every later get() yields that
    // object. Each binding wrapped this way is therefore one per component.
    this.providesContextProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvidesContextFactory.create(builder.appModule, applicationProvider));
    this.provideMessageDBProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideMessageDBFactory.create(builder.appModule, applicationProvider));
    this.provideMessageDaoProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideMessageDaoFactory.create(builder.appModule, provideMessageDBProvider));
    // Chain Application → MessageDB → MessageDao → ChatRepo: each link is cached, so ChatRepo gets
    // one DAO from one database.
    this.chatRepoProvider = dagger.internal.DoubleCheck.provider(ChatRepo_Factory.create(provideMessageDaoProvider));
    this.storageProvider = dagger.internal.DoubleCheck.provider(Storage_Factory.create(providesContextProvider));
    // AIUIConfigCenter needs Storage, so Storage must be assigned first. AIUIWrapper next needs
    // the config center, and Location, Personnality, TTSManager, VoiceManager and Translation need
    // the wrapper.
    this.aIUIConfigCenterProvider = dagger.internal.DoubleCheck.provider(AIUIConfigCenter_Factory.create(providesContextProvider, storageProvider));
    this.contactsProvider = dagger.internal.DoubleCheck.provider(Contacts_Factory.create(providesContextProvider));
    this.aIUIWrapperProvider = dagger.internal.DoubleCheck.provider(AIUIWrapper_Factory.create(providesContextProvider, aIUIConfigCenterProvider));
    this.locationProvider = dagger.internal.DoubleCheck.provider(Location_Factory.create(providesContextProvider, aIUIWrapperProvider, chatRepoProvider));
    this.personnalityProvider = dagger.internal.DoubleCheck.provider(Personnality_Factory.create(aIUIWrapperProvider, chatRepoProvider));
    // Not passed to DoubleCheck, so each get() constructs a new ChatViewModel. All seven of its
    // inputs are providers assigned above.
    this.chatViewModelProvider = ChatViewModel_Factory.create(providesContextProvider, chatRepoProvider, aIUIConfigCenterProvider, storageProvider, contactsProvider, locationProvider, personnalityProvider);
    this.tTSManagerProvider = dagger.internal.DoubleCheck.provider(TTSManager_Factory.create(aIUIWrapperProvider, aIUIConfigCenterProvider));
    this.providePlayerProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvidePlayerFactory.create(builder.appModule, applicationProvider));
    // VoiceManager takes five providers, including TTSManager and the player, so those two
    // assignments must stay before it.
    this.voiceManagerProvider = dagger.internal.DoubleCheck.provider(VoiceManager_Factory.create(aIUIWrapperProvider, chatRepoProvider, aIUIConfigCenterProvider, tTSManagerProvider, providePlayerProvider));
    this.voiceViewModelProvider = VoiceViewModel_Factory.create(voiceManagerProvider);
    this.playerViewModelProvider = PlayerViewModel_Factory.create(providesContextProvider, providePlayerProvider, tTSManagerProvider);
    this.settingViewModelProvider = SettingViewModel_Factory.create(aIUIConfigCenterProvider);
    this.aboutViewModelProvider = AboutViewModel_Factory.create(aIUIWrapperProvider);
    this.translationProvider = dagger.internal.DoubleCheck.provider(Translation_Factory.create(aIUIWrapperProvider, chatRepoProvider, aIUIConfigCenterProvider));
    this.translationViewModelProvider = TranslationViewModel_Factory.create(translationProvider);
    // Unlike the services above, the HTTP test repository is not cached. Each HttpTestViewModel
    // built through the next factory receives a new repository.
    this.httpTestRepoProvider = HttpTestRepo_Factory.create(providesContextProvider);
    this.httpTestViewModelProvider = HttpTestViewModel_Factory.create(httpTestRepoProvider);
    // Seven puts for the seven view model factories, and the 7 passed to builder sizes the map for
    // that count. Each factory must already be assigned above, since its field value is captured
    // here.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(7).put(ChatViewModel.class, (Provider) chatViewModelProvider).put(VoiceViewModel.class, (Provider) voiceViewModelProvider).put(PlayerViewModel.class, (Provider) playerViewModelProvider).put(SettingViewModel.class, (Provider) settingViewModelProvider).put(AboutViewModel.class, (Provider) aboutViewModelProvider).put(TranslationViewModel.class, (Provider) translationViewModelProvider).put(HttpTestViewModel.class, (Provider) httpTestViewModelProvider).build();
    // Assigned last because it takes the map. It is cached, so the same factory reaches every
    // activity and fragment.
    this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  /**
   * Sets only the activity dispatcher on the app. The dispatcher and its map are rebuilt on each
   * call.
   */
  @Override
  public void inject(TaltevoApp app) {
    injectTaltevoApp(app);
  }

  private TaltevoApp injectTaltevoApp(TaltevoApp instance) {
    TaltevoApp_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  /**
   * A new one is made by fragmentLaunchSubcomponentBuilderProvider for each FragmentLaunch
   * injection. The dispatcher seeds the instance, then calls build.
   */
  private final class FragmentLaunchSubcomponentBuilder extends FragmentLaunchModule_ContributesFragmentLaunch.FragmentLaunchSubcomponent.Builder {
    private FragmentLaunch seedInstance;

    @Override
    public FragmentLaunchModule_ContributesFragmentLaunch.FragmentLaunchSubcomponent build() {
      // seedInstance must have been called first. build only checks the stored instance, and the
      // subcomponent it creates does not read it.
      if (seedInstance == null) {
        throw new IllegalStateException(FragmentLaunch.class.getCanonicalName() + " must be set");
      }
      return new FragmentLaunchSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FragmentLaunch instance) {
      // checkNotNull throws NullPointerException on null, so a null seed fails here rather than in
      // build.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Per-FragmentLaunch subcomponent. The only fragment it can dispatch to is the
   * vendor.main.fragment SettingsFragment.
   */
  private final class FragmentLaunchSubcomponentImpl implements FragmentLaunchModule_ContributesFragmentLaunch.FragmentLaunchSubcomponent {
    private Provider<FragmentBuildersModule1_ContributeSettingsFragment.SettingsFragmentSubcomponent.Builder> settingsFragmentSubcomponentBuilderProvider;

    private FragmentLaunchSubcomponentImpl(FragmentLaunchSubcomponentBuilder builder) {
      initialize(builder);
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // singletonMap gives an immutable one-entry map. Any other fragment class hosted by
      // FragmentLaunch has no factory here.
      return Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>singletonMap(SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FragmentLaunchSubcomponentBuilder builder) {
      // Each get() returns a new builder, so each vendor SettingsFragment injection gets its own
      // subcomponent.
      this.settingsFragmentSubcomponentBuilderProvider = new Provider<FragmentBuildersModule1_ContributeSettingsFragment.SettingsFragmentSubcomponent.Builder>() {
        @Override
        public FragmentBuildersModule1_ContributeSettingsFragment.SettingsFragmentSubcomponent.Builder get() {
          return new FBM1_CSF_SettingsFragmentSubcomponentBuilder();
        }
      };
    }

    @Override
    public void inject(FragmentLaunch launch) {
      injectFragmentLaunch(launch);
    }

    /**
     * FragmentLaunch gets only a fragment dispatcher, which is built fresh here. No view model
     * factory is set on it.
     */
    private FragmentLaunch injectFragmentLaunch(FragmentLaunch instance) {
      FragmentLaunch_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * Builder for the vendor SettingsFragment. It follows the same seed-then-build contract as the
     * other builders: NullPointerException on a null seed, and IllegalStateException naming the
     * class if build runs unseeded.
     */
    private final class FBM1_CSF_SettingsFragmentSubcomponentBuilder extends FragmentBuildersModule1_ContributeSettingsFragment.SettingsFragmentSubcomponent.Builder {
      private SettingsFragment seedInstance;

      @Override
      public FragmentBuildersModule1_ContributeSettingsFragment.SettingsFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new FBM1_CSF_SettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SettingsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class FBM1_CSF_SettingsFragmentSubcomponentImpl implements FragmentBuildersModule1_ContributeSettingsFragment.SettingsFragmentSubcomponent {
      /**
       * The fragment to inject arrives later as the argument of inject, so nothing is taken from
       * the builder here.
       */
      private FBM1_CSF_SettingsFragmentSubcomponentImpl(FBM1_CSF_SettingsFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(SettingsFragment fragment) {
        injectSettingsFragment(fragment);
      }

      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        // viewModelFactoryProvider belongs to the outer component. Since it is cached, this
        // fragment receives the same ViewModelFactory as ChatActivity and its fragments.
        SettingsFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Made fresh by chatActivitySubcomponentBuilderProvider for each ChatActivity injection. A null
   * seed throws NullPointerException, and build throws IllegalStateException if no seed was set.
   */
  private final class ChatActivitySubcomponentBuilder extends ChatActivityModule_ContributesChatActivity.ChatActivitySubcomponent.Builder {
    private ChatActivity seedInstance;

    @Override
    public ChatActivityModule_ContributesChatActivity.ChatActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChatActivity.class.getCanonicalName() + " must be set");
      }
      return new ChatActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChatActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Per-ChatActivity subcomponent that dispatches to five fragment classes. Each get() on its
   * builder providers yields a new builder.
   */
  private final class ChatActivitySubcomponentImpl implements ChatActivityModule_ContributesChatActivity.ChatActivitySubcomponent {
    private Provider<FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent.Builder> chatFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent.Builder> detailFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent.Builder> aboutFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeSettingFragment.SettingsFragmentSubcomponent.Builder> settingsFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeHttpTestFragment.HttpTestFragementSubcomponent.Builder> httpTestFragementSubcomponentBuilderProvider;

    private ChatActivitySubcomponentImpl(ChatActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The settings entry is com.taltevo.android.chat.ui.settings.SettingsFragment, a different
      // class from the vendor.main.fragment SettingsFragment that FragmentLaunch registers, and
      // the full name keeps the two apart. The 5 passed first matches the five entries.
      return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(5).put(ChatFragment.class, (Provider) chatFragmentSubcomponentBuilderProvider).put(DetailFragment.class, (Provider) detailFragmentSubcomponentBuilderProvider).put(AboutFragment.class, (Provider) aboutFragmentSubcomponentBuilderProvider).put(com.taltevo.android.chat.ui.settings.SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider).put(HttpTestFragement.class, (Provider) httpTestFragementSubcomponentBuilderProvider).build();
    }

    /**
     * Rebuilt, together with its map, on each call. Only injectChatActivity uses it.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Only builder providers are set here. None of them reads a service until a fragment is
     * injected, so their order does not matter.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ChatActivitySubcomponentBuilder builder) {
      this.chatFragmentSubcomponentBuilderProvider = new Provider<FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent.Builder>() {
        @Override
        public FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent.Builder get() {
          return new ChatFragmentSubcomponentBuilder();
        }
      };
      this.detailFragmentSubcomponentBuilderProvider = new Provider<FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent.Builder>() {
        @Override
        public FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent.Builder get() {
          return new DetailFragmentSubcomponentBuilder();
        }
      };
      this.aboutFragmentSubcomponentBuilderProvider = new Provider<FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent.Builder>() {
        @Override
        public FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent.Builder get() {
          return new AboutFragmentSubcomponentBuilder();
        }
      };
      this.settingsFragmentSubcomponentBuilderProvider = new Provider<FragmentBuildersModule_ContributeSettingFragment.SettingsFragmentSubcomponent.Builder>() {
        @Override
        public FragmentBuildersModule_ContributeSettingFragment.SettingsFragmentSubcomponent.Builder get() {
          return new FBM_CSF_SettingsFragmentSubcomponentBuilder();
        }
      };
      this.httpTestFragementSubcomponentBuilderProvider = new Provider<FragmentBuildersModule_ContributeHttpTestFragment.HttpTestFragementSubcomponent.Builder>() {
        @Override
        public FragmentBuildersModule_ContributeHttpTestFragment.HttpTestFragementSubcomponent.Builder get() {
          return new HttpTestFragementSubcomponentBuilder();
        }
      };
    }

    @Override
    public void inject(ChatActivity activity) {
      injectChatActivity(activity);
    }

    /**
     * Worked path: the activity first gets its fragment dispatcher, then the shared
     * ViewModelFactory. When a ChatFragment is later injected through that dispatcher,
     * ChatFragment.class selects chatFragmentSubcomponentBuilderProvider. Its get() makes a new
     * builder, the fragment is seeded and built, and inject sets the very factory object that this
     * method gave the activity.
     */
    private ChatActivity injectChatActivity(ChatActivity instance) {
      ChatActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      ChatActivity_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The five builders below share one contract. seedInstance rejects null with
     * NullPointerException, and build throws IllegalStateException naming the fragment class if no
     * seed was set.
     */
    private final class ChatFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent.Builder {
      private ChatFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(ChatFragment.class.getCanonicalName() + " must be set");
        }
        return new ChatFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ChatFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class DetailFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent.Builder {
      private DetailFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(DetailFragment.class.getCanonicalName() + " must be set");
        }
        return new DetailFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(DetailFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class AboutFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent.Builder {
      private AboutFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(AboutFragment.class.getCanonicalName() + " must be set");
        }
        return new AboutFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(AboutFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class FBM_CSF_SettingsFragmentSubcomponentBuilder extends FragmentBuildersModule_ContributeSettingFragment.SettingsFragmentSubcomponent.Builder {
      private com.taltevo.android.chat.ui.settings.SettingsFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeSettingFragment.SettingsFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(com.taltevo.android.chat.ui.settings.SettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new FBM_CSF_SettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(com.taltevo.android.chat.ui.settings.SettingsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class HttpTestFragementSubcomponentBuilder extends FragmentBuildersModule_ContributeHttpTestFragment.HttpTestFragementSubcomponent.Builder {
      private HttpTestFragement seedInstance;

      @Override
      public FragmentBuildersModule_ContributeHttpTestFragment.HttpTestFragementSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(HttpTestFragement.class.getCanonicalName() + " must be set");
        }
        return new HttpTestFragementSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(HttpTestFragement instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Like the other subcomponent constructors below, this takes the builder only to be created by
     * it. The fragment comes in through inject.
     */
    private final class ChatFragmentSubcomponentImpl implements FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent {
      private ChatFragmentSubcomponentImpl(ChatFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(ChatFragment fragment) {
        injectChatFragment(fragment);
      }

      private ChatFragment injectChatFragment(ChatFragment instance) {
        ChatFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Registered so the dispatcher finds a factory for DetailFragment. Its inject sets no fields
     * on the fragment.
     */
    private final class DetailFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent {
      private DetailFragmentSubcomponentImpl(DetailFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(DetailFragment fragment) {
      }
    }

    private final class AboutFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent {
      private AboutFragmentSubcomponentImpl(AboutFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(AboutFragment fragment) {
        injectAboutFragment(fragment);
      }

      private AboutFragment injectAboutFragment(AboutFragment instance) {
        AboutFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Serves the chat.ui.settings SettingsFragment and uses that package's own members injector,
     * not the vendor one.
     */
    private final class FBM_CSF_SettingsFragmentSubcomponentImpl implements FragmentBuildersModule_ContributeSettingFragment.SettingsFragmentSubcomponent {
      private FBM_CSF_SettingsFragmentSubcomponentImpl(FBM_CSF_SettingsFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(com.taltevo.android.chat.ui.settings.SettingsFragment fragment) {
        injectSettingsFragment(fragment);
      }

      private com.taltevo.android.chat.ui.settings.SettingsFragment injectSettingsFragment(com.taltevo.android.chat.ui.settings.SettingsFragment instance) {
        com.taltevo.android.chat.ui.settings.SettingsFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Each injection sets the shared ViewModelFactory on the fragment, just as for the chat, about
     * and settings fragments.
     */
    private final class HttpTestFragementSubcomponentImpl implements FragmentBuildersModule_ContributeHttpTestFragment.HttpTestFragementSubcomponent {
      private HttpTestFragementSubcomponentImpl(HttpTestFragementSubcomponentBuilder builder) {
      }

      @Override
      public void inject(HttpTestFragement fragment) {
        injectHttpTestFragement(fragment);
      }

      private HttpTestFragement injectHttpTestFragement(HttpTestFragement instance) {
        HttpTestFragement_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Collects inputs for the component. application is required and appModule is defaulted, so
   * application(...) is the one call needed before build().
   */
  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private Application application;

    private Builder() {
    }

    @Override
    public AppComponent build() {
      // A missing module is replaced with a new AppModule rather than causing a failure. The
      // builder has no setter for it, so this branch runs on a first build.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // Without the Application the component cannot supply Application, Context, the database or
      // the player, so build fails at once with IllegalStateException.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(Application application) {
      // Null throws NullPointerException here. The builder returns itself so that build() can be
      // chained.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
