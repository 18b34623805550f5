/*
 * Wraps an XML resource parser with a 64-slot float buffer and a mask of configuration-change
 * bits. Attribute reads through it record which configurations their values depend on.
 * getNamedFloat reads a float only when the named attribute is present. On every call it ORs the
 * typed array's changing configurations into config. Equality and hashing go by the parser and the
 * mask, never by the buffer.
 */
package unnamed;

import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public final class AndroidVectorParser {
    public int config;
    public final VectorData data;
    public final XmlPullParser xmlParser;

    public AndroidVectorParser(XmlResourceParser xmlResourceParser) {
        this.xmlParser = xmlResourceParser;
        this.config = 0;
        VectorData vectorData = new VectorData();
        vectorData.values = new float[64];
        this.data = vectorData;
    }

    /**
     * When the attribute is absent the caller's default f comes back unchanged, but the typed
     * array's changing configurations are still merged into config.
     */
    public final float getNamedFloat(TypedArray typedArray, String str, int i, float f) {
        if (XmlAttributes.hasAttribute(this.xmlParser, str)) {
            f = typedArray.getFloat(i, f);
        }
        addConfig(typedArray.getChangingConfigurations());
        return f;
    }

    /**
     * Bitwise OR, so bits only accumulate and are never cleared; for example config 0x1 merged
     * with 0x4 becomes 0x5.
     */
    public final void addConfig(int i) {
        this.config = i | this.config;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AndroidVectorParser)) {
            return false;
        }
        AndroidVectorParser androidVectorParser = (AndroidVectorParser) obj;
        return vg3.a(this.xmlParser, androidVectorParser.xmlParser) && this.config == androidVectorParser.config;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.config) + (this.xmlParser.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return MapHelper.appendField(new StringBuilder("AndroidVectorParser(xmlParser=").append(this.xmlParser).append(", config="), this.config, ')');
    }
}
