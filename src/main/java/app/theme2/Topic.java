/*
 * Pairs each topic kind with a string label and an integer value. Each of the five subclasses
 * fixes one label and value pair in a shared INSTANCE. Both fields are final, so a topic's pair
 * never changes after construction.
 */
package app.theme2;

public abstract class Topic {

  public final String label;
  public final int value;

  public Topic(String label, int value) {
    this.value = value;
    this.label = label;
  }

  public static final class ClubRelatedTopic extends Topic {

    /**
     * The values are not sequential: this one is 147, while training, nutrition and recovery take
     * 1, 2 and 3.
     */
    public static final ClubRelatedTopic INSTANCE = new ClubRelatedTopic("club_related", 147);

    public ClubRelatedTopic(String label, int value) {
      super(label, value);
    }
  }

  public static final class NutritionTopic extends Topic {

    public static final NutritionTopic INSTANCE = new NutritionTopic("nutrition", 2);

    public NutritionTopic(String label, int value) {
      super(label, value);
    }
  }

  public static final class TrainingTopic extends Topic {

    public static final TrainingTopic INSTANCE = new TrainingTopic("training", 1);

    public TrainingTopic(String label, int value) {
      super(label, value);
    }
  }

  public static final class RecoveryTopic extends Topic {

    public static final RecoveryTopic INSTANCE = new RecoveryTopic("recovery", 3);

    public RecoveryTopic(String label, int value) {
      super(label, value);
    }
  }

  public static final class NotAvailableTopic extends Topic {

    /**
     * Its value is -1, the only negative value among the five.
     */
    public static final NotAvailableTopic INSTANCE = new NotAvailableTopic("not_available", -1);

    public NotAvailableTopic(String label, int value) {
      super(label, value);
    }
  }
}
