/*
 * Runs one of several small jobs chosen by an operation code, each fed by a single payload object,
 * and returns the job's result through the ValueProvider invoke method. The largest job builds a
 * navigation controller for a NavHostFragment. It attaches the controller to the fragment's
 * lifecycle and view-model store, registers two navigator factories, restores any saved navigation
 * state and inflates the start graph. The default job compares a stored key, a key-store entry and
 * a device fingerprint with values kept in preferences, and returns the three outcomes as a
 * LoadState. Each job casts the payload to the type it expects, so the code and the payload type
 * must agree.
 */
package app.core;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import com.garbetro.android.R;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 * Holds no mutable state, so invoke can run again on the same instance; every job except the
 * default case and case 7 reads only its payload.
 */
public final class NavHostInitializer implements ValueProvider {
   /**
    * Selects the job: 0 to 7 pick a specific case, and any other value reaches the default key and
    * device check.
    */
   public final int opId;
   /**
    * Its runtime type must match what the chosen case casts it to; otherwise invoke throws
    * ClassCastException.
    */
   public final Object payload;

   public NavHostInitializer(int opId, Object payload) {
      this.opId = opId;
      this.payload = payload;
   }

   /**
    * Registers a ConfigUpdate wrapping the holder with the holder's own config, then returns a
    * fixed PlatformKind constant rather than anything produced by the registration.
    */
   private final Object dispatchUpdate() {
      AsyncSource holder = (ConfigHolder2)this.payload;
      holder.getConfig().register(new ConfigUpdate(0, holder));
      return PlatformKind.kindNine;
   }

   /**
    * Caches one StaleEntryCleaner per key in the store's entries map, so repeated calls with the
    * same key return the same instance. For example, the first call for key "a" inserts a new
    * cleaner and the second call finds and returns it.
    */
   private final Object getOrCreateStore() {
      CmsResult result = (CmsResult)this.payload;
      ViewModelStore store = (ViewModelStore)result.viewModelStore;
      if (store != null) {
         String key = (String)result.key;
         LinkedHashMap entries = store.entries;
         LinkedHashMap map = entries;
         Object entry = entries.get(key);
         Object found;
         // The map allows a null value for a key, and that case is treated like a missing key, so
         // a fresh cleaner replaces it.
         if (entry == null) {
            entry = new StaleEntryCleaner();
            map.put(key, entry);
            found = entry;
         } else {
            found = entry;
         }

         // Any value already stored under the key must be a StaleEntryCleaner, or this cast
         // throws.
         return (StaleEntryCleaner)((Closeable2)found);
      } else {
         // Without a store there is nowhere to cache, so each such call gets a new, unshared
         // cleaner.
         return new StaleEntryCleaner();
      }
   }

