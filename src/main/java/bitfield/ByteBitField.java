package bitfield;

import com.bosch.mtprotocol.type.field.BitField;

/**
 * A bit field of one byte; its fields share 8 bits.
 */
public class ByteBitField extends BitField {
    public ByteBitField() {
        super();
    }
}
