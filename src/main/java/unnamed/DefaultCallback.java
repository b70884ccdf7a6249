/*
 * Implements ItemController.Callback with no members of its own, relying entirely on what the
 * interface provides.
 */
package unnamed;

final class DefaultCallback implements ItemController.Callback {
}
