package app.data.mapper;

import app.workout2.CardItem;

import content.CategoryWorkoutModel;
import content.PreviewExercise;
import content.PreviewSection;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

/**
 * Mapper class for transforming CategoryWorkoutModel objects into a list of CardItem objects.
 */
public final class CategoryListMapper implements Mapper<CategoryWorkoutModel, List<? extends CardItem>> {

  public CategoryListMapper() {
    super();
  }

  @Override
  public final List<CardItem> transform(CategoryWorkoutModel input) {

    // Cards come out in reading order: the plan name first, then each section's title card
    // followed by its exercise cards.
    var cards = new ArrayList<CardItem>();
    var preview = input.preview;

    if (preview != null) {
      if (preview.name != null) {
        cards.add(new CardItem.PlanName(preview.name));
      }

      var sections = preview.sections;
      if (sections != null) {
        for (PreviewSection s : sections) {
          // A section with a null title still produces a title card, with an empty string.
          cards.add(new CardItem.TitleCard(s.title != null ? s.title : ""));

          var exercises = s.exercises;
          if (exercises != null) {
            for (PreviewExercise exercise : exercises) {

              // Null exercise fields become an empty string, or an empty list for equipment, so a
              // card is always built.
              var title = exercise.title != null ? exercise.title : "";
              var repr = exercise.reps != null ? exercise.reps : "";
              List equipment = exercise.equipment != null ? exercise.equipment : EmptyList.a;
              var result = exercise.result != null ? exercise.result : "";

              cards.add(new CardItem.ItemCard(title, repr, equipment, result));
            }
          }
        }
      }
    }

    return kotlin.collections.d_2.E0(cards);
  }
}
