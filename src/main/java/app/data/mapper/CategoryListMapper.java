/*
 * Flattens an edit-plan response into one ordered card list: an optional plan-name card, then for
 * each section a title card followed by one item card per plan item. Null fields never stop the
 * walk, because missing text becomes an empty string and missing options become an empty list. A
 * null plan yields an empty result.
 */
package app.data.mapper;

import app.workout2.CardItem;

import data.model.remote2.EditPlanResponse;
import data.model.remote2.PlanItem;
import data.model.remote2.PlanSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Mapper class for transforming CategoryWorkoutModel objects into a list of CardItem objects.
 */
public final class CategoryListMapper implements Mapper<EditPlanResponse, List<CardItem>> {

  public CategoryListMapper() {
    super();
  }

  @Override
  public final List<CardItem> transform(EditPlanResponse input) {

    var cards = new ArrayList<CardItem>();
    var preview = input.getEditPlan();

    if (preview != null) {
      if (preview.getTitle() != null) {
        cards.add(new CardItem.PlanName(preview.getTitle()));
      }

      var sections = preview.getPlanSections();
      if (sections != null) {
        for (PlanSection s : sections) {
          // A title card is added even when the section title is null or its item list is null;
          // for example, a titled plan with one section of two items gives four cards: name,
          // title, item, item.
          cards.add(new CardItem.TitleCard(s.getSectionTitle() != null ? s.getSectionTitle() : ""));

          var exercises = s.getPlanItems();
          if (exercises != null) {
            for (PlanItem exercise : exercises) {

              var title = exercise.getTitle() != null ? exercise.getTitle() : "";
              var repr = exercise.getIconUrl() != null ? exercise.getIconUrl() : "";
              List<String> equipment = exercise.getSelectedOptions() != null ? exercise.getSelectedOptions() : Collections.emptyList();
              var result = exercise.getEditText() != null ? exercise.getEditText() : "";

              cards.add(new CardItem.ItemCard(title, repr, equipment, result));
            }
          }
        }
      }
    }

    // Returns Kotlin's toList of the working list rather than the ArrayList itself.
    return CollectionsKt.toList(cards);
  }
}
