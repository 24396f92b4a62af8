/*
 * Packs a list of Field entries into one integer word and unpacks it again. Reading ORs every
 * field's shifted value into a long. Writing hands the whole word to each field through
 * setShiftedValue. The byte, short and int accessors are casts or zero-extending masks around
 * getLong and setLong.
 */
package com.bosch.mtprotocol.type.field;

import java.util.ArrayList;

/**
 * The superclass for every bit field type.
 * 
 */
public abstract class BitField extends ArrayList<Field> {

    /**
     * Offset in bits where the next field in the bit field must be started.
     */
    protected int nextFieldPosition = 0;

    public BitField() {
    }

    public BitField(byte value) {
        setByte(value);
    }

    public BitField(int value) {
        setValue(value);
    }

    /**
     * @return bit field as byte.
     */
    public byte getByte() {
        return (byte) getValue();
    }

    /**
     * @return bit field as long.
     */
    public long getLong() {
        long result = 0;
        for (final Field bitField : this) {
            // Fields are combined with OR, so overlapping bit ranges merge instead of overwriting.
            // With no fields the result is 0.
            result = result | bitField.getShiftedValue();
        }

        return result;
    }

    /**
     * @return bit field as short.
     */
    public short getShort() {
        return (short) getValue();
    }

    /**
     * @return bit field as integer value.
     */
    public int getValue() {
        // The cast keeps only the low 32 bits of the combined long.
        return (int) getLong();
    }

    /**
     * Set bitfield by byte.
     **/
    public void setByte(byte byteValue) {
        // Masking zero-extends, so byte -1 becomes 255 rather than -1L and every bit above the low
        // eight is 0.
        setLong(byteValue & 0xFFL);
    }

    /**
     * Set bitfield by long.
     **/
    public void setLong(long longValue) {
        for (final Field bitField : this) {
            bitField.setShiftedValue(longValue);
        }
    }

    /**
     * Set bitfield by short.
     **/
    public void setShort(short shortValue) {
        setLong(shortValue & 0xFFFFL);
    }

    /**
     * Set bitfield by integer value.
     **/
    public void setValue(int value) {
        // The mask keeps a negative int as its unsigned 32-bit pattern, so -1 becomes 4294967295.
        setLong(value & 0xFFFFFFFFL);
    }

    @Override
    public String toString() {
        // Leading zeros are dropped, so a value of 5 prints as 101.
        return Integer.toBinaryString(getValue());
    }
}
