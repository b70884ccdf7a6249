/*
 * Abstract named condition with a keyword list and two flags, necessary and sufficient; subclasses
 * decide the outcome in check().
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class RecommendCondition {
    String name;
    List<String> keywords = new ArrayList<>();

    boolean isNecessary;
    boolean isSufficient;

    RecommendCondition() {
    }

    /**
     * A named condition starts as necessary but not sufficient, while the no-arg constructor
     * leaves both flags false.
     */
    RecommendCondition(String name) {
        this.name = name;

        isSufficient = false;
        isNecessary = true;
    }

    @Override
    public String toString() {
        return name + " isSufficient: " + isSufficient + " isNecessary: " + isNecessary;
    }

    /**
     * Two conditions are equal when their names match by TextUtils.equals, which treats two nulls
     * as equal, and both flags match; keywords are not compared.
     */
    public boolean equals(Object o) {
        return o != null
                && (o instanceof RecommendCondition)
                && TextUtils.equals(((RecommendCondition) o).name, name)
                && isSufficient == ((RecommendCondition) o).isSufficient
                && isNecessary == ((RecommendCondition) o).isNecessary;
    }

    public abstract boolean check();
}
