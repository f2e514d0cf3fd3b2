/*
 * Models icon kinds as singleton subclasses of the abstract IconType, each reached through its own
 * static INSTANCE field, so a caller holds an IconType and tells kinds apart with equals or
 * instanceof. Equality goes by class alone: each nested equals returns true for any object of that
 * exact class and false for everything else, null included. hashCode returns a fixed per-class
 * constant, which keeps hashing in step with that equality, and toString returns fixed text
 * spelled like the class name. No state is shared and no call order is needed; each INSTANCE is
 * built when its own nested class is first initialized.
 */
package icons;

// Each icon kind is a singleton; instances compare equal by type and print their own name.
public abstract class IconType {

  /**
   * Final, so no subclass can widen what instanceof Heart accepts. With no constructor declared,
   * Java supplies a public no-argument one, so new Heart() can make further objects besides
   * INSTANCE.
   */
  public static final class Heart extends IconType {
     /**
      * Built once, when Heart is first initialized rather than when IconType loads; the JVM's
      * class-initialization rules publish this final field to every thread without extra locking.
      */
     public static final IconType.Heart INSTANCE = new IconType.Heart();

     @Override
     public final boolean equals(Object other) {
        // Identity shortcut: Heart.INSTANCE.equals(Heart.INSTANCE) returns here without reaching
        // the type test.
        if (this == other) {
           return true;
        }
        // instanceof is false for null, so equals(null) returns false instead of throwing; it is
        // also false for HeartFill.INSTANCE, because the two are separate final classes.
        if (!(other instanceof IconType.Heart)) {
           return false;
        }
        // Reached for any Heart, not only INSTANCE: Heart.INSTANCE.equals(new Heart()) fails the
        // identity test, passes instanceof and returns true here, since Heart has no fields to
        // compare.
        return true;
     }

     @Override
     public final int hashCode() {
        // One constant for every Heart object, so equal objects always hash alike, as HashMap and
        // HashSet require; unlike Object's identity hash it does not change from run to run.
        return 613424965;
     }

     @Override
     public final String toString() {
        // Fixed text, not read from the class, so "icon " + Heart.INSTANCE yields "icon Heart";
        // renaming the class would leave this string unchanged.
        return "Heart";
     }
  }

  public static final class HeartFill extends IconType {
     public static final IconType.HeartFill INSTANCE = new IconType.HeartFill();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // Heart and HeartFill share a name prefix but no type below IconType, so
        // Heart.INSTANCE.equals(HeartFill.INSTANCE) is false, and so is the reverse call.
        if (!(other instanceof IconType.HeartFill)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // Whether the constant is positive or negative does not matter to hash tables; what
        // matters is that every HeartFill returns this same value, matching equals.
        return 357981800;
     }

     @Override
     public final String toString() {
        return "HeartFill";
     }
  }

  public static final class RateStar extends IconType {
     public static final IconType.RateStar INSTANCE = new IconType.RateStar();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // Symmetry holds: RateStar.INSTANCE.equals(RateStarFilled.INSTANCE) and the reverse both
        // fail their instanceof tests, since neither final class extends the other.
        if (!(other instanceof IconType.RateStar)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 981554163;
     }

     @Override
     public final String toString() {
        return "RateStar";
     }
  }

