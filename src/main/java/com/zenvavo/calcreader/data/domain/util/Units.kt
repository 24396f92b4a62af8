/*
 * Holds a shared fraction constant of one sixty-fourth.
 */
package com.zenvavo.calcreader.data.domain.util

val oneSixtyFourth = Fraction(1, 64)
