/*
 * Holds static lookup tables from tool ids to the activities that implement them, plus a few
 * standalone helpers. Both maps are filled once in the static initializer, so they are populated
 * before any method here runs. Every key and alias is produced by StringDecoder at class load
 * rather than written as a literal. The helpers do separate jobs: one reads a configuration string
 * through layered SharedPreferences fallbacks, one launches LearningHallActivity with two extras,
 * one runs the RC4 stream cipher, and one routes a tool click through SessionUtils.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garbetro.android.tools.AesjjmActivity;
import com.garbetro.android.tools.AjzActivity;
import com.garbetro.android.tools.AkxsActivity;
import com.garbetro.android.tools.AlytbkActivity;
import com.garbetro.android.tools.AxszActivity;
import com.garbetro.android.tools.AzbqlActivity;
import com.garbetro.android.tools.AzbtqActivity;
import com.garbetro.android.tools.Base64Activity;
import com.garbetro.android.tools.BilliardsLineActivity;
import com.garbetro.android.tools.BzdqActivity;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.CpdqActivity;
import com.garbetro.android.tools.CycxActivity;
import com.garbetro.android.tools.DkjsqActivity;
import com.garbetro.android.tools.DspjxActivity;
import com.garbetro.android.tools.DzpActivity;
import com.garbetro.android.tools.EwmscActivity;
import com.garbetro.android.tools.ExpressQueryActivity;
import com.garbetro.android.tools.FycActivity;
import com.garbetro.android.tools.FyszActivity;
import com.garbetro.android.tools.FzxActivity;
import com.garbetro.android.tools.HandwritingActivity;
import com.garbetro.android.tools.HgdjActivity;
import com.garbetro.android.tools.HhbActivity;
import com.garbetro.android.tools.HldjActivity;
import com.garbetro.android.tools.HmdjActivity;
import com.garbetro.android.tools.HycdActivity;
import com.garbetro.android.tools.IdPhotoActivity;
import com.garbetro.android.tools.JggqtActivity;
import com.garbetro.android.tools.JjbActivity;
import com.garbetro.android.tools.JsbsActivity;
import com.garbetro.android.tools.JsongshActivity;
import com.garbetro.android.tools.JsqActivity;
import com.garbetro.android.tools.JxwzActivity;
import com.garbetro.android.tools.JzzhActivity;
import com.garbetro.android.tools.KmscActivity;
import com.garbetro.android.tools.KxywActivity;
import com.garbetro.android.tools.LedzmActivity;
import com.garbetro.android.tools.LssdjtActivity;
import com.garbetro.android.tools.MbltpActivity;
import com.garbetro.android.tools.MinimapRadarActivity;
import com.garbetro.android.tools.MjpfActivity;
import com.garbetro.android.tools.MnywActivity;
import com.garbetro.android.tools.MrywActivity;
import com.garbetro.android.tools.MsmmActivity;
import com.garbetro.android.tools.NxaaqActivity;
import com.garbetro.android.tools.QqQueryActivity;
import com.garbetro.android.tools.QqchjsActivity;
import com.garbetro.android.tools.QqfcsjhActivity;
import com.garbetro.android.tools.RC4Activity;
import com.garbetro.android.tools.SbdActivity;
import com.garbetro.android.tools.ScxwzActivity;
import com.garbetro.android.tools.ShortVideoHubActivity;
import com.garbetro.android.tools.SjczhActivity;
import com.garbetro.android.tools.SjhsActivity;
import com.garbetro.android.tools.SjsscActivity;
import com.garbetro.android.tools.SkmshyActivity;
import com.garbetro.android.tools.SmartEduActivity;
import com.garbetro.android.tools.SpeakerCleanActivity;
import com.garbetro.android.tools.SpyActivity;
import com.garbetro.android.tools.TpjsyActivity;
import com.garbetro.android.tools.TplywzActivity;
import com.garbetro.android.tools.TppjActivity;
import com.garbetro.android.tools.TpwzhActivity;
import com.garbetro.android.tools.TpysActivity;
import com.garbetro.android.tools.TxdqActivity;
import com.garbetro.android.tools.TxjsqActivity;
import com.garbetro.android.tools.WifiActivity;
import com.garbetro.android.tools.WyqyActivity;
import com.garbetro.android.tools.WzxwActivity;
import com.garbetro.android.tools.WzyxtjActivity;
import com.garbetro.android.tools.WzyybActivity;
import com.garbetro.android.tools.WzzlcxActivity;
import com.garbetro.android.tools.XbwyxjActivity;
import com.garbetro.android.tools.XhxwzActivity;
import com.garbetro.android.tools.XjjActivity;
import com.garbetro.android.tools.XsqyActivity;
import com.garbetro.android.tools.YctzzActivity;
import com.garbetro.android.tools.YlldActivity;
import com.garbetro.android.tools.YpsxmActivity;
import com.garbetro.android.tools.YsxsActivity;
import com.garbetro.android.tools.YsxwActivity;
import com.garbetro.android.tools.YxtpActivity;
import com.garbetro.android.tools.YyssActivity;
import com.garbetro.android.tools.ZgjmActivity;
import com.garbetro.android.tools.ZnzActivity;
import com.garbetro.android.tools.ZsdsActivity;
import com.garbetro.android.tools.ZyjcActivity;
import com.garbetro.android.video.live.LearningHallActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Abstract and made up only of static members, so it serves as a namespace and is never
 * instantiated.
 */