   @Override
   public final Object invoke() {
      // The switch returns directly from every case, so no case falls through to the next.
      int op = this.opId;
      Object value = this.payload;
      switch (op) {
         case 0:
            NavBackStackEntry backStackEntry = (NavBackStackEntry)value;
            // The handle can be read only between attachment and destruction. An entry that is not
            // yet attached, or whose lifecycle is DESTROYED, fails with a message that tells the
            // caller which rule was broken.
            if (!backStackEntry.attached) {
               throw new IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).");
            } else if ((LifecycleState)backStackEntry.lifecycleRegistry.currentState == LifecycleState.DESTROYED) {
               throw new IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.");
            } else {
               // Builds a provider over the entry's own view-model store owner, so the handle is
               // scoped to this back-stack entry.
               ResultCallback2 holderProvider = FormatKeys.createHolder(backStackEntry, (StoreOwner)backStackEntry.viewModelLazy.getValue());
               InitializerKey holderClass = Reflection.getOrCreateKotlinClass(HandleHolder.class);
               BackDispatcher holderStore = (BackDispatcher)holderProvider.store;
               String holderClassName = AppUtils3.getClassName(holderClass);
               // A null class name marks a local or anonymous class, which cannot serve as the key
               // for a stored view model.
               if (holderClassName == null) {
                  throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
               }

               // The key is the default-key prefix joined to the class name, so every call for the
               // same entry returns the handle of the same stored HandleHolder.
               return ((HandleHolder)holderStore.getOrCreate(holderClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + holderClassName)).handle;
            }
         case 1:
            String uriPattern = (String)value;
            // A null pattern fails here before a DeepLink is created; the other two DeepLink
            // arguments are always null.
            Preconditions2.checkNotNullParameter("uriPattern", uriPattern);
            return new DeepLink(uriPattern, null, null);
         case 2:
            NavHostFragment fragment = (NavHostFragment)value;
            Context context = fragment.getContext();
            // The controller needs the fragment's context, which exists only once the fragment is
            // attached.
            if (context == null) {
               throw new IllegalStateException("NavController cannot be created before the fragment is attached");
            } else {
               ActivityBinder binder = new ActivityBinder(context);
               NavController controller = binder.controller;
               NavigatorObserver observer = controller.observer;
               EventBus navigators = controller.eventBus;
               // Re-binding happens only when the fragment differs from the current host;
               // otherwise the observer would be added to the same lifecycle again.
               if (!fragment.equals(controller.host)) {
                  AsyncSource previousHost = controller.host;
                  // The previous host's config is handed the observer before the new host's
                  // lifecycle receives it.
                  if (previousHost != null) {
                     SvgParser previousConfig = previousHost.getConfig();
                     if (previousConfig != null) {
                        previousConfig.attachObserver(observer);
                     }
                  }

                  controller.host = fragment;
                  fragment.mLifecycleRegistry.addObserver(observer);
               }

               ViewModelStore viewModelStore = fragment.getViewModelStore();
               // The store provider is set only once per controller. If calls are already pending,
               // a graph was set first and the order rule is broken, so this throws.
               if (controller.storeProvider == null) {
                  if (!controller.pendingCalls.isEmpty()) {
                     throw new IllegalStateException("ViewModelStore should be set before setGraph call");
                  }

                  CmsResult storeResult = new CmsResult(viewModelStore);
                  controller.storeProvider = new MultiHandler(25, storeResult);
               }

               // Two factories are registered in this order, each with a freshly read context and
               // child fragment manager of this fragment.
               Context navigatorContext = fragment.requireContext();
               FragmentManager childManager = fragment.getChildFragmentManager();
               Preconditions2.checkNotNullExpressionValue("getChildFragmentManager(...)", childManager);
               navigators.register(new FragmentNavigatorFactory(navigatorContext, childManager));
               navigatorContext = fragment.requireContext();
               childManager = fragment.getChildFragmentManager();
               Preconditions2.checkNotNullExpressionValue("getChildFragmentManager(...)", childManager);
               int containerId = fragment.mFragmentId;
               // A fragment id of 0 or -1 means the fragment has no usable container id, so the
               // bundled nav_host_fragment_container resource id is used instead.
               if (containerId == 0 || containerId == -1) {
                  containerId = R.id.nav_host_fragment_container;
               }

               navigators.register(new ContainerNavigatorFactory(navigatorContext, childManager, containerId));
               // Saved controller state exists only after a recreation. On a first start it is
               // null and the whole restore block is skipped.
               Bundle savedState = ((StateRegistry)fragment.mSavedStateRegistryController.savedStateRegistry).get("android-support-nav:fragment:navControllerState");
               if (savedState != null) {
                  // Setting the class loader before reading lets the nested parcelable bundles
                  // unmarshal with this app's classes.
                  savedState.setClassLoader(context.getClassLoader());
                  LinkedHashMap backStackMap = controller.backStackMap;
                  Bundle navigatorState;
                  // A missing key gives a null navigator state, but a key that is present with a
                  // null value throws as a missing argument.
                  if (savedState.containsKey("android-support-nav:controller:navigatorState")) {
                     navigatorState = savedState.getBundle("android-support-nav:controller:navigatorState");
                     if (navigatorState == null) {
                        Preconditions.throwMissingArgument("android-support-nav:controller:navigatorState");
                        throw null;
                     }
                  } else {
                     navigatorState = null;
                  }

                  controller.savedNavigatorState = navigatorState;
                  Bundle[] backStack;
                  if (savedState.containsKey("android-support-nav:controller:backStack")) {
                     Class backStackClass = Preconditions3.toJavaClass(Reflection.getOrCreateKotlinClass(Bundle.class));
                     Collection backStackBundles;
                     // On API 34 and above the typed, class-checked overload reads the list; older
                     // levels use the untyped call.
                     if (Build.VERSION.SDK_INT >= 34) {
                        backStackBundles = CompatUtils2.getParcelableArrayList(savedState, "android-support-nav:controller:backStack", backStackClass);
                     } else {
                        backStackBundles = savedState.getParcelableArrayList("android-support-nav:controller:backStack");
                     }

                     if (backStackBundles == null) {
                        Preconditions.throwMissingArgument("android-support-nav:controller:backStack");
                        throw null;
                     }

                     // Converts the list to an array, so restored entries keep their saved order.
                     backStack = (Bundle[])backStackBundles.toArray(new Bundle[0]);
                  } else {
                     backStack = null;
                  }

                  controller.savedBackStack = backStack;
                  // Clears the map before restoring so that no states from an earlier binding mix
                  // with the saved ones.
                  backStackMap.clear();
                  // Both parallel arrays must be present to restore any id. destIds and
                  // backStackIdList pair up by index: destIds [5, 7] with ids ["x", ""] gives 5 to
                  // "x" and 7 to null.
                  if (savedState.containsKey("android-support-nav:controller:backStackDestIds") && savedState.containsKey("android-support-nav:controller:backStackIds")) {
                     int[] destIds = savedState.getIntArray("android-support-nav:controller:backStackDestIds");
                     if (destIds == null) {
                        Preconditions.throwMissingArgument("android-support-nav:controller:backStackDestIds");
                        throw null;
                     }

                     List backStackIdList = savedState.getStringArrayList("android-support-nav:controller:backStackIds");
                     if (backStackIdList == null) {
                        Preconditions.throwMissingArgument("android-support-nav:controller:backStackIds");
                        throw null;
                     }

                     int index = 0;

                     for (int destId : destIds) {
                        int nextIndex = index + 1;
                        // An empty string stands for "no id" and is stored as null. The id list
                        // must be at least as long as destIds, or get throws
                        // IndexOutOfBoundsException.
                        controller.backStackIds.put(destId, !Preconditions2.areEqual(backStackIdList.get(index), "") ? (String)backStackIdList.get(index) : null);
                        index = nextIndex;
                     }
                  }

                  if (savedState.containsKey("android-support-nav:controller:backStackStates")) {
                     ArrayList stateIds = savedState.getStringArrayList("android-support-nav:controller:backStackStates");
                     if (stateIds == null) {
                        Preconditions.throwMissingArgument("android-support-nav:controller:backStackStates");
                        throw null;
                     }

                     Iterator stateIterator = stateIds.iterator();

                     while (stateIterator.hasNext()) {
                        String stateId = (String)stateIterator.next();
                        String stateKey = "android-support-nav:controller:backStackStates:" + stateId;
                        Preconditions2.checkNotNullParameter("key", stateKey);
                        // A state id without its own bundle list is skipped, so backStackMap holds
                        // only the ids whose entries were saved.
                        if (savedState.containsKey(stateKey)) {
                           String entriesKey = "android-support-nav:controller:backStackStates:" + stateId;
                           Preconditions2.checkNotNullParameter("key", entriesKey);
                           Class entryClass = Preconditions3.toJavaClass(Reflection.getOrCreateKotlinClass(Bundle.class));
                           ArrayList stateEntries;
                           if (Build.VERSION.SDK_INT >= 34) {
                              stateEntries = CompatUtils2.getParcelableArrayList(savedState, entriesKey, entryClass);
                           } else {
                              stateEntries = savedState.getParcelableArrayList(entriesKey);
                           }

                           if (stateEntries == null) {
                              Preconditions.throwMissingArgument(entriesKey);
                              throw null;
                           }

                           // Sized to the saved list, and filled with addLast so each deque keeps
                           // the saved entry order.
                           EntryOptions entryStates = new EntryOptions(stateEntries.size());
                           Iterator entryIterator = stateEntries.iterator();

                           while (entryIterator.hasNext()) {
                              Bundle entryBundle = (Bundle)entryIterator.next();
                              entryStates.addLast(new BackStackEntryState(entryBundle));
                           }

                           backStackMap.put(stateId, entryStates);
                        }
                     }
                  }

                  // Reads the flag with default false; the check below decides whether the stored
                  // value counts.
                  Boolean handled = (Boolean)savedState.getBoolean("android-support-nav:controller:deepLinkHandled", false);
                  boolean deepLinkHandled;
                  // the flag counts as unset when it is absent (false with default false, true with default true)
                  if ((handled.booleanValue() || savedState.getBoolean("android-support-nav:controller:deepLinkHandled", true)) && handled != null) {
                     deepLinkHandled = handled;
                  } else {
                     deepLinkHandled = false;
                  }

                  // The restored flag goes on the binder, not the controller.
                  binder.initialized = deepLinkHandled;
               }

               ((StateRegistry)fragment.mSavedStateRegistryController.savedStateRegistry).put("android-support-nav:fragment:navControllerState", new Handler5(3, binder));
               // A saved graph id from an earlier instance overrides the value already in the
               // fragment's graphId field.
               BaseBundle graphState = ((StateRegistry)fragment.mSavedStateRegistryController.savedStateRegistry).get("android-support-nav:fragment:graphId");
               if (graphState != null) {
                  fragment.graphId = graphState.getInt("android-support-nav:fragment:graphId");
               }

               ((StateRegistry)fragment.mSavedStateRegistryController.savedStateRegistry).put("android-support-nav:fragment:graphId", new Handler5(4, fragment));
               // The graph id from saved state or from the field comes first. Only when it is 0
               // does the code fall back to the arguments bundle, which can also supply
               // start-destination arguments.
               int graphId = fragment.graphId;
               SynchronizedLazy graphInflaterLazy = binder.lazyHelper;
               if (graphId != 0) {
                  controller.setGraph(((GraphInflater)graphInflaterLazy.getValue()).inflate(graphId), null);
               } else {
                  Bundle startArgs = null;
                  Bundle arguments = fragment.mArguments;
                  int argumentGraphId;
                  if (arguments != null) {
                     argumentGraphId = arguments.getInt("android-support-nav:fragment:graphId");
                  } else {
                     argumentGraphId = 0;
                  }

                  if (arguments != null) {
                     startArgs = arguments.getBundle("android-support-nav:fragment:startDestinationArgs");
                  }

                  // When neither source gives a graph id, no graph is set and the binder is
                  // returned without one.
                  if (argumentGraphId != 0) {
                     controller.setGraph(((GraphInflater)graphInflaterLazy.getValue()).inflate(argumentGraphId), startArgs);
                  }
               }

               // The result is the binder rather than the controller; callers reach the controller
               // through the binder.
               return binder;
            }
         case 3:
            Host host = (Host)value;
            return new ChangeHandler(host);
         case 4:
            // Delegates to UiHelper with the payload as the provider.
            return UiHelper.getSavedStateHandlesVM((Provider4)value);
         case 5:
            return this.dispatchUpdate();
         case 6:
            // The payload is returned unchanged.
            return value;
         case 7:
            return this.getOrCreateStore();
         default:
            // compares the saved key, the keystore entry and the device fields with their stored values
            KeyCheckHelper helper = (KeyCheckHelper)value;
            byte[] unusedBytes = new byte[]{};
            KeyCheckHelper.decodeInPlace(unusedBytes, new byte[0]);
            Charset charset = StandardCharsets.UTF_8;
            new String(unusedBytes, charset).intern();
            PublicKeyLoader loader = helper.loader;
            AsyncState state = helper.state;
            // A null current key skips the key comparison and counts as unchanged.
            String currentKey = state.getKey();
            boolean keyChanged;
            if (currentKey != null) {
               PrefsStore2 prefs = loader.config;
               byte[] storeKeyBytes = new byte[]{};
               PublicKeyLoader.transform(storeKeyBytes, new byte[0]);
               // When the preference has never been written, the current key is stored as the
               // baseline and counts as unchanged, so the first run always passes this step.
               if (prefs.contains(new String(storeKeyBytes, charset).intern())) {
                  byte[] checkKeyBytes = new byte[]{};
                  PublicKeyLoader.transform(checkKeyBytes, new byte[0]);
                  String storedKey;
                  if (!prefs.contains(new String(checkKeyBytes, charset).intern())) {
                     storedKey = null;
                  } else {
                     byte[] readKeyBytes = new byte[]{};
                     PublicKeyLoader.transform(readKeyBytes, new byte[0]);
                     storedKey = prefs.getString(new String(readKeyBytes, charset).intern());
                  }

                  // A mismatch is recorded as one preference value made of a prefix, the stored
                  // key, a separator and the current key; then the key counts as changed.
                  if (!currentKey.equals(storedKey)) {
                     byte[] prefNameBytes = new byte[]{};
                     KeyCheckHelper.decodeInPlace(prefNameBytes, new byte[0]);
                     String prefName = new String(prefNameBytes, charset).intern();
                     byte[] prefixBytes = new byte[]{};
                     KeyCheckHelper.decodeInPlace(prefixBytes, new byte[0]);
                     String prefix = new String(prefixBytes, charset).intern();
                     byte[] separatorBytes = new byte[]{};
                     KeyCheckHelper.decodeInPlace(separatorBytes, new byte[0]);
                     helper.storePref(prefName, prefix + storedKey + new String(separatorBytes, charset).intern() + currentKey);
                     keyChanged = true;
                  } else {
                     keyChanged = false;
                  }
               } else {
                  byte[] putKeyBytes = new byte[]{};
                  PublicKeyLoader.transform(putKeyBytes, new byte[0]);
                  prefs.putString(new String(putKeyBytes, charset).intern(), currentKey);
                  keyChanged = false;
               }
            } else {
               keyChanged = false;
            }

            // Inverted so that true means the key matched or was first recorded.
            boolean keyIntact = !keyChanged;
            KeyResult keyResult;

            // Every path leaves this block with exactly one KeyResult, either through a labelled
            // break or by falling to the end.
            keyCheck: {
               try {
                  byte[] keyStoreTypeBytes = new byte[]{};
                  KeyCheckHelper.decodeInPlace(keyStoreTypeBytes, new byte[0]);
                  KeyStore keyStore = KeyStore.getInstance(new String(keyStoreTypeBytes, charset).intern());
                  // Loading with a null parameter initialises the key store without a password or
                  // input stream.
                  keyStore.load(null);
                  byte[] unusedAliasBytes = new byte[]{};
                  KeyCheckHelper.decodeInPlace(unusedAliasBytes, new byte[0]);
                  new String(unusedAliasBytes, charset).intern();
                  PublicKey publicKey = loader.getPublicKey();
                  if (publicKey != null) {
                     byte[] aliasBytes = new byte[]{};
                     KeyCheckHelper.decodeInPlace(aliasBytes, new byte[0]);
                     // A key store without the expected alias records a marker preference, clears
                     // the key store and yields KeyResult(false, true).
                     if (!keyStore.containsAlias(new String(aliasBytes, charset).intern())) {
                        byte[] missingNameBytes = new byte[]{};
                        KeyCheckHelper.decodeInPlace(missingNameBytes, new byte[0]);
                        String missingName = new String(missingNameBytes, charset).intern();
                        byte[] missingValueBytes = new byte[]{};
                        KeyCheckHelper.decodeInPlace(missingValueBytes, new byte[0]);
                        helper.storePref(missingName, new String(missingValueBytes, charset).intern());
                        helper.clearKeyStore(keyStore);
                        keyResult = new KeyResult(false, true);
                        break keyCheck;
                     }

                     KeyStore.PrivateKeyEntry privateEntry;
                     try {
                        byte[] entryAliasBytes = new byte[]{};
                        KeyCheckHelper.decodeInPlace(entryAliasBytes, new byte[0]);
                        // A failed lookup or an entry that is not a private-key entry is treated
                        // the same as no entry.
                        KeyStore.Entry storedEntry = keyStore.getEntry(new String(entryAliasBytes, charset).intern(), null);
                        if (storedEntry instanceof KeyStore.PrivateKeyEntry) {
                           privateEntry = (KeyStore.PrivateKeyEntry)storedEntry;
                        } else {
                           privateEntry = null;
                        }
                     } catch (Exception e) {
                        privateEntry = null;
                     }

                     if (privateEntry != null) {
                        // A fresh random challenge is made on each call, so no fixed value is
                        // checked.
                        String challenge = UUID.randomUUID().toString();
                        byte[] challengeExpressionBytes = new byte[]{};
                        KeyCheckHelper.decodeInPlace(challengeExpressionBytes, new byte[0]);
                        Preconditions2.checkNotNullExpressionValue(new String(challengeExpressionBytes, charset).intern(), challenge);
                        // A failed verification of the challenge against the public key and
                        // private entry records a marker preference and yields KeyResult(true,
                        // false).
                        if (!KeyCheckHelper.verifyChallenge(publicKey, privateEntry, challenge)) {
                           byte[] failedNameBytes = new byte[]{};
                           KeyCheckHelper.decodeInPlace(failedNameBytes, new byte[0]);
                           String failedName = new String(failedNameBytes, charset).intern();
                           byte[] failedValueBytes = new byte[]{};
                           KeyCheckHelper.decodeInPlace(failedValueBytes, new byte[0]);
                           helper.storePref(failedName, new String(failedValueBytes, charset).intern());
                           keyResult = new KeyResult(true, false);
                           break keyCheck;
                        }

                        // A passed verification yields KeyResult(false, false) without clearing
                        // the key store.
                        keyResult = new KeyResult(false, false);
                        break keyCheck;
                     }
                  }

                  // Reached when the public key is null or no usable private entry was found: the
                  // key store is cleared and the neutral KeyResult(false, false) is used.
                  helper.clearKeyStore(keyStore);
                  keyResult = new KeyResult(false, false);
               } catch (Exception e) {
                  keyResult = new KeyResult(false, false);
               }
            }

            boolean notBlocked = !keyResult.blocked;
            boolean deviceMatches;
            // The fingerprint is compared only when ready is false; when it is true the device
            // counts as not matching.
            if (!keyResult.ready) {
               String board = Build.BOARD;
               String brand = Build.BRAND;
               String model = Build.MODEL;
               String device = Build.DEVICE;
               // A null default value from the state is replaced by a string decoded locally.
               String defaultValue = state.getDefaultValue();
               if (defaultValue == null) {
                  byte[] defaultBytes = new byte[]{};
                  AsyncState.decodeInPlace(defaultBytes, new byte[0]);
                  defaultValue = new String(defaultBytes, charset).intern();
               }

               byte[] firstSeparatorBytes = new byte[]{107};
               AsyncState.decodeInPlace(firstSeparatorBytes, new byte[0]);
               String firstSeparator = new String(firstSeparatorBytes, charset).intern();
               byte[] secondSeparatorBytes = new byte[]{-75};
               AsyncState.decodeInPlace(secondSeparatorBytes, new byte[0]);
               String secondSeparator = new String(secondSeparatorBytes, charset).intern();
               byte[] thirdSeparatorBytes = new byte[]{-14};
               AsyncState.decodeInPlace(thirdSeparatorBytes, new byte[0]);
               String thirdSeparator = new String(thirdSeparatorBytes, charset).intern();
               byte[] fourthSeparatorBytes = new byte[]{99};
               AsyncState.decodeInPlace(fourthSeparatorBytes, new byte[0]);
               // Joins brand, model, device, board and the default value with four separators
               // decoded from single bytes, so a change in any one field changes the fingerprint.
               String fingerprint = brand + firstSeparator + model + secondSeparator + device + thirdSeparator + board + new String(fourthSeparatorBytes, charset).intern() + defaultValue;
               if (fingerprint != null) {
                  PrefsStore2 prefs = loader.config;
                  byte[] storeKeyBytes = new byte[]{};
                  PublicKeyLoader.transform(storeKeyBytes, new byte[0]);
                  // Follows the same first-run rule as the key check: with no stored value, the
                  // current fingerprint is saved and counts as a match.
                  if (prefs.contains(new String(storeKeyBytes, charset).intern())) {
                     byte[] checkKeyBytes = new byte[]{};
                     PublicKeyLoader.transform(checkKeyBytes, new byte[0]);
                     String storedFingerprint;
                     if (!prefs.contains(new String(checkKeyBytes, charset).intern())) {
                        storedFingerprint = null;
                     } else {
                        byte[] readKeyBytes = new byte[]{};
                        PublicKeyLoader.transform(readKeyBytes, new byte[0]);
                        storedFingerprint = prefs.getString(new String(readKeyBytes, charset).intern());
                     }

                     // On a mismatch the old and new fingerprints are written with replacePref,
                     // not storePref, and the device counts as not matching.
                     if (!fingerprint.equals(storedFingerprint)) {
                        byte[] prefNameBytes = new byte[]{};
                        KeyCheckHelper.decodeInPlace(prefNameBytes, new byte[0]);
                        String prefName = new String(prefNameBytes, charset).intern();
                        byte[] prefixBytes = new byte[]{};
                        KeyCheckHelper.decodeInPlace(prefixBytes, new byte[0]);
                        String prefix = new String(prefixBytes, charset).intern();
                        byte[] separatorBytes = new byte[]{};
                        KeyCheckHelper.decodeInPlace(separatorBytes, new byte[0]);
                        helper.replacePref(prefName, prefix + storedFingerprint + new String(separatorBytes, charset).intern() + fingerprint);
                        deviceMatches = false;
                     } else {
                        deviceMatches = true;
                     }
                  } else {
                     byte[] putKeyBytes = new byte[]{};
                     PublicKeyLoader.transform(putKeyBytes, new byte[0]);
                     prefs.putString(new String(putKeyBytes, charset).intern(), fingerprint);
                     deviceMatches = true;
                  }
               } else {
                  deviceMatches = true;
               }
            } else {
               deviceMatches = false;
            }

            // Joins the three outcomes, with true meaning the key is intact, not blocked and the
            // device matches, in that argument order.
            return new LoadState(keyIntact, notBlocked, deviceMatches);
      }
   }
}
