/*
 * Presents a Ktor Headers view layered over an original set. Names held in the builder override
 * the original, and names in removedNames are hidden from every query. Each call rebuilds its
 * answer from the three sources, so later changes to the builder or the removed set show up
 * immediately.
 */
package unnamed;

import io.ktor.http.Headers;
import io.ktor.http.HeadersBuilder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FilteredHeaders implements Headers {
    public final HeadersBuilder builder;
    public final boolean caseInsensitiveName;
    public final Headers original;
    public final LinkedHashSet removedNames;

    public FilteredHeaders(Headers headers) {
        ViewUtils.checkNotNullParameter(headers, "original");
        this.original = headers;
        this.builder = new HeadersBuilder();
        this.removedNames = new LinkedHashSet();
        // Taken once from the original. The removedNames lookups stay exact-match whatever this
        // flag says.
        this.caseInsensitiveName = headers.getCaseInsensitiveName();
    }

    @Override
    public final Set entries() {
        // Original entries come first, then the builder's. A name present in both appears twice
        // here, while getAll returns only the builder's values.
        Set entries = this.original.entries();
        HeadersBuilder headersBuilder = this.builder;
        // build() makes a fresh snapshot of the builder on each call.
        Iterable concat = SetOps.concat(entries, (Iterable) headersBuilder.build().entries());
        ArrayList arrayList = new ArrayList();
        for (Object next : concat) {
            if (!this.removedNames.contains(((Map.Entry) next).getKey())) {
                arrayList.add(next);
            }
        }
        // The result is a new list, so callers cannot change the filtered headers through it.
        return ListUtils.unmodifiable(arrayList);
    }

    @Override
    public final List getAll(String str) {
        ViewUtils.checkNotNullParameter(str, "name");
        // A removed name gives null, even if the builder also holds it.
        if (this.removedNames.contains(str)) {
            return null;
        }
        HeadersBuilder headersBuilder = this.builder;
        // When the builder holds the name, its values replace the original's rather than merging
        // with them.
        if (headersBuilder.contains(str)) {
            return headersBuilder.getAll(str);
        }
        return this.original.getAll(str);
    }

    @Override
    public final boolean getCaseInsensitiveName() {
        return this.caseInsensitiveName;
    }

    @Override
    public final boolean isEmpty() {
        return names().isEmpty();
    }

    @Override
    public final Set names() {
        // Union of original and builder names, minus the removed ones.
        return SetOps.minus(SetOps.concat(this.original.names(), (Iterable) this.builder.names()), this.removedNames);
    }
}
