/*
 * Describes a generated serializable class: a serial name and a fixed number of elements, each
 * with a name, an optional flag and annotations, plus lazily computed child serializers, type
 * parameters and hash code. Elements are registered one at a time through addElement. The
 * name-to-index map is built only after the last element is added, so name lookups reflect the
 * element names only once all elementCount elements exist. Child descriptors come from the lazily
 * built serializer array, and equality compares names, type parameters and per-element descriptor
 * values.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.internal.GeneratedSerializer;

public class GeneratedSerialDescriptor implements em6, ti0 {

    public final String serialName;
    public final GeneratedSerializer<?> serializer;

    @Override
    public final String a() {
        return serialName;
    }

    /**
     * Index of the last added element; it stays -1 until the first addElement call.
     */
    public int position;
    public final int elementCount;
    /**
     * Each slot holds a placeholder name until addElement sets it.
     */
    public final String[] elementNames;
    public final List[] elementAnnotations;
    public final boolean[] elementOptional;

    /**
     * A map with name to the index of each element.
     */
    public Object indices;

    // Lazily computed child serializers, type parameter descriptors and hash code.
    public final Object childSerializersLazy;
    public final Object typeParametersLazy;
    public final Object hashCodeLazy;

    /**
     * elementsCount fixes every array size, so adding more elements than this throws
     * ArrayIndexOutOfBoundsException.
     */
    public GeneratedSerialDescriptor(String serialName, GeneratedSerializer<?> serializer, int elementsCount) {
        this.serialName = serialName;
        this.serializer = serializer;
        this.elementCount = elementsCount;
        this.position = -1;
        elementNames = new String[elementCount];
        for (int i = 0; i < elementNames.length; ++i)
            elementNames[i] = "[UNINITIALIZED]";

        elementAnnotations = new List[elementCount];
        elementOptional = new boolean[elementCount];
        indices = e72.X;
        // Each lazy gets PUBLICATION and a kf5 with selector 0, 1 or 2; none is computed until
        // first read.
        this.childSerializersLazy = c69.g(p24.PUBLICATION, new kf5(this, 0));
        typeParametersLazy = c69.g(p24.PUBLICATION, new kf5(this, 1));
        hashCodeLazy = c69.g(p24.PUBLICATION, new kf5(this, 2));
    }

    @Override
    public final List getAnnotations() {
        return c72.X;
    }

    @Override
    public n98 g() {
        return l37.c;
    }

    @Override
    public final List h(int index) {
        // Slots without annotations hold null and map to c72.X.
        List annotationList = elementAnnotations[index];
        return annotationList != null ? annotationList : c72.X;
    }

    @Override
    public final String f(int index) {
        return elementNames[index];
    }

    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final boolean j(int index) {
        return elementOptional[index];
    }

    @Override
    public final int d(String name) {
        Integer integer = (Integer) ((Map) indices).get(name);
        // A name not found in the map yields -3.
        return integer != null ? integer : -3;
    }

    @Override
    public final int e() {
        return elementCount;
    }

    @Override
    public final Set b() {
        return ((Map) indices).keySet();
    }

    /**
     * Adds the next element; once the last one is added, the name-to-index map is built.
     */
    public final void addElement(String name, boolean isOptional) {
        // Because of the pre-increment, the first call writes slot 0.
        position++;
        elementNames[position] = name;
        elementOptional[position] = isOptional;
        elementAnnotations[position] = null;
        // The map is built only when the final slot is filled. A duplicate name keeps its later
        // index; for example, names a, a give a→1.
        if (position == elementCount - 1) {
            HashMap<String, Integer> map = new HashMap<>();
            for (int i = 0; i < elementNames.length; i++)
                map.put(elementNames[i], i);

            indices = map;
        }
    }

    @Override
    public em6 i(int index) {
        // Reading the children forces the child serializer lazy on first use.
        cs3[] children = (cs3[]) ((fz3) this.childSerializersLazy).getValue();
        return children[index].getDescriptor();
    }

    @Override
    public boolean isInline() {
        return false;
    }

    @Override
    public String toString() {
        return cq9.f(this);
    }

    @Override
    public int hashCode() {
        return ((Number) ((fz3) this.hashCodeLazy).getValue()).intValue();
    }


    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;

        // Only another GeneratedSerialDescriptor can be equal, since its type parameters are read
        // from its own lazy field.
        if (!(other instanceof GeneratedSerialDescriptor)) {
            return false;
        }

        em6 actual = (em6) other;
        if (!serialName.equals(actual.a())) {
            return false;
        }

        GeneratedSerialDescriptor otherDescriptor = (GeneratedSerialDescriptor) other;
        if (!Arrays.equals((em6[]) ((fz3) this.typeParametersLazy).getValue(),
                (em6[]) ((fz3) otherDescriptor.typeParametersLazy).getValue())) {
            return false;
        }

        int otherCount = actual.e();
        int count = this.elementCount;
        if (count != otherCount) {
            return false;
        }

        // Elements are compared pairwise by the a() and g() values of their descriptors, which
        // forces both objects' child serializer lazies.
        for (int index = 0; index < count; ++index) {
            if (!vg3.a(this.i(index).a(), actual.i(index).a()) ||
                    !vg3.a(this.i(index).g(), actual.i(index).g())) {
                return false;
            }
        }

        return true;
    }
}
