package com.bosch.mtprotocol.type.field;

/**
 * A run of bits inside a {@link BitField}. A new field joins its owner at the owner's next free
 * bit, so the first field created sits in bit 0 and later fields follow above it.
 */
public class Field {
    private final int position;
    private final long mask;
    private long value;

    public Field(BitField owner, int bits) {
        this.position = owner.nextFieldPosition;
        this.mask = (1L << bits) - 1;
        owner.nextFieldPosition += bits;
        owner.add(this);
    }

    public int getValue() {
        return (int) value;
    }

    /**
     * Keeps only as many low bits of the value as the field holds.
     */
    public void setValue(int value) {
        this.value = value & mask;
    }

    /**
     * @return the value moved to the field's place in the owner's word.
     */
    public long getShiftedValue() {
        return value << position;
    }

    /**
     * Takes the field's bits out of the owner's whole word.
     */
    public void setShiftedValue(long word) {
        this.value = (word >>> position) & mask;
    }
}
