/*
 * Holds one MotionScene transition: start and end constraint set ids, timing, priority, flags, a
 * variable reference and key frames. The XML constructor reads styled attributes. Layout-based
 * start or end sets are loaded into the scene's constraintSets, and XML ones are handed to the
 * scene's parser. The other constructors build a transition from a start id alone or copy timing
 * fields from another transition. Hard defaults are set first and scene defaults then override
 * them.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.Xml;

import com.garbetro.android.R;

import java.util.ArrayList;

public final class ViewTransition {

    public int duration;
    public int startId;
    public int priority;
    public int endId;
    /**
     * Set by the XML constructor when no end id was read.
     */
    public boolean isDefaultId;
    public boolean autoTransition;
    public final MotionScene scene;
    public int startConstraintSetId;
    public float stagger;
    /**
     * Stays 0 by default. It becomes -1 when variableName holds a plain name, -2 when
     * variableResourceId holds a resource id, and otherwise takes an integer from the attribute.
     */
    public int variableType;
    public String variableName;
    public int variableResourceId;
    public int pathMotionArc;
    public int delay;
    public int flags;
    public OnSwipe onSwipe;

    /**
     * The copy constructor reassigns this to the source's list, so both transitions then share one
     * list.
     */
    public ArrayList keyFrameList;

    public final ArrayList keyFrameIds;

    public ViewTransition(MotionScene motionScene, Context context, XmlResourceParser parser) {
        this.startConstraintSetId = -1;
        this.isDefaultId = false;
        this.startId = -1;
        this.endId = -1;
        this.variableType = 0;
        this.variableName = null;
        this.variableResourceId = -1;
        this.duration = 400;
        this.stagger = 0.0F;
        this.keyFrameList = new ArrayList();
        this.onSwipe = null;
        this.keyFrameIds = new ArrayList();
        this.pathMotionArc = 0;
        this.autoTransition = false;
        this.priority = -1;
        this.flags = 0;
        int defaultDuration = motionScene.defaultDuration;
        // This is the scene's own SparseArray, so appending to it registers constraint sets in the
        // scene.
        SparseArray constraintSets = motionScene.constraintSets;
        this.duration = defaultDuration;
        this.delay = motionScene.defaultDelay;

        this.scene = motionScene;
        TypedArray attributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), ResourceIds.transitionAttrs);

        int loop = 0;
        // Each index is a position in ResourceIds.transitionAttrs, and each branch stores one
        // attribute into its field.
        for (int indexCount = attributes.getIndexCount(); loop < indexCount; ++loop) {
            int attr = attributes.getIndex(loop);
            // A layout resource is loaded into a new AttrResolver and appended to the scene under
            // the same id. An XML resource is parsed by the scene, and the id it returns replaces
            // startId.
            if (attr == 2) {
                this.startId = attributes.getResourceId(attr, -1);
                String resourceTypeName = context.getResources().getResourceTypeName(this.startId);
                if ("layout".equals(resourceTypeName)) {
                    AttrResolver constraintSet = new AttrResolver();
                    constraintSet.load(context, this.startId);
                    constraintSets.append(this.startId, constraintSet);
                } else if ("xml".equals(resourceTypeName)) {
                    this.startId = motionScene.parseConstraintSetXml(context, this.startId);
                }
            } else if (attr == 3) {
                // Handles the end id the same way, keeping the current -1 when the attribute has
                // no resource.
                this.endId = attributes.getResourceId(attr, this.endId);
                String resourceTypeName = context.getResources().getResourceTypeName(this.endId);
                if ("layout".equals(resourceTypeName)) {
                    AttrResolver constraintSet = new AttrResolver();
                    constraintSet.load(context, this.endId);
                    constraintSets.append(this.endId, constraintSet);
                } else if ("xml".equals(resourceTypeName)) {
                    this.endId = motionScene.parseConstraintSetXml(context, this.endId);
                }
            } else if (attr == 6) {
                // value type 1 is a reference, 3 is a string
                int type = attributes.peekValue(attr).type;
                if (type == 1) {
                    this.variableResourceId = attributes.getResourceId(attr, -1);
                    if (this.variableResourceId != -1) {
                        this.variableType = -2;
                    }
                } else if (type == 3) {
                    this.variableName = attributes.getString(attr);
                    if (this.variableName != null) {
                        // A "/" after the first character makes the value a resource reference; a
                        // "/" at position 0 still counts as a plain name.
                        if (this.variableName.indexOf("/") > 0) {
                            this.variableResourceId = attributes.getResourceId(attr, -1);
                            this.variableType = -2;
                        } else {
                            this.variableType = -1;
                        }
                    }
                } else {
                    this.variableType = attributes.getInteger(attr, this.variableType);
                }
            } else if (attr == 4) {
                this.duration = attributes.getInt(attr, this.duration);
                // Raises short durations to a floor: 3 becomes 8, and 0 can never reach the
                // transition.
                if (this.duration < 8) {
                    this.duration = 8;
                }
            } else if (attr == 8) {
                this.stagger = attributes.getFloat(attr, this.stagger);
            } else if (attr == 1) {
                this.pathMotionArc = attributes.getInteger(attr, this.pathMotionArc);
            } else if (attr == 0) {
                this.startConstraintSetId = attributes.getResourceId(attr, this.startConstraintSetId);
            } else if (attr == 9) {
                this.autoTransition = attributes.getBoolean(attr, this.autoTransition);
            } else if (attr == 7) {
                this.priority = attributes.getInteger(attr, -1);
            } else if (attr == 5) {
                this.delay = attributes.getInteger(attr, 0);
            } else if (attr == 10) {
                this.flags = attributes.getInteger(attr, 0);
            }
        }

        if (this.endId == -1) {
            this.isDefaultId = true;
        }

        // Returns the TypedArray, so no attribute reads may follow.
        attributes.recycle();
    }

    /**
     * Builds a transition from startId alone, with R.id.view_transition as its end and the scene's
     * default duration and delay.
     */
    public ViewTransition(MotionScene motionScene, int startId) {
        this.startConstraintSetId = -1;
        this.isDefaultId = false;
        this.startId = -1;
        this.endId = -1;
        this.variableType = 0;
        this.variableName = null;
        this.variableResourceId = -1;
        this.duration = 400;
        this.stagger = 0.0F;
        this.keyFrameList = new ArrayList();
        this.onSwipe = null;
        this.keyFrameIds = new ArrayList();
        this.pathMotionArc = 0;
        this.autoTransition = false;
        this.priority = -1;
        this.delay = 0;
        this.flags = 0;
        this.startConstraintSetId = -1;
        this.scene = motionScene;
        this.endId = R.id.view_transition;
        this.startId = startId;
        this.duration = motionScene.defaultDuration;
        this.delay = motionScene.defaultDelay;
    }

    /**
     * When viewTransition is non-null, copies its priority, variable fields, duration, stagger,
     * delay and key frame list; start and end ids stay -1. When it is null, the duration is the
     * scene default and delay stays 0.
     */
    public ViewTransition(MotionScene motionScene, ViewTransition viewTransition) {
        this.startConstraintSetId = -1;
        this.isDefaultId = false;
        this.startId = -1;
        this.endId = -1;
        this.variableType = 0;
        this.variableName = null;
        this.variableResourceId = -1;
        this.duration = 400;
        this.stagger = 0.0F;
        this.keyFrameList = new ArrayList();
        this.onSwipe = null;
        this.keyFrameIds = new ArrayList();
        this.pathMotionArc = 0;
        this.autoTransition = false;
        this.priority = -1;
        this.delay = 0;
        this.flags = 0;
        this.scene = motionScene;
        this.duration = motionScene.defaultDuration;
        if (viewTransition != null) {
            this.priority = viewTransition.priority;
            this.variableType = viewTransition.variableType;
            this.variableName = viewTransition.variableName;
            this.variableResourceId = viewTransition.variableResourceId;
            this.duration = viewTransition.duration;
            this.keyFrameList = viewTransition.keyFrameList;
            this.stagger = viewTransition.stagger;
            this.delay = viewTransition.delay;
        }
    }
}
