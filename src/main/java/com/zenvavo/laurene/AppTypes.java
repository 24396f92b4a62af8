/*
 * Shared constants: a fixed-size byte buffer and three enums, one of which (ScopeLevel) decides
 * whether LaureneApplication runs a real license check.
 */
package com.zenvavo.laurene;

public final class AppTypes {
    /**
     * The final modifier fixes only the reference, so any code can overwrite these 20 bytes.
     */
    public static final byte[] keyData = new byte[20];

    /**
     * LaureneApplication treats All as a signal to skip the license API and feed a forced error
     * into setup instead.
     */
    public enum ScopeLevel {None, All}

    public enum LaunchMode {Default, BeforeSubscriptions, AfterSubscriptions}

    public enum RoofMeasure {
        Pitch,
        Rise,
        Run,
        Diag,
        HipV,
        CompMiter,
        Stair,
        Arc,
        Circ,
        Jack,
        Meter,
        Length,
        Width,
        Height,
        Sine,
        Cos,
        Tan,
        Yds,
        Feet,
        Inch,
        Fraction,
        X10Y,
        Slope,
        RWall,
        Polygon,
        Roof,
        IrPitch,
        SpringAngle,
        RiserLimited,
        Radius,
        ColumnCone,
        IrJack,
        Blocks,
        Footing,
        Drywall,
        ArcSine,
        ArcCos,
        ArcTan,
        Cm,
        BdFt,
        Mm,
        Lbs,
        Studs,
        Tons,
        Kg,
        Acre,
        MetTons,
        Cost,
        DmsDeg
    }
}
