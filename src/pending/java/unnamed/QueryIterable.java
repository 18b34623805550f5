/*
 * Wraps one query snapshot so its documents can be iterated. Equality and hashing cover the
 * Firestore instance, the query, the snapshot and the derived metadata.
 */
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.Iterator;
import java.util.Objects;

/** An Iterable interface for iterating over the documents from a query. */
public final class QueryIterable implements Iterable {
  public final Query query;
  public final QuerySnapshotData snapshot;
  public final FirebaseFirestore firestore;
  public final SnapshotMeta metadata;

  /** Creates a new QueryIterable from a {@link QuerySnapshotData}. */
  public QueryIterable(Query query, QuerySnapshotData snapshot, FirebaseFirestore firestore) {
    this.query = query;
    this.snapshot = Objects.requireNonNull(snapshot);
    this.firestore = Objects.requireNonNull(firestore);
    // Metadata marks pending writes whenever the snapshot has any pending keys, and copies the
    // snapshot's from-cache flag.
    this.metadata = new SnapshotMeta(!snapshot.pendingKeys.entries.isEmpty(), snapshot.fromCache);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof QueryIterable)) {
      return false;
    }
    QueryIterable other = (QueryIterable) o;
    // All four fields must match, in line with hashCode.
    return this.firestore.equals(other.firestore)
        && this.query.equals(other.query)
        && this.snapshot.equals(other.snapshot)
        && this.metadata.equals(other.metadata);
  }

  @Override
  public final int hashCode() {
    // A standard 31-multiplier fold of the same four fields that equals compares, so equal objects
    // hash alike.
    int result = firestore.hashCode();
    result = 31 * result + query.hashCode();
    result = 31 * result + snapshot.hashCode();
    result = 31 * result + metadata.hashCode();
    return result;
  }

  @Override
  public final Iterator iterator() {
    // Iterates the snapshot's documents in the order of their sorted set, wrapped in a
    // QueryResultIterator that is given this iterable.
    return new QueryResultIterator(
        this,
        (DocumentIterator) this.snapshot
            .documents
            .sortedSet
            .iterator());
  }
}