  public static final class RateStarFilled extends IconType {
     public static final IconType.RateStarFilled INSTANCE = new IconType.RateStarFilled();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.RateStarFilled)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // Negative hash codes are valid ints; HashMap spreads the bits of whatever value comes
        // back, so -286332107 is handled like any positive one.
        return -286332107;
     }

     @Override
     public final String toString() {
        // Includes the Filled suffix exactly as the class name does, so printed text tells
        // RateStar and RateStarFilled apart.
        return "RateStarFilled";
     }
  }

  public static final class Check extends IconType {
     /**
      * Comparing with == against this field only matches objects taken from INSTANCE; a Check made
      * with new is a different reference, though equals still treats it as the same kind.
      */
     public static final IconType.Check INSTANCE = new IconType.Check();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Check)) {
           // Rejects a plain Object as well as every other IconType kind, so in a chain of equals
           // tests against different kinds at most one can succeed for a given object.
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 608900103;
     }

     @Override
     public final String toString() {
        return "Check";
     }
  }

  public static final class Square extends IconType {
     public static final IconType.Square INSTANCE = new IconType.Square();

     @Override
     public final boolean equals(Object other) {
        // Placed before the instanceof test so comparing INSTANCE with itself costs a single
        // reference comparison.
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Square)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return -2132080130;
     }

     @Override
     public final String toString() {
        // A plain literal; calling toString on any Square, including one made with new, gives the
        // same text.
        return "Square";
     }
  }

  public static final class Delete extends IconType {
     public static final IconType.Delete INSTANCE = new IconType.Delete();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // A Delete compared against Close.INSTANCE fails here; the two kinds stay distinct even
        // though neither holds any data.
        if (!(other instanceof IconType.Delete)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // Fixed per class, so a Delete used as a map key lands in the same bucket whether the key
        // is INSTANCE or another Delete object.
        return 1722103436;
     }

     @Override
     public final String toString() {
        return "Delete";
     }
  }

  public static final class ChevronRight extends IconType {
     public static final IconType.ChevronRight INSTANCE = new IconType.ChevronRight();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // Only a ChevronRight passes; ArrowRightCircleFill, although also about a direction in its
        // name, is an unrelated class and returns false here.
        if (!(other instanceof IconType.ChevronRight)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 2021176514;
     }

     @Override
     public final String toString() {
        // Case-sensitive text: "ChevronRight" with a capital R, the same as the class name.
        return "ChevronRight";
     }
  }

  public static final class Pain extends IconType {
     /**
      * The shared object for this kind; since Pain has no fields, every Pain object behaves the
      * same, and INSTANCE saves allocating new ones.
      */
     public static final IconType.Pain INSTANCE = new IconType.Pain();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Pain)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 712759287;
     }

     @Override
     public final String toString() {
        // Returned unchanged on every call; no state affects it.
        return "Pain";
     }
  }

  /**
   * Inside IconType the simple name Timer means this nested class, so code in this file that needs
   * java.util.Timer must write the full name.
   */
  public static final class Timer extends IconType {
     public static final IconType.Timer INSTANCE = new IconType.Timer();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Timer)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 624637508;
     }

     @Override
     public final String toString() {
        return "Timer";
     }
  }

  public static final class TimerColor extends IconType {
     public static final IconType.TimerColor INSTANCE = new IconType.TimerColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // Timer and TimerColor are unrelated final classes, so this test never accepts a Timer,
        // and Timer's test never accepts a TimerColor.
        if (!(other instanceof IconType.TimerColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return -2059119745;
     }

     @Override
     public final String toString() {
        return "TimerColor";
     }
  }

  public static final class Refresh extends IconType {
     public static final IconType.Refresh INSTANCE = new IconType.Refresh();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Refresh)) {
           return false;
        }
        // Any Refresh at all ends here with true; equality carries no further condition.
        return true;
     }

     @Override
     public final int hashCode() {
        return 1380580890;
     }

     @Override
     public final String toString() {
        return "Refresh";
     }
  }

  public static final class Dot extends IconType {
     public static final IconType.Dot INSTANCE = new IconType.Dot();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Dot)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // Only consistency with equals is required of this value; two different kinds sharing a
        // hash would still be told apart by equals in a hash table.
        return -531208184;
     }

     @Override
     public final String toString() {
        return "Dot";
     }
  }

  public static final class AccuracyColor extends IconType {
     public static final IconType.AccuracyColor INSTANCE = new IconType.AccuracyColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.AccuracyColor)) {
           return false;
        }
        // All AccuracyColor objects are interchangeable, as no field exists that could make two of
        // them differ.
        return true;
     }

     @Override
     public final int hashCode() {
        return -1051657751;
     }

     @Override
     public final String toString() {
        return "AccuracyColor";
     }
  }

  public static final class ArrowRightCircleFill extends IconType {
     /**
      * Reading this field forces ArrowRightCircleFill to initialize if it has not yet; other
      * nested classes are not initialized by that.
      */
     public static final IconType.ArrowRightCircleFill INSTANCE = new IconType.ArrowRightCircleFill();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.ArrowRightCircleFill)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return -1416000121;
     }

     @Override
     public final String toString() {
        return "ArrowRightCircleFill";
     }
  }

  public static final class Home extends IconType {
     public static final IconType.Home INSTANCE = new IconType.Home();

     @Override
     public final boolean equals(Object other) {
        // Skips the type test when both references are the same object; the result would be true
        // either way.
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Home)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 712534528;
     }

     @Override
     public final String toString() {
        return "Home";
     }
  }

  public static final class Gym extends IconType {
     public static final IconType.Gym INSTANCE = new IconType.Gym();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // Gym.INSTANCE.equals(GymColor.INSTANCE) stops here with false; the Color suffix names a
        // separate kind, not a variant of Gym.
        if (!(other instanceof IconType.Gym)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return -531204998;
     }

     @Override
     public final String toString() {
        return "Gym";
     }
  }

  public static final class Profile extends IconType {
     public static final IconType.Profile INSTANCE = new IconType.Profile();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Profile)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // -14289688 is the hash for every Profile, whether it came from INSTANCE or from new.
        return -14289688;
     }

     @Override
     public final String toString() {
        return "Profile";
     }
  }

  public static final class Plan extends IconType {
     public static final IconType.Plan INSTANCE = new IconType.Plan();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Plan)) {
           return false;
        }
        // Nothing else to compare once the type matches, so true is the whole answer.
        return true;
     }

     @Override
     public final int hashCode() {
        return 712769610;
     }

     @Override
     public final String toString() {
        return "Plan";
     }
  }

  /**
   * Declared static, so it needs no enclosing IconType object; Edit.INSTANCE is reached through
   * the class name alone.
   */
  public static final class Edit extends IconType {
     public static final IconType.Edit INSTANCE = new IconType.Edit();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Edit)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 712434475;
     }

     @Override
     public final String toString() {
        return "Edit";
     }
  }

  public static final class Settings extends IconType {
     public static final IconType.Settings INSTANCE = new IconType.Settings();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Settings)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // The method is final and so is the class, so no subclass can override it and break its
        // agreement with equals.
        return 1993914564;
     }

     @Override
     public final String toString() {
        return "Settings";
     }
  }

  public static final class Legal extends IconType {
     public static final IconType.Legal INSTANCE = new IconType.Legal();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // Also false when other is an IconType of another kind, for example
        // Legal.INSTANCE.equals(Help.INSTANCE).
        if (!(other instanceof IconType.Legal)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 617124280;
     }

     @Override
     public final String toString() {
        return "Legal";
     }
  }

  public static final class Chat extends IconType {
     public static final IconType.Chat INSTANCE = new IconType.Chat();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // ChatColor.INSTANCE fails this test, so Chat and ChatColor count as two keys in a
        // HashSet.
        if (!(other instanceof IconType.Chat)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 712378489;
     }

     @Override
     public final String toString() {
        return "Chat";
     }
  }

  public static final class Close extends IconType {
     public static final IconType.Close INSTANCE = new IconType.Close();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Close)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 609029367;
     }

     @Override
     public final String toString() {
        // Matches the class name letter for letter, so the printed form shows which kind an
        // IconType reference holds.
        return "Close";
     }
  }

  public static final class Search extends IconType {
     public static final IconType.Search INSTANCE = new IconType.Search();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Search)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // Fixed and final, so putting a Search into a HashSet and later checking contains with
        // another Search finds it: same hash, and equals returns true.
        return -2143742327;
     }

     @Override
     public final String toString() {
        return "Search";
     }
  }

  public static final class MuscleColor extends IconType {
     /**
      * Created with the implicit public constructor, the same one any other caller may use.
      */
     public static final IconType.MuscleColor INSTANCE = new IconType.MuscleColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.MuscleColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 679702577;
     }

     @Override
     public final String toString() {
        return "MuscleColor";
     }
  }

  public static final class BandaidColor extends IconType {
     public static final IconType.BandaidColor INSTANCE = new IconType.BandaidColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.BandaidColor)) {
           return false;
        }
        // Returned for every BandaidColor, as the class carries no state that equality could
        // depend on.
        return true;
     }

     @Override
     public final int hashCode() {
        return 1393619165;
     }

     @Override
     public final String toString() {
        return "BandaidColor";
     }
  }

  public static final class Cardio extends IconType {
     public static final IconType.Cardio INSTANCE = new IconType.Cardio();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // Cardio and CardioTraining are separate classes; this test turns away
        // CardioTraining.INSTANCE despite the shared prefix.
        if (!(other instanceof IconType.Cardio)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 1689957655;
     }

     @Override
     public final String toString() {
        return "Cardio";
     }
  }

  public static final class DumbbellColor extends IconType {
     public static final IconType.DumbbellColor INSTANCE = new IconType.DumbbellColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // DumbbellColor and Dumbbell are unrelated final classes, so each rejects the other here.
        if (!(other instanceof IconType.DumbbellColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return -403038983;
     }

     @Override
     public final String toString() {
        return "DumbbellColor";
     }
  }

  public static final class KettleBellColor extends IconType {
     public static final IconType.KettleBellColor INSTANCE = new IconType.KettleBellColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.KettleBellColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 1361613132;
     }

     @Override
     public final String toString() {
        // Capital B here, lower-case b in Kettlebell's text;
        // "KettleBellColor".equals("Kettlebell") is false, and even ignoring case the Color suffix
        // keeps them apart.
        return "KettleBellColor";
     }
  }

  public static final class MapMarkerColor extends IconType {
     public static final IconType.MapMarkerColor INSTANCE = new IconType.MapMarkerColor();

     @Override
     public final boolean equals(Object other) {
        // Same object on both sides means the same kind, so true comes back before any type test.
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.MapMarkerColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 1291309102;
     }

     @Override
     public final String toString() {
        return "MapMarkerColor";
     }
  }

  public static final class TimeSpanColor extends IconType {
     public static final IconType.TimeSpanColor INSTANCE = new IconType.TimeSpanColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.TimeSpanColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // Negative, like several other constants here; the sign carries no meaning for hashing.
        return -723342869;
     }

     @Override
     public final String toString() {
        return "TimeSpanColor";
     }
  }

  public static final class ScaleColor extends IconType {
     public static final IconType.ScaleColor INSTANCE = new IconType.ScaleColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.ScaleColor)) {
           return false;
        }
        // An object that passes instanceof ScaleColor can only be a ScaleColor, since the class is
        // final, so no further check is needed.
        return true;
     }

     @Override
     public final int hashCode() {
        return -1796289382;
     }

     @Override
     public final String toString() {
        return "ScaleColor";
     }
  }

  public static final class HeartWithPulseColor extends IconType {
     public static final IconType.HeartWithPulseColor INSTANCE = new IconType.HeartWithPulseColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // Heart, HeartFill and HeartWithPulseColor are three distinct kinds; none subtypes
        // another, so each equals accepts only its own class.
        if (!(other instanceof IconType.HeartWithPulseColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return -1560701099;
     }

     @Override
     public final String toString() {
        return "HeartWithPulseColor";
     }
  }

  public static final class GendersColor extends IconType {
     public static final IconType.GendersColor INSTANCE = new IconType.GendersColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.GendersColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 1649504466;
     }

     @Override
     public final String toString() {
        // The text for this kind; it is produced by this method and not stored in any field.
        return "GendersColor";
     }
  }

  public static final class PartlyCloudyDayColor extends IconType {
     /**
      * Static final, so the reference cannot be reassigned after class initialization.
      */
     public static final IconType.PartlyCloudyDayColor INSTANCE = new IconType.PartlyCloudyDayColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.PartlyCloudyDayColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return -696216020;
     }

     @Override
     public final String toString() {
        return "PartlyCloudyDayColor";
     }
  }

  public static final class PulseColor extends IconType {
     public static final IconType.PulseColor INSTANCE = new IconType.PulseColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // PulseColor and HeartWithPulseColor are unrelated classes, so a PulseColor compared with
        // HeartWithPulseColor.INSTANCE returns false here.
        if (!(other instanceof IconType.PulseColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 232444843;
     }

     @Override
     public final String toString() {
        return "PulseColor";
     }
  }

  public static final class SmilingSunColor extends IconType {
     public static final IconType.SmilingSunColor INSTANCE = new IconType.SmilingSunColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.SmilingSunColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // Stays the same for the life of the program and across runs, since it is a literal and
        // not derived from object identity.
        return -1992603237;
     }

     @Override
     public final String toString() {
        return "SmilingSunColor";
     }
  }

  public static final class HealthCalendarColor extends IconType {
     public static final IconType.HealthCalendarColor INSTANCE = new IconType.HealthCalendarColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // Calendar.INSTANCE is turned away here, as the two classes share no subtype relation.
        if (!(other instanceof IconType.HealthCalendarColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return -833224056;
     }

     @Override
     public final String toString() {
        return "HealthCalendarColor";
     }
  }

  public static final class StarFilledColor extends IconType {
     public static final IconType.StarFilledColor INSTANCE = new IconType.StarFilledColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // Star, RateStar, RateStarFilled and StarFilledColor are four separate classes; only a
        // StarFilledColor gets past this check.
        if (!(other instanceof IconType.StarFilledColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return -91671122;
     }

     @Override
     public final String toString() {
        return "StarFilledColor";
     }
  }

  public static final class CloudsColor extends IconType {
     public static final IconType.CloudsColor INSTANCE = new IconType.CloudsColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.CloudsColor)) {
           return false;
        }
        // Holds for every CloudsColor object because the type is all that equality depends on.
        return true;
     }

     @Override
     public final int hashCode() {
        return 779412708;
     }

     @Override
     public final String toString() {
        return "CloudsColor";
     }
  }

  public static final class FruitDrinkColor extends IconType {
     public static final IconType.FruitDrinkColor INSTANCE = new IconType.FruitDrinkColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.FruitDrinkColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // A negative constant that is consistent with equals; every FruitDrinkColor returns it.
        return -1608333026;
     }

     @Override
     public final String toString() {
        return "FruitDrinkColor";
     }
  }

  public static final class RulerColor extends IconType {
     /**
      * One shared object per kind; RulerColor.INSTANCE == RulerColor.INSTANCE always holds.
      */
     public static final IconType.RulerColor INSTANCE = new IconType.RulerColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.RulerColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 671447150;
     }

     @Override
     public final String toString() {
        return "RulerColor";
     }
  }

  public static final class WaterGlassColor extends IconType {
     public static final IconType.WaterGlassColor INSTANCE = new IconType.WaterGlassColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // instanceof on a final class matches just that class, so a WaterGlassColor is the only
        // thing that passes.
        if (!(other instanceof IconType.WaterGlassColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return -1689931267;
     }

     @Override
     public final String toString() {
        return "WaterGlassColor";
     }
  }

  public static final class SaladBowlColor extends IconType {
     public static final IconType.SaladBowlColor INSTANCE = new IconType.SaladBowlColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.SaladBowlColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // Every SaladBowlColor returns this one value, whichever way it was made.
        return 2025928961;
     }

     @Override
     public final String toString() {
        return "SaladBowlColor";
     }
  }

  public static final class FlashOnColor extends IconType {
     public static final IconType.FlashOnColor INSTANCE = new IconType.FlashOnColor();

     @Override
     public final boolean equals(Object other) {
        // Reflexive case: the same reference always compares equal.
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.FlashOnColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return -1463180587;
     }

     @Override
     public final String toString() {
        return "FlashOnColor";
     }
  }

  public static final class FootStepsColor extends IconType {
     public static final IconType.FootStepsColor INSTANCE = new IconType.FootStepsColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.FootStepsColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 1997423467;
     }

     @Override
     public final String toString() {
        // Spelled with a capital S in Steps, exactly as the class name is.
        return "FootStepsColor";
     }
  }

  public static final class GoalColor extends IconType {
     public static final IconType.GoalColor INSTANCE = new IconType.GoalColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // GoalColor and PreferredGoal share no type below IconType, so PreferredGoal.INSTANCE
        // fails here.
        if (!(other instanceof IconType.GoalColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return -2097099889;
     }

     @Override
     public final String toString() {
        return "GoalColor";
     }
  }

  public static final class BirthdayColor extends IconType {
     public static final IconType.BirthdayColor INSTANCE = new IconType.BirthdayColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.BirthdayColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // This hash stays tied to the class, so every BirthdayColor key finds the same bucket.
        return -1505385755;
     }

     @Override
     public final String toString() {
        return "BirthdayColor";
     }
  }

  public static final class GymColor extends IconType {
     public static final IconType.GymColor INSTANCE = new IconType.GymColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // GymColor rejects Gym.INSTANCE here, just as Gym rejects GymColor.INSTANCE.
        if (!(other instanceof IconType.GymColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return -1415215351;
     }

     @Override
     public final String toString() {
        return "GymColor";
     }
  }

  public static final class ChatColor extends IconType {
     public static final IconType.ChatColor INSTANCE = new IconType.ChatColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // Only a ChatColor passes; Chat.INSTANCE returns false here.
        if (!(other instanceof IconType.ChatColor)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 1752013418;
     }

     @Override
     public final String toString() {
        return "ChatColor";
     }
  }

  public static final class PreferredGoal extends IconType {
     /**
      * Built during PreferredGoal's class initialization, the first time the class is used.
      */
     public static final IconType.PreferredGoal INSTANCE = new IconType.PreferredGoal();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.PreferredGoal)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 1601738547;
     }

     @Override
     public final String toString() {
        return "PreferredGoal";
     }
  }

  /**
   * MeterLow, MeterMedium and MeterHigh hold no level value; each level is its own class, and
   * nothing here puts them in order.
   */
  public static final class MeterLow extends IconType {
     public static final IconType.MeterLow INSTANCE = new IconType.MeterLow();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.MeterLow)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 113370028;
     }

     @Override
     public final String toString() {
        return "MeterLow";
     }
  }

  public static final class MeterMedium extends IconType {
     public static final IconType.MeterMedium INSTANCE = new IconType.MeterMedium();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // MeterMedium.INSTANCE.equals(MeterHigh.INSTANCE) is false: the three meter classes are
        // unrelated apart from IconType.
        if (!(other instanceof IconType.MeterMedium)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 1581142045;
     }

     @Override
     public final String toString() {
        return "MeterMedium";
     }
  }

  public static final class MeterHigh extends IconType {
     public static final IconType.MeterHigh INSTANCE = new IconType.MeterHigh();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.MeterHigh)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // Differs from the MeterLow and MeterMedium constants, although equals alone already keeps
        // the three kinds apart.
        return -780621750;
     }

     @Override
     public final String toString() {
        return "MeterHigh";
     }
  }

  public static final class TrainerColor extends IconType {
     public static final IconType.TrainerColor INSTANCE = new IconType.TrainerColor();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.TrainerColor)) {
           return false;
        }
        // With no fields, any two TrainerColor objects are equal.
        return true;
     }

     @Override
     public final int hashCode() {
        return -921432113;
     }

     @Override
     public final String toString() {
        return "TrainerColor";
     }
  }

  public static final class DigitalKey extends IconType {
     public static final IconType.DigitalKey INSTANCE = new IconType.DigitalKey();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.DigitalKey)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // One fixed value for all DigitalKey objects, matching equals.
        return -1441941112;
     }

     @Override
     public final String toString() {
        return "DigitalKey";
     }
  }

  public static final class CardioTraining extends IconType {
     public static final IconType.CardioTraining INSTANCE = new IconType.CardioTraining();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // Rejects Cardio.INSTANCE, keeping CardioTraining a kind of its own.
        if (!(other instanceof IconType.CardioTraining)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 256252689;
     }

     @Override
     public final String toString() {
        return "CardioTraining";
     }
  }

  public static final class Notification extends IconType {
     /**
      * The ready-made object for this kind; callers can use it instead of allocating new ones.
      */
     public static final IconType.Notification INSTANCE = new IconType.Notification();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Notification)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 2052017420;
     }

     @Override
     public final String toString() {
        return "Notification";
     }
  }

  public static final class History extends IconType {
     public static final IconType.History INSTANCE = new IconType.History();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.History)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // Unaffected by which DigitalKey, History or other object called it; it depends on the
        // class alone.
        return 1222070227;
     }

     @Override
     public final String toString() {
        return "History";
     }
  }

  public static final class Dumbbell extends IconType {
     public static final IconType.Dumbbell INSTANCE = new IconType.Dumbbell();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // A Dumbbell built with new passes this test just as INSTANCE does, so a map keyed by
        // Dumbbell sees one entry whichever object was used.
        if (!(other instanceof IconType.Dumbbell)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return -1575491446;
     }

     @Override
     public final String toString() {
        return "Dumbbell";
     }
  }

  public static final class Strength extends IconType {
     public static final IconType.Strength INSTANCE = new IconType.Strength();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Strength)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // Returned for every Strength; the method reads no state.
        return -1944367902;
     }

     @Override
     public final String toString() {
        return "Strength";
     }
  }

  public static final class Flame extends IconType {
     public static final IconType.Flame INSTANCE = new IconType.Flame();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Flame)) {
           return false;
        }
        // Holds for any Flame, even one that is not INSTANCE.
        return true;
     }

     @Override
     public final int hashCode() {
        return 611786290;
     }

     @Override
     public final String toString() {
        return "Flame";
     }
  }

  public static final class Tray extends IconType {
     /**
      * A static final singleton; it is not created lazily by any method here.
      */
     public static final IconType.Tray INSTANCE = new IconType.Tray();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Tray)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 712894551;
     }

     @Override
     public final String toString() {
        return "Tray";
     }
  }

  /**
   * Inside IconType the simple name Document means this class, so any other Document type used in
   * this file must be written with its package.
   */
  public static final class Document extends IconType {
     public static final IconType.Document INSTANCE = new IconType.Document();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Document)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 1421004220;
     }

     @Override
     public final String toString() {
        return "Document";
     }
  }

  /**
   * Inside IconType the simple name Calendar means this class, so code here that needs
   * java.util.Calendar has to use the full name.
   */
  public static final class Calendar extends IconType {
     public static final IconType.Calendar INSTANCE = new IconType.Calendar();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Calendar)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 380958687;
     }

     @Override
     public final String toString() {
        return "Calendar";
     }
  }

  public static final class Info extends IconType {
     public static final IconType.Info INSTANCE = new IconType.Info();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Info)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // A constant shared by every Info object, keeping hash and equality in agreement.
        return 712563151;
     }

     @Override
     public final String toString() {
        return "Info";
     }
  }

  public static final class Kettlebell extends IconType {
     public static final IconType.Kettlebell INSTANCE = new IconType.Kettlebell();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Kettlebell)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return -2048960457;
     }

     @Override
     public final String toString() {
        // Lower-case b, unlike KettleBellColor's text; the two strings differ in case as well as
        // in suffix.
        return "Kettlebell";
     }
  }

  public static final class Star extends IconType {
     public static final IconType.Star INSTANCE = new IconType.Star();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // StarFilledColor.INSTANCE and RateStar.INSTANCE both fail here; only a Star passes.
        if (!(other instanceof IconType.Star)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 712866675;
     }

     @Override
     public final String toString() {
        return "Star";
     }
  }

  public static final class Highlighter extends IconType {
     public static final IconType.Highlighter INSTANCE = new IconType.Highlighter();

     @Override
     public final boolean equals(Object other) {
        // Short-circuits on the same reference; a different Highlighter object still goes on to
        // the type test.
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Highlighter)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return -375984096;
     }

     @Override
     public final String toString() {
        return "Highlighter";
     }
  }

  public static final class Scope extends IconType {
     public static final IconType.Scope INSTANCE = new IconType.Scope();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Scope)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 623537491;
     }

     @Override
     public final String toString() {
        // Fixed text, so String.valueOf(Scope.INSTANCE) gives "Scope".
        return "Scope";
     }
  }

  public static final class Share extends IconType {
     public static final IconType.Share INSTANCE = new IconType.Share();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // Rejects null and every other kind; only a Share gets past this point.
        if (!(other instanceof IconType.Share)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        return 623673054;
     }

     @Override
     public final String toString() {
        return "Share";
     }
  }

  public static final class Clock extends IconType {
     public static final IconType.Clock INSTANCE = new IconType.Clock();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Clock)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // Every Clock returns this value, which hash-based collections need because every Clock is
        // equal.
        return 609028877;
     }

     @Override
     public final String toString() {
        return "Clock";
     }
  }

  public static final class Help extends IconType {
     public static final IconType.Help INSTANCE = new IconType.Help();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        if (!(other instanceof IconType.Help)) {
           return false;
        }
        // Any object reaching this line is a Help, and that is enough for equality.
        return true;
     }

     @Override
     public final int hashCode() {
        return 712524898;
     }

     @Override
     public final String toString() {
        return "Help";
     }
  }

  public static final class ContextualMenu extends IconType {
     /**
      * The shared ContextualMenu object; the public implicit constructor still lets callers create
      * others, which compare equal to it.
      */
     public static final IconType.ContextualMenu INSTANCE = new IconType.ContextualMenu();

     @Override
     public final boolean equals(Object other) {
        if (this == other) {
           return true;
        }
        // Being final, ContextualMenu has no subclasses, so instanceof here matches this exact
        // class and nothing else.
        if (!(other instanceof IconType.ContextualMenu)) {
           return false;
        }
        return true;
     }

     @Override
     public final int hashCode() {
        // One constant for all ContextualMenu objects, as equals requires.
        return 1244312625;
     }

     @Override
     public final String toString() {
        // Spelled like the class name with both capitals, so printed output shows the kind
        // unambiguously.
        return "ContextualMenu";
     }
  }
}
