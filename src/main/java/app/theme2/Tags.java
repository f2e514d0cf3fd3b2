/*
 * Gives labelled, indexed tag entries a common base; Review adds an order number, while Tag adds
 * nothing.
 */
package app.theme2;

public abstract class Tags {

  public final String label;
  public final int index;

  public Tags(String label, int index) {
    this.index = index;
    this.label = label;
  }

  public static final class Review extends Tags {

    public final int order;

    /**
     * The argument order differs from the base: index and order come first, and label comes last.
     */
    public Review(int index, int order, String label) {
      super(label, index);
      this.order = order;
    }
  }

  public static final class Tag extends Tags {

    public Tag(String label, int index) {
      super(label, index);
    }
  }
}
