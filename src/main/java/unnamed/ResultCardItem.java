package unnamed;

/** One entry of a result card's tab list; the cards only hand the list on. */
public class ResultCardItem {
}
