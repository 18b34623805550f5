/*
 * Builds descriptor objects once, at class load, for CharSequence, Parcelable, Serializable and
 * IBinder. It also builds array and list forms for Parcelable and CharSequence, and container
 * forms for Parcelable. Each array and list form comes in two variants: one from a fixed element
 * serializer (mo1.c for Parcelable, fs0.a for CharSequence) and one from an ng5 built around the
 * class reference. The container forms add a third variant, an ng5 wrapped by vb9.e.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcelable;

import java.io.Serializable;

public abstract class ParcelableSerializers {
    public static final LabelProvider charSequenceDescriptor;
    public static final LabelProvider parcelableDescriptor;
    public static final LabelProvider serializableDescriptor;
    public static final LabelProvider binderDescriptor;
    public static final tq parcelableArrayDescriptor;
    public static final tq polymorphicParcelableArrayDescriptor;
    public static final tq parcelableListDescriptor;
    public static final tq polymorphicParcelableListDescriptor;
    public static final tq charSequenceArrayDescriptor;
    public static final tq polymorphicCharSequenceArrayDescriptor;
    public static final tq charSequenceListDescriptor;
    public static final tq polymorphicCharSequenceListDescriptor;
    public static final LabelProvider parcelableContainerDescriptor;
    public static final LabelProvider polymorphicParcelableContainerDescriptor;
    public static final LabelProvider wrappedParcelableContainerDescriptor;

    static {
        ax5 reflection;
        // vw5.a supplies the class references; it is kept in reflection and reused for every later
        // descriptor.
        charSequenceDescriptor = new ng5((reflection = vw5.a).b(CharSequence.class)).getDescriptor();
        parcelableDescriptor = new ng5(reflection.b(Parcelable.class)).getDescriptor();
        serializableDescriptor = new ng5(reflection.b(Serializable.class)).getDescriptor();
        binderDescriptor = new ng5(reflection.b(IBinder.class)).getDescriptor();
        mo1 parcelableElement = mo1.c;
        // vb9.a takes the element class and an element serializer, and the c field of its result
        // is the array descriptor.
        parcelableArrayDescriptor = vb9.a(reflection.b(Parcelable.class), parcelableElement).c;
        ng5 polymorphicParcelable = new ng5(reflection.b(Parcelable.class));
        polymorphicParcelableArrayDescriptor = vb9.a(reflection.b(Parcelable.class), polymorphicParcelable).c;
        // vb9.b takes only the element serializer; its c field is cast to tq to give the list
        // descriptor.
        parcelableListDescriptor = (tq) vb9.b(parcelableElement).c;
        polymorphicParcelableListDescriptor = (tq) vb9.b(new ng5(reflection.b(Parcelable.class))).c;
        fs0 charSequenceElement = fs0.a;
        charSequenceArrayDescriptor = vb9.a(reflection.b(CharSequence.class), charSequenceElement).c;
        ng5 polymorphicCharSequence = new ng5(reflection.b(CharSequence.class));
        polymorphicCharSequenceArrayDescriptor = vb9.a(reflection.b(CharSequence.class), polymorphicCharSequence).c;
        charSequenceListDescriptor = (tq) vb9.b(charSequenceElement).c;
        polymorphicCharSequenceListDescriptor = (tq) vb9.b(new ng5(reflection.b(CharSequence.class))).c;
        // All three container descriptors come from the serializer factory on cy6's companion,
        // each given a different element serializer.
        by6 companion = cy6.Companion;
        parcelableContainerDescriptor = companion.serializer(parcelableElement).getDescriptor();
        polymorphicParcelableContainerDescriptor = companion.serializer(new ng5(reflection.b(Parcelable.class))).getDescriptor();
        wrappedParcelableContainerDescriptor = companion.serializer(vb9.e(new ng5(reflection.b(Parcelable.class)))).getDescriptor();
    }
}
