/*
 * Holds one process-wide map from display keys to readable labels, filled by createTranslationMap
 * and read through getMessage. The single enum constant owns the map, so every caller shares the
 * same entries, and a later fill changes what earlier callers see. The constructor leaves the map
 * empty, so until createTranslationMap runs, getMessage returns every key unchanged. Keys are
 * matched exactly: case and leading or trailing spaces all count.
 */
package com.zenvavo.laurene.util;

import java.util.HashMap;

/**
 * A single-constant enum gives exactly one instance, created when the class is first used.
 */
public enum LanguageStrings {
    LANGUAGE_STRINGS;

    /**
     * Public and mutable: callers can add or remove entries directly, and getMessage sees those
     * changes. The reference is final, but the contents are not.
     */
    public final HashMap<String, String> translations;

    //--------------------------------------------------------------------------------
    //Constructor
    LanguageStrings() {
        // The map starts empty, so every lookup falls back to its key until a fill runs.
        this.translations = new HashMap<>();
    }

    //--------------------------------------------------------------------------------
    //Create the translation map
    public void createTranslationMap(boolean spanish) {
        // Reads the constant's map rather than this; with a single constant they are the same
        // object. Nothing clears the map first, so entries from an earlier call stay unless a
        // later put replaces them. After a Spanish fill followed by an English one, the
        // Spanish-only phrases below are still present.
        HashMap<String, String> strings = LANGUAGE_STRINGS.translations;
        if (spanish){
            // These keys match text made by joining Spanish values stored further down. 'Ton'
            // gives 'Toneladas', 'Per' gives 'Por', 'CU' gives 'CUBIC' and 'YD' gives 'YARDAS',
            // which together form 'Toneladas Por CUBIC YARDAS'. That text is mapped here to a
            // phrase with a singular Spanish noun and a leading space.
            strings.put("Toneladas Por CUBIC YARDAS", " Toneladas Por YARDA CÚBICA");
            strings.put("KILOGRAMOS Por CUBIC METROS", " KILOGRAMOS Por METRO CÚBICO");
            strings.put("Por CUBIC METROS", " Por METRO CÚBICO");
            strings.put("LIBRAS Por CUBIC YARDAS", " LIBRAS Por YARDA CÚBICA");
            strings.put("LIBRAS Por CUBIC PIES", " LIBRAS Por PIE CÚBICO");
            // 'Run' with this capitalisation is a different key from 'RUN' and 'RUN ' further
            // down, so each of the three has its own entry.
            strings.put("Run", "Recorrido");
            // The spaces on both sides are part of the key; ' Overflow' without the trailing
            // spaces would not match.
            strings.put(" Overflow  ", "Sobrepasa");
            strings.put("Metric Ton", "Toneladas Métricas");
            // Upper-case keys come paired with a lower-case form that has six leading spaces. The
            // two are separate entries, and both map to text with one leading space: '      square
            // pies' gives ' pies cuadrados'.
            strings.put("SQUARE PIES", " PIES CUADRADOS");
            strings.put("      square pies", " pies cuadrados");
            strings.put("CUBIC PIES", " PIES CÚBICOS");
            strings.put("      cubic pies", " pies cúbicos");
            strings.put("SQUARE PULGADAS", " PULGADAS CUADRADAS");
            strings.put("      square pulgadas", " pulgadas cuadradas");
            strings.put("CUBIC PULGADAS", " PULGADAS CÚBICAS");
            strings.put("      cubic pulgadas", " pulgadas cúbicas");
            strings.put("SQUARE YARDAS", " YARDAS CUADRADAS");
            strings.put("      square yardas", " yardas cuadradas");
            strings.put("CUBIC YARDAS", " YARDAS CÚBICAS");
            strings.put("      cubic yardas", " yardas cúbicas");
            strings.put("CUBIC CENTÍMETROS", " CENTÍMETROS CÚBICOS");
            strings.put("      cubic centímetros", " centímetros cúbicos");
            strings.put("SQUARE CENTÍMETROS", " CENTÍMETROS CUADRADOS");
            strings.put("      square centímetros", " centímetros cuadrados");
            strings.put("CUBIC METROS", " METROS CÚBICOS");
            strings.put("      cubic metros", " metros cúbicos");
            strings.put("SQUARE METROS", " METROS CUADRADOS");
            strings.put("      square metros", " metros cuadrados");
            strings.put("CUBIC MILÍMETROS", " MILÍMETROS CÚBICOS");
            strings.put("      cubic milímetros", " milímetros cúbicos");
            strings.put("SQUARE MILÍMETROS", " MILÍMETROS CUADRADOS");
            strings.put("      square milímetros", " milímetros cuadrados");
            // Density forms in this branch change the unit after the slash from plural to
            // singular. The abbreviated English forms are added below for both languages.
            strings.put("      libras/yardas³", " libras/yarda³");
            strings.put(" toneladas métricas/metros³", " toneladas métricas/metro³");
            strings.put("      kilogramos/metros³", " kilogramos/metro³");
            strings.put("      toneladas/yardas³", " toneladas/yarda³");
            strings.put("      libras/pies³", " libras/pie³");
        }

        // From here on, entries are added in both modes. Where a value is not chosen by the flag,
        // the English text is stored even in Spanish mode; for example, 'FTG ' always gives
        // 'Footing Volume'.
        strings.put("      lb/yd³", " pound/yard³");
        strings.put(" metric ton/meter³", " metric ton/meter³");
        strings.put("      kg/m³", " kilogram/meter³");
        strings.put("      ton/yd³", " ton/yard³");
        strings.put("      lb/feet³", " pound/feet³");
        // 'ALL' is put again further down with the same value; that later put replaces this one,
        // so the result does not change.
        strings.put("ALL", (spanish) ? "TODO" : "ALL");
        // The English value has no leading space and the Spanish one does, so the two labels
        // differ in length by one character.
        strings.put(" rE5Et ", (spanish) ? " BORRADO" : "RESET");
        strings.put("CN5T", "Constant");
        strings.put("CONV", (spanish) ? "Convertir" : "Convert");
        strings.put("AVG ", (spanish) ? "Promedio " : "Average ");
        strings.put("CNT ", (spanish) ? "Cuenta " : "Count ");
        strings.put("5TD ", (spanish) ? "Estándar" : "Standard");
        strings.put("BLD ", (spanish) ? "Versión" : "Build");
        strings.put("TTL  ", "Total");
        strings.put("RCL ", (spanish) ? "Recuperar" : "Recall");
        strings.put("5TOR", (spanish) ? "Almacenar" : "Store");
        strings.put("STORED", (spanish) ? "GUARDADO" : "STORED");
        // Lookups are not chained: getMessage('MEM') returns 'M' and does not go on to the 'M'
        // entry, which yields 'METROS' or 'METER'.
        strings.put("MEM", "M");
        strings.put("kG", (spanish) ? "KILOGRAMOS" : "KILOGRAM");
        strings.put("L", "Liters");
        strings.put("LB", (spanish) ? "LIBRAS" : "POUND");
        strings.put("Ton", (spanish) ? "Toneladas" : "Ton");
        strings.put("Per", (spanish) ? "Por" : "Per");
        // 'CU' and 'SQ' give English words in both modes, and those words reappear inside the
        // Spanish-branch keys above.
        strings.put("CU", "CUBIC");
        strings.put("SQ", "SQUARE");
        strings.put("FEET", (spanish) ? "PIES" : "FEET");
        strings.put("YD", (spanish) ? "YARDAS" : "YARD");
        strings.put("kM", (spanish) ? "KILOMETROS" : "KILOMETER");
        strings.put("CM", (spanish) ? "CENTÍMETROS" : "CENTIMETER");
        // 'M', 'MM' and 'CM' are separate exact keys; a lookup never matches one of them by
        // prefix.
        strings.put("M", (spanish) ? "METROS" : "METER");
        strings.put("MM", (spanish) ? "MILÍMETROS" : "MILLIMETER");
        strings.put("INCH", (spanish) ? "PULGADAS" : "INCH");
        strings.put("FTG ", "Footing Volume");
        strings.put("F-AR", "Footing Area");
        strings.put("ROOF", "Roof Area");
        strings.put("SQRS", "Squares");
        strings.put("BNDL", "Bundles");
        strings.put("B-5Z", "Bundle Area");
        strings.put("PTCH", (spanish) ? "Pendiente" : "Pitch");
        strings.put("PLAN", "Plan Area");
        strings.put("R-HT", (spanish) ? "Altura de Contrahuella" : "Riser Height");
        strings.put("DIAG", "Diagonal");
        strings.put(" H/V",
                (spanish) ? "Viga de Limatesa/Limahoya" : "Hip/Valley Rafter Length");
        strings.put("IH/V",
                (spanish) ? "Viga de Limatesa/Limahoya Irregular" : "Irregular Hip/Valley Rafter Length");
        strings.put("IPCH", (spanish) ? "Pendiente Irregular" : "Irregular Pitch");
        strings.put("METR", "Metric");
        strings.put("CHK1", "Cheek Cut 1");
        strings.put("IJOC",
                (spanish) ? "Cabrio Corto Irregular - Espacio Entre Centros" : "Irregular Jack Rafter O-C Spacing");
        strings.put("JKOC", (spanish) ? "Cabrio Corto - Espacio Entre Centros" : "Jack Rafter O-C Spacing");
        strings.put("OC  ", (spanish) ? "Espacio Entre Centros" : "On-Center Spacing");
        // 'JK', 'JK#' and 'IJ#' are distinct keys: a lookup of 'JK#' returns its own label, not
        // the 'JK' label with extra text.
        strings.put("JK", (spanish) ? "Cabrio Corto" : "Jack Rafter");
        strings.put("JK#", (spanish) ? "Cabrio Corto #" : "Jack Rafter # Length");
        strings.put("IJ", (spanish) ? "Cabrio Corto Irregular" : "Irregular Jack Rafter");
        strings.put("IJ#", (spanish) ? "Cabrio Corto Irregular #" : "Irregular Jack Rafter # Length");
        strings.put("INCR", (spanish) ? "Cabrio Corto - Ajuste Incremental" : "Incremental Jack Adjustment");
        // The trailing period makes 'INCR.' a separate key from 'INCR'. The same pattern keeps
        // 'DROP.', 'METR.', 'AREA.' and '5IDE.' apart from their plain forms.
        strings.put("INCR.", (spanish) ? "Cabrio Corto Irregular - Ajuste Incremental" : "Irregular Incremental Jack Adjustment");
        strings.put("RISE", (spanish) ? "Altura" : "Rise");
        strings.put("CORD", "Chord Length");
        // 'BASE' and 'BA5E' are separate keys with the same labels, so either spelling gives the
        // same result. The same holds for 'RW #' and 'RW#', 'SPRG' and '5PRG', 'SIDE' and '5IDE',
        // and 'SQUP' and '5QUP'.
        strings.put("BASE", (spanish) ? "Pared Inclinada - Base" : "Rake-Wall Base Height");
        strings.put("BA5E", (spanish) ? "Pared Inclinada - Base" : "Rake-Wall Base Height");
        strings.put("RWOC", (spanish) ? "Pared Inclinada - Espacio Entre Centros" : "Rake-Wall On-Center Spacing");
        strings.put("RW  ", (spanish) ? "Pared Inclinada - Ángulo de Inclinación" : "Rake-Wall Angle of Incline");
        strings.put("RW #", (spanish) ? "Pared Inclinada - Montante #" : "Rake-Wall Stud # Length");
        strings.put("RW#", (spanish) ? "Pared Inclinada - Montante #" : "Rake-Wall Stud # Length");
        strings.put("AREA", (spanish) ? "Área" : "Area");
        strings.put("BLK5", "Blocks");
        strings.put("B-LN", "Block Length");
        strings.put("B-AR", "Block Area");
        strings.put("CHK2", "Cheek Cut 2");
        strings.put("5LP ", (spanish) ? "Proporción de Pendiente" : "Slope");
        strings.put("LEVL", "Level Cut");
        strings.put("%GRD", (spanish) ? "Pendiente %" : "% Grade");
        strings.put("PLMB", "Plumb Cut");
        strings.put("TTL$", (spanish) ? "Costo Total $" : "Total Cost $");
        strings.put("CO5T", (spanish) ? "Costo" : "Cost");
        strings.put("DM5 ", "DMS");
        strings.put("JAC-JAC", "Jack Mate");
        strings.put("dE5CEnd", "Descending");
        strings.put(" A5CEnd", "Ascending");
        strings.put("rEGULAr", "Regular");
        strings.put("BDFT", (spanish) ? "Pies Tabla" : "Board Feet");
        strings.put("ACRE", "Acre");
        strings.put("ACFT", "Acre-Feet");
        strings.put("MILE", "Miles");
        strings.put("HECT", "Hectare");
        strings.put("F-OZ", "Fluid Ounces");
        strings.put("D-OZ", "Dry Ounces");
        strings.put("GRAM", "Grams");
        strings.put("ML/S", "Milliliters per Second");
        strings.put("MM/S", "Millimeters per Second");
        strings.put("GAL ", "Gallons");
        strings.put("GPM ", "Gallons per Minute");
        strings.put("OPS ", "Ounces per Second");
        strings.put("L/S ", "Liters per Second");
        strings.put("ML  ", "Milliliters");
        strings.put("BAR ", "Bars");
        strings.put("KPA ", "Kilopascal");
        strings.put("MPA ", "Megapascal");
        strings.put("PSI ", "Pounds per Square Inch");
        strings.put("PSF ", "Pounds per Square Foot");
        strings.put("M/M ", "Meters per Minute");
        strings.put("M/S ", "Meters per Second");
        strings.put("MPH ", "Miles per Hour");
        strings.put("FPM ", "Feet per Minute");
        strings.put("FPS ", "Feet per Second");
        strings.put("IPS ", "Inches per Second");
        strings.put("N-M ", "Newton-Meters");
        // 'BAG5', 'BAG' and 'BAG ' are three keys; the last two share one value.
        strings.put("BAG5", "Number of Bags");
        strings.put("BAG", "Bag Size");
        strings.put("BAG ", "Bag Size");
        strings.put("VOL", "Volume");
        strings.put("DROP", "Drop per Unit");
        strings.put("DROP.", "Amount of Drop");
        strings.put("%DRP", "Percentage of Drop");
        strings.put("RBARL", "Rebar Length");
        strings.put("RBARW", "Rebar Weight");
        strings.put("R-oc", "Rebar On-Center Spacing");
        strings.put("R-IN", "Rebar Inset");
        strings.put("WDTH", "Width");
        strings.put("R-5Z", "Rebar Size");
        strings.put("LOAD", "Number of Loads");
        strings.put("L-5Z", "Load Size");
        strings.put("R_5Z", "Rebar Size");
        // Rebar sizes are listed one by one. A size not listed, such as 'No 12', falls back to the
        // key text in getMessage.
        strings.put("No 3", "Rebar Size #3");
        strings.put("No 4", "Rebar Size #4");
        strings.put("No 5", "Rebar Size #5");
        strings.put("No 6", "Rebar Size #6");
        strings.put("No 7", "Rebar Size #7");
        strings.put("No 8", "Rebar Size #8");
        strings.put("No 9", "Rebar Size #9");
        strings.put("No 10", "Rebar Size #10");
        strings.put("No 11", "Rebar Size #11");
        strings.put("No 14", "Rebar Size #14");
        strings.put("No 18", "Rebar Size #18");
        strings.put("BRKS", "Number of Bricks");
        strings.put("WGHT", "Weight of Gravel");
        strings.put("BAG5C", "Bags of Concrete");
        strings.put("ROLL", "Roll");
        strings.put("BD-L", "Board Length");
        strings.put("BDoc", "Board On-Center");
        strings.put("P-oc", "Post On-Center");
        strings.put("PO5T", "Number of Fence Posts");
        strings.put("2-RL", "Number of Rails for 2-Rail Fence");
        strings.put("3-RL", "Number of Rails for 3-Rail Fence");
        strings.put("5TocS", "Studs On-Center");
        strings.put("5TUD", "Number of Studs");
        strings.put("FACE", "Number of Face Bricks");
        strings.put("PAVR", "Number of Paver Bricks");
        strings.put("FACEA", "Brick Face Area");
        strings.put("PAVRA", "Paver Area");
        strings.put("5HT5", "Sheets");
        strings.put("4X10", "4x10 Sheets");
        strings.put("4X12", "4x12 Sheets");
        strings.put("GAL=", "Paint Coverage per Gallon");
        strings.put("PINT", "Pints of Paint");
        strings.put("GRT ", "Grout Width");
        strings.put("QT  ", "Quarts of Paint");
        strings.put("GAL P", "Gallons of Paint");
        strings.put("TILE", "Number of Tiles");
        strings.put("TILEC", "Custom Tile Size");
        strings.put("BD5 ", "Number of Boards");
        strings.put("4X8 ", "4x8 Sheets");
        strings.put("4X9 ", "4x9 Sheets");
        strings.put("KM/H", "Kilometers per Hour");
        // Key and value are identical, so this entry returns the same text a missing key would.
        strings.put("Unimplemented", "Unimplemented");
        strings.put("MATH", (spanish) ? "Matemática" : "Math");
        strings.put("DIM ", (spanish) ? "Dimensión" : "Dimension");
        strings.put("ENT ", (spanish) ? "Ingreso" : "Entry");
        strings.put("TRIG", (spanish) ? "Trigonometría" : "Trigonometry");
        // This key stores only the English word in both modes, while ' Overflow  ' in the Spanish
        // branch has a Spanish value.
        strings.put(" 0FL0  ", "Overflow");
        // These two keys differ only in trailing spaces, one and two, and both give the Spanish or
        // English word for standard.
        strings.put("  5td. ", (spanish) ? "Estándar" : "Standard");
        strings.put("  5td.  ", (spanish) ? "Estándar" : "Standard");
        strings.put(" in5idE", "Inside");
        strings.put("out5idE", "Outside");
        strings.put(" FL0At ", "Floating");
        strings.put(" C0n5t ", "Constant");
        strings.put("  nonE ", (spanish) ? "Nada" : "None");
        strings.put("MET ", (spanish) ? "Métricas" : "Metric");
        strings.put(" 5cro11", "Scroll");
        strings.put("VOL ", "Volume");
        strings.put("EXST", "Existing Elevation");
        strings.put("FILL", "Cut/Fill Mark");
        strings.put("CUT ", "Cut/Fill Mark");
        strings.put("PROP", "Proposed Elevation");
        strings.put("%SHR", "Percentage Shrink Factor");
        strings.put("COMP", "Compacted Fill Volume");
        strings.put("BANK", "Bank Volume");
        strings.put("%SWL", "Percentage Swell Factor");
        strings.put("LOOS", "Loose Volume");
        strings.put("METR.", "Meter Rounding Display");
        strings.put("IRJK", "Irregular Jack Rafter Spacing");
        strings.put("JACK", "Jack Rafters");
        strings.put("AW  ", "Arched Wall");
        strings.put("AREA.", "Area Display");
        strings.put("VOL .", "Volume Display");
        strings.put(" 0C-0C ", "On-Center");
        strings.put("   0FF", "Off");
        strings.put("    0n", "On");
        strings.put("RAKE", "Rake-Wall Display");
        strings.put("FRAC.", "Fractional Resolution");
        strings.put("ALL", (spanish) ? "TODO" : "ALL");
        // Here the English value keeps a leading space, unlike 'RESET' for the other key that maps
        // to ' BORRADO'.
        strings.put(" CLEArEd", (spanish) ? " BORRADO" : " CLEARED");
        strings.put("EXP ", "Exponent Display");
        strings.put("DEG ", "Decimal Degree Display");
        strings.put("FRAC", "Fractional Mode");
        strings.put("Diag", "Diagonal");
        strings.put("Rise", (spanish) ? "Altura" : "Rise");
        // In English, 'RUN ' keeps its trailing space in the value while 'RUN' does not; in
        // Spanish, both give 'Recorrido'.
        strings.put("RUN", (spanish) ? "Recorrido" : "Run");
        strings.put("RUN ", (spanish) ? "Recorrido" : "Run ");
        strings.put("R5R5", (spanish) ? "Contrahuellas" : "Risers");
        strings.put("R+/-",
                (spanish) ? "Excedente/Faltante de Contrahuellas" : "Riser Overage/Underage");
        strings.put("T-WD", (spanish) ? "Anchura de Huella" : "Tread Width");
        strings.put("TRD5", (spanish) ? "Huellas" : "Treads");
        strings.put("T+/-",
                (spanish) ? "Excedente/Faltante de Huellas" : "Tread Overage/Underage");
        strings.put("OPEN", "Stairwell Opening");
        strings.put("5TRG", (spanish) ? "Longitud del Larguero" : "Stringer Length");
        strings.put("INCL", (spanish) ? "Ángulo de Inclinación" : "Stair Angle of Incline");
        strings.put("HDRM", "Staircase Headroom");
        strings.put("FLOR", "Floor Thickness");
        // 'TTL=', 'TTL%', 'TTL  ' and 'TTL$' are four separate keys; the characters after 'TTL'
        // select the label.
        strings.put("TTL=", "Total =");
        strings.put("TTL%", "Total %");
        strings.put("5UB=", "Subtotal =");
        strings.put("5UB%", "Subtotal %");
        strings.put("M-#", "Memory Register #");
        strings.put("SPRG", "Spring Angle");
        strings.put("5PRG", "Spring Angle");
        strings.put("MITR", "Miter Angle");
        strings.put("BEVL", "Bevel Angle");
        strings.put("CRNR", "Corner Angle");
        strings.put("HGHT", "Height");
        strings.put("WALL", "Wall Area");
        strings.put("ROOM", "Surface Area");
        strings.put("FULL", "Full Angle");
        strings.put("HALF", "Half Angle");
        strings.put("SIDE", "Side Length");
        strings.put("5IDE", "Side Length");
        strings.put("5IDE.", "Number of Sides");
        // 'PER ' and 'PER' both map to 'Perimeter', while 'Per' is a separate key mapped to 'Per'
        // or 'Por'.
        strings.put("PER ", "Perimeter");
        strings.put("PER", "Perimeter");
        strings.put("RAD", "Radius");
        strings.put("SQUP", "Square-Up");
        strings.put("5QUP", "Square-Up");
        strings.put("LNTH", "Length");
        strings.put("5Toc", "On-Center Spacing");
        // 'RAD ' repeats the 'RAD' value under a key with a trailing space.
        strings.put("RAD ", "Radius");
        strings.put("CONEV", "Cone Volume");
        strings.put("CONEA", "Cone Area");
        strings.put("OAW#", "Outside Arched Wall Segment # Length");
        strings.put("IAW#", "Inside Arched Wall Segment # Length");
        strings.put("COLV", "Column Volume");
        strings.put("COLA", "Column Area");
        strings.put("5EG ", "Segment Area");
        strings.put("PIE ", "Pie Slice Area");
        strings.put("DIA ", (spanish) ? "Diámetro" : "Diameter");
        strings.put("RI5E", (spanish) ? "Altura" : "Rise");
        strings.put("ARCA ", (spanish) ? "Ángulo del Arco" : "Arc Angle");
        strings.put("ARCL ", (spanish) ? "Longitud del Arco" : "Arc Length");
        strings.put("CIRC", (spanish) ? "Circunferencia" : "Circumference");
        // Lower-case 'oc' is separate from 'OC  ', which has a Spanish label in Spanish mode; this
        // one gives English in both modes.
        strings.put("oc", "On-Center Spacing");
        strings.put("PI  ", "Pi");
        // These values begin with a space; their keys do not.
        strings.put("in", (spanish) ? " pulgadas" : " inch");
        strings.put("ft", (spanish) ? " pies" : " feet");
        // Both values are Spanish and do not depend on the flag, so an English fill also maps
        // these messages to Spanish text.
        strings.put("No active subscriptions", "No hay suscripciones activas");
        strings.put("Receipt not found", "Recibo no fue encontrado");
    }

    //--------------------------------------------------------------------------------
    //Gets the language string for the key
    public String getMessage(String key) {


        // A missing key gives null from HashMap, which counts as a miss. HashMap also accepts a
        // null key; it finds no entry here, so the fallback returns null.
        String message = this.translations.get(key);
        if (message==null) {
            // Falls back to the key itself, so unknown text passes through unchanged: 'XYZ'
            // returns 'XYZ'.
            message = key;
        }

        return message;
    }

}
