/*
 * Builds short display strings for a workout item. formatSummary joins the reps, the weight or
 * band, the distance and the time into one comma-separated line. Each part appears only when its
 * performed or target value exists, and the performed value wins over the target. The weight and
 * distance parts follow the unit types from the formatter's UnitPreferences. equipments lists the
 * distinct equipment tag names.
 */
package com.quanebex.userapp.modules.oblania.components;

import mathutils.MathUtilsKt;

import android.content.res.Resources;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.oblania.components.utils.UnitFormatter;
import com.quanebex.userapp.modules.oblania.data.AiContent;
import com.quanebex.userapp.modules.oblania.data.AiTag;
import com.quanebex.userapp.modules.oblania.data.AiTagCategory;
import com.quanebex.userapp.modules.oblania.data.ResistanceUnits;
import com.quanebex.userapp.shared.utils.measurement.UnitType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import units.UnitPreferences;

public final class MeldeTraExtKt {
    public static final String formatSummary(AiContent aiContent, Resources resources, UnitFormatter formatter) {
        List summary = new ArrayList();
        Integer repsPerformed = aiContent.getRepsPerformed();
        Integer repsTarget = aiContent.getRepsTarget();
        List reps = null;
        // reps, weight, band, distance and time each point to summary only when that part has a
        // value, so the parts are added in this fixed order.
        if (repsTarget != null || repsPerformed != null) {
            reps = summary;
        }

        if (reps != null) {
            StringBuilder repsBuilder = new StringBuilder();
            // With 8 performed and 10 targeted, the part is "8" followed by the reps label.
            if (repsPerformed != null) {
                repsBuilder.append(String.valueOf(repsPerformed));
            } else {
                repsBuilder.append(String.valueOf(repsTarget));
            }
            String repsLabel = resources.getString(R.string.workout_player_reps);
            repsBuilder
                    .append(' ')
                    .append(repsLabel);

            reps.add(repsBuilder.toString());
        }

        ResistanceUnits weightUnits = aiContent.getResistanceUnits();
        Double weightPerformed = aiContent.getResistancePerformed();
        Double weightTarget = aiContent.getResistanceTarget();
        List weight = null;
        // The weight part is made only when the resistance units are WEIGHT. The band part below
        // is made only for BAND, so at most one of the two appears.
        if ((weightTarget != null || weightPerformed != null) && ResistanceUnits.WEIGHT == weightUnits) {
            weight = summary;
        }

        UnitPreferences weightProvider = formatter.resourceProvider;
        if (weight != null) {
            StringBuilder weightBuilder = new StringBuilder();
            Double kilograms = null;
            // The stored value is multiplied by 0.4535… to get kilograms, e.g. 100 becomes about
            // 45.36 before roundHalf.
            if (weightProvider.getWeightUnitType() == UnitType.KILOGRAMS) {
                if (weightPerformed != null) {
                    kilograms = MathUtilsKt.roundHalf(weightPerformed * 0.45359290943563974);
                } else if (weightTarget != null) {
                    kilograms = MathUtilsKt.roundHalf(weightTarget * 0.45359290943563974);
                }

                weightBuilder.append(String.valueOf(kilograms));
            } else {
                // For any unit type other than kilograms, the stored value is only passed through
                // roundHalf, even though the variable is named kilograms.
                if (weightPerformed != null) {
                    kilograms = MathUtilsKt.roundHalf(weightPerformed);
                } else if (weightTarget != null) {
                    kilograms = MathUtilsKt.roundHalf(weightTarget);
                }

                weightBuilder.append(String.valueOf(kilograms));
            }

            // The unit label is read from the same provider as the value above, so the number and
            // its unit agree.
            UnitType weightUnitType = formatter.resourceProvider.getWeightUnitType();
            Object weightUnitAbbrev;
            switch (weightUnitType) {
                case KILOGRAMS:
                    weightUnitAbbrev = resources.getString(R.string.units_kilograms_abbrev);
                    break;
                default:
                    weightUnitAbbrev = resources.getString(R.string.units_pounds_abbrev);
                    break;
            }

            weightBuilder
                    .append(' ')
                    .append(weightUnitAbbrev);

            weight.add(weightBuilder.toString());
        }

        List band = null;
        if ((weightTarget != null || weightPerformed != null) && ResistanceUnits.BAND == weightUnits) {
            band = summary;
        }

        if (band != null) {
            // The performed level is looked up first, then the target. If neither matches a key,
            // e.g. 2.5 or null, the part is the R.string.empty text. A performed 3.0 shows the
            // medium band label.
            Integer weightLabelRes = MeldeTraExtKt.bandResistanceLabels().get(weightPerformed);
            if (weightLabelRes == null) {
                weightLabelRes = MeldeTraExtKt.bandResistanceLabels().get(weightTarget);
                if (weightLabelRes == null) {
                    weightLabelRes = Integer.valueOf(R.string.empty);
                }
            }

            band.add(resources.getString(weightLabelRes));
        }

        Double distancePerformed = aiContent.getDistancePerformed();
        Double distanceTarget = aiContent.getDistanceTarget();
        List distance = null;
        if (distanceTarget != null || distancePerformed != null) {
            distance = summary;
        }

        if (distance != null) {
            StringBuilder distanceBuilder = new StringBuilder();
            Object distanceString = null;
            // Stored distances are taken as miles; with kilometres preferred the value is turned
            // into metres and then kilometres, e.g. 3.0 shows as "4.8 km".
            if (weightProvider.getDistanceUnitType() == UnitType.KILOMETERS) {
                if (distancePerformed != null) {
                    double performed = distancePerformed;
                    double meters = performed * 1609.34;
                    double distanceKm = meters * 0.001;
                    distanceString = UnitFormatter.singleDecimalFormat.format(distanceKm);
                } else if (distanceTarget != null) {
                    double target = distanceTarget;
                    double meters = target * 1609.34;
                    double distanceKm = meters * 0.001;
                    distanceString = UnitFormatter.singleDecimalFormat.format(distanceKm);
                }

                // At least one of the two distances is non-null here, because distance is set only
                // in that case.
                distanceBuilder.append(String.valueOf(distanceString));
            } else {
                // Miles are shown as stored, formatted with singleDecimalFormat.
                if (distancePerformed != null) {
                    double distanceMiles = distancePerformed;
                    distanceString = UnitFormatter.singleDecimalFormat.format(distanceMiles);
                } else if (distanceTarget != null) {
                    double distanceMiles = distanceTarget;
                    distanceString = UnitFormatter.singleDecimalFormat.format(distanceMiles);
                }

                distanceBuilder.append(String.valueOf(distanceString));
            }

            Object distanceUnitAbbrev;
            switch (weightProvider.getDistanceUnitType()) {
                case KILOMETERS:
                    distanceUnitAbbrev = resources.getString(R.string.units_kilometers_abbrev);
                    break;
                case MILES:
                // Every distance unit type other than kilometres gets the miles label.
                default:
                    distanceUnitAbbrev = resources.getString(R.string.units_miles);
                    break;
            }

            distanceBuilder
                    .append(' ')
                    .append(distanceUnitAbbrev);

            distance.add(distanceBuilder.toString());
        }

        Integer timePerformed = aiContent.getTimePerformed();
        Integer timeTarget = aiContent.getTimeTarget();
        List time = null;
        if (timeTarget != null || timePerformed != null) {
            time = summary;
        }

        if (time != null) {
            StringBuilder timeBuilder = new StringBuilder();
            // Time follows the same rule as reps: performed if present, otherwise target, followed
            // by the secs label.
            if (timePerformed != null) {
                timeBuilder.append(String.valueOf(timePerformed));
            } else {
                timeBuilder.append(String.valueOf(timeTarget));
            }
            String secs = resources.getString(R.string.workout_player_secs);
            timeBuilder
                    .append(' ')
                    .append(secs);

            time.add(timeBuilder.toString());
        }

        // No parts give an empty string. Reps and time give e.g. "8 reps, 30 secs", with the
        // labels taken from resources.
        return String.join(", ", summary);
    }

