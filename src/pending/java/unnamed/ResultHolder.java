/*
 * Holds one mf1 value, fixed at construction and exposed as a final field.
 */
package unnamed;

public final class ResultHolder {
    public ResultHolder(mf1 value) {
        this.value = value;
    }

    public final mf1 value;

}
