package icons;

import ui.Colors;

public final class ThemeColors
{
    /**
     * These eight are non-final, so any code may reassign them after class load; the ones assigned
     * in the static block are fixed.
     */
    public static long primaryBlue = Colors.argb(4280423761L);
    public static long white = Colors.argb(4294967295L);
    public static long slateGray = Colors.argb(4282646681L);
    public static long steelBlue = Colors.argb(4284630203L);
    public static long teal = Colors.argb(4278241201L);
    public static long lime = Colors.argb(4287159263L);
    public static long orange = Colors.argb(4294931712L);
    public static long amber = Colors.argb(4294940672L);
    public static final long black;
    public static final long coral;
    public static final long scrim;
    public static final long pink;
    public static final long lavender;
    public static final long slate;
    public static final long paleYellow;
    public static final long violet;
    public static final long steelGrey;
    public static final long indigo;
    public static final long navy;
    public static final long peach;
    public static final long sky;
    public static final long rose;

    static
    {
        // Results of the unassigned calls in this block are discarded.
        Colors.argb(4292528877L);
        black = Colors.argb(4278190080L);
        Colors.argb(4294967295L);
        // Scrim goes through argbInt with an int argument, not argb with a long.
        scrim = Colors.argbInt(1547451459);
        coral = Colors.argb(4293914864L);
        pink = Colors.argb(4292401625L);
        lavender = Colors.argb(4289835955L);
        slate = Colors.argb(4283782485L);
        paleYellow = Colors.argb(4294111991L);
        violet = Colors.argb(4287203464L);
        // Same argument as slate, so both hold the same color.
        steelGrey = Colors.argb(4283782485L);
        indigo = Colors.argb(4281149734L);
        navy = Colors.argb(4279374354L);
        peach = Colors.argb(4293866304L);
        Colors.argb(4279861156L);
        Colors.argb(4290598912L);
        sky = Colors.argb(4284203751L);
        Colors.argb(4278231952L);
        rose = Colors.argb(4294916912L);
    }
}
