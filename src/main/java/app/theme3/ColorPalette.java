/*
 * Defines color constants as long values made by ComposeErrors.argbColor from long literals, one
 * made by intColor, plus a list of shadow-tinted Color2 stops. Fields with initializers are set
 * first, in textual order. The blank finals declared after them are then assigned in the static
 * block, many as copies of earlier entries, so every alias chain ends at a literal-backed field.
 * Classes such as ButtonColorSets read these fields, which triggers initialization on first
 * access.
 */
package app.theme3;

import app.bridge.ComposeErrors;
import kotlin.collections.CollectionsKt;

import graphics.Color2;

import java.util.List;

public final class ColorPalette {
  public static final long paletteColor01 = ComposeErrors.argbColor(4284630203L);
  public static final long paletteColor02 = ComposeErrors.argbColor(4280423761L);
  public static final long paletteColor04 = ComposeErrors.argbColor(4292528877L);
  public static final long paletteColor05 = ComposeErrors.argbColor(4282646681L);
  public static final long paletteColor06 = ComposeErrors.argbColor(4287159263L);
  public static final long paletteColor07 = ComposeErrors.argbColor(4278241201L);
  /**
   * This copies paletteColor07's value during class initialization, so a change to
   * paletteColor07's literal carries over here.
   */
  public static final long paletteColor08 = paletteColor07;
  public static final long paletteColor09 = ComposeErrors.argbColor(4278224245L);
  public static final long paletteColor10 = ComposeErrors.argbColor(4278223733L);
  public static final long paletteColor12 = ComposeErrors.argbColor(4280584765L);
  public static final long paletteColor14 = ComposeErrors.argbColor(4284203751L);
  public static final long paletteColor18 = ComposeErrors.argbColor(4293866304L);
  /**
   * paletteColor21 and paletteColor22 use the same literal, so they compare equal but are
   * independent: editing one literal leaves the other alone, unlike the aliases below. The same
   * holds for 24/32, 25/26 and 35/38.
   */
  public static final long paletteColor21 = ComposeErrors.argbColor(2570861635L);
  public static final long paletteColor22 = ComposeErrors.argbColor(2570861635L);
  /**
   * This is the only entry built with intColor from an int literal; every other literal-based
   * entry uses argbColor with a long.
   */
  public static final long paletteColor23 = ComposeErrors.intColor(1295793219);
  public static final long paletteColor24 = ComposeErrors.argbColor(4289835955L);
  public static final long paletteColor25 = ComposeErrors.argbColor(4291217096L);
  public static final long paletteColor26 = ComposeErrors.argbColor(4291217096L);
  public static final long paletteColor27 = ComposeErrors.argbColor(4293322470L);
  public static final long paletteColor28 = ComposeErrors.argbColor(4278190080L);
  public static final long paletteColor29 = ComposeErrors.argbColor(4281149734L);
  public static final long paletteColor30 = ComposeErrors.argbColor(4283782485L);
  public static final long paletteColor31 = ComposeErrors.argbColor(4287203464L);
  public static final long paletteColor32 = ComposeErrors.argbColor(4289835955L);
  public static final long paletteColor33 = ComposeErrors.argbColor(4291085508L);
  public static final long paletteColor34 = ComposeErrors.argbColor(4292401625L);
  public static final long paletteColor35 = ComposeErrors.argbColor(4293914864L);
  public static final long paletteColor36 = ComposeErrors.argbColor(4294045939L);
  public static final long paletteColor37 = ComposeErrors.argbColor(4294177779L);
  public static final long paletteColor38 = ComposeErrors.argbColor(4293914864L);
  public static final long paletteColor39 = ComposeErrors.argbColor(4294967295L);
  public static final long paletteColor40 = ComposeErrors.argbColor(4293618944L);
  public static final long paletteColor41 = ComposeErrors.argbColor(4294931712L);
  public static final long paletteColor43 = ComposeErrors.argbColor(4290598912L);

  public static final List<Color2> colorStops;

  /**
   * These are blank finals. Each must be assigned exactly once in the static block, and reading
   * one by simple name before its assignment fails to compile, which fixes the order of the alias
   * lines.
   */
  public static final long paletteColor03, paletteColor11, paletteColor13, paletteColor15, paletteColor16, paletteColor17, paletteColor19, paletteColor20;
  public static final long paletteColor44;
  public static final long paletteColor45;
  public static final long paletteColor46;
  public static final long paletteColor47;
  public static final long paletteColor48;
  public static final long paletteColor49;
  public static final long paletteColor50;
  public static final long paletteColor51;
  public static final long paletteColor52;
  public static final long paletteColor53;
  public static final long paletteColor54;
  public static final long paletteColor55;
  public static final long paletteColor56;
  public static final long paletteColor57;
  public static final long paletteColor58;
  public static final long paletteColor59;
  public static final long paletteColor60;
  public static final long paletteColor61;
  public static final long paletteColor62;
  public static final long paletteColor63;
  public static final long paletteColor64;
  public static final long paletteColor65;
  public static final long paletteColor66;
  public static final long paletteColor67;
  public static final long paletteColor68;
  public static final long paletteColor69;
  public static final long paletteColor70;
  public static final long paletteColor71;
  public static final long paletteColor72;
  public static final long paletteColor73;
  public static final long paletteColor74;
  public static final long paletteColor75;
  public static final long paletteColor76;
  public static final long paletteColor77;
  public static final long paletteColor78;
  public static final long paletteColor79;
  public static final long paletteColor80;
  public static final long paletteColor81;
  public static final long paletteColor82;
  public static final long paletteColor83;
  public static final long paletteColor84;
  public static final long paletteColor85;
  public static final long paletteColor86;
  public static final long paletteColor87;
  public static final long paletteColor88;
  public static final long paletteColor89;
  public static final long paletteColor90;
  public static final long paletteColor91;
  public static final long paletteColor92;
  public static final long paletteColor93;

