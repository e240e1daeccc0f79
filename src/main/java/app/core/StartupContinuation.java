/*
 * A suspend lambda whose body is picked by the variant each constructor fixes. Variant 0 runs
 * AppCore initialization under a fresh StartupJob. Variant 1 sets up three preference stores once
 * under a shared lock, rewrites a data buffer against a key in a state-driven loop, and may
 * install and start a sampled DiagnosticsReporter. Variant 2 only checks its resume value. create
 * rebuilds an instance of the same variant for a new continuation, and invoke runs that copy's
 * body at once. The owner is cast back to the type the variant implies, so the two must always
 * agree.
 */
package app.core;

import android.content.Context;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.locks.ReentrantLock;

public final class StartupContinuation extends SuspendLambda implements ObjectInvoker {
    /**
     * Launch settings; only the variant 0 body reads them, passing them to AppCore.initialize,
     * while the other variants just carry them into create.
     */
    public final LaunchConfig config;
    /**
     * Android context used for initialize, the preference and settings stores, and reporter.start.
     */
    public final Context context;
    // Selects which coroutine body this instance runs (0: app core, 1: details builder, 2: service bootstrap).
    public final int variant;
    /**
     * Holds an AppCore, DetailsBuilder2 or ServiceBootstrap according to variant; create and
     * invokeSuspend cast it without checking.
     */
    public final Object owner;

    /**
     * The three constructors differ only in parameter order and owner type; this one, with context
     * first and a DetailsBuilder2 owner, builds variant 1.
     */
    public StartupContinuation(Context context, DetailsBuilder2 detailsBuilder, LaunchConfig launchConfig, Continuation continuation) {
        super(continuation);
        this.variant = 1;
        this.context = context;
        this.owner = detailsBuilder;
        this.config = launchConfig;
    }

    /**
     * Config first with a ServiceBootstrap owner builds variant 2.
     */
    public StartupContinuation(LaunchConfig launchConfig, Context context, ServiceBootstrap serviceBootstrap, Continuation continuation) {
        super(continuation);
        this.variant = 2;
        this.config = launchConfig;
        this.context = context;
        this.owner = serviceBootstrap;
    }

