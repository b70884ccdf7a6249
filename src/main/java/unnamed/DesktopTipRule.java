package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One check in the tree that decides whether a desktop tip shows on return to the desktop. A
 * rule passes when its condition holds and, if it has children, one child passes (tried in
 * order). After check(), passedRule is the leaf that passed; otherwise the failed rules
 * (the first failing rule of each branch) say why.
 */
public class DesktopTipRule {
    public interface RuleCondition {
        boolean isSatisfied();
    }

    public final String name;
    private final RuleCondition condition;
    private final List<DesktopTipRule> children = new ArrayList<>();
    public DesktopTipRule passedRule;
    private final List<DesktopTipRule> failedRules = new ArrayList<>();

    public DesktopTipRule(String name, RuleCondition condition) {
        this.name = name;
        this.condition = condition;
    }

    public void addChild(DesktopTipRule child) {
        children.add(child);
    }

    public boolean check() {
        // Reset first, because a rule may be checked many times. Results from an earlier check
        // must not leak into this one.
        passedRule = null;
        failedRules.clear();
        if (!condition.isSatisfied()) {
            // A rule whose own condition fails reports only itself; its children are not run.
            failedRules.add(this);
            return false;
        }
        if (children.isEmpty()) {
            passedRule = this;
            return true;
        }
        for (DesktopTipRule child : children) {
            // Children are tried in order. The first that passes ends the search, so later
            // children are not evaluated.
            if (child.check()) {
                passedRule = child.passedRule;
                // Failures from earlier children are dropped once a later child passes.
                failedRules.clear();
                return true;
            }
            // A failed child adds the failures collected in its own branch.
            failedRules.addAll(child.failedRules);
        }
        // Reached only when every child failed; failedRules then holds the failures from all
        // branches.
        return false;
    }

    /** Whether some branch failed only for want of an ad (a rule named "..._HasAd"). */
    public boolean failedForNoAd() {
        for (DesktopTipRule rule : failedRules) {
            if (rule.name.endsWith("_HasAd")) {
                return true;
            }
        }
        return false;
    }

    /** The names of the failed rules, "|"-separated, after a failed check(). */
    public String getResult() {
        StringBuilder result = new StringBuilder();
        for (DesktopTipRule rule : failedRules) {
            if (result.length() > 0) {
                result.append('|');
            }
            result.append(rule.name);
        }
        return result.toString();
    }
}
