/*
 * Runs a set of environment checks and publishes their combined outcome as a LoadState. start
 * hands evaluate to BaseRequest.execute, and evaluate calls the other instance methods in turn:
 * package lookups, native BNatives queries with random byte keys, an optional external dex call,
 * property text parsing, stack trace inspection, dex-entry or per-process file scans, a local port
 * probe and a library file search. Strings are kept as byte arrays and turned into text only at
 * use, through decrypt with a key array or through xorDecode with the shared xorKey. Helper checks
 * report by returning the trueMarker or falseMarker reference, and callers compare these by
 * identity, not by content.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.security.BNatives;

import dalvik.system.DexClassLoader;
import dalvik.system.DexFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;

public final class IntegrityChecker extends BaseSession2 {

    /**
     * Key for xorDecode, applied cyclically by index modulo its length to every encoded name field
     * below.
     */
    public static final byte[] xorKey;
    /**
     * Reference returned by the byte[] checks for a finding; callers test it with ==, so another
     * array with equal bytes would not count as a finding.
     */
    public static final byte[] trueMarker;
    /**
     * Reference returned by the byte[] checks when nothing was found; also the starting value each
     * check overwrites with trueMarker on its first match.
     */
    public static final byte[] falseMarker;
    /**
     * Encoded package name, looked up through the package manager in evaluate together with
     * pkgNameB.
     */
    public static final byte[] pkgNameA;
    /**
     * Encoded package name used twice: as the second package lookup in evaluate and as a substring
     * searched for in findSuspiciousMappings.
     */
    public static final byte[] pkgNameB;
    /**
     * Encoded class name counted across stack frames in inspectStackTrace; its second matching
     * frame is a finding.
     */
    public static final byte[] stackClassName;
    /**
     * Encoded class name that, together with hookMethodName, must match one and the same stack
     * frame.
     */
    public static final byte[] hookClassName;
    public static final byte[] hookMethodName;
    /**
     * Encoded class name loaded from the external dex file in evaluate, and also matched in stack
     * frames together with loaderMethodNameA or loaderMethodNameB.
     */
    public static final byte[] dexLoaderName;
    public static final byte[] loaderMethodNameA;
    public static final byte[] loaderMethodNameB;
    /**
     * Encoded substring searched for in each collected entry by findSuspiciousMappings, alongside
     * the text from pkgNameB.
     */
    public static final byte[] mappingMarker;
    /**
     * This and the other framework and native marker arrays are decoded by filterNativeMethods
     * into the list of native method names it does not report.
     */
    public static final byte[] frameworkMarkerA;
    public static final byte[] frameworkMarkerB;
    public static final byte[] frameworkMarkerC;
    public static final byte[] frameworkMarkerD;
    public static final byte[] frameworkMarkerE;
    public static final byte[] frameworkMarkerF;
    public static final byte[] nativeMarkerA;
    public static final byte[] nativeMarkerB;
    public static final byte[] nativeMarkerC;
    public static final byte[] nativeMarkerD;
    public static final byte[] nativeMarkerE;
    public static final byte[] nativeMarkerF;
    public static final byte[] nativeMarkerG;
    public static final byte[] nativeMarkerH;
    public static final byte[] nativeMarkerI;
    public static final byte[] nativeMarkerJ;
    public static final byte[] nativeMarkerK;
    public static final byte[] nativeMarkerL;
    public static final byte[] nativeMarkerM;
    public static final byte[] nativeMarkerN;
    public static final byte[] nativeMarkerO;
    public static final byte[] nativeMarkerP;
    public static final byte[] nativeMarkerQ;
    public static final byte[] nativeMarkerR;
    /**
     * Holds the result of the most recent start call; the same value is passed to publishResult.
     */
    public LoadState loadState;

    static {
        // Each decrypt-and-intern pair in this block builds a string that is then discarded; only
        // the assignments further down set the static fields.
        byte[] bytes = {};
        decrypt(bytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        new String(bytes, charset).intern();
        byte[] bytes1 = {};
        decrypt(bytes1, new byte[]{});
        new String(bytes1, charset).intern();
        byte[] bytes2 = {};
        decrypt(bytes2, new byte[]{});
        new String(bytes2, charset).intern();
        byte[] bytes3 = {};
        decrypt(bytes3, new byte[]{});
        new String(bytes3, charset).intern();
        byte[] bytes4 = {};
        decrypt(bytes4, new byte[]{});
        new String(bytes4, charset).intern();
        byte[] bytes5 = {};
        decrypt(bytes5, new byte[]{});
        new String(bytes5, charset).intern();
        byte[] bytes6 = {};
        decrypt(bytes6, new byte[]{});
        new String(bytes6, charset).intern();
        byte[] bytes7 = {};
        decrypt(bytes7, new byte[]{});
        new String(bytes7, charset).intern();
        xorKey = new byte[]{};
        trueMarker = new byte[]{};
        falseMarker = new byte[]{};
        pkgNameA = new byte[]{};
        pkgNameB = new byte[]{};
        stackClassName = new byte[]{};
        hookClassName = new byte[]{};
        hookMethodName = new byte[]{};
        dexLoaderName = new byte[]{};
        loaderMethodNameA = new byte[]{};
        loaderMethodNameB = new byte[]{};
        mappingMarker = new byte[]{};
        frameworkMarkerA = new byte[]{-74};
        frameworkMarkerB = new byte[]{-75};
        frameworkMarkerC = new byte[]{-76};
        frameworkMarkerD = new byte[]{-77};
        frameworkMarkerE = new byte[]{-78};
        frameworkMarkerF = new byte[]{-79};
        nativeMarkerA = new byte[]{-80};
        nativeMarkerB = new byte[]{-65};
        nativeMarkerC = new byte[]{-66};
        nativeMarkerD = new byte[]{-67};
        nativeMarkerE = new byte[]{-69};
        nativeMarkerF = new byte[]{-83};
        nativeMarkerG = new byte[]{-82};
        nativeMarkerH = new byte[]{-81};
        nativeMarkerI = new byte[]{-70};
        nativeMarkerJ = new byte[]{-71};
        nativeMarkerK = new byte[]{-72};
        nativeMarkerL = new byte[]{-89};
        nativeMarkerM = new byte[]{-90};
        nativeMarkerN = new byte[]{-91};
        nativeMarkerO = new byte[]{-92};
        nativeMarkerP = new byte[]{-93};
        nativeMarkerQ = new byte[]{-94};
        nativeMarkerR = new byte[]{-95};
    }

    /**
     * Closes the reader when it is non-null. A failing close is logged, using the message or, when
     * that is null, the exception's simple class name, and is never rethrown;
     * scanProcessFileEntries relies on this in its finally block.
     */
    public static void closeQuietly(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                byte[] tagBytes = {};
                decrypt(tagBytes, new byte[]{});
                Charset charset = StandardCharsets.UTF_8;
                BaseRequest.log(new String(tagBytes, charset).intern(),
                        e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage());
            }
        }
    }

    /**
     * Returns whether the UTF-8 bytes of {@code text} occur anywhere in {@code file}.
     */
    public static boolean fileContainsText(File file, String text) {
        // Maps the whole file read-only and slides a needle-sized window forward one byte at a
        // time. For a 10-byte file and a 3-byte needle it checks offsets 0 through 7. A needle
        // longer than the file skips the loop and returns false. Any IOException, such as a
        // missing or unreadable file, also yields false rather than propagating.
        try (FileInputStream stream = new FileInputStream(file);
             FileChannel channel = stream.getChannel()) {
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
            byte[] needle = text.getBytes(StandardCharsets.UTF_8);
            // The window array is reused for every offset; get(window) fills it completely from
            // the current position.
            byte[] window = new byte[needle.length];
            for (int i = 0; i <= buffer.limit() - needle.length; i++) {
                ((Buffer) buffer).position(i);
                buffer.get(window);
                if (Arrays.equals(window, needle)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns a new array of the same length in which byte i is data[i] XOR xorKey[i % key
     * length]; the input array is left unchanged. Example: data {0x41, 0x42, 0x43} with key {0x01,
     * 0x02} gives {0x40, 0x40, 0x42}.
     */
    public static byte[] xorDecode(byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            byte value = data[i];
            byte[] key = IntegrityChecker.xorKey;
            result[i] = (byte) (value ^ key[i % key.length]);
        }
        return result;
    }

    /**
     * Decodes {@code data} in place using {@code key}; the control flow is driven by a state value.
     */
    public static void decrypt(byte[] data, byte[] key) {
        // Works in place, so the caller's data array holds the result afterwards. A state integer
        // drives the loop: each pass derives a case label from state, runs that case, and either
        // continues with a new state or falls through to the reset below.
        byte[] keyBytes = null;
        int index = 0;
        int nextIndex = 0;
        int state = -1850458006;
        byte[] dataBytes = null;
        while (true) {
            int high = state >>> 8;
            int flag = 1;
            // mixed and selector depend only on state, so each state value always leads to the
            // same case label.
            int mixed = high - 1 - (~((0x1000000 & state) * (state | 0x1000000) + (0xfeffffff & state) * (~state & 0x1000000)) | high);
            int selector = -1700147435 - (mixed & 2 | 2028104049 - mixed);
            // Default next state. Cases that continue replace it; cases that break reach the
            // identical reset at the end of the loop body.
            state = -1396193641;
            switch (0xaebb822b ^ ~selector + (selector | 1) * 2) {
                // Rewrites keyBytes[index] in place using value and its negation; the expression
                // (a & ~b) - (~a & b) equals a - b.
                case -1940167324:
                    {
                        byte value = keyBytes[index];
                        int negated = (byte) 0 - (byte) value;
                        keyBytes[index] = (byte) ((byte) (value & ~negated) - (byte) (~value & negated));
                        state = 614229416;
                        continue;
                    }
                case -360299937:
                    {
                        double d = (byte) keyBytes[nextIndex];
                        if ((d < Double.NaN ? -1 : d == Double.NaN ? 0 : 1) <= -1) {
                            flag = 0;
                        }
                        if (flag == 0) {
                            state = 427928065;
                        }
                        if (flag != 0) {
                            state = 614229416;
                        }
                        index = nextIndex;
                        continue;
                    }
                // Only this label leaves the method.
                case 399486784:
                    return;
                // Captures both arrays and resets the position to 0. An empty data array selects a
                // different next state than a non-empty one.
                case 585276366:
                    if (data.length <= 0) {
                        state = -1396193641;
                    } else {
                        state = 1985663266;
                    }
                    dataBytes = data;
                    keyBytes = key;
                    nextIndex = 0;
                    continue;
                // (k + v) - 2(k & v) equals k XOR v, so the data byte at index is XORed with the
                // key byte at the same index, and key is read at every index visited in data. The
                // next index is index + 1: for 4, (4 ^ 1) + 0 = 5; for 5, (5 ^ 1) + 2 = 6. The
                // loop returns here while that next index is below data.length.
                case 1733787683:
                    {
                        byte value = dataBytes[index];
                        byte keyValue = keyBytes[index];
                        dataBytes[index] = (byte) ((byte) ((byte) keyValue + (byte) value) - (byte) ((byte) 2 * (byte) (keyValue & value)));
                        nextIndex = (index ^ 1) + (index & 1) * 2;
                        long next = nextIndex;
                        long length = dataBytes.length;
                        if (((next < length ? -1 : next == length ? 0 : 1) >>> 31 & 1) != 0) {
                            state = 1985663266;
                            continue;
                        }
                        break;
                    }
                default:
                    break;
            }
            state = -1396193641;
        }
    }

    /**
     * Combines xorDecode with UTF-8 decoding; filterNativeMethods uses it to build its name list.
     */
    public static String decodeString(byte[] data) {
        byte[] decoded = xorDecode(data);
        return new String(decoded, StandardCharsets.UTF_8);
    }

    /**
     * Opens the APK at info.sourceDir as a DexFile and collects every class name entry into a set.
     * Only IOException is caught. It is logged, and the set gathered so far is returned, which is
     * empty when opening the file failed.
     */
    public static HashSet<String> listDexEntries(ApplicationInfo info) {
        HashSet<String> entries = new HashSet<>();
        try {
            String sourceDir = info.sourceDir;
            DexFile dexFile = new DexFile(sourceDir);
            Enumeration<String> names = dexFile.entries();
            while (names.hasMoreElements()) {
                entries.add(names.nextElement());
            }
            dexFile.close();
            return entries;
        } catch (IOException e) {
            byte[] tagBytes = {};
            decrypt(tagBytes, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            BaseRequest.log(new String(tagBytes, charset).intern(),
                    e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage());
            return entries;
        }
    }

    /**
     * Runs the package, native, dex, property, stack trace, process file, port and
     * library checks and combines them into a {@link LoadState}.
     */
    public final LoadState evaluate(Context context) {
        // Each stage below yields a boolean. The stages are ORed into three groups, and each
        // group's negation becomes one LoadState field, so true in LoadState means that group
        // found nothing.
        PackageManager packageManager = context.getPackageManager();
        byte[] detected = IntegrityChecker.trueMarker;
        byte[] clean = IntegrityChecker.falseMarker;
        byte[] installResult;
        // Without a package manager the package check counts as clean.
        if (packageManager == null) {
            installResult = clean;
        } else {
            ArrayList<String> packages = new ArrayList<>(2);
            byte[] firstName = xorDecode(pkgNameA);
            Charset charset = StandardCharsets.UTF_8;
            packages.add(new String(firstName, charset));
            byte[] secondName = xorDecode(pkgNameB);
            packages.add(new String(secondName, charset));
            installResult = clean;
            // A NameNotFoundException for either name is swallowed, so an absent package leaves
            // installResult unchanged. Once set to detected, it stays detected for the remaining
            // names.
            for (int i = 0; i < packages.size(); i++) {
                try {
                    ApplicationInfo applicationInfo;
                    // API 33 and later use the ApplicationInfoFlags overload; earlier versions use
                    // the int-flags one.
                    if (Build.VERSION.SDK_INT >= 33) {
                        applicationInfo = packageManager.getApplicationInfo(packages.get(i),
                                PackageManager.ApplicationInfoFlags.of(0L));
                    } else {
                        applicationInfo = packageManager.getApplicationInfo(packages.get(i), 0);
                    }
                    if (applicationInfo != null) {
                        byte[] tagBytes = {};
                        decrypt(tagBytes, new byte[]{});
                        Charset charset1 = StandardCharsets.UTF_8;
                        String tag = new String(tagBytes, charset1).intern();
                        StringBuilder builder = new StringBuilder();
                        String label;
                        // The logged label differs by which of the two names matched: index 0 is
                        // the pkgNameA entry, index 1 the pkgNameB entry.
                        if (i == 0) {
                            byte[] labelBytes = {};
                            decrypt(labelBytes, new byte[]{});
                            label = new String(labelBytes, charset1);
                        } else {
                            byte[] labelBytes = {};
                            decrypt(labelBytes, new byte[]{});
                            label = new String(labelBytes, charset1);
                        }
                        StringBuilder labelled = builder.append(label.intern());
                        byte[] suffixBytes = {};
                        decrypt(suffixBytes, new byte[]{});
                        logTagA(tag, labelled.append(new String(suffixBytes, charset1).intern()).toString());
                    }
                    // Detection requires the returned info to name one of the two requested
                    // packages.
                    if (applicationInfo != null && packages.contains(applicationInfo.packageName)) {
                        installResult = detected;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
        // This is an identity comparison against the clean reference, matching how the markers are
        // used throughout.
        boolean packageFound = clean != installResult;
        RandomSource random = RandomSources.DEFAULT;
        // Two random bytes are drawn for this query, and the same pair goes to the native call and
        // to decodeBoolean, so fresh keys are used on every evaluate.
        byte firstKey = ArrayUtil.toByte(random.nextInt());
        byte secondKey = ArrayUtil.toByte(random.nextInt());
        byte[] nativeEncoded = BNatives.Oo0O.f(firstKey, secondKey);
        byte[] nativeTagBytes = {};
        decrypt(nativeTagBytes, new byte[]{});
        Charset charset = StandardCharsets.UTF_8;
        Boolean nativeResult = decodeBoolean(nativeEncoded, firstKey, secondKey, new String(nativeTagBytes, charset).intern());
        boolean nativeFlag;
        // A null answer from decodeBoolean counts as no finding, just like false.
        if (nativeResult != null && nativeResult) {
            byte[] tagBytes = {};
            decrypt(tagBytes, new byte[]{});
            String tag = new String(tagBytes, charset).intern();
            byte[] messageBytes = {};
            decrypt(messageBytes, new byte[]{});
            logTagA(tag, new String(messageBytes, charset).intern());
            nativeFlag = true;
        } else {
            nativeFlag = false;
        }
        boolean installFlag = nativeFlag | packageFound;
        byte[] dexResult;
        // If a file exists at the decoded path, it is loaded with DexClassLoader using an
        // app-private directory (mode 0) for optimized output and the system class loader as
        // parent. A static no-argument method of the dexLoaderName class is then invoked
        // reflectively.
        try {
            byte[] pathBytes = {};
            decrypt(pathBytes, new byte[]{});
            String path = new String(pathBytes, charset).intern();
            File file = new File(path);
            if (file.exists()) {
                byte[] dirBytes = {};
                decrypt(dirBytes, new byte[]{});
                File dir = context.getDir(new String(dirBytes, charset).intern(), 0);
                String dexPath = file.getPath();
                String optimizedPath = dir.getPath();
                ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
                ClassLoader loader = new DexClassLoader(dexPath, optimizedPath, null, systemClassLoader);
                byte[] classNameBytes = xorDecode(dexLoaderName);
                Class<?> loadedClass = loader.loadClass(new String(classNameBytes, charset));
                byte[] methodNameBytes = {};
                decrypt(methodNameBytes, new byte[]{});
                Method declaredMethod = loadedClass.getDeclaredMethod(new String(methodNameBytes, charset).intern(), (Class<?>[]) null);
                if (!declaredMethod.isAccessible()) {
                    declaredMethod.setAccessible(true);
                }
                // invoke receives null as the target, so the method must be static. Any non-null
                // Integer result is a finding, whatever its value, while a null result is clean.
                Integer value = (Integer) declaredMethod.invoke(null, (Object[]) null);
                if (value != null) {
                    byte[] tagBytes = {};
                    decrypt(tagBytes, new byte[]{});
                    String tag = new String(tagBytes, charset).intern();
                    byte[] messageBytes = {};
                    decrypt(messageBytes, new byte[]{});
                    logTagA(tag, new String(messageBytes, charset).intern() + value);
                    dexResult = detected;
                } else {
                    dexResult = clean;
                }
            } else {
                dexResult = clean;
            }
        } catch (Exception e) {
            byte[] tagBytes = {};
            decrypt(tagBytes, new byte[]{});
            Charset charset1 = StandardCharsets.UTF_8;
            BaseRequest.log(new String(tagBytes, charset1).intern(),
                    e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage());
            dexResult = clean;
        }
        // == binds tighter than |, so this reads (dexResult == detected) | installFlag.
        boolean dexFlag = dexResult == detected | installFlag;
        byte[] sourceBytes = {};
        decrypt(sourceBytes, new byte[]{});
        Charset charset1 = StandardCharsets.UTF_8;
        String source = new String(sourceBytes, charset1).intern();
        String output = null;
        try {
            // If reading fails, output stays null and the whole property scan below is skipped.
            output = TextSource.read(source);
        } catch (Exception e) {
        }
        boolean propertyFlag = false;
        // Splits the text into lines, skips blank lines and lines starting with the decoded
        // prefix, and splits the rest into fields. On a line with at least 10 fields, the part of
        // field 1 before another separator is compared case-insensitively with an expected value.
        // A match triggers a second read, and non-empty text from it sets the flag. The split
        // separators are regular expressions, because String.split takes a regex.
        if (output != null && !output.isEmpty()) {
            byte[] lineSeparatorBytes = {72};
            decrypt(lineSeparatorBytes, new byte[]{});
            for (String line : output.split(new String(lineSeparatorBytes, charset1).intern())) {
                String trimmed = line.trim();
                byte[] commentBytes = {-107, -85};
                decrypt(commentBytes, new byte[]{});
                Charset charset2 = StandardCharsets.UTF_8;
                if (!trimmed.startsWith(new String(commentBytes, charset2).intern()) && !line.trim().isEmpty()) {
                    String content = line.trim();
                    byte[] fieldSeparatorBytes = {};
                    decrypt(fieldSeparatorBytes, new byte[]{});
                    String[] fields = content.split(new String(fieldSeparatorBytes, charset2).intern());
                    if (fields.length >= 10) {
                        String field = fields[1];
                        byte[] partSeparatorBytes = {28};
                        decrypt(partSeparatorBytes, new byte[]{});
                        String firstPart = field.split(new String(partSeparatorBytes, charset2).intern())[0];
                        if (!firstPart.isEmpty()) {
                            byte[] expectedBytes = {};
                            decrypt(expectedBytes, new byte[]{});
                            if (firstPart.equalsIgnoreCase(new String(expectedBytes, charset2).intern())) {
                                byte[] secondSourceBytes = {};
                                decrypt(secondSourceBytes, new byte[]{});
                                String secondSource = new String(secondSourceBytes, charset2).intern();
                                String secondOutput = null;
                                try {
                                    secondOutput = TextSource.read(secondSource);
                                } catch (Exception e) {
                                }
                                if (secondOutput != null && !secondOutput.isEmpty()) {
                                    byte[] tagBytes = {};
                                    decrypt(tagBytes, new byte[]{});
                                    String tag = new String(tagBytes, charset2).intern();
                                    byte[] messageBytes = {};
                                    decrypt(messageBytes, new byte[]{});
                                    logTagA(tag, new String(messageBytes, charset2).intern());
                                    propertyFlag = true;
                                    // The first confirmed line ends the scan, so later lines are
                                    // neither parsed nor logged.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        boolean firstGroup = dexFlag | propertyFlag;
        // The stack trace check runs on every call; only its returned reference is compared.
        boolean stackFlag = inspectStackTrace() == detected;
        byte[] nativeMethodResult = clean;
        int sdkInt = Build.VERSION.SDK_INT;
        // The native-method scan over the APK's dex entries runs only below API 26. From API 26
        // on, nativeMethodResult keeps the clean reference.
        if (sdkInt < 26) {
            PackageManager packageManager1 = context.getPackageManager();
            try {
                nativeMethodResult = filterNativeMethods(listDexEntries(sdkInt >= 33
                        ? packageManager1.getApplicationInfo(context.getPackageName(),
                        PackageManager.ApplicationInfoFlags.of(128L))
                        : packageManager1.getApplicationInfo(context.getPackageName(), 128)));
            } catch (PackageManager.NameNotFoundException e) {
                // Failing to find the app's own package is rethrown unchecked and ends evaluate
                // with an exception instead of a LoadState.
                throw new RuntimeException(e);
            }
        }
        // The non-short-circuit | makes scanProcessFileEntries run even when an earlier part of
        // the expression is already true.
        boolean secondGroup = nativeMethodResult == detected | stackFlag | scanProcessFileEntries() == detected;
        boolean portFlag = probeLocalPort();
        RandomSource random2 = RandomSources.DEFAULT;
        byte thirdKey = ArrayUtil.toByte(random2.nextInt());
        byte fourthKey = ArrayUtil.toByte(random2.nextInt());
        BNatives natives = BNatives.Oo0O;
        // The native r call returns an encoded int array that decodeIntArray unpacks with the same
        // two keys. Any non-empty result is passed to handleFlaggedIds and counts as a finding.
        byte[] idsEncoded = natives.r(thirdKey, fourthKey);
        byte[] idsTagBytes = {};
        decrypt(idsTagBytes, new byte[]{});
        Charset charset2 = StandardCharsets.UTF_8;
        int[] ids = decodeIntArray(idsEncoded, thirdKey, fourthKey, new String(idsTagBytes, charset2).intern());
        boolean idsFlag;
        if (ids != null && ids.length > 0) {
            handleFlaggedIds(ids);
            idsFlag = true;
        } else {
            idsFlag = false;
        }
        boolean portOrIds = portFlag | idsFlag;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String nativeLibraryDir;
        if (applicationInfo != null) {
            nativeLibraryDir = applicationInfo.nativeLibraryDir;
        } else {
            nativeLibraryDir = null;
        }
        boolean libraryDirFlag;
        // The library directory path is encoded, and a checksum is computed by starting from
        // fifthKey and XORing in every path byte. Example: key 0x10 with bytes {0x01, 0x02} gives
        // 0x10 ^ 0x01 ^ 0x02 = 0x13. ArrayUtil.transform then applies the checksum, every byte is
        // XORed with sixthKey, and both keys are passed to natives.t.
        if (nativeLibraryDir != null) {
            byte fifthKey = ArrayUtil.toByte(random2.nextInt());
            byte sixthKey = ArrayUtil.toByte(random2.nextInt());
            byte[] dirBytes = FileBytes.encode(nativeLibraryDir);
            int length = dirBytes.length;
            byte checksum = fifthKey;
            for (int i = 0; i < length; i++) {
                checksum ^= dirBytes[i];
            }
            byte[] transformed = ArrayUtil.transform(dirBytes, checksum);
            ArrayList<Byte> maskedBytes = new ArrayList<>(transformed.length);
            for (byte value : transformed) {
                // Bytes are boxed into a list here and converted back to a primitive array by
                // ByteArrays.toByteArray before the native call.
                maskedBytes.add(Byte.valueOf((byte) (value ^ sixthKey)));
            }
            byte[] libraryEncoded = natives.t(ByteArrays.toByteArray(maskedBytes), fifthKey, sixthKey);
            byte[] libraryTagBytes = {};
            decrypt(libraryTagBytes, new byte[]{});
            Charset charset3 = StandardCharsets.UTF_8;
            Boolean libraryResult = decodeBoolean(libraryEncoded, fifthKey, sixthKey, new String(libraryTagBytes, charset3).intern());
            if (libraryResult != null && libraryResult) {
                byte[] tagBytes = {};
                decrypt(tagBytes, new byte[]{});
                String tag = new String(tagBytes, charset3).intern();
                byte[] messageBytes = {};
                decrypt(messageBytes, new byte[]{});
                logTagA(tag, new String(messageBytes, charset3).intern());
                libraryDirFlag = true;
            } else {
                libraryDirFlag = false;
            }
        } else {
            libraryDirFlag = false;
        }
        boolean thirdPartial = portOrIds | libraryDirFlag;
        RandomSource random3 = RandomSources.DEFAULT;
        byte seventhKey = ArrayUtil.toByte(random3.nextInt());
        byte eighthKey = ArrayUtil.toByte(random3.nextInt());
        // The native v query is decoded and handled exactly like the r query above, with its own
        // pair of random keys.
        byte[] extraEncoded = BNatives.Oo0O.v(seventhKey, eighthKey);
        byte[] extraTagBytes = {};
        decrypt(extraTagBytes, new byte[]{});
        Charset charset3 = StandardCharsets.UTF_8;
        int[] extraIds = decodeIntArray(extraEncoded, seventhKey, eighthKey, new String(extraTagBytes, charset3).intern());
        boolean extraIdsFlag;
        if (extraIds != null && extraIds.length > 0) {
            handleFlaggedIds(extraIds);
            extraIdsFlag = true;
        } else {
            extraIdsFlag = false;
        }
        // Because | does not short-circuit, checkNativeLibraryFile is called on every evaluate,
        // even when earlier flags are already true.
        boolean thirdGroup = thirdPartial | extraIdsFlag | checkNativeLibraryFile(context);
        // Each group is negated, so a LoadState argument is true only when none of that group's
        // checks found anything.
        return new LoadState(!firstGroup, !secondGroup, !thirdGroup);
    }

    /**
     * Flags the port when it cannot be bound or when connecting to it fails.
     */
    public final boolean probeLocalPort() {
        // The port counts as a finding in two cases: binding the server socket fails with
        // BindException (the port is in use), or, with the socket bound, connecting to the decoded
        // host on the same port and opening an ObjectOutputStream throws. The ObjectOutputStream
        // constructor writes its stream header to the socket. Any other failure while binding
        // returns false, and try-with-resources closes both sockets on every path.
        try (ServerSocket server = new ServerSocket(27042)) {
            try {
                byte[] hostBytes = {};
                decrypt(hostBytes, new byte[]{});
                Charset charset = StandardCharsets.UTF_8;
                String host = new String(hostBytes, charset).intern();
                try (Socket client = new Socket(host, 27042)) {
                    OutputStream outputStream = client.getOutputStream();
                    new ObjectOutputStream(outputStream);
                }
            } catch (Exception e) {
                byte[] tagBytes = {};
                decrypt(tagBytes, new byte[]{});
                Charset charset = StandardCharsets.UTF_8;
                String tag = new String(tagBytes, charset).intern();
                byte[] messageBytes = {};
                decrypt(messageBytes, new byte[]{});
                logFinding(tag, new String(messageBytes, charset).intern());
                return true;
            }
            // Reached only when the client connection and stream header both succeeded.
            return false;
        } catch (BindException e) {
            byte[] tagBytes = {};
            decrypt(tagBytes, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            String tag = new String(tagBytes, charset).intern();
            byte[] messageBytes = {};
            decrypt(messageBytes, new byte[]{});
            logFinding(tag, new String(messageBytes, charset).intern());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks for a marker inside a library file next to the APK, chosen by the primary ABI.
     */
    public final boolean checkNativeLibraryFile(Context context) {
        // Any exception, including a failed file read, makes this check report false.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null) {
                String sourceDir = applicationInfo.sourceDir;
                if (sourceDir != null) {
                    // Only the first, preferred ABI is considered; an empty or null list skips the
                    // check.
                    String[] abis = Build.SUPPORTED_ABIS;
                    if (abis != null && abis.length >= 1) {
                        String abi = abis[0];
                        int hashCode = abi.hashCode();
                        String dirName;
                        // The hash switch followed by equals works like a switch on the string: a
                        // hash match confirmed by equals maps the ABI to a decoded directory name.
                        // An unconfirmed hash match, or an ABI with no case, uses the ABI string
                        // itself.
                        switch (hashCode) {
                            case -806050265: {
                                byte[] abiBytes = {};
                                decrypt(abiBytes, new byte[]{});
                                Charset charset = StandardCharsets.UTF_8;
                                if (!abi.equals(new String(abiBytes, charset).intern())) {
                                    dirName = abis[0];
                                } else {
                                    byte[] nameBytes = {};
                                    decrypt(nameBytes, new byte[]{});
                                    String name = new String(nameBytes, charset);
                                    dirName = name.intern();
                                }
                                break;
                            }
                            case 117110: {
                                byte[] abiBytes = {};
                                decrypt(abiBytes, new byte[]{});
                                Charset charset = StandardCharsets.UTF_8;
                                if (!abi.equals(new String(abiBytes, charset).intern())) {
                                    dirName = abis[0];
                                } else {
                                    byte[] nameBytes = {};
                                    decrypt(nameBytes, new byte[]{});
                                    String name = new String(nameBytes, charset);
                                    dirName = name.intern();
                                }
                                break;
                            }
                            case 145444210: {
                                byte[] abiBytes = {};
                                decrypt(abiBytes, new byte[]{});
                                Charset charset = StandardCharsets.UTF_8;
                                if (!abi.equals(new String(abiBytes, charset).intern())) {
                                    dirName = abis[0];
                                } else {
                                    byte[] nameBytes = {};
                                    decrypt(nameBytes, new byte[]{});
                                    String name = new String(nameBytes, charset);
                                    dirName = name.intern();
                                }
                                break;
                            }
                            case 1431565292: {
                                byte[] abiBytes = {};
                                decrypt(abiBytes, new byte[]{});
                                Charset charset = StandardCharsets.UTF_8;
                                if (!abi.equals(new String(abiBytes, charset).intern())) {
                                    dirName = abis[0];
                                } else {
                                    byte[] nameBytes = {};
                                    decrypt(nameBytes, new byte[]{});
                                    String name = new String(nameBytes, charset);
                                    dirName = name.intern();
                                }
                                break;
                            }
                            default:
                                dirName = abis[0];
                                break;
                        }
                        // The file is resolved against the directory containing the APK, as prefix
                        // + directory name + suffix; a missing file means no finding.
                        File parentFile = new File(sourceDir).getParentFile();
                        byte[] prefixBytes = {};
                        decrypt(prefixBytes, new byte[]{});
                        Charset charset = StandardCharsets.UTF_8;
                        String prefix = new String(prefixBytes, charset).intern();
                        byte[] suffixBytes = {};
                        decrypt(suffixBytes, new byte[]{});
                        String relativePath = prefix + dirName + new String(suffixBytes, charset).intern();
                        File file = new File(parentFile, relativePath);
                        if (file.exists()) {
                            byte[] markerBytes = {};
                            decrypt(markerBytes, new byte[]{});
                            if (fileContainsText(file, new String(markerBytes, charset).intern())) {
                                byte[] tagBytes = {};
                                decrypt(tagBytes, new byte[]{});
                                String tag = new String(tagBytes, charset).intern();
                                byte[] messageBytes = {};
                                decrypt(messageBytes, new byte[]{});
                                logFinding(tag, new String(messageBytes, charset).intern());
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public final void start(Context context) {
        // The lambda defers evaluate to BaseRequest.execute. The LoadState it returns is stored in
        // loadState and also passed to publishResult.
        publishResult(loadState = BaseRequest.execute(() -> evaluate(context)));
    }

    /**
     * Reports native methods of matching classes whose names are not in the allowed list.
     */
    public final byte[] filterNativeMethods(HashSet<String> classNames) {
        // The 24 decoded marker names make up the set of native method names that are tolerated;
        // their order here does not matter, since only contains is used.
        List<String> allowedNames = Arrays.asList(new String[]{decodeString(frameworkMarkerA), decodeString(frameworkMarkerC),
                decodeString(frameworkMarkerB), decodeString(frameworkMarkerE), decodeString(frameworkMarkerD),
                decodeString(frameworkMarkerF), decodeString(nativeMarkerA), decodeString(nativeMarkerB),
                decodeString(nativeMarkerC), decodeString(nativeMarkerD), decodeString(nativeMarkerE),
                decodeString(nativeMarkerF), decodeString(nativeMarkerG), decodeString(nativeMarkerH),
                decodeString(nativeMarkerI), decodeString(nativeMarkerJ), decodeString(nativeMarkerK),
                decodeString(nativeMarkerL), decodeString(nativeMarkerM), decodeString(nativeMarkerN),
                decodeString(nativeMarkerO), decodeString(nativeMarkerP), decodeString(nativeMarkerQ),
                decodeString(nativeMarkerR)});
        byte[] result = IntegrityChecker.falseMarker;
        // Only class names starting with one of three decoded prefixes are loaded; all others are
        // skipped before Class.forName, which initializes each class it loads.
        for (String className : classNames) {
            byte[] firstPrefixBytes = {};
            decrypt(firstPrefixBytes, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            if (!className.startsWith(new String(firstPrefixBytes, charset).intern())) {
                byte[] secondPrefixBytes = {};
                decrypt(secondPrefixBytes, new byte[]{});
                if (!className.startsWith(new String(secondPrefixBytes, charset).intern())) {
                    byte[] thirdPrefixBytes = {};
                    decrypt(thirdPrefixBytes, new byte[]{});
                    if (!className.startsWith(new String(thirdPrefixBytes, charset).intern())) {
                        continue;
                    }
                }
            }
            try {
                Class<?> loadedClass = Class.forName(className);
                Method[] declaredMethods = loadedClass.getDeclaredMethods();
                for (Method method : declaredMethods) {
                    // Every native method whose name is outside the allowed list is logged as the
                    // class's canonical name plus method name. The scan continues after a hit, so
                    // all offenders are reported, and any single hit makes the result trueMarker.
                    if (!allowedNames.contains(method.getName()) && Modifier.isNative(method.getModifiers())) {
                        byte[] tagBytes = {};
                        decrypt(tagBytes, new byte[]{});
                        Charset charset1 = StandardCharsets.UTF_8;
                        String tag = new String(tagBytes, charset1).intern();
                        byte[] prefixBytes = {};
                        decrypt(prefixBytes, new byte[]{});
                        String prefix = new String(prefixBytes, charset1).intern();
                        String canonicalName = loadedClass.getCanonicalName();
                        byte[] separatorBytes = {100, 63};
                        decrypt(separatorBytes, new byte[]{});
                        logTagA(tag, prefix + canonicalName + new String(separatorBytes, charset1).intern() + method.getName());
                        result = IntegrityChecker.trueMarker;
                    }
                }
            } catch (ClassNotFoundException | NoClassDefFoundError | SecurityException e) {
                // Classes that fail to load or are blocked by a SecurityException are logged when
                // a message exists, then skipped without affecting the result.
                if (e.getMessage() != null) {
                    e.getMessage();
                    byte[] tagBytes = {};
                    decrypt(tagBytes, new byte[]{});
                    Charset charset1 = StandardCharsets.UTF_8;
                    BaseRequest.log(new String(tagBytes, charset1).intern(), e.getMessage());
                } else {
                    byte[] tagBytes = {};
                    decrypt(tagBytes, new byte[]{});
                    Charset charset1 = StandardCharsets.UTF_8;
                    new String(tagBytes, charset1).intern();
                }
            }
        }
        return result;
    }

    /**
     * Provokes an exception on purpose and inspects its stack trace for known frames.
     */
    public final byte[] inspectStackTrace() {
        byte[] detected = IntegrityChecker.trueMarker;
        byte[] result = IntegrityChecker.falseMarker;
        try {
            // The index depends only on the two marker lengths. If the read succeeds, the method
            // returns a new three-byte array that is neither marker, so callers comparing with ==
            // treat it as no finding.
            byte value = result[detected.length + 1 - result.length * detected.length];
            return new byte[]{value, value, value};
        } catch (Exception e) {
            // Each frame of the caught exception is tested against four independent patterns, and
            // any match sets the result to trueMarker. All names are decoded anew for every frame.
            StackTraceElement[] stackTrace = e.getStackTrace();
            int matches = 0;
            for (StackTraceElement element : stackTrace) {
                String className = element.getClassName();
                byte[] stackClassBytes = xorDecode(stackClassName);
                Charset charset = StandardCharsets.UTF_8;
                // && short-circuits, so matches grows only on frames of that class. The == 2 test
                // fires exactly once, on the second such frame, so later frames of that class
                // neither log again nor change anything.
                if (className.equals(new String(stackClassBytes, charset)) && ++matches == 2) {
                    byte[] tagBytes = {};
                    decrypt(tagBytes, new byte[]{});
                    String tag = new String(tagBytes, charset).intern();
                    byte[] messageBytes = {};
                    decrypt(messageBytes, new byte[]{});
                    logTagA(tag, new String(messageBytes, charset).intern());
                    result = detected;
                }
                String className1 = element.getClassName();
                byte[] hookClassBytes = xorDecode(hookClassName);
                if (className1.equals(new String(hookClassBytes, charset))) {
                    String methodName = element.getMethodName();
                    byte[] hookMethodBytes = xorDecode(hookMethodName);
                    if (methodName.equals(new String(hookMethodBytes, charset))) {
                        byte[] tagBytes = {};
                        decrypt(tagBytes, new byte[]{});
                        String tag = new String(tagBytes, charset).intern();
                        byte[] messageBytes = {};
                        decrypt(messageBytes, new byte[]{});
                        logTagA(tag, new String(messageBytes, charset).intern());
                        result = detected;
                    }
                }
                String className2 = element.getClassName();
                byte[] loaderName = IntegrityChecker.dexLoaderName;
                byte[] loaderClassBytes = xorDecode(loaderName);
                // The same loader class name is paired with loaderMethodNameA here and with
                // loaderMethodNameB in the next block, so a frame of either method is a finding.
                if (className2.equals(new String(loaderClassBytes, charset))) {
                    String methodName = element.getMethodName();
                    byte[] methodBytes = xorDecode(loaderMethodNameA);
                    if (methodName.equals(new String(methodBytes, charset))) {
                        byte[] tagBytes = {};
                        decrypt(tagBytes, new byte[]{});
                        String tag = new String(tagBytes, charset).intern();
                        byte[] messageBytes = {};
                        decrypt(messageBytes, new byte[]{});
                        logTagA(tag, new String(messageBytes, charset).intern());
                        result = detected;
                    }
                }
                String className3 = element.getClassName();
                byte[] loaderClassBytes1 = xorDecode(loaderName);
                if (className3.equals(new String(loaderClassBytes1, charset))) {
                    String methodName = element.getMethodName();
                    byte[] methodBytes = xorDecode(loaderMethodNameB);
                    if (methodName.equals(new String(methodBytes, charset))) {
                        byte[] tagBytes = {};
                        decrypt(tagBytes, new byte[]{});
                        String tag = new String(tagBytes, charset).intern();
                        byte[] messageBytes = {};
                        decrypt(messageBytes, new byte[]{});
                        logTagA(tag, new String(messageBytes, charset).intern());
                        result = detected;
                    }
                }
            }
            return result;
        }
    }

    /**
     * Tests each entry for two substrings, one decoded from pkgNameB and one from mappingMarker.
     * The tests are independent, so an entry containing both is logged twice. An empty set returns
     * falseMarker.
     */
    public final byte[] findSuspiciousMappings(HashSet<String> entries) {
        byte[] firstMarkerBytes = xorDecode(pkgNameB);
        Charset charset = StandardCharsets.UTF_8;
        String firstMarker = new String(firstMarkerBytes, charset);
        byte[] secondMarkerBytes = xorDecode(mappingMarker);
        String secondMarker = new String(secondMarkerBytes, charset);
        byte[] result = IntegrityChecker.falseMarker;
        for (String entry : entries) {
            boolean contains = entry.contains(firstMarker);
            byte[] detected = IntegrityChecker.trueMarker;
            if (contains) {
                byte[] tagBytes = {};
                decrypt(tagBytes, new byte[]{});
                Charset charset1 = StandardCharsets.UTF_8;
                String tag = new String(tagBytes, charset1).intern();
                byte[] prefixBytes = {};
                decrypt(prefixBytes, new byte[]{});
                logTagA(tag, new String(prefixBytes, charset1).intern() + entry);
                result = detected;
            }
            if (entry.contains(secondMarker)) {
                byte[] tagBytes = {};
                decrypt(tagBytes, new byte[]{});
                Charset charset1 = StandardCharsets.UTF_8;
                String tag = new String(tagBytes, charset1).intern();
                byte[] prefixBytes = {};
                decrypt(prefixBytes, new byte[]{});
                logTagA(tag, new String(prefixBytes, charset1).intern() + entry);
                result = detected;
            }
        }
        return result;
    }

    /**
     * Reads a per-process file and checks the last column of the matching lines.
     */
    public final byte[] scanProcessFileEntries() {
        // Builds a path from a decoded prefix, this process's id and a decoded suffix. It keeps
        // lines ending in either of two decoded endings, takes the text after the last space, and
        // passes the set to findSuspiciousMappings. A line with no space is kept whole, since
        // lastIndexOf returns -1 and substring(0) is the full line.
        BufferedReader reader = null;
        try {
            byte[] prefixBytes = {};
            decrypt(prefixBytes, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            String prefix = new String(prefixBytes, charset).intern();
            int myPid = android.os.Process.myPid();
            byte[] suffixBytes = {};
            decrypt(suffixBytes, new byte[]{});
            String path = prefix + myPid + new String(suffixBytes, charset).intern();
            FileReader fileReader = new FileReader(path);
            reader = new BufferedReader(fileReader);
            HashSet<String> entries = new HashSet<>();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                byte[] firstEndingBytes = {};
                decrypt(firstEndingBytes, new byte[]{});
                Charset charset1 = StandardCharsets.UTF_8;
                if (!line.endsWith(new String(firstEndingBytes, charset1).intern())) {
                    byte[] secondEndingBytes = {};
                    decrypt(secondEndingBytes, new byte[]{});
                    if (!line.endsWith(new String(secondEndingBytes, charset1).intern())) {
                        continue;
                    }
                }
                // Example: a line "a b c/x.so" contributes "c/x.so". The set collapses duplicate
                // entries, so each one is checked and logged once.
                entries.add(line.substring(line.lastIndexOf(' ') + 1));
            }
            return findSuspiciousMappings(entries);
        } catch (Exception e) {
            byte[] tagBytes = {};
            decrypt(tagBytes, new byte[]{});
            Charset charset = StandardCharsets.UTF_8;
            BaseRequest.log(new String(tagBytes, charset).intern(),
                    e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage());
            return IntegrityChecker.falseMarker;
        } finally {
            closeQuietly(reader);
        }
    }

    /**
     * All dependencies go straight to BaseSession2; this class adds only the loadState field,
     * which start sets.
     */
    public IntegrityChecker(Config config, ContextHolder contextHolder, AppCore appCore) {
        super(config, contextHolder, appCore);
    }
}
