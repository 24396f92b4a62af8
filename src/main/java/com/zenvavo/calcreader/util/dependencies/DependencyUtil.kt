/*
 * Orders nodes so that each one comes after the dependencies it has in the list, using a
 * depth-first search. orderDependencies visits every input node in turn and shares the ordered and
 * visiting sets across those visits. visitDependency recurses into each dependency that is not yet
 * ordered, then appends the node itself.
 */
package com.zenvavo.calcreader.util.dependencies

private fun visitDependency(
    node: DependencyNode,
    nodes: List<DependencyNode>,
    ordered: LinkedHashSet<DependencyNode>,
    visiting: LinkedHashSet<DependencyNode>,
    ignoreMissing: Boolean,
    ignoreCircular: Boolean
) {
    // Nodes stay in visiting after they finish. Because the ordered check comes first, only
    // ancestors still on the current path reach the circular branch.
    visiting += node
    node.dependencySet.forEach { dependencyNode ->
        if (nodes.contains(dependencyNode)) {
            // Dependency exists in unordered list
            if (!ordered.contains(dependencyNode)) {
                // Dependency not in ordered list
                if (!visiting.contains(dependencyNode)) {
                    // Dependency not currently visiting
                    visitDependency(dependencyNode, nodes, ordered, visiting, ignoreMissing, ignoreCircular)
                } else {
                    // Circular dependency
                    if (!ignoreCircular) throw Exception("Circular dependency for '${node.name}'")
                }
            } // else Dependency in ordered list
        } else {
            // Dependency does not exist in unordered list
            if (!ignoreMissing) throw Exception("Missing dependency for '${node.name}'")
        }
    }
    // A node is added after its dependencies, so if A depends on B the result is [B, A]. The
    // LinkedHashSet keeps insertion order and ignores repeats.
    ordered += node
}

fun orderDependencies(unorderedList: List<DependencyNode>, ignoreMissing: Boolean = false, ignoreCircular: Boolean = false): List<DependencyNode> {
    // Table of all ordered nodes and their dependencies
    val ordered = linkedSetOf<DependencyNode>()
    // To check for circular dependencies
    val visiting = linkedSetOf<DependencyNode>()

    unorderedList.forEach { node ->
        visitDependency(node, unorderedList, ordered, visiting, ignoreMissing, ignoreCircular)
    }

    return ordered.toList()
}