public abstract class ToolRegistry {
    /**
     * Three string-to-string pairs, decoded at class load. The map is public and mutable, so a
     * change made anywhere is seen by all readers.
     */
    public static final HashMap<String, String> aliasMap = new HashMap<>();
    /**
     * Tool id to activity class. Public and mutable like aliasMap, so callers read it directly to
     * resolve which screen a tool opens.
     */
    public static final HashMap<String, Class<?>> activityMap = new HashMap<>();

    static {
        // Each key and value comes from StringDecoder at class load. If decoding throws here,
        // class initialization fails and ToolRegistry becomes unusable.
        aliasMap.put(StringDecoder.decodeText(1115517703, ""), StringDecoder.decodeText(844372379, ""));
        aliasMap.put(StringDecoder.decodeText(810187840, ""), StringDecoder.decodeText(1292871447, ""));
        aliasMap.put(StringDecoder.decodeText(1548234013, ""), StringDecoder.decodeText(1513921047, ""));
        // HashMap.put replaces any earlier entry for an equal key. So if two lines below decode to
        // the same id, the class put later is the one a lookup returns.
        activityMap.put(StringDecoder.decodeText(1254161399, ""), RC4Activity.class);
        activityMap.put(StringDecoder.decodeText(1629008067, ""), QqQueryActivity.class);
        activityMap.put(StringDecoder.decodeText(2012780147, ""), ExpressQueryActivity.class);
        activityMap.put(StringDecoder.decodeText(1531422334, ""), HandwritingActivity.class);
        activityMap.put(StringDecoder.decodeText(1056488077, ""), YpsxmActivity.class);
        activityMap.put(StringDecoder.decodeText(1883290498, ""), XsqyActivity.class);
        activityMap.put(StringDecoder.decodeText(1955764013, ""), CycxActivity.class);
        activityMap.put(StringDecoder.decodeText(1768642840, ""), HycdActivity.class);
        activityMap.put(StringDecoder.decodeText(1767917722, ""), MjpfActivity.class);
        activityMap.put(StringDecoder.decodeText(2107484720, ""), ZgjmActivity.class);
        activityMap.put(StringDecoder.decodeText(412552872, ""), MnywActivity.class);
        activityMap.put(StringDecoder.decodeText(1662576872, ""), KxywActivity.class);
        activityMap.put(StringDecoder.decodeText(296963324, ""), ScxwzActivity.class);
        activityMap.put(StringDecoder.decodeText(684179711, ""), XhxwzActivity.class);
        activityMap.put(StringDecoder.decodeText(1284988684, ""), JsongshActivity.class);
        activityMap.put(StringDecoder.decodeText(1712998825, ""), WyqyActivity.class);
        activityMap.put(StringDecoder.decodeText(773380035, ""), AesjjmActivity.class);
        activityMap.put(StringDecoder.decodeText(1344805635, ""), Base64Activity.class);
        activityMap.put(StringDecoder.decodeText(943820156, ""), SjczhActivity.class);
        activityMap.put(StringDecoder.decodeText(412508774, ""), JzzhActivity.class);
        activityMap.put(StringDecoder.decodeText(1135295611, ""), NxaaqActivity.class);
        activityMap.put(StringDecoder.decodeText(1629008067, ""), HgdjActivity.class);
        activityMap.put(StringDecoder.decodeText(1770481636, ""), HmdjActivity.class);
        activityMap.put(StringDecoder.decodeText(1889573044, ""), YsxwActivity.class);
        activityMap.put(StringDecoder.decodeText(2058316406, ""), XbwyxjActivity.class);
        activityMap.put(StringDecoder.decodeText(1779646747, ""), YsxsActivity.class);
        activityMap.put(StringDecoder.decodeText(1027267010, ""), WzxwActivity.class);
        activityMap.put(StringDecoder.decodeText(779255682, ""), WzyxtjActivity.class);
        activityMap.put(StringDecoder.decodeText(1046355501, ""), WzzlcxActivity.class);
        activityMap.put(StringDecoder.decodeText(1119609874, ""), WzyybActivity.class);
        activityMap.put(StringDecoder.decodeText(1879289711, ""), BzdqActivity.class);
        activityMap.put(StringDecoder.decodeText(1945878123, ""), TxdqActivity.class);
        activityMap.put(StringDecoder.decodeText(288021522, ""), LssdjtActivity.class);
        activityMap.put(StringDecoder.decodeText(1868587660, ""), AxszActivity.class);
        activityMap.put(StringDecoder.decodeText(1716185300, ""), FyszActivity.class);
        activityMap.put(StringDecoder.decodeText(1532763716, ""), DzpActivity.class);
        activityMap.put(StringDecoder.decodeText(1478772868, ""), JsqActivity.class);
        activityMap.put(StringDecoder.decodeText(1583766302, ""), LedzmActivity.class);
        activityMap.put(StringDecoder.decodeText(1756806122, ""), MrywActivity.class);
        activityMap.put(StringDecoder.decodeText(1415086013, ""), EwmscActivity.class);
        activityMap.put(StringDecoder.decodeText(585690332, ""), DkjsqActivity.class);
        activityMap.put(StringDecoder.decodeText(1950912952, ""), ZsdsActivity.class);
        activityMap.put(StringDecoder.decodeText(1484627076, ""), SbdActivity.class);
        activityMap.put(StringDecoder.decodeText(2080477595, ""), MbltpActivity.class);
        activityMap.put(StringDecoder.decodeText(623528612, ""), TpjsyActivity.class);
        activityMap.put(StringDecoder.decodeText(627515562, ""), TpwzhActivity.class);
        activityMap.put(StringDecoder.decodeText(1575717842, ""), YctzzActivity.class);
        activityMap.put(StringDecoder.decodeText(1937663952, ""), TpysActivity.class);
        activityMap.put(StringDecoder.decodeText(325656056, ""), AzbtqActivity.class);
        activityMap.put(StringDecoder.decodeText(1413429681, ""), AlytbkActivity.class);
        activityMap.put(StringDecoder.decodeText(538982849, ""), SjsscActivity.class);
        activityMap.put(StringDecoder.decodeText(2104583681, ""), KmscActivity.class);
        activityMap.put(StringDecoder.decodeText(1759886401, ""), HldjActivity.class);
        activityMap.put(StringDecoder.decodeText(1232703094, ""), TxjsqActivity.class);
        activityMap.put(StringDecoder.decodeText(1540775019, ""), HhbActivity.class);
        activityMap.put(StringDecoder.decodeText(1964163062, ""), MsmmActivity.class);
        activityMap.put(StringDecoder.decodeText(477726740, ""), YyssActivity.class);
        activityMap.put(StringDecoder.decodeText(1681220001, ""), CpdqActivity.class);
        activityMap.put(StringDecoder.decodeText(852869469, ""), QqchjsActivity.class);
        activityMap.put(StringDecoder.decodeText(1992252293, ""), YxtpActivity.class);
        activityMap.put(StringDecoder.decodeText(1484544884, ""), FycActivity.class);
        activityMap.put(StringDecoder.decodeText(1479166698, ""), JjbActivity.class);
        activityMap.put(StringDecoder.decodeText(1535295344, ""), AjzActivity.class);
        activityMap.put(StringDecoder.decodeText(1937253093, ""), TppjActivity.class);
        activityMap.put(StringDecoder.decodeText(1343423448, ""), WifiActivity.class);
        activityMap.put(StringDecoder.decodeText(325746333, ""), AzbqlActivity.class);
        activityMap.put(StringDecoder.decodeText(565737842, ""), JggqtActivity.class);
        activityMap.put(StringDecoder.decodeText(1515648552, ""), TplywzActivity.class);
        activityMap.put(StringDecoder.decodeText(246018559, ""), SkmshyActivity.class);
        activityMap.put(StringDecoder.decodeText(396581063, ""), QqfcsjhActivity.class);
        activityMap.put(StringDecoder.decodeText(1537044508, ""), SpyActivity.class);
        activityMap.put(StringDecoder.decodeText(1531115343, ""), ZnzActivity.class);
        activityMap.put(StringDecoder.decodeText(1989160232, ""), YlldActivity.class);
        activityMap.put(StringDecoder.decodeText(1816516886, ""), MinimapRadarActivity.class);
        activityMap.put(StringDecoder.decodeText(1941111555, ""), ZyjcActivity.class);
        activityMap.put(StringDecoder.decodeText(1537218326, ""), FzxActivity.class);
        activityMap.put(StringDecoder.decodeText(459965270, ""), JsbsActivity.class);
        activityMap.put(StringDecoder.decodeText(522027764, ""), JxwzActivity.class);
        activityMap.put(StringDecoder.decodeText(214375951, ""), IdPhotoActivity.class);
        activityMap.put(StringDecoder.decodeText(260707999, ""), BilliardsLineActivity.class);
        activityMap.put(StringDecoder.decodeText(1317909240, ""), SpeakerCleanActivity.class);
        activityMap.put(StringDecoder.decodeText(1532077530, ""), XjjActivity.class);
        activityMap.put(StringDecoder.decodeText(2138820786, ""), CkglActivity.class);
        activityMap.put(StringDecoder.decodeText(1511594609, ""), AkxsActivity.class);
        activityMap.put(StringDecoder.decodeText(1542448687, ""), ShortVideoHubActivity.class);
        activityMap.put(StringDecoder.decodeText(14416466, ""), DspjxActivity.class);
        // Three different ids map to SmartEduActivity, so a lookup by any of them starts the same
        // screen.
        activityMap.put(StringDecoder.decodeText(1513561888, ""), SmartEduActivity.class);
        activityMap.put(StringDecoder.decodeText(1513529767, ""), SmartEduActivity.class);
        activityMap.put(StringDecoder.decodeText(1513066562, ""), SmartEduActivity.class);
        // Four ids share SjhsActivity, in the same way as the SmartEduActivity entries above.
        activityMap.put(StringDecoder.decodeText(473639712, ""), SjhsActivity.class);
        activityMap.put(StringDecoder.decodeText(532936693, ""), SjhsActivity.class);
        activityMap.put(StringDecoder.decodeText(602537319, ""), SjhsActivity.class);
        activityMap.put(StringDecoder.decodeText(1534653623, ""), SjhsActivity.class);
    }

