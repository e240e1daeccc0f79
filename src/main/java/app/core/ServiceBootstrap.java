/*
 * Sets up the shared services of a session. The constructor builds a coroutine scope on a
 * dispatcher chosen by RunMode, then either calls initialize directly or launches a
 * StartupContinuation on that scope. initialize fills fields in a fixed order: contextHolder, then
 * settings from the lock-guarded RequestConfig singleton, then sessionChannel, then reporter from
 * the double-checked AuthRequest singleton. It then builds a BackDispatcher and launches a startup
 * continuation. Fields are null-checked before use, and a failed check goes through
 * Preconditions2.fail. The static decodeBytes rewrites data in place, XORing whole 4-byte words
 * with key words, and runs as a state-driven loop.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.locks.ReentrantLock;

public final class ServiceBootstrap {
   public static final ReentrantLock initLock = new ReentrantLock();
   public static ServiceBootstrap instance;
   /**
    * Built once in the constructor. The final launch in initialize and the second run mode's
    * startup launch both run on it.
    */
   public final CoroutineScopeImpl coroutineScope;
   public Deferred dataStore;
   public PlayerEventListener sessionChannel;
   /**
    * Set by initialize from RequestConfig.instance. Its dispatcher becomes the AuthRequest
    * listener, and the object itself is passed to BackDispatcher.
    */
   public RequestConfig settings;
   /**
    * Holds AuthRequest.INSTANCE once initialize has created or reused it.
    */
   public AuthRequest reporter;
   /**
    * Assigned first in initialize. Later steps read the AppConfig and ConfigStore from it.
    */
   public ContextHolder contextHolder;

   /**
    * The run mode is looked up twice through SwitchMaps.runModeMap. Mapped value 1 picks
    * MainDispatchers.MAIN and initializes inside the constructor. Value 2 picks
    * AppConstants.DEFAULT_CONFIG and launches a continuation instead. Any other value throws
    * IoRuntimeException in the first switch, before the scope exists.
    */
   public ServiceBootstrap(Context context, LaunchConfig launchConfig, RunMode runMode) {
      ClientBuilder builder = new ClientBuilder();
      CoroutineDispatcher dispatcher;
      switch (SwitchMaps.runModeMap[runMode.ordinal()]) {
         case 1: {
            Dispatchers2 defaultConfig = AppConstants.DEFAULT_CONFIG;
            dispatcher = MainDispatchers.MAIN;
            break;
         }
         case 2:
            dispatcher = AppConstants.DEFAULT_CONFIG;
            break;
         default:
            throw new IoRuntimeException();
      }
      // The scope must exist before the second switch, because initialize reads it at the end and
      // the launch branch runs on it.
      this.coroutineScope = ArrayUtils.createScope(BitOps.createContext(builder, dispatcher));
      switch (SwitchMaps.runModeMap[runMode.ordinal()]) {
         case 1:
            this.initialize(context, launchConfig);
            break;
         case 2:
            // Launches a StartupContinuation holding this instance, the context and the launch
            // config on coroutineScope, instead of calling initialize here.
            Preconditions2.launch(this.coroutineScope, null, new StartupContinuation(this, context, launchConfig, null), 3);
            break;
         default:
            throw new IoRuntimeException();
      }
   }

   // Transforms data in place, four bytes at a time, using key.
   public static void decodeBytes(byte[] data, byte[] key) {
      byte[] input = data;
      byte[] target = null;
      int tailIndex = 0;
      int offset = 0;
      int tailCount = 0;
      // Each pass presets state and fallback before the switch. Default keeps the preset state, a
      // break replaces it with -2079636786 below, and the trailing cases jump to fallback when
      // their test passes.
      int state = -585497720;
      byte[] keyBytes = null;
      while (true) {
         int highBit = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
         int shifted = state >>> 8;
         int masked = ~((~shifted | 0xf1cb17fb | highBit) - (shifted & 0xf1cb17fb | highBit));
         int folded = -1081514022 - (masked & 2 | -10362931 - masked);
         // selector is the folded state passed through XorOps.fromOr with a fixed constant. The
         // state values set in the cases must map through these lines onto the labels below.
         int selector = XorOps.fromOr(folded | 0xe67a7917, folded, -428181225);
         int fallback = 2100390411;
         state = -897645243;
         int flag = 1;
         switch (selector) {
            // All three indices reduce to target.length - tailIndex, and 2(k|c) - k - c equals k ^
            // c, so the byte there is XORed with the key byte at the same index. tailCount = 4 -
            // ((5 - t) | (t & 2)) gives t - 1 for t from 1 to 3; for t = 3 that is 4 - (2 | 2) =
            // 2. When t was below 2, the last trailing byte is done and state becomes fallback.
            case -1819084085:
               {
                  int length = target.length;
                  int negIndex = 0 - tailIndex;
                  int length1 = target.length;
                  int index = 0 - negIndex;
                  byte current = target[(length1 & ~index) - (~length1 & index)];
                  int length2 = target.length;
                  byte keyByte = keyBytes[(length2 | negIndex) - (0x9bfb9859 & ~negIndex & length2) + ((negIndex | 0x9bfb9859) & length2)];
                  target[(length | negIndex) * 2 - (length ^ negIndex)] = (byte) ((byte) ((byte) ((byte) 2 * (byte) (keyByte | current))
                        - (byte) keyByte) - (byte) current);
                  tailCount = 4 - (5 - tailIndex | tailIndex & 2);
                  long position = tailIndex;
                  long limit = 2;
                  int below = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
                  if (below == 0) {
                     fallback = -897645243;
                  }
                  if (below != 0) {
                     state = fallback;
                     continue;
                  }
                  break;
               }
            // (a|b) - (C & ~b & a) + ((b|C) & a) equals a + b, so this tests length - length % 4,
            // the whole-word part. flag stays 1 when at least one word exists, selecting the word
            // step; otherwise control goes to the trailing stage. keyBytes, target and offset are
            // bound here before any word is read.
            case -1350640889:
               {
                  int length = data.length;
                  int negRemainder = 0 - data.length % 4;
                  if ((length | negRemainder) - (0x3831aa16 & ~negRemainder & length) + ((negRemainder | 0x3831aa16) & length) <= 0) {
                     flag = 0;
                  }
                  state = flag != 0 ? -897645243 : 1251644638;
                  if (flag != 0) {
                     state = -1469476344;
                  }
                  keyBytes = key;
                  target = input;
                  offset = 0;
                  continue;
               }
            // Both indices reduce to target.length - tailIndex, so the key byte k there is read
            // twice. With negated = -k, the expression has the form (a|b) - 2a + (a&b), which
            // equals b - a = 2k; for example, k = 5 becomes 10.
            case -477594107:
               {
                  int length = target.length;
                  int negIndex = 0 - tailIndex;
                  int index = (length | negIndex) - (0xe14783f0 & ~negIndex & length) + ((negIndex | 0xe14783f0) & length);
                  byte current = keyBytes[index];
                  int length1 = target.length;
                  byte other = keyBytes[(negIndex | length1) * 2 - (length1 ^ negIndex)];
                  int negated = (byte) 0 - (byte) current;
                  int merged = negated | other;
                  keyBytes[index] = (byte) ((byte) ((byte) merged - (byte) ((byte) 2 * (byte) negated))
                        + (byte) (other ^ negated ^ merged));
                  state = -1057239115;
                  continue;
               }
            case 769572960:
               return;
            // With offset aligned to 4, top, third and second reduce to offset+3, +2 and +1. Key
            // and data words are assembled little-endian, and a + b - 2(a & b) is a ^ b, so each
            // word becomes data XOR key. The update -11 - ((-15 - offset) | evenBit) gives offset
            // + 4 while bit 1 is clear, so 0 becomes 4.
            case 783648904:
               {
                  int top = offset + 4 + (-1 - offset | 0xfffffffc);
                  byte keyTop = (byte) keyBytes[top];
                  int keyWordTop = (keyTop & 0x1000000) * (keyTop | 0x1000000) + (keyTop & 0xfeffffff) * (~keyTop & 0x1000000);
                  int evenBit = offset & 2;
                  int third = offset + 2 - evenBit;
                  int keyThird = keyBytes[third] & 0xff;
                  int keyWordThird = keyThird * (~keyThird & 0x10000);
                  int keyUpper = ~((keyWordTop | (~keyWordThird | 0x1bdaa809)) - (keyWordThird & 0x1bdaa809 | keyWordTop));
                  int second = offset + 1 - (offset & 1);
                  int keySecond = keyBytes[second] & 0xff;
                  int keyWordSecond = keySecond * (~keySecond & 0x100);
                  int keyPartial = ~((keyUpper | (~keyWordSecond | 0x4f34c9ef)) - (keyWordSecond & 0x4f34c9ef | keyUpper));
                  int keyFirst = keyBytes[offset] & 0xff;
                  int keyWord = OrOps.combine(keyPartial, keyFirst, 1, -1 - keyPartial | -1 - keyFirst);
                  byte dataTop = (byte) target[top];
                  int dataWordTop = (dataTop & 0x1000000) * (dataTop | 0x1000000) + (dataTop & 0xfeffffff) * (~dataTop & 0x1000000);
                  int dataThird = target[third] & 0xff;
                  int dataWordThird = dataThird * (~dataThird & 0x10000);
                  int dataUpper = SumOps.combine(~dataWordTop & 0x622bed86 & dataWordThird, dataWordThird, dataWordTop, (dataWordTop | 0x622bed86) & dataWordThird);
                  int dataSecond = target[second] & 0xff;
                  int dataWordSecond = dataSecond * (~dataSecond & 0x100);
                  int dataPartial = ~((dataUpper | (~dataWordSecond | 0x853f6546)) - (dataWordSecond & 0x853f6546 | dataUpper));
                  int dataFirst = target[offset] & 0xff;
                  int dataWord = OrOps.combine(dataPartial, dataFirst, 1, -1 - dataPartial | -1 - dataFirst);
                  double keyValue = keyWord;
                  // Any comparison with NaN is false, so the ternary gives 1, the shift count is
                  // 0, and keyWord is used unshifted.
                  int shiftedKey = keyWord << ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) >>> 31);
                  int mixed = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                  target[offset] = (byte) mixed;
                  target[second] = (byte) (mixed >>> 8);
                  target[third] = (byte) (mixed >>> 16);
                  target[top] = (byte) (mixed >>> 24);
                  offset = -11 - (-15 - offset | evenBit);
                  int length = target.length;
                  int trailing = ArrayUtils.trailingBytes(target.length);
                  long position = offset;
                  // (a & ~b) * 2 - (a ^ b) equals a - b, so limit is length minus the trailing
                  // byte count. While offset is below it the step repeats. Otherwise the block
                  // falls through into default, which continues with state 1251644638.
                  long limit = (length & ~trailing) * 2 - (length ^ trailing);
                  int below = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
                  if (below == 0) {
                     state = 1251644638;
                  }
                  if (below != 0) {
                     state = -1469476344;
                     continue;
                  }
               }
            default:
               continue;
            // Prepares the trailing pass. The NaN comparison is false, so state always becomes
            // -1057239115, and tailIndex takes tailCount.
            case 1758587480:
               {
                  int length = target.length;
                  int negCount = 0 - tailCount;
                  double value = (byte) keyBytes[(length | negCount) - (0x310b7971 & ~negCount & length)
                        + ((negCount | 0x310b7971) & length)];
                  if ((value < Double.NaN ? -1 : value == Double.NaN ? 0 : 1) <= -1) {
                     state = -897645243;
                  } else {
                     state = -1057239115;
                  }
                  tailIndex = tailCount;
                  continue;
               }
            // tailCount is the number of trailing bytes, 0 to 3. When there are none, state
            // becomes fallback; otherwise the break sets -2079636786.
            case 2013813686:
               {
                  tailCount = target.length % 4;
                  long position = tailCount;
                  long limit = 1;
                  int below = (position < limit ? -1 : position == limit ? 0 : 1) >>> 31 & 1;
                  if (below == 0) {
                     fallback = -897645243;
                  }
                  if (below != 0) {
                     state = fallback;
                     continue;
                  }
                  break;
               }
         }
         // Next state for every case that breaks out of the switch.
         state = -2079636786;
      }
   }

   /**
    * Assigns contextHolder, settings, sessionChannel and reporter in that order, each before its
    * first read. settings must be set before its dispatcher is taken, sessionChannel before its
    * holder is checked, and reporter before it reaches BackDispatcher.
    */
   public final void initialize(Context context, LaunchConfig launchConfig) {
      this.contextHolder = new ContextHolder(context);
      RequestConfig existingConfig = RequestConfig.instance;
      byte[] lockBytes = {};
      BitOps.decodeBytes(lockBytes, new byte[] {});
      new String(lockBytes, StandardCharsets.UTF_8).intern();
      ReentrantLock lock = RequestConfig.lock;
      // The shared RequestConfig is created under RequestConfig.lock, so concurrent bootstraps
      // build it once. The finally block releases the lock even if construction or the check
      // fails.
      lock.lock();

      RequestConfig sharedConfig;
      try {
         if (RequestConfig.instance == null) {
            RequestConfig.instance = new RequestConfig(launchConfig);
         }

         sharedConfig = RequestConfig.instance;
         // On null, Preconditions2.fail receives a message decoded from a byte array. throw null
         // then raises a NullPointerException if fail returns.
         if (sharedConfig == null) {
            byte[] bytes = {};
            BitOps.decodeBytes(bytes, new byte[] {});
            Preconditions2.fail(new String(bytes, StandardCharsets.UTF_8).intern());
            throw null;
         }
      } finally {
         lock.unlock();
      }

      this.settings = sharedConfig;
      ContextHolder holder = this.contextHolder;
      // Same failure pattern for a missing contextHolder; the check is repeated before each later
      // read of the field.
      if (holder == null) {
         byte[] bytes = {};
         decodeBytes(bytes, new byte[] {});
         Preconditions2.fail(new String(bytes, StandardCharsets.UTF_8).intern());
         throw null;
      }

      // value is cast to AppConfig, so a value of another type raises ClassCastException.
      AppConfig appConfig = (AppConfig) holder.value;
      // The session channel wraps the AppConfig in its own ContextHolder, which is later checked
      // and handed to BackDispatcher.
      PlayerEventListener channel = new PlayerEventListener();
      channel.holder = new ContextHolder(appConfig);
      this.sessionChannel = channel;
      ContextHolder holder3 = this.contextHolder;
      if (holder3 == null) {
         byte[] bytes = {};
         decodeBytes(bytes, new byte[] {});
         Preconditions2.fail(new String(bytes, StandardCharsets.UTF_8).intern());
         throw null;
      }

      RequestConfig requestConfig = this.settings;
      if (requestConfig == null) {
         byte[] bytes = {};
         decodeBytes(bytes, new byte[] {});
         Preconditions2.fail(new String(bytes, StandardCharsets.UTF_8).intern());
         throw null;
      }

      // Read before the AuthRequest block so that the shared settings' dispatcher becomes the
      // listener of the inner request.
      PlayerEventListener listener = requestConfig.dispatcher;
      // Double-checked creation. The outer null test skips the lock once the instance exists, and
      // the inner test stops a thread that waited on the lock from building a second instance.
      if (AuthRequest.INSTANCE == null) {
         synchronized (AuthRequest.class) {
            if (AuthRequest.INSTANCE == null) {
               String deviceKey = ObfuscatedStringDecoder.decode();
               DeviceProfile deviceProfile = DeviceInfoProvider.loadState(context);
               String processName = ProcessNameResolver.resolveProcessName(context);
               String packageName = context.getPackageName();
               String versionName;
               // A missing package or a bad argument yields a null versionName instead of failing
               // the bootstrap.
               try {
                  versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
               } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
                  versionName = null;
               }

               AuthRequest instance;
               // The inner request carries the package name, listener, process name and version.
               // The outer request nests it with the AppConfig base URL, the holder's ConfigStore,
               // the device key, the API key and the device profile.
               instance = new AuthRequest(context.getPackageName(), listener, processName, versionName);
               String baseUrl = ((AppConfig) holder3.value).baseUrl;
               ConfigStore configStore = (ConfigStore) holder3.store;
               String apiKey = launchConfig.apiKey;
               AuthRequest.INSTANCE = new AuthRequest(baseUrl, configStore, deviceKey, instance, apiKey, deviceProfile);
            }
         }
      }

      // INSTANCE is read after the block, so a bootstrap that found an existing instance reuses
      // it.
      this.reporter = AuthRequest.INSTANCE;
      PlayerEventListener currentChannel = this.sessionChannel;
      if (currentChannel == null) {
         byte[] bytes = {};
         decodeBytes(bytes, new byte[] {});
         Preconditions2.fail(new String(bytes, StandardCharsets.UTF_8).intern());
         throw null;
      }

      ContextHolder channelHolder = (ContextHolder) currentChannel.holder;
      byte[] channelBytes = {};
      decodeBytes(channelBytes, new byte[] {});
      // checkValue receives a decoded message and the channel's holder before that holder is used
      // below.
      Preconditions2.checkValue(new String(channelBytes, StandardCharsets.UTF_8).intern(), channelHolder);
      holder = this.contextHolder;
      if (holder == null) {
         byte[] bytes = {};
         decodeBytes(bytes, new byte[] {});
         Preconditions2.fail(new String(bytes, StandardCharsets.UTF_8).intern());
         throw null;
      }

      // This URL comes from the nested config's url field, not from the AppConfig.baseUrl used for
      // the AuthRequest.
      String baseUrl = ((AppConfig) holder.value).config.url;
      AuthRequest authRequest = this.reporter;
      if (authRequest == null) {
         byte[] bytes = {};
         decodeBytes(bytes, new byte[] {});
         Preconditions2.fail(new String(bytes, StandardCharsets.UTF_8).intern());
         throw null;
      }

      RequestConfig currentSettings = this.settings;
      if (currentSettings == null) {
         byte[] bytes = {};
         decodeBytes(bytes, new byte[] {});
         Preconditions2.fail(new String(bytes, StandardCharsets.UTF_8).intern());
         throw null;
      }

      CoroutineScopeImpl scope = this.coroutineScope;

      // BackDispatcher receives the context, channel holder, URL, reporter, settings, launch
      // config and shared scope. The constructed object is not stored in a field.
      new BackDispatcher(context, channelHolder, baseUrl, authRequest, currentSettings, launchConfig, scope);
      StringDecoder decoder = StringDecoder.INSTANCE;
      holder = this.contextHolder;
      if (holder == null) {
         byte[] bytes = {};
         decodeBytes(bytes, new byte[] {});
         Preconditions2.fail(new String(bytes, StandardCharsets.UTF_8).intern());
         throw null;
      }

      AppConfig config = (AppConfig) holder.value;
      byte[] configBytes = {};
      decodeBytes(configBytes, new byte[] {});
      Charset charset = StandardCharsets.UTF_8;
      // checkValue receives a decoded message and the AppConfig before it goes into the
      // continuation.
      Preconditions2.checkValue(new String(configBytes, charset).intern(), config);
      CoroutineScopeImpl coroutineScope = this.coroutineScope;
      byte[] bytes2 = {};
      StringDecoder.transform(bytes2, new byte[] {});
      new String(bytes2, charset).intern();
      byte[] bytes3 = {};
      StringDecoder.transform(bytes3, new byte[] {});
      new String(bytes3, charset).intern();
      byte[] bytes4 = {};
      StringDecoder.transform(bytes4, new byte[] {});
      new String(bytes4, charset).intern();
      byte[] bytes5 = {};
      StringDecoder.transform(bytes5, new byte[] {});
      String coroutineMessage = new String(bytes5, charset).intern();
      // checkScope receives the last of four decoded messages and the scope before anything is
      // launched on it.
      Preconditions2.checkScope(coroutineMessage, coroutineScope);
      Dispatchers2 dispatchers = AppConstants.DEFAULT_CONFIG;
      // Launches a StartupContinuation with the launch config, context and AppConfig on the shared
      // scope, using ChannelOptions.DEFAULT_OPTIONS.
      Preconditions2.launch(coroutineScope, ChannelOptions.DEFAULT_OPTIONS, new StartupContinuation(launchConfig, context, config, null), 2);
   }
}
