/*
 * Fades views in and out during a scene transition by comparing visibility snapshots taken before
 * and after a change. captureStartValues and captureEndValues write visibility, parent and screen
 * location into each TransitionNode's values map. captureStartValues also writes an alpha.
 * resolveVisibility turns a pair of nodes into a VisibilityInfo saying whether the view appeared
 * or disappeared. createAnimator uses that to fade either the view itself or a view placed in the
 * scene root's overlay, with the mode bits deciding which directions are allowed. Each animator's
 * listener is attached both to the animator and to the root transition.
 */
package app.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garbetro.android.R;

import java.util.HashMap;

public final class FadeTransition extends AnimatorHolder {
    /**
     * Keys returned by getTransitionProperties. The screen-location key written by
     * captureVisibility and the alpha key written by captureStartValues are not listed here.
     */
    public static final String[] TRANSITION_PROPERTIES = {"android:visibility:visibility", "android:visibility:parent"};
    /** Bit 1 enables fading in, bit 2 enables fading out. */
    public int mode;

    /**
     * Keeps only the given mode bits, so 1 fades in only and 2 fades out only. The default of 3
     * set by the delegated constructor is overwritten.
     */
    public FadeTransition(int i) {
        this(null);
        this.mode = i;
    }

    /**
     * The argument is not read. Mode 3 sets both bits, so views both fade in and fade out.
     */
    public FadeTransition(Object ignored) {
        this.mode = 3;
    }

    /**
     * Returns the alpha stored under the fade key, or the fallback when the node is null or holds
     * no alpha. createAnimator passes 0 as the fallback when fading in and 1 when fading out.
     * captureEndValues stores no alpha, so end nodes it captured yield the fallback.
     */
    public static float getTransitionAlpha(TransitionNode transitionNode, float f) {
        Float f2;
        return (transitionNode == null || (f2 = (Float) transitionNode.values.get("android:fade:transitionAlpha")) == null) ? f : f2.floatValue();
    }

    /**
     * A missing node or missing key reads as visibility -1 with a null parent. With both nodes
     * present, a change counts only when one side is 0, the value of View.VISIBLE: 0 to 8 is a
     * fade-out and 4 to 0 a fade-in, while 4 to 8 records no change. With equal visibility, losing
     * the parent means fade-out and gaining one means fade-in. With only one node present, that
     * node must be visible for a change to register.
     */
    public static VisibilityInfo resolveVisibility(TransitionNode transitionNode, TransitionNode transitionNode2) {
        VisibilityInfo visibilityInfo = new VisibilityInfo();
        visibilityInfo.visibilityChange = false;
        visibilityInfo.fadeIn = false;
        if (transitionNode == null || !transitionNode.values.containsKey("android:visibility:visibility")) {
            visibilityInfo.startVisibility = -1;
            visibilityInfo.startParent = null;
        } else {
            HashMap hashMap2 = transitionNode.values;
            visibilityInfo.startVisibility = ((Integer) hashMap2.get("android:visibility:visibility")).intValue();
            visibilityInfo.startParent = (ViewGroup) hashMap2.get("android:visibility:parent");
        }
        if (transitionNode2 == null || !transitionNode2.values.containsKey("android:visibility:visibility")) {
            visibilityInfo.endVisibility = -1;
            visibilityInfo.endParent = null;
        } else {
            HashMap hashMap3 = transitionNode2.values;
            visibilityInfo.endVisibility = ((Integer) hashMap3.get("android:visibility:visibility")).intValue();
            visibilityInfo.endParent = (ViewGroup) hashMap3.get("android:visibility:parent");
        }
        if (transitionNode != null && transitionNode2 != null) {
            int i = visibilityInfo.startVisibility;
            int i2 = visibilityInfo.endVisibility;
            // Equal visibility and the very same parent object mean nothing changed.
            if (i == i2 && visibilityInfo.startParent == visibilityInfo.endParent) {
                return visibilityInfo;
            }
            if (i != i2) {
                if (i == 0) {
                    visibilityInfo.fadeIn = false;
                    visibilityInfo.visibilityChange = true;
                } else if (i2 == 0) {
                    visibilityInfo.fadeIn = true;
                    visibilityInfo.visibilityChange = true;
                }
            } else if (visibilityInfo.endParent == null) {
                visibilityInfo.fadeIn = false;
                visibilityInfo.visibilityChange = true;
            } else if (visibilityInfo.startParent == null) {
                visibilityInfo.fadeIn = true;
                visibilityInfo.visibilityChange = true;
            }
        } else if (transitionNode == null && visibilityInfo.endVisibility == 0) {
            visibilityInfo.fadeIn = true;
            visibilityInfo.visibilityChange = true;
        } else if (transitionNode2 == null && visibilityInfo.startVisibility == 0) {
            visibilityInfo.fadeIn = false;
            visibilityInfo.visibilityChange = true;
        }
        return visibilityInfo;
    }

