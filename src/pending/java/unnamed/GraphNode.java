/*
 * A graph node that adds itself to its graph's node list when it is constructed. The constructor
 * accepts only an empty initial list and throws an element error for anything else. A new node
 * starts with no children, a zero visit count and visited set to false.
 */
package unnamed;

import java.util.ArrayList;

public final class GraphNode {
    public final ArrayList children;
    public final Graph graph;
    public int visitCount;
    public boolean visited;

    public GraphNode(Graph graph, ArrayList arrayList) {
        this.graph = graph;
        this.children = new ArrayList();
        if (arrayList.size() > 0) {
            throw ListErrors.elementError(arrayList, 0);
        }
        if (arrayList.size() > 0) {
            throw ListErrors.elementError(arrayList, 0);
        }
        ArrayList arrayList2 = graph.nodes;
        // The contains check keeps the node from being added to the list twice.
        if (arrayList2.contains(this)) {
            return;
        }
        arrayList2.add(this);
        int last = this.children.size() - 1;
        if (last >= 0) {
            throw ListErrors.elementError(this.children, last);
        }
        int last2 = this.children.size() - 1;
        if (last2 >= 0) {
            throw ListErrors.elementError(this.children, last2);
        }
    }
}