    /**
     * Maps band levels 1.0 to 6.0 to label resources. Each call builds a new map, and the keys are
     * Doubles, so a lookup matches only those exact values.
     */
    public static final Map<Double, Integer> bandResistanceLabels() {
        return MapsKt.mapOf(new Pair[]{
                new Pair(1.0, Integer.valueOf(R.string.workout_player_edit_extra_light_band)),
                new Pair(2.0, Integer.valueOf(R.string.workout_player_edit_light_band)),
                new Pair(3.0, Integer.valueOf(R.string.workout_player_edit_medium_band)),
                new Pair(4.0, Integer.valueOf(R.string.workout_player_edit_heavy_band)),
                new Pair(5.0, Integer.valueOf(R.string.workout_player_edit_extra_heavy_band)),
                new Pair(6.0, Integer.valueOf(R.string.workout_player_edit_xx_heavy_band))
        });
    }

    /**
     * Keeps the EQUIPMENT tags, drops later tags whose id was already seen, and joins the names
     * with ", ". Tags A(id 1), B(id 2), C(id 1) give "A, B".
     */
    public static String equipments(List<AiTag> list) {
        List equipment = new ArrayList();
        for (Object element : list) {
            AiTag tag = (AiTag) element;

            if (tag.getCategory() == AiTagCategory.EQUIPMENT) {
                equipment.add(element);
            }
        }

        HashSet seenIds = new HashSet();
        List distinctEquipment = new ArrayList();

        for (Object element : equipment) {
            Object id = ((AiTag) element).getId();

            // HashSet.add returns false for an id already present, so the first tag with each id
            // wins.
            if (seenIds.add(id)) {
                distinctEquipment.add(element);
            }
        }

        // A limit of -1 means no truncation, so the "..." suffix is never added.
        String text = CollectionsKt.joinToString(distinctEquipment, ", ", "", "", -1, "...",
                tag -> ((AiTag) tag).getName());
        return text;
    }
}
