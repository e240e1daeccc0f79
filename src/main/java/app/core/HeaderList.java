/*
 * Holds one list whose contents depend on the constructor used and the type code stored with it.
 * For TypeEntry lists it finds the types a class can be mapped to. For ServiceBinding2 lists it
 * finds a registered service. For HeaderEntry lists it keeps entries ordered by priority and
 * prints them. As a flat name/value string list it builds Headers. The constructor taking two
 * RoundedPolygons fills the list with pairs of start and end cubics, split at matching progress
 * points, for morphing one shape into the other. Only the two finder methods are synchronized.
 */
package app.core;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public final class HeaderList {
    public final int type;
    public ArrayList items;

    /**
     * Only codes 2, 3, 4, 6, 7 and 8 get an empty list; any other code leaves items null.
     * insertSorted and addAll create the list on demand, but the other methods read items
     * directly.
     */
    public HeaderList(int i) {
        this.type = i;
        switch (i) {
            case 2:
                this.items = new ArrayList();
                return;
            case 3:
                // The capacity of 20 only presizes the list; it still starts empty.
                this.items = new ArrayList(20);
                return;
            case 4:
                this.items = new ArrayList();
                return;
            case 6:
                // Creates the JVM temp directory when it is missing; the result of mkdirs is not
                // checked.
                File file = new File(System.getProperty("java.io.tmpdir"));
                if (!file.exists()) {
                    file.mkdirs();
                }
                this.items = new ArrayList();
                return;
            case 7:
                this.items = new ArrayList();
                return;
            case 8:
                this.items = new ArrayList();
                return;
            default:
                this.items = null;
                return;
        }
    }

    /**
     * If inType already accepts cls, the result is just [inType] and the entries are not
     * consulted. Otherwise each TypeEntry whose key accepts cls and whose value is a subtype of
     * inType adds its value once, in list order. Example: cls Integer, inType CharSequence,
     * entries Number→String and Object→String give [String].
     */
    public final synchronized ArrayList findAssignableTypes(Class cls, Class inType) {
        ArrayList arrayList = new ArrayList();
        if (inType.isAssignableFrom(cls)) {
            arrayList.add(inType);
            return arrayList;
        }
        ArrayList entries = this.items;
        int size = entries.size();
        int i = 0;
        while (i < size) {
            TypeEntry typeEntry = (TypeEntry) entries.get(i);
            i++;
            if (typeEntry.key.isAssignableFrom(cls) && inType.isAssignableFrom(typeEntry.value) && !arrayList.contains(typeEntry.value)) {
                arrayList.add(typeEntry.value);
            }
        }
        return arrayList;
    }

    /**
     * Returns the service of the first binding, in list order, whose type is cls or a supertype of
     * it, so earlier registrations win; returns null when none match.
     */
    public final synchronized ServiceProxy findRegistered(Class cls) {
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            ServiceBinding2 serviceBinding2 = (ServiceBinding2) this.items.get(i);
            if (serviceBinding2.type.isAssignableFrom(cls)) {
                return serviceBinding2.service;
            }
        }
        return null;
    }

    /**
     * Keeps items ordered by ascending schemeProvider.priority. A new entry goes before the first
     * entry with a strictly higher priority, so equal priorities keep their insertion order.
     * Example: priorities [1, 3, 3] plus a new 2 puts it at index 1, and a new 3 goes to the end.
     */
    public final void insertSorted(HeaderEntry headerEntry) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (((HeaderEntry) this.items.get(i)).schemeProvider.priority > headerEntry.schemeProvider.priority) {
                this.items.add(i, headerEntry);
                return;
            }
        }
        this.items.add(headerEntry);
    }

    @Override
    public final String toString() {
        // Only type 1 renders its entries, each followed by a newline, and a null list gives an
        // empty string; every other type falls back to Object's default text.
        switch (this.type) {
            case 1:
                if (this.items == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                Iterator it = this.items.iterator();
                while (it.hasNext()) {
                    HeaderEntry headerEntry = (HeaderEntry) it.next();
                    sb.append(headerEntry.toString());
                    sb.append('\n');
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public HeaderList(RecordStore recordStore) {
        this.type = 0;
        ArrayList arrayList = recordStore.pending;
        // items becomes the store's backlog converted by SignatureErrors.toVerificationResults;
        // type 0.
        this.items = SignatureErrors.toVerificationResults(recordStore.getBacklog());
        ArrayList verificationResults = SignatureErrors.toVerificationResults(recordStore.getEntries());
        SignatureErrors.toVerificationResults(recordStore.failed);
        if (this.items.isEmpty()) {
            verificationResults.isEmpty();
        }
    }

    /**
     * Type 9 uses the given list itself as items, so later changes to either one are shared.
     */
    public HeaderList(ArrayList arrayList) {
        this.type = 9;
        this.items = arrayList;
    }

    public void deleteAll() {
        ArrayList arrayList = this.items;
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object item = arrayList.get(i);
            i++;
            // Only null entries are expected; each one is reported as not deletable.
            if (item != null) {
                throw new ClassCastException();
            }
            try {
                throw null;
            } catch (Exception e) {
                HttpHandler.LOG.log(Level.WARNING, "could not delete file ", e);
            }
        }
        arrayList.clear();
    }

    /**
     * Merges another list's HeaderEntry items one by one through insertSorted, so the result stays
     * ordered by priority. A source with a null list adds nothing.
     */
    public void addAll(HeaderList headerList) {
        if (headerList.items != null) {
            if (this.items == null) {
                this.items = new ArrayList(headerList.items.size());
            }
            Iterator it = headerList.items.iterator();
            while (it.hasNext()) {
                insertSorted((HeaderEntry) it.next());
            }
        }
    }

    /**
     * A header is stored as two consecutive items, the name and then the trimmed value, so names
     * sit at even indexes. A null name or value is rejected before anything is added.
     */
    public void addHeader(String name, String str) {
        Preconditions2.requireNonNull("name", name);
        Preconditions2.requireNonNull("value", str);
        this.items.add(name);
        this.items.add(StringHelper.trimmed(str).toString());
    }

    /**
     * Removes every pair whose name matches case-insensitively; only even indexes, where names
     * sit, are compared.
     */
    public void removeHeader(String str) {
        ArrayList arrayList = this.items;
        Preconditions2.requireNonNull("name", str);
        for (int i = 0; i < arrayList.size(); i += 2) {
            if (str.equalsIgnoreCase((String) arrayList.get(i))) {
                // Removing twice at index i drops the name and then its value, which has shifted
                // into its place. Stepping i back by 2 cancels the loop's increment, so the entry
                // now at i is checked next. Example: [a, 1, A, 2, b, 3] with "a" becomes [b, 3].
                arrayList.remove(i);
                arrayList.remove(i);
                i -= 2;
            }
        }
    }

    public Headers build() {
        // items must hold only strings in name/value order; they are copied into an array for
        // Headers.
        return new Headers((String[]) this.items.toArray(new String[0]));
    }

    /**
     * Type 5: both polygons are measured from their centres, and their ShapeSegment features are
     * matched to derive a progress mapping. The end polygon is then re-cut to start where the
     * start polygon's progress 0 maps, and both cubic lists are split at shared progress points.
     */
    public HeaderList(RoundedPolygon roundedPolygon, RoundedPolygon roundedPolygon2) {
        this.type = 5;
        Preconditions2.requireNonNull("start", roundedPolygon);
        Preconditions2.requireNonNull("end", roundedPolygon2);
        PolygonMeasure createPolygon = ViewHelpers.createPolygon(new TouchAngle(roundedPolygon.centerX, roundedPolygon.centerY), roundedPolygon);
        PolygonMeasure createPolygon2 = ViewHelpers.createPolygon(new TouchAngle(roundedPolygon2.centerX, roundedPolygon2.centerY), roundedPolygon2);
        List list = createPolygon.features;
        List list2 = createPolygon2.features;
        Preconditions2.requireNonNull("features1", list);
        Preconditions2.requireNonNull("features2", list2);
        ListBuilder featureBuilder = CollectionUtils.newListBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Only features that are ShapeSegment instances take part in matching, in their
            // original order.
            if (((FeaturePoint) list.get(i)).feature instanceof ShapeSegment) {
                featureBuilder.add(list.get(i));
            }
        }
        ListBuilder builder = CollectionUtils.toReadOnly(featureBuilder);
        ListBuilder featureBuilder2 = CollectionUtils.newListBuilder();
        int size2 = list2.size();
        for (int i2 = 0; i2 < size2; i2++) {
            if (((FeaturePoint) list2.get(i2)).feature instanceof ShapeSegment) {
                featureBuilder2.add(list2.get(i2));
            }
        }
        ListBuilder builder2 = CollectionUtils.toReadOnly(featureBuilder2);
        LabeledValue labeledValue;
        // chooseBestSequence is applied to the longer list against the shorter one, and the pair
        // still keeps start first and end second whichever polygon has more features.
        if (builder.getSize() > builder2.getSize()) {
            labeledValue = new LabeledValue(AppUtils.chooseBestSequence(builder2, builder), builder2);
        } else {
            labeledValue = new LabeledValue(builder, AppUtils.chooseBestSequence(builder, builder2));
        }
        List list3 = (List) labeledValue.first;
        List list4 = (List) labeledValue.second;
        ListBuilder pairBuilder = CollectionUtils.newListBuilder();
        int size3 = list3.size();
        // Fractions are paired index by index, stopping at the end of the shorter list.
        for (int i3 = 0; i3 < size3 && i3 != list4.size(); i3++) {
            Float fraction = ((FeaturePoint) list3.get(i3)).fraction;
            Float fraction2 = ((FeaturePoint) list4.get(i3)).fraction;
            pairBuilder.add(new LabeledValue(fraction, fraction2));
        }
        ListBuilder pairs = CollectionUtils.toReadOnly(pairBuilder);
        LabeledValue[] pairArray = (LabeledValue[]) pairs.toArray(new LabeledValue[0]);
        ProgressMapper progressMapper = new ProgressMapper(Arrays.copyOf(pairArray, pairArray.length));
        ProgressList sourceValues = progressMapper.sourceValues;
        ProgressList targetValues = progressMapper.targetValues;
        // Maps the start polygon's progress 0 into the end polygon; this is where the end polygon
        // gets cut.
        float interpolateProgress = EdgeToEdgeHelper.interpolateProgress(sourceValues, targetValues, 0.0f);
        ArrayList list5 = createPolygon2.cubics;
        if (!(0.0f <= interpolateProgress && interpolateProgress <= 1.0f)) {
            throw new IllegalArgumentException("Cutting point is expected to be between 0 and 1");
        }
        // Re-measure the end polygon so that it starts at the cutting point.
        if (!(interpolateProgress < 0.0001f)) {
            // A cut below 0.0001 counts as zero, and the end polygon is then used unchanged.
            Iterator it = list5.iterator();
            int i4 = 0;
            while (true) {
                if (!it.hasNext()) {
                    i4 = -1;
                    break;
                }
                CubicSegment cubicSegment = (CubicSegment) it.next();
                if (interpolateProgress <= cubicSegment.endProgress && cubicSegment.startProgress <= interpolateProgress) {
                    break;
                } else {
                    i4++;
                }
            }
            CubicCurve[] firstCubic = new CubicCurve[1];
            // i4 is the index of the cubic whose progress range contains the cut, and that cubic
            // is split in two there.
            LabeledValue split = ((CubicSegment) list5.get(i4)).split(interpolateProgress);
            CubicSegment cubicSegment2 = (CubicSegment) split.first;
            firstCubic[0] = ((CubicSegment) split.second).cubic;
            // New order: the second half of the cut cubic, the following cubics wrapping around,
            // then the first half. With c0..c3 cut inside c1 this gives c1b, c2, c3, c0, c1a.
            ArrayList cubics = ListFactory.arrayListOf(firstCubic);
            int size4 = list5.size();
            for (int i5 = 1; i5 < size4; i5++) {
                cubics.add(((CubicSegment) list5.get((i5 + i4) % list5.size())).cubic);
            }
            cubics.add(cubicSegment2.cubic);
            // The progress list has size + 2 entries: 0, then each following cubic's end progress
            // minus the cut passed through FloatMath.min with 1, then 1.
            ProgressList progressList = new ProgressList(list5.size() + 2);
            int size5 = list5.size() + 2;
            for (int i6 = 0; i6 < size5; i6++) {
                progressList.add(i6 == 0 ? 0.0f : i6 == list5.size() + 1 ? 1.0f : FloatMath.min(((CubicSegment) list5.get((i4 + i6 - 1) % list5.size())).endProgress - interpolateProgress, 1.0f));
            }
            ListBuilder featureBuilder3 = CollectionUtils.newListBuilder();
            int size6 = list2.size();
            for (int i7 = 0; i7 < size6; i7++) {
                // Feature fractions are shifted by the same cut so they line up with the re-cut
                // cubics.
                featureBuilder3.add(new FeaturePoint(FloatMath.min(((FeaturePoint) list2.get(i7)).fraction - interpolateProgress, 1.0f), ((FeaturePoint) list2.get(i7)).feature));
            }
            ListBuilder features = CollectionUtils.toReadOnly(featureBuilder3);
            createPolygon2 = new PolygonMeasure(createPolygon2.offset, features, cubics, progressList);
        }
        // Split the cubics of both polygons at common progress values and pair them up.
        ArrayList arrayList = new ArrayList();
        CubicSegment cubicSegment4 = (CubicSegment) ElementAccess.elementAt(0, createPolygon);
        CubicSegment cubicSegment5 = (CubicSegment) ElementAccess.elementAt(0, createPolygon2);
        int i8 = 1;
        int i9 = 1;
        while (cubicSegment4 != null && cubicSegment5 != null) {
            // The last cubic of each polygon is treated as ending at 1. The end polygon's break
            // point gets the cut added back and is mapped into the start polygon's progress, so
            // both breaks are compared on one scale.
            float f = i9 == createPolygon.cubics.size() ? 1.0f : cubicSegment4.endProgress;
            float f2 = i8 == createPolygon2.cubics.size() ? 1.0f : EdgeToEdgeHelper.interpolateProgress(targetValues, sourceValues, FloatMath.min(cubicSegment5.endProgress + interpolateProgress, 1.0f));
            float min = Math.min(f, f2);
            float threshold = 1.0E-6f + min;
            LabeledValue labeledValue2;
            // A cubic that ends more than 1e-6 past the shared point is split there and its
            // remainder carried into the next round. A cubic that ends at the point is taken
            // whole, and the next one is fetched by index. Example: start ends at 0.5 and end maps
            // to 0.3, so the start cubic splits at 0.3 and the end cubic is taken whole.
            if (f > threshold) {
                labeledValue2 = cubicSegment4.split(min);
            } else {
                labeledValue2 = new LabeledValue(cubicSegment4, ElementAccess.elementAt(i9, createPolygon));
                i9++;
            }
            CubicSegment cubicSegment7 = (CubicSegment) labeledValue2.first;
            cubicSegment4 = (CubicSegment) labeledValue2.second;
            LabeledValue labeledValue3;
            if (f2 > threshold) {
                // The shared point is mapped back into the end polygon's progress and the cut is
                // subtracted before that cubic is split.
                labeledValue3 = cubicSegment5.split(FloatMath.min(EdgeToEdgeHelper.interpolateProgress(sourceValues, targetValues, min) - interpolateProgress, 1.0f));
            } else {
                labeledValue3 = new LabeledValue(cubicSegment5, ElementAccess.elementAt(i8, createPolygon2));
                i8++;
            }
            CubicSegment cubicSegment9 = (CubicSegment) labeledValue3.first;
            cubicSegment5 = (CubicSegment) labeledValue3.second;
            arrayList.add(new LabeledValue(cubicSegment7.cubic, cubicSegment9.cubic));
        }
        // The loop stops when either side runs out; a cubic left over on the other side is
        // rejected.
        if (!(cubicSegment4 == null && cubicSegment5 == null)) {
            throw new IllegalArgumentException("Expected both Polygon's Cubic to be fully matched");
        }
        this.items = arrayList;
    }
}