  static {
    // The two results not assigned to anything are discarded.
    paletteColor03 = ComposeErrors.argbColor(4290881506L);
    ComposeErrors.argbColor(4281259998L);
    paletteColor11 = ComposeErrors.argbColor(4278206264L);
    paletteColor13 = ComposeErrors.argbColor(4278198299L);
    paletteColor15 = ComposeErrors.argbColor(4282449926L);
    paletteColor16 = ComposeErrors.argbColor(4285005839L);
    paletteColor17 = ComposeErrors.argbColor(4287823897L);
    paletteColor19 = ComposeErrors.argbColor(4294947760L);
    paletteColor20 = ComposeErrors.argbColor(4294957784L);
    ComposeErrors.argbColor(4294940672L);

    // The alpha factors rise from 0.05 to a plateau of 0.3 at indices four to six and fall back
    // symmetrically, so the eleven-element list reads the same reversed. Each long from withAlpha
    // is wrapped in a Color2 because the list holds objects.
    colorStops = CollectionsKt.listOf(new Color2[] {
            new Color2(Color2.withAlpha(Color2.shadowColor, 0.05f)),
            new Color2(Color2.withAlpha(Color2.shadowColor, 0.1f)),
            new Color2(Color2.withAlpha(Color2.shadowColor, 0.2f)),
            new Color2(Color2.withAlpha(Color2.shadowColor, 0.25f)),
            new Color2(Color2.withAlpha(Color2.shadowColor, 0.3f)),
            new Color2(Color2.withAlpha(Color2.shadowColor, 0.3f)),
            new Color2(Color2.withAlpha(Color2.shadowColor, 0.3f)),
            new Color2(Color2.withAlpha(Color2.shadowColor, 0.25f)),
            new Color2(Color2.withAlpha(Color2.shadowColor, 0.2f)),
            new Color2(Color2.withAlpha(Color2.shadowColor, 0.1f)),
            new Color2(Color2.withAlpha(Color2.shadowColor, 0.05f))
    });

    // Because these are primitive longs, aliases copy values, not references. Each right-hand side
    // must already be assigned, by a field initializer or an earlier line here, so moving a line
    // above its source's assignment breaks compilation.
    paletteColor44 = paletteColor01;
    paletteColor45 = paletteColor39;
    paletteColor46 = paletteColor04;
    paletteColor47 = paletteColor02;
    paletteColor48 = paletteColor03;
    paletteColor49 = paletteColor05;
    paletteColor50 = paletteColor45;
    paletteColor51 = paletteColor46;
    paletteColor52 = paletteColor44;
    paletteColor53 = paletteColor07;
    paletteColor54 = paletteColor50;
    paletteColor55 = paletteColor06;
    paletteColor56 = paletteColor13;
    paletteColor57 = paletteColor54;
    paletteColor58 = paletteColor28;
    paletteColor59 = paletteColor35;
    paletteColor60 = paletteColor58;
    paletteColor61 = paletteColor59;
    paletteColor62 = paletteColor30;
    paletteColor63 = paletteColor62;
    paletteColor64 = paletteColor18;
    paletteColor65 = paletteColor57;
    paletteColor66 = paletteColor20;
    paletteColor67 = paletteColor15;
    paletteColor68 = paletteColor52;
    paletteColor69 = paletteColor48;
    paletteColor70 = paletteColor29;
    paletteColor71 = paletteColor47;
    paletteColor72 = paletteColor51;
    paletteColor73 = paletteColor68;
    paletteColor74 = paletteColor69;
    paletteColor75 = paletteColor49;
    paletteColor76 = paletteColor73;
    paletteColor77 = paletteColor72;
    paletteColor78 = paletteColor53;
    paletteColor79 = paletteColor71;
    paletteColor80 = paletteColor11;
    paletteColor81 = paletteColor55;
    paletteColor82 = paletteColor70;
    paletteColor83 = paletteColor65;
    paletteColor84 = paletteColor63;
    // Worked chain: paletteColor85 copies 83, which copies 65, then 57, 54, 50, 45 and finally
    // paletteColor39, so it holds 39's value. Likewise, 86 resolves through 84, 63 and 62 to 30,
    // and 88 through 87, 61 and 59 to 35.
    paletteColor85 = paletteColor83;
    paletteColor86 = paletteColor84;
    paletteColor87 = paletteColor61;
    paletteColor88 = paletteColor87;
    paletteColor89 = paletteColor19;
    paletteColor90 = paletteColor16;
    paletteColor91 = paletteColor17;
    paletteColor92 = paletteColor66;
    // paletteColor93 resolves through 74, 69 and 48 to paletteColor03, so 03's assignment at the
    // top of this block must stay ahead of all of them.
    paletteColor93 = paletteColor74;
  }
}
