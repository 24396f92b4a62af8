/*
 * Equality and hashing use only name, because dependencySet lies outside the constructor.
 */
package com.zenvavo.calcreader.util.dependencies

data class DependencyNode(
    val name: String
) {
    val dependencySet = mutableSetOf<DependencyNode>()
}
