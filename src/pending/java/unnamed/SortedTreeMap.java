/*
 * Implements a sorted map on TreeNode trees ordered by the given comparator. Lookups walk down
 * from the root using comparisons. put and remove ask the root for a changed tree and wrap the
 * copy they get back in a new SortedTreeMap, leaving this instance's root reference as it was. All
 * iterators come from NodeIterator, which takes the root, an optional start key and a direction
 * flag.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;

public final class SortedTreeMap extends PersistentMapBase {
    public final Comparator comparator;
    public final TreeNode root;

    public SortedTreeMap(TreeNode treeNode, Comparator comparator2) {
        this.root = treeNode;
        this.comparator = comparator2;
    }

    @Override
    public final Iterator descendingIterator() {
        // A null start key with true gives iteration over all entries in reverse.
        return new NodeIterator(this.root, (Object) null, this.comparator, true);
    }

    @Override
    public final boolean containsKey(Object obj) {
        if (findNode(obj) != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value. containsKey
     * tells the two apart.
     */
    @Override
    public final Object get(Comparable comparable) {
        TreeNode findNode = findNode(comparable);
        if (findNode != null) {
            return findNode.getValue();
        }
        return null;
    }

    @Override
    public final Comparator comparator() {
        return this.comparator;
    }

    @Override
    public final Object firstKey() {
        // Takes the key of the leftmost node, which the comparator orders first.
        return this.root.minNode().getKey();
    }

    @Override
    public final Object lastKey() {
        return this.root.maxNode().getKey();
    }

    @Override
    public final boolean isEmpty() {
        return this.root.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new NodeIterator(this.root, (Object) null, this.comparator, false);
    }

    @Override
    public final void forEach(NodeVisitor nodeVisitor) {
        this.root.forEach(nodeVisitor);
    }

    @Override
    public final PersistentMapBase put(Object obj, Object obj2) {
        TreeNode root2 = this.root;
        Comparator<Object> comparator2 = this.comparator;
        // The node returned by insert is cast to EditableNode before copyNode, so insert must
        // return one.
        EditableNode copied = ((EditableNode) root2.insert(obj, obj2, comparator2)).copyNode(2, null, null);
        return new SortedTreeMap(copied, comparator2);
    }

    @Override
    public final Iterator iteratorFrom(Object obj) {
        // Starts iterating at obj in ascending order. iterator() passes null here instead, to
        // cover the whole map.
        return new NodeIterator(this.root, obj, this.comparator, false);
    }

    @Override
    public final PersistentMapBase remove(Object obj) {
        // An absent key returns this unchanged, which avoids building a new tree.
        if (!containsKey(obj)) {
            return this;
        }
        TreeNode root2 = this.root;
        Comparator<Object> comparator2 = this.comparator;
        TreeNode copied = root2.delete(obj, comparator2).copy(2, null, null);
        return new SortedTreeMap(copied, comparator2);
    }

    @Override
    public final int size() {
        return this.root.size();
    }

    /**
     * Descends the binary tree: left when the key sorts lower, right when higher. For example,
     * with root 5, left 3 and right 8, looking up 8 compares above 5, moves right and matches.
     * Reaching an empty node returns null.
     */
    public final TreeNode findNode(Object obj) {
        TreeNode treeNode = this.root;
        while (!treeNode.isEmpty()) {
            int compare = this.comparator.compare(obj, treeNode.getKey());
            if (compare < 0) {
                treeNode = treeNode.getLeft();
            } else if (compare == 0) {
                return treeNode;
            } else {
                treeNode = treeNode.getRight();
            }
        }
        return null;
    }
}
