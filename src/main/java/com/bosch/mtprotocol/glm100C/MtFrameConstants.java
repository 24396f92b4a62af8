package com.bosch.mtprotocol.glm100C;

/**
 * Marks the frame factories of the GLM protocol family.
 */
public interface MtFrameConstants {
}