    // Tries the direct preference keys, then JSON entries stored under several keys, then a default preference.
    public static String loadConfigValue(Context context) {
        // All lookups in this method read one private preferences file.
        SharedPreferences sp = context.getSharedPreferences(StringDecoder.decodeText(1791693111, ""), Context.MODE_PRIVATE);
        // The second key's value serves as the default for the first, so the first key wins
        // whenever it is set. When neither is set the result is an empty string, and the trim also
        // drops surrounding whitespace from a stored value.
        String val = sp.getString(StringDecoder.decodeText(121341067, ""), sp.getString(StringDecoder.decodeText(1879705739, ""), "")).trim();
        if (TextUtils.isEmpty(val)) {
            try {
                // The array order is the search priority, and the loop stops at the first key that
                // yields a non-empty value.
                String[] keys = {
                    StringDecoder.decodeText(1902208859, ""),
                    StringDecoder.decodeText(1530545618, ""),
                    StringDecoder.decodeText(1586722646, ""),
                    StringDecoder.decodeText(1213011120, ""),
                    StringDecoder.decodeText(1362800282, "")
                };
                for (String key : keys) {
                    String raw = sp.getString(key, "");
                    if (!TextUtils.isEmpty(raw)) {
                        // Malformed JSON makes this constructor throw JSONException. The outer
                        // catch then ends the whole search, so keys after the bad one are never
                        // tried.
                        JSONObject json = new JSONObject(raw);
                        JSONObject data = json.optJSONObject(StringDecoder.decodeText(1887606651, ""));
                        // Only for this one key is the top-level object itself searched when it
                        // has no nested object under the expected name. For the other keys a
                        // missing nested object means the key is skipped.
                        if (data == null && StringDecoder.decodeText(1362800282, "").equals(key)) {
                            data = json;
                        }
                        if (data != null) {
                            // Three field names are tried in order through nested optString
                            // defaults, and the first one present wins. If the first field exists
                            // but holds an empty string, the other two are not consulted, and the
                            // empty result lets the loop move on to the next key.
                            val = data.optString(StringDecoder.decodeText(1513556716, ""), data.optString(StringDecoder.decodeText(1513958698, ""), data.optString(StringDecoder.decodeText(313861260, ""), ""))).trim();
                            if (!TextUtils.isEmpty(val)) {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        // When the direct keys and all JSON entries yield nothing, the result is delegated to
        // ViewUtils.getStringPreference on the same preferences.
        return !TextUtils.isEmpty(val) ? val : ViewUtils.getStringPreference("", 223371487, sp, "");
    }

    /**
     * Builds an explicit intent for LearningHallActivity carrying the tag and module key as two
     * extras.
     */
    public static void openLearningHall(Context context, String tag, String moduleKey) {
        Intent intent = new Intent(context, LearningHallActivity.class);
        intent.putExtra(StringDecoder.decodeText(1554562127, ""), tag);
        intent.putExtra(StringDecoder.decodeText(1513970552, ""), moduleKey);
        // No new-task flag is added, so callers are expected to pass an activity context.
        context.startActivity(intent);
    }

    /**
     * RC4 stream cipher: a key schedule followed by keystream generation, with each keystream byte
     * XORed into the input. Because XOR is its own inverse, the same call both encrypts and
     * decrypts under the same key. A null argument or an empty key throws, the latter from the
     * modulo on key.length.
     */
    public static byte[] rc4Crypt(byte[] input, byte[] key) {
        // State array holding a permutation of 0 to 255. Values of 128 and above are stored as
        // negative bytes but keep their bit pattern.
        byte[] s = new byte[256];
        for (int i = 0; i < 256; i++) {
            s[i] = (byte) i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            // s[i] is added as a signed byte without masking. A negative byte differs from its
            // unsigned value by exactly 256, so the final & 0xFF gives the same index. For
            // example, with j = 10, s[i] = 200 (stored as -56) and a key byte of 5, the signed sum
            // is 10 - 56 + 5 = -41, which masks to 215, the same as 10 + 200 + 5.
            j = (j + s[i] + (key[i % key.length] & 0xFF)) & 0xFF;
            byte temp = s[i];
            s[i] = s[j];
            s[j] = temp;
        }
        // The output has the same length as the input. An empty input returns an empty array, but
        // the key schedule still runs first.
        byte[] output = new byte[input.length];
        // The generation phase restarts i and j at 0 while keeping the permutation left by the key
        // schedule. This order must match on both sides for decryption to reproduce the keystream.
        int i = 0;
        j = 0;
        for (int y = 0; y < input.length; y++) {
            // i steps through the state and wraps after 255. j advances by the unsigned value at
            // s[i], so the mask is applied before adding.
            i = (i + 1) & 0xFF;
            j = (j + (s[i] & 0xFF)) & 0xFF;
            byte temp = s[i];
            s[i] = s[j];
            s[j] = temp;
            // The keystream index is the unsigned sum of the two swapped entries, modulo 256. For
            // example, 200 + 100 = 300 gives index 44.
            int t = (((s[i] & 0xFF) + (s[j] & 0xFF)) & 0xFF);
            byte k = s[t];
            // Each output byte depends only on its input byte and the keystream position, so the
            // input can be processed in one pass.
            output[y] = (byte) (input[y] ^ k);
        }
        return output;
    }

    /**
     * Does nothing when either argument is null.
     */
    public static void click(Context context, String toolId) {
        if (context != null && toolId != null) {
            // The ActionDispatcher is built with mode 0 and the tool id, and runIfAllowed decides
            // whether it runs for this context and tool.
            SessionUtils.runIfAllowed(context, toolId, new ActionDispatcher(context, 0, toolId));
        }
    }
}