    /**
     * The parent may be null for a detached view. The on-screen top-left corner is stored so that
     * createAnimator can later put an overlay where the view started.
     */
    public static void captureVisibility(TransitionNode transitionNode) {
        View view = transitionNode.view;
        int visibility = view.getVisibility();
        HashMap hashMap = transitionNode.values;
        hashMap.put("android:visibility:visibility", Integer.valueOf(visibility));
        hashMap.put("android:visibility:parent", view.getParent());
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        hashMap.put("android:visibility:screenLocation", iArr);
    }

    /**
     * An alpha saved under the pause tag wins over the live value. Otherwise a visible view
     * records its current transition alpha and a hidden one records 0, which is where a later
     * fade-in starts.
     */
    @Override // app.core.AnimatorHolder
    public final void captureStartValues(TransitionNode transitionNode) {
        captureVisibility(transitionNode);
        View view = transitionNode.view;
        Float f = (Float) view.getTag(R.id.transition_pause_alpha);
        if (f == null) {
            f = view.getVisibility() == 0 ? Float.valueOf(ViewUtils2.IMPL.readAlpha(view)) : Float.valueOf(0.0f);
        }
        transitionNode.values.put("android:fade:transitionAlpha", f);
    }

    /**
     * Returns null when start and end alpha are equal, so every caller must handle a missing
     * animator. Otherwise the start alpha is applied to the view at once, so it already holds that
     * value before the animator runs. The same PauseAlphaListener goes on the animator and on the
     * root transition.
     */
    public final ObjectAnimator createFadeAnimator(View view, float f, float f2) {
        if (f == f2) {
            return null;
        }
        ViewUtils2.IMPL.applyAlpha(view, f);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, ViewUtils2.TRANSITION_ALPHA, f2);
        PauseAlphaListener pauseAlphaListener = new PauseAlphaListener(view);
        ofFloat.addListener(pauseAlphaListener);
        getRootTransition().addListener(pauseAlphaListener);
        return ofFloat;
    }

    @Override // app.core.AnimatorHolder
    public final void captureEndValues(TransitionNode transitionNode) {
        captureVisibility(transitionNode);
    }

    @Override // app.core.AnimatorHolder
    public final boolean isTransitionRequired(TransitionNode transitionNode, TransitionNode transitionNode2) {
        // Needs at least one node, and when both exist they must agree on having the visibility
        // key. A change then qualifies only if either side is visible, so a view removed while
        // hidden (8 to 8, parent lost) returns false.
        if ((transitionNode != null || transitionNode2 != null) && (transitionNode == null || transitionNode2 == null || transitionNode2.values.containsKey("android:visibility:visibility") == transitionNode.values.containsKey("android:visibility:visibility"))) {
            VisibilityInfo visibilityInfo = resolveVisibility(transitionNode, transitionNode2);
            if (visibilityInfo.visibilityChange && (visibilityInfo.startVisibility == 0 || visibilityInfo.endVisibility == 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null unless visibility changed and the view had a parent on at least one side.
     */
    @Override // app.core.AnimatorHolder
    public final Animator createAnimator(ViewGroup sceneRoot, TransitionNode startNode, TransitionNode endNode) {
        VisibilityInfo visibilityInfo = resolveVisibility(startNode, endNode);
        if (visibilityInfo.visibilityChange && (visibilityInfo.startParent != null || visibilityInfo.endParent != null)) {
            boolean fadeIn = visibilityInfo.fadeIn;
            int flags = this.mode;
            boolean reuseOverlay = true;
            if (fadeIn) {
                // Fading in needs mode bit 1 and an end node to animate.
                if ((flags & 1) == 1 && endNode != null) {
                    View view = endNode.view;
                    if (startNode == null) {
                        View parent = (View) view.getParent();
                        // Skip when the parent itself is appearing and will fade in
                        if (resolveVisibility(getMatchedTransitionValues(parent, false), getTransitionValues(parent, false)).visibilityChange) {
                            return null;
                        }
                    }
                    // Fades from the start node's captured alpha, or from 0 when there is no start
                    // node, up to fully opaque. A start alpha already at 1 yields null.
                    return createFadeAnimator(view, getTransitionAlpha(startNode, 0.0f), 1.0f);
                }
            } else {
                int endVisibility = visibilityInfo.endVisibility;
                // Fading out needs mode bit 2 and a start node. endVisibility was read above
                // because it decides between hiding the view in place and copying it.
                if ((flags & 2) == 2 && startNode != null) {
                    View startView = startNode.view;
                    View endView;
                    if (endNode != null) {
                        endView = endNode.view;
                    } else {
                        endView = null;
                    }
                    // A view that is fading out again while an earlier overlay is still tagged on
                    // it reuses that overlay. reuseOverlay stays true, so the overlay is not
                    // repositioned, not added again and gets no new listeners.
                    View overlayView = (View) startView.getTag(R.id.save_overlay_view);
                    View viewToKeep;
                    if (overlayView != null) {
                        viewToKeep = null;
                    } else {
                        boolean needsCopy;
                        // When the end view is still attached and either ends INVISIBLE (4) or is
                        // the same object as the start view, it fades in place. Any other attached
                        // end view needs a copy.
                        if (endView != null && endView.getParent() != null) {
                            if (endVisibility == 4 || startView == endView) {
                                needsCopy = false;
                                viewToKeep = endView;
                                endView = null;
                            } else {
                                needsCopy = true;
                                endView = null;
                                viewToKeep = null;
                            }
                        } else {
                            // A detached end view goes into the overlay itself further below. With
                            // no end view at all, a copy is made.
                            if (endView != null) {
                                needsCopy = false;
                            } else {
                                needsCopy = true;
                                endView = null;
                            }
                            viewToKeep = null;
                        }
                        if (needsCopy) {
                            // A start view with no parent can be put into the overlay directly,
                            // with no snapshot.
                            if (startView.getParent() == null) {
                                reuseOverlay = false;
                                overlayView = startView;
                            } else {
                                if (startView.getParent() instanceof View) {
                                    View parent = (View) startView.getParent();
                                    // A snapshot is taken only when the parent is not changing
                                    // visibility itself. Otherwise overlayView takes endView,
                                    // which every path into this branch has set to null, so no
                                    // animator results.
                                    if (!resolveVisibility(getTransitionValues(parent, true), getMatchedTransitionValues(parent, true)).visibilityChange) {
                                        boolean usePicture = SnapshotConfig.USE_PICTURE;
                                        Matrix matrix = new Matrix();
                                        // The matrix starts from the parent's negative scroll and
                                        // then goes through applyMatrixToGlobal for startView and
                                        // applyMatrixToLocal for sceneRoot. The view's bounds
                                        // mapped through it, rounded, become the copy's layout
                                        // rectangle.
                                        matrix.setTranslate(-parent.getScrollX(), -parent.getScrollY());
                                        ViewTransformer transformer = ViewUtils2.IMPL;
                                        transformer.applyMatrixToGlobal(startView, matrix);
                                        transformer.applyMatrixToLocal(sceneRoot, matrix);
                                        RectF bounds = new RectF(0.0f, 0.0f, startView.getWidth(), startView.getHeight());
                                        matrix.mapRect(bounds);
                                        int left = Math.round(bounds.left);
                                        int top = Math.round(bounds.top);
                                        int right = Math.round(bounds.right);
                                        int bottom = Math.round(bounds.bottom);
                                        ImageView copyView = new ImageView(startView.getContext());
                                        copyView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        // A detached view can be drawn only while sceneRoot is
                                        // attached. If neither is attached, the bitmap stays null
                                        // and the copy is laid out empty.
                                        boolean attachedToWindow = startView.isAttachedToWindow();
                                        boolean sceneRootAttached = sceneRoot != null && sceneRoot.isAttachedToWindow();
                                        Bitmap bitmap;
                                        snapshot: {
                                            ViewGroup originalParent;
                                            int originalIndex;
                                            if (!attachedToWindow) {
                                                if (!sceneRootAttached) {
                                                    bitmap = null;
                                                    break snapshot;
                                                }
                                                // Temporarily move the view into the overlay so it can be drawn
                                                originalParent = (ViewGroup) startView.getParent();
                                                // The index is saved so the view returns to the same
                                                // place among its siblings afterwards.
                                                originalIndex = originalParent.indexOfChild(startView);
                                                sceneRoot.getOverlay().add(startView);
                                            } else {
                                                originalParent = null;
                                                originalIndex = 0;
                                            }
                                            int width = Math.round(bounds.width());
                                            int height = Math.round(bounds.height());
                                            if (width > 0 && height > 0) {
                                                // Limit the snapshot to about one megapixel
                                                float scale = Math.min(1.0f, 1048576.0f / (width * height));
                                                // For a 2000 by 1000 view the factor is 1048576 /
                                                // 2000000 = 0.524288, giving a 1049 by 524 bitmap.
                                                // Views of at most 1048576 pixels keep a factor of
                                                // 1.
                                                int scaledWidth = Math.round(width * scale);
                                                int scaledHeight = Math.round(height * scale);
                                                // The mapped bounds' origin is moved to 0,0 before
                                                // scaling, so the drawing lands inside the scaled
                                                // canvas.
                                                matrix.postTranslate(-bounds.left, -bounds.top);
                                                matrix.postScale(scale, scale);
                                                // Either records a Picture and converts it through
                                                // PictureBitmaps, or draws straight into an
                                                // ARGB_8888 bitmap. Both paths use the same matrix.
                                                if (SnapshotConfig.USE_PICTURE) {
                                                    Picture picture = new Picture();
                                                    Canvas canvas = picture.beginRecording(scaledWidth, scaledHeight);
                                                    canvas.concat(matrix);
                                                    startView.draw(canvas);
                                                    picture.endRecording();
                                                    bitmap = PictureBitmaps.createBitmap(picture);
                                                } else {
                                                    bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight,
                                                            Bitmap.Config.ARGB_8888);
                                                    Canvas canvas = new Canvas(bitmap);
                                                    canvas.concat(matrix);
                                                    startView.draw(canvas);
                                                }
                                            } else {
                                                bitmap = null;
                                            }
                                            // Undoes the temporary overlay move, putting the view
                                            // back into its original parent at its original index.
                                            if (!attachedToWindow) {
                                                sceneRoot.getOverlay().remove(startView);
                                                originalParent.addView(startView, originalIndex);
                                            }
                                        }
                                        if (bitmap != null) {
                                            copyView.setImageBitmap(bitmap);
                                        }
                                        // The copy is measured and laid out at exactly the rounded
                                        // mapped bounds, whether or not a bitmap was produced.
                                        copyView.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                                                View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY));
                                        copyView.layout(left, top, right, bottom);
                                        overlayView = copyView;
                                    } else {
                                        int id = parent.getId();
                                        if (parent.getParent() == null && id != -1) {
                                            sceneRoot.findViewById(id);
                                        }
                                        overlayView = endView;
                                    }
                                } else {
                                    overlayView = endView;
                                }
                                reuseOverlay = false;
                            }
                        } else {
                            overlayView = endView;
                            reuseOverlay = false;
                        }
                    }
                    if (overlayView != null) {
                        if (!reuseOverlay) {
                            // Places a newly added overlay at the start screen location relative
                            // to sceneRoot. For a start of (300, 500), a root at (0, 200) and an
                            // overlay with left and top of 0, the offsets are 300 and 300.
                            int[] screenLocation = (int[]) startNode.values.get("android:visibility:screenLocation");
                            int screenX = screenLocation[0];
                            int screenY = screenLocation[1];
                            int[] rootLocation = new int[2];
                            sceneRoot.getLocationOnScreen(rootLocation);
                            overlayView.offsetLeftAndRight(screenX - rootLocation[0] - overlayView.getLeft());
                            overlayView.offsetTopAndBottom(screenY - rootLocation[1] - overlayView.getTop());
                            sceneRoot.getOverlay().add(overlayView);
                        }
                        BaseViewTransformer transformer = ViewUtils2.IMPL;
                        // Fades from the start alpha (default 1) to 0. A null animator means the
                        // start alpha was already 0, and the end alpha, default 1, is applied
                        // instead.
                        Animator animator = createFadeAnimator(overlayView, getTransitionAlpha(startNode, 1.0f), 0.0f);
                        if (animator == null) {
                            transformer.applyAlpha(overlayView, getTransitionAlpha(endNode, 1.0f));
                        }
                        if (!reuseOverlay) {
                            // A newly added overlay with nothing to animate is removed from the
                            // overlay right away, and null is returned.
                            if (animator == null) {
                                sceneRoot.getOverlay().remove(overlayView);
                                return animator;
                            }
                            // The tag lets a later fade-out of the same view find and reuse this
                            // overlay at the tag read above. OverlayViewListener is hooked to end,
                            // pause and root-transition events.
                            startView.setTag(R.id.save_overlay_view, overlayView);
                            OverlayViewListener overlayViewListener = new OverlayViewListener(this, sceneRoot, overlayView, startView);
                            animator.addListener(overlayViewListener);
                            animator.addPauseListener(overlayViewListener);
                            getRootTransition().addListener(overlayViewListener);
                        }
                        return animator;
                    }
                    if (viewToKeep != null) {
                        // The original visibility is kept so it can be put back when no animator
                        // is created.
                        int visibility = viewToKeep.getVisibility();
                        // The view is made visible so the fade can be seen.
                        // VisibilityRestoreListener receives the end visibility when an animator
                        // exists.
                        ViewUtils2.setTransitionVisibility(viewToKeep, 0);
                        BaseViewTransformer transformer = ViewUtils2.IMPL;
                        Animator animator = createFadeAnimator(viewToKeep, getTransitionAlpha(startNode, 1.0f), 0.0f);
                        if (animator == null) {
                            transformer.applyAlpha(viewToKeep, getTransitionAlpha(endNode, 1.0f));
                        }
                        if (animator != null) {
                            VisibilityRestoreListener visibilityRestoreListener = new VisibilityRestoreListener(viewToKeep, endVisibility);
                            animator.addListener(visibilityRestoreListener);
                            getRootTransition().addListener(visibilityRestoreListener);
                            return animator;
                        }
                        ViewUtils2.setTransitionVisibility(viewToKeep, visibility);
                        return animator;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the shared static array itself, not a copy.
     */
    @Override // app.core.AnimatorHolder
    public final String[] getTransitionProperties() {
        return TRANSITION_PROPERTIES;
    }
}
