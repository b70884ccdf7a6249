/*
 * Pairs an ItemData item with a string label and carries no behaviour.
 */
package unnamed;

public final class EntryHolder
{

    public ItemData item;
    public String label;

    public EntryHolder()
    {
    }
}
