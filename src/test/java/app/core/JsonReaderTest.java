/*
 * Checks that MiscUtils.parseJson builds JsonObject, JsonArray and PrimitiveValue nodes when the
 * reader's parseMode is 1. That mode accepts unquoted names and single quotes and maps null to
 * EmptyMarker.INSTANCE; with the mode left as constructed, an unquoted name throws
 * ConfigException2.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.StringReader;

import org.junit.Test;

public class JsonReaderTest {

    @Test
    public void lenientSearchAnswerParsesToATree() throws Exception {
        JsonReader reader = new JsonReader(new StringReader("{list:[{'title':'a','n':2,'ok':true,'x':null}]}"));
        reader.parseMode = 1;
        JsonObject root = (JsonObject) MiscUtils.parseJson(reader);
        JsonObject item = (JsonObject) ((JsonArray) root.get("list")).get(0);
        assertEquals("a", ((PrimitiveValue) item.get("title")).value);
        assertEquals(Boolean.TRUE, ((PrimitiveValue) item.get("ok")).value);
        assertEquals(EmptyMarker.INSTANCE, item.get("x"));
    }

    @Test
    public void strictModeRejectsUnquotedNames() {
        JsonReader reader = new JsonReader(new StringReader("{list:[]}"));
        assertThrows(ConfigException2.class, () -> MiscUtils.parseJson(reader));
    }
}
