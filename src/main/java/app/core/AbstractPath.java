/*
 * Vector path node that stores a name and an array of PathSegment. setPathData updates the
 * existing segments in place when AppUtils.hasSameShape reports a match, and otherwise replaces
 * pathData with AppUtils.deepCopy of the input.
 */
package app.core;

public abstract class AbstractPath extends VectorNode {

    public String pathName;
    public PathSegment[] pathData = null;
    public int version = 0;

    public PathSegment[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    /**
     * When the shapes match, the existing segment objects are kept and only type and each params
     * value are overwritten. The loop bounds come from the new array, so it depends on the shape
     * check passing. For example, two one-parameter segments keep their identity and receive the
     * new values.
     */
    public void setPathData(PathSegment[] pathSegmentArr) {
        if (!AppUtils.hasSameShape(this.pathData, pathSegmentArr)) {
            this.pathData = AppUtils.deepCopy(pathSegmentArr);
            return;
        }
        PathSegment[] pathSegmentArr2 = this.pathData;
        for (int i = 0; i < pathSegmentArr.length; i++) {
            pathSegmentArr2[i].type = pathSegmentArr[i].type;
            for (int i2 = 0; i2 < pathSegmentArr[i].params.length; i2++) {
                pathSegmentArr2[i].params[i2] = pathSegmentArr[i].params[i2];
            }
        }
    }

    public AbstractPath() {
    }

    /**
     * Copies the name and stores AppUtils.deepCopy of the source's path data; version keeps its
     * default of 0.
     */
    public AbstractPath(AbstractPath abstractPath) {
        this.pathName = abstractPath.pathName;
        this.pathData = AppUtils.deepCopy(abstractPath.pathData);
    }
}
