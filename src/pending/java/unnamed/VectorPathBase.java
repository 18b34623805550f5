/*
 * Base for vector path objects that keep a path name and an array of path nodes. setPathData
 * reuses the existing node objects when the new data has the same shape, so anything holding the
 * current nodes sees the new values. Otherwise it stores a fresh copy.
 */
package unnamed;

public abstract class VectorPathBase extends VectorObject {
    public PathNode[] pathData;
    public String pathName;
    public int version;

    /**
     * Copies the name and takes pathData from PathNodes.deepCopy of the source, not the source's
     * own array. version starts at 0.
     */
    public VectorPathBase(VectorPathBase vectorPathBase) {
        pathData = null;
        version = 0;
        pathName = vectorPathBase.pathName;
        pathData = PathNodes.deepCopy(vectorPathBase.pathData);
    }
    public void setPathData(PathNode[] pathData) {
        // Nodes are updated in place only when their types and parameter counts match.
        PathNode[] pathDataA = this.pathData;
        // Example: with current nodes M(2 params) and L(2 params), new nodes M(2) and L(2) are
        // written in place, while new nodes M(2) and C(6) replace the whole array.
        if (pathDataA == null || pathData == null || pathDataA.length != pathData.length) {
            this.pathData = PathNodes.deepCopy(pathData);
            return;
        }
        for (int i3 = 0; i3 < pathDataA.length; i3++) {
            PathNode abstractPathC = pathDataA[i3];
            char cA = abstractPathC.type;
            PathNode abstractPathC2 = pathData[i3];
            if (cA != abstractPathC2.type || abstractPathC.params.length != abstractPathC2.params.length) {
                this.pathData = PathNodes.deepCopy(pathData);
                return;
            }
        }
        PathNode[] pathDataA2 = this.pathData;
        for (int i4 = 0; i4 < pathData.length; i4++) {
            pathDataA2[i4].type = pathData[i4].type;
            int i5 = 0;
            while (true) {
                float[] fArr = pathData[i4].params;
                if (i5 < fArr.length) {
                    pathDataA2[i4].params[i5] = fArr[i5];
                    i5++;
                } else {
                    break;
                }
            }
        }
    }
    public VectorPathBase() {
        pathData = null;
        version = 0;
    }

    public PathNode[] getPathData() {
        return pathData;
    }

    public String getPathName() {
        return pathName;
    }
}
