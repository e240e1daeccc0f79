package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;

import org.xmlpull.v1.XmlPullParserException;

public final class MotionState implements ResourceTransformer, Handler2, PageProvider {
    public static final String[] SHORT_SEPARATORS;
    public static final String[] SEPARATORS;
    public final int type;
    public int index;
    public Object source;

    public MotionState(Object source, int index, int type) {
        this.type = type;
        this.source = source;
        this.index = index;
    }


    public MotionState(BufferSource bufferSource) {
        this.type = 1;
        ByteBuffer slice = bufferSource.getBuffer().slice();
        this.source = slice;
        slice.order(bufferSource.getBuffer().order());
        this.index = slice.remaining() / 4;
    }

    public MotionState(Context context, XmlResourceParser xmlResourceParser) {
        this.type = 8;
        this.index = -1;
        this.source = new SparseArray();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableAttrs.stateSet);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 0) {
                this.index = obtainStyledAttributes.getResourceId(index, this.index);
            }
        }
        obtainStyledAttributes.recycle();
        try {
            int eventType = xmlResourceParser.getEventType();
            LayoutState state = null;
            for (; eventType != 1; eventType = xmlResourceParser.next()) {
                if (eventType != 2) {
                    if (eventType == 3 && "StateSet".equals(xmlResourceParser.getName())) {
                        return;
                    }
                } else {
                    String name = xmlResourceParser.getName();
                    switch (name) {
                        case "State":
                            state = new LayoutState(context, xmlResourceParser);
                            ((SparseArray) this.source).put(state.id, state);
                            break;
                        case "Variant":
                            LayoutBounds layoutBounds = new LayoutBounds(context, xmlResourceParser);
                            if (state != null) {
                                state.variants.add(layoutBounds);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
        }
    }

    public MotionState(String str) {
        this.type = 0;
        this.index = 0;
        ArrayHolderA.notNull(str);
        this.source = str;
    }

    public MotionState(int type, ArrayList arrayList) {
        this.type = type;
        switch (type) {
            case 7:
                this.source = arrayList;
                return;

            default:
                this.index = 0;
                this.source = arrayList;
                return;
        }
    }

    public MotionState(int index) {
        this.type = 5;
        this.index = index;
    }

    public MotionState(int type, byte marker) {
        this.type = type;
        switch (type) {
            case 6:
                this.index = 1;
                this.source = Collections.singletonList(null);
                return;

            default: {
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                this.source = compressFormat;
                this.index = 100;
                return;
            }
        }
    }

    public static String unescape(String text) {
        StringBuilder builder = ArrayHolderB.borrowBuilder();
        char[] charArray = text.toCharArray();
        char last = '\u0000';
        for (char c : charArray) {
            if (c == '\\') {
                // a doubled backslash yields one literal backslash
                if (last == '\\') {
                    builder.append(c);
                    last = '\u0000';
                    continue;
                }
            } else {
                builder.append(c);
            }
            last = c;
        }
        return ArrayHolderB.releaseBuilder(builder);
    }

    public boolean atEnd() {
        return ((String) this.source).length() - this.index == 0;
    }

    public boolean hasMore() {
        return this.index < ((ArrayList) this.source).size();
    }

    public boolean skipWhitespace() {
        boolean skipped = false;
        while (!atEnd() && ArrayHolderB.isWhitespace(((String) this.source).charAt(this.index))) {
            this.index++;
            skipped = true;
        }
        return skipped;
    }

    public String nextToken(String... allowed) {
        String str = (String) this.source;
        int start = this.index;
        boolean escaped = false;
        while (!atEnd()) {
            if (str.charAt(this.index) == '\\' && str.length() - this.index > 1) {
                this.index += 2;
                escaped = true;
                continue;
            }
            if (atEnd() || !Character.isLetterOrDigit(str.charAt(this.index))) {
                boolean matched = false;
                for (String sequence : allowed) {
                    if (startsWithIgnoreCase(sequence)) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    String substring = str.substring(start, this.index);
                    return escaped ? unescape(substring) : substring;
                }
            }
            this.index++;
        }
        String substring = str.substring(start, this.index);
        return escaped ? unescape(substring) : substring;
    }

    public boolean skipPrefix(String str) {
        if (startsWithIgnoreCase(str)) {
            this.index += str.length();
            return true;
        }
        return false;
    }

    public boolean startsWithIgnoreCase(String str) {
        return ((String) this.source).regionMatches(true, this.index, str, 0, str.length());
    }

    public String readBalanced(char open, char close) {
        int start = -1;
        int end = -1;
        char last = '\u0000';
        boolean inDoubleQuote = false;
        boolean inSingleQuote = false;
        int depth = 0;
        boolean inQuotedSection = false;
        while (!atEnd()) {
            char nextChar = nextChar();
            scan:
            {
                if (last != '\\') {
                    if (nextChar == '\'' && nextChar != open && !inDoubleQuote) {
                        inSingleQuote = !inSingleQuote;
                    } else if (nextChar == '"' && nextChar != open && !inSingleQuote) {
                        inDoubleQuote = !inDoubleQuote;
                    }
                    if (inSingleQuote || inDoubleQuote || inQuotedSection) {
                        break scan;
                    }
                    if (nextChar == open) {
                        depth++;
                        if (start == -1) {
                            start = this.index;
                        }
                    } else if (nextChar == close) {
                        depth--;
                    }
                } else if (nextChar == 'Q') {
                    // \Q ... \E marks a literal section
                    inQuotedSection = true;
                } else if (nextChar == 'E') {
                    inQuotedSection = false;
                }
                if (depth > 0 && last != '\u0000') {
                    end = this.index;
                }
            }
            if (depth <= 0) {
                break;
            }
            last = nextChar;
        }
        String substring = end >= 0 ? ((String) this.source).substring(start, end) : "";
        if (depth > 0) {
            throw new ArgumentException(ViewUtils.concat("Did not find balanced marker at '", substring, "'"));
        }
        return substring;
    }

    public boolean matchesAny(char... cArr) {
        if (!atEnd()) {
            for (char c : cArr) {
                if (((String) this.source).charAt(this.index) == c) {
                    return true;
                }
            }
        }
        return false;
    }

    public String rest() {
        String str = (String) this.source;
        String substring = str.substring(this.index);
        this.index = str.length();
        return substring;
    }

    public char nextChar() {
        return ((String) this.source).charAt(this.index++);
    }

    static {
        SEPARATORS = new String[]{"*", "|", "_", "-"};
        SHORT_SEPARATORS = new String[]{"-", "_"};
    }

    @Override
    public Matcher2 getPage(int page) {
        if (page == 5) {
            return Matchers.DEFAULT;
        }
        if ((IndexMatcher) this.source == null) {
            int currentIndex = this.index;
            IndexMatcher matcher = new IndexMatcher();
            matcher.index = currentIndex;
            this.source = matcher;
        }
        return (IndexMatcher) this.source;
    }

    public int findStateId(int id) {
        float size = -1;
        SparseArray states = (SparseArray) this.source;
        if (-1 == id) {
            LayoutState state;
            if (id == -1) {
                state = (LayoutState) states.valueAt(0);
            } else {
                state = (LayoutState) states.get(-1);
            }
            if (state != null) {
                ArrayList variants = state.variants;
                int match = -1;
                for (int i = 0; i < variants.size(); i++) {
                    if (((LayoutBounds) variants.get(i)).isWithinBounds(size, size)) {
                        match = i;
                        break;
                    }
                }
                if (-1 == match) {
                    return -1;
                }
                if (match == -1) {
                    return state.constraintId;
                }
                return ((LayoutBounds) variants.get(match)).layoutId;
            }
        } else {
            LayoutState state = (LayoutState) states.get(id);
            if (state != null) {
                ArrayList variants = state.variants;
                int match = -1;
                for (int i = 0; i < variants.size(); i++) {
                    if (((LayoutBounds) variants.get(i)).isWithinBounds(size, size)) {
                        match = i;
                        break;
                    }
                }
                if (match == -1) {
                    return state.constraintId;
                }
                return ((LayoutBounds) variants.get(match)).layoutId;
            }
        }
        return -1;
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0:
                return ((String) this.source).substring(this.index);
            default:
                return super.toString();
        }
    }

    @Override
    public boolean applyToView(View view) {
        ((BottomSheetBehavior) this.source).O0OO0(this.index);
        return true;
    }

    @Override
    public Resource transform(Resource resource, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) this.source, this.index, byteArrayOutputStream);
        resource.recycle();
        return new ByteArrayResource(byteArrayOutputStream.toByteArray());
    }
}
