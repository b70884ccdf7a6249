/*
 * Holds three lists set once at construction: fragments, actions, and child records of the same
 * type, so records can nest as a tree.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.util.List;

public final class FragmentRecord
{
  final List<FragmentAction> actions;
  final List<FragmentRecord> children;
  final List<Fragment> fragments;

  FragmentRecord(List<Fragment> fragments, List<FragmentRecord> children, List<FragmentAction> actions)
  {
    this.fragments = fragments;
    this.children = children;
    this.actions = actions;
  }
}
