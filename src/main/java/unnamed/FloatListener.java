/*
 * Callback interface with one method that receives a float value.
 */
package unnamed;

public interface FloatListener {
    void setValue(float value);
}