    /**
     * AppCore first builds variant 0.
     */
    public StartupContinuation(AppCore appCore, Context context, LaunchConfig launchConfig, Continuation continuation) {
        super(continuation);
        this.variant = 0;
        this.owner = appCore;
        this.context = context;
        this.config = launchConfig;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // obj is ignored; each variant is rebuilt through its matching constructor, and any
        // variant other than 0 or 1 goes to the ServiceBootstrap form.
        switch (this.variant) {
            case 0:
                return new StartupContinuation((AppCore) this.owner, this.context, this.config, continuation);
            case 1:
                return new StartupContinuation(this.context, (DetailsBuilder2) this.owner, this.config, continuation);
            default:
                return new StartupContinuation(this.config, this.context, (ServiceBootstrap) this.owner, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 must be a Continuation; the body runs on the fresh copy, its return value is
        // dropped and Unit is returned.
        StartupContinuation continuation = (StartupContinuation) create(obj, (Continuation) obj2);
        continuation.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0: {
                BitMath.throwOnFailure(obj);
                AppCore appCore = (AppCore) this.owner;
                // A parentless StartupJob is stored on AppCore before initialize runs, so code
                // reached from initialize can see appCore.initJob.
                StartupJob startupJob = new StartupJob(true);
                startupJob.attachParent(null);
                appCore.initJob = startupJob;
                appCore.initialize(this.context, this.config);
                // The job is read back from the field, so if initialize replaced it the
                // replacement is completed, and if it set it to null completion is skipped.
                JobBase job = appCore.initJob;
                if (job != null) {
                    Object result;
                    // Completion is retried against the job's current STATE value; the loop
                    // repeats only while tryComplete returns RETRY.
                    do {
                        result = job.tryComplete(JobBase.STATE.get(job), Unit.INSTANCE);
                    } while (result != JobSymbols.ALREADY_COMPLETE && result != JobSymbols.WAITING && result == JobSymbols.RETRY);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // The registry is taken before the resume check; a sampled run later stores its
                // reporter in it.
                ComponentRegistry componentRegistry = ((DetailsBuilder2) this.owner).registry;
                BitMath.throwOnFailure(obj);
                // The string this transform produces is interned but not kept.
                byte[] bytes = {};
                CipherUtils.transform(bytes, new byte[]{});
                Charset charset = StandardCharsets.UTF_8;
                new String(bytes, charset).intern();
                Context context = this.context;
                // CipherUtils.lock makes the three-store setup run at most once across callers;
                // initialized is set inside the lock only after all three PrefsStore2 instances
                // are built.
                ReentrantLock reentrantLock = CipherUtils.lock;
                reentrantLock.lock();
                try {
                    if (!CipherUtils.initialized) {
                        byte[] primaryName = {};
                        CipherUtils.transform(primaryName, new byte[]{});
                        // Each PrefsStore2 is created for what its constructor does and then
                        // dropped; names come from transformed byte arrays and key sets from
                        // AppUtils.
                        new PrefsStore2(context, new String(primaryName, charset).intern(), AppUtils.PREF_KEYS_PRIMARY);
                        byte[] secondaryName = {};
                        CipherUtils.transform(secondaryName, new byte[]{});
                        new PrefsStore2(context, new String(secondaryName, charset).intern(), AppUtils.PREF_KEYS_SECONDARY);
                        byte[] tertiaryName = {};
                        CipherUtils.transform(tertiaryName, new byte[]{});
                        new PrefsStore2(context, new String(tertiaryName, charset).intern(), AppUtils.PREF_KEYS_TERTIARY);
                        CipherUtils.initialized = true;
                    }
                } catch (Throwable th) {
                    // On a throw the lock is released before rethrowing and initialized stays
                    // false, so a later run tries the setup again; on success the unlock after the
                    // block runs instead.
                    reentrantLock.unlock();
                    throw th;
                }
                reentrantLock.unlock();
                // Decodes the data bytes in place against the key, then sets up the sampled reporter.
                byte[] data = {};
                byte[] key = {};
                byte[] buffer = null;
                // state drives the loop: each pass folds it into a selector and mixState maps that
                // to a case; a case then sets the next state and continues, or breaks to the reset
                // at the loop's end.
                int state = -585497720;
                int tailIndex = 0;
                // offset steps through the buffer a word at a time; remaining and tailIndex track
                // the bytes left over past the last full word.
                int offset = 0;
                int remaining = 0;
                byte[] keyBuffer = null;
                while (true) {
                    // masked, shifted, folded and selector depend only on state, so a given state
                    // always leads to the same case.
                    int masked = (state & 0x1000000) * (state | 0x1000000) + (state & 0xfeffffff) * (~state & 0x1000000);
                    int shifted = state >>> 8;
                    int folded = ~((~shifted | 0xf1cb17fb | masked) - (shifted & 0xf1cb17fb | masked));
                    int selector = -1081514022 - (folded & 2 | -10362931 - folded);
                    switch (AttributeResolver.mixState(selector | 0xe67a7917, selector, -428181225)) {
                        // Combines a buffer byte counted back tailIndex places from the end with a
                        // keyBuffer byte and writes the result back to that buffer slot, then
                        // derives remaining from tailIndex.
                        case -1819084085: {
                            int length = buffer.length;
                            int negIndex = 0 - tailIndex;
                            int length1 = buffer.length;
                            int backIndex = 0 - negIndex;
                            byte current = buffer[(length1 & ~backIndex) - (~length1 & backIndex)];
                            int length2 = buffer.length;
                            byte keyByte = keyBuffer[(length2 | negIndex) - (~negIndex & 0x9bfb9859 & length2)
                                    + ((negIndex | 0x9bfb9859) & length2)];
                            buffer[(length | negIndex) * 2 - (length ^ negIndex)] = (byte) ((byte) ((byte) ((byte) 2
                                    * (byte) (keyByte | current)) - (byte) keyByte) - (byte) current);
                            remaining = 4 - (5 - tailIndex | tailIndex & 2);
                            long current64 = tailIndex;
                            long limit = 2;
                            // below is 1 only when current64 < limit: the three-way compare gives
                            // -1, whose sign bit survives >>> 31, while 0 and 1 give 0; for
                            // tailIndex 1 against 2 below is 1.
                            int below = (current64 < limit ? -1 : current64 == limit ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                state = 2100390411;
                            } else {
                                state = -897645243;
                            }
                            // break instead of continue falls to the fixed state after the switch,
                            // overwriting the state just chosen.
                            if (below != 0) {
                                continue;
                            }
                            break;
                        }
                        case -1350640889:
                            // Binds the working arrays to data and key and starts offset at 0;
                            // this must run before any case that reads buffer or keyBuffer, since
                            // both start null.
                            buffer = data;
                            offset = 0;
                            keyBuffer = key;
                            state = -1469476344;
                            continue;
                        // Rewrites one keyBuffer byte from two keyBuffer bytes picked relative to
                        // tailIndex, so the key itself changes as the loop runs.
                        case -477594107: {
                            int length = buffer.length;
                            int negIndex = 0 - tailIndex;
                            int keyIndex = (length | negIndex) - (~negIndex & 0xe14783f0 & length)
                                    + ((negIndex | 0xe14783f0) & length);
                            byte keyByte = keyBuffer[keyIndex];
                            int length1 = buffer.length;
                            byte otherByte = keyBuffer[(negIndex | length1) * 2 - (length1 ^ negIndex)];
                            int negated = (byte) 0 - (byte) keyByte;
                            int combined = negated | otherByte;
                            keyBuffer[keyIndex] = (byte) ((byte) ((byte) combined - (byte) ((byte) 2 * (byte) negated))
                                    + (byte) (otherByte ^ negated ^ combined));
                            state = -1057239115;
                            continue;
                        }
                        case 769572960: {
                            // The only exit of the loop: the processed data is interned but not
                            // kept, then the ServiceBootstrap and SettingsStore are created.
                            new String(data, charset).intern();
                            // The bootstrap store is held as PrefsStore2; its read and write below
                            // handle the sampling flag.
                            PrefsStore2 bootstrapStore = new ServiceBootstrap(context);
                            byte[] settingsLabel = {};
                            SettingsStore.transform(settingsLabel, new byte[]{});
                            Charset charset1 = StandardCharsets.UTF_8;
                            new String(settingsLabel, charset1).intern();
                            byte[] settingsName = {};
                            SettingsStore.transform(settingsName, new byte[]{});
                            String settingsFile = new String(settingsName, charset1).intern();
                            String[] settingsKeys = AppUtils.SETTINGS_KEYS;
                            new SettingsStore(context, settingsFile, settingsKeys);
                            byte[] flagName = {};
                            ServiceBootstrap.transform(flagName, new byte[]{});
                            String flagValue = bootstrapStore.read(new String(flagName, charset).intern());
                            boolean sampled;
                            // sampled becomes true only when the stored flag is missing or not
                            // "true" and a one-in-a-thousand draw returns 0; in that case a flag
                            // is written as true before sampling.
                            if (flagValue != null && Boolean.parseBoolean(flagValue)
                                    || ThreadLocalRandom.current().nextInt(1000) != 0) {
                                sampled = false;
                            } else {
                                byte[] flagKey = {};
                                ServiceBootstrap.transform(flagKey, new byte[]{});
                                bootstrapStore.write(new String(flagKey, charset).intern(), Boolean.toString(true));
                                sampled = true;
                            }
                            if (sampled) {
                                // Only a sampled run installs a new reporter, but any reporter
                                // already on the registry is still started below.
                                EventDispatcher dispatcher = componentRegistry.dispatcher;
                                ReportSettings reportSettings = componentRegistry.reportSettings;
                                componentRegistry.reporter = new DiagnosticsReporter(dispatcher, reportSettings, sampled);
                            }
                            DiagnosticsReporter reporter = componentRegistry.reporter;
                            if (reporter != null) {
                                reporter.start(context);
                            }
                            return Unit.INSTANCE;
                        }
                        case 783648904: {
                            // index1, index2 and index3 are offset's neighbours computed from
                            // offset's low bits; four key bytes and four buffer bytes at these
                            // slots are each packed into a word.
                            int index3 = offset + 4 + (-1 - offset | 0xfffffffc);
                            byte keyHigh = (byte) keyBuffer[index3];
                            int keyHighBits = (keyHigh & 0x1000000) * (keyHigh | 0x1000000) + (keyHigh & 0xfeffffff) * (~keyHigh & 0x1000000);
                            int bit2 = offset & 2;
                            int index2 = offset + 2 - bit2;
                            int keyByte2 = keyBuffer[index2] & 0xff;
                            int keyBits2 = keyByte2 * (~keyByte2 & 0x10000);
                            int index1 = offset + 1 - (offset & 1);
                            int keyByte1 = keyBuffer[index1] & 0xff;
                            int keyPartial = ~((0x1bdaa809 | ~keyBits2 | keyHighBits) - (keyBits2 & 0x1bdaa809 | keyHighBits));
                            int keyBits1 = keyByte1 * (~keyByte1 & 0x100);
                            int keyUpper = ~((0x4f34c9ef | ~keyBits1 | keyPartial) - (keyBits1 & 0x4f34c9ef | keyPartial));
                            int keyByte0 = keyBuffer[offset] & 0xff;
                            int keyWord = AppUtils.mixBits(keyUpper, keyByte0, 1, -1 - keyUpper | -1 - keyByte0);
                            byte dataHigh = (byte) buffer[index3];
                            int dataHighBits = (dataHigh & 0x1000000) * (dataHigh | 0x1000000)
                                    + (dataHigh & 0xfeffffff) * (~dataHigh & 0x1000000);
                            int dataByte2 = buffer[index2] & 0xff;
                            int dataBits2 = dataByte2 * (~dataByte2 & 0x10000);
                            int dataPartial = BitMixer.combine(~dataHighBits & 0x622bed86 & dataBits2, dataBits2, dataHighBits, (dataHighBits | 0x622bed86) & dataBits2);
                            int dataByte1 = buffer[index1] & 0xff;
                            int dataBits1 = dataByte1 * (~dataByte1 & 0x100);
                            int dataUpper = ~((dataPartial | (~dataBits1 | 0x853f6546)) - (dataBits1 & 0x853f6546 | dataPartial));
                            int dataByte0 = buffer[offset] & 0xff;
                            int dataWord = AppUtils.mixBits(dataUpper, dataByte0, 1, -1 - dataUpper | -1 - dataByte0);
                            double keyValue = keyWord;
                            // Any comparison with NaN is false, so the ternary yields 1, 1 >>> 31
                            // is 0, and keyWord is shifted by zero.
                            int shiftedKey = keyWord << ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) >>> 31);
                            // a + b - 2(a & b) equals a ^ b, so mixedWord is dataWord XOR keyWord.
                            int mixedWord = shiftedKey + dataWord - (shiftedKey & dataWord) * 2;
                            // The word goes back low byte first into the same four buffer slots it
                            // was read from.
                            buffer[offset] = (byte) mixedWord;
                            buffer[index1] = (byte) (mixedWord >>> 8);
                            buffer[index2] = (byte) (mixedWord >>> 16);
                            buffer[index3] = (byte) (mixedWord >>> 24);
                            // offset moves on, and the loop keeps processing words while it stays
                            // below a limit derived from buffer.length and
                            // CollectionUtils.tailLength.
                            offset = -11 - (bit2 | -15 - offset);
                            int length = buffer.length;
                            int tail = CollectionUtils.tailLength(buffer.length);
                            long current64 = offset;
                            long limit = (length & ~tail) * 2 - (length ^ tail);
                            int below = (current64 < limit ? -1 : current64 == limit ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                state = -897645243;
                            } else {
                                state = 1251644638;
                            }
                            // This second assignment replaces the first, so a below result
                            // continues with the same fixed state every time.
                            if (below != 0) {
                                state = -1469476344;
                            }
                            continue;
                        }
                        case 1758587480: {
                            int length = buffer.length;
                            // Reads a key byte counted back remaining places from the end; the NaN
                            // comparison is never <= -1, so this case always takes the else
                            // branch.
                            int negIndex = 0 - remaining;
                            double keyValue = (byte) keyBuffer[(length | negIndex) - (0x310b7971 & ~negIndex & length)
                                    + ((negIndex | 0x310b7971) & length)];
                            if ((keyValue < Double.NaN ? -1 : keyValue == Double.NaN ? 0 : 1) <= -1) {
                                state = -897645243;
                            } else {
                                state = -1057239115;
                            }
                            // tailIndex takes over remaining for the tail cases that follow.
                            tailIndex = remaining;
                            continue;
                        }
                        case 2013813686: {
                            // For a 10-byte buffer remaining is 10 % 4 = 2, not below 1, so the
                            // break path resets state; a length that is a multiple of 4 gives 0
                            // and continues with the state chosen here.
                            remaining = buffer.length % 4;
                            long current64 = remaining;
                            long limit = 1;
                            int below = (current64 < limit ? -1 : current64 == limit ? 0 : 1) >>> 31 & 1;
                            if (below != 0) {
                                state = 2100390411;
                            } else {
                                state = -897645243;
                            }
                            if (below != 0) {
                                continue;
                            }
                            break;
                        }
                        default:
                            state = -897645243;
                            continue;
                    }
                    // Cases that break instead of continue resume from this fixed state.
                    state = -2079636786;
                }
            }
            default:
                // Variant 2 does nothing but check its resume value.
                BitMath.throwOnFailure(obj);
                return Unit.INSTANCE;
        }
    }
}
