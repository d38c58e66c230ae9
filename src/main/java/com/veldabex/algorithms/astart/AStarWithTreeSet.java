/*
 * Runs A* search over a Guava ValueGraph whose edge values are Double costs, and returns the nodes
 * from start to goal. Each reached node gets one wrapper in allNodes that holds its cost from
 * start, its heuristic value and a predecessor link. Open wrappers sit in a TreeSet ordered by the
 * wrapper's own comparison, and the first one is polled each round. When the goal is polled,
 * buildPath follows the predecessor links back to the start.
 */
package com.veldabex.algorithms.astart;

import com.google.common.graph.ValueGraph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * A* implementation using a TreeSet as the open set.
 * - Keeps a map of all considered nodes and a set of the nodes already treated (closed set). The closed set only
 *   contains those elements that have already been treated.
 *
 * - The open set is kept in a sorted TreeSet, so the cheapest candidate can be taken from its head. Updating an open
 *   node needs two operations (remove, followed by add), which happens when a cheaper predecessor for a node is found.
 */
public class AStarWithTreeSet {

    /**
     * Implementation of the A* Algorithm.
     *
     * @param graph The graph upon which we want to execute the A* Search algorithm.
     * @param start The starting node.
     * @param goal The target node.
     * @param heuristic The heuristic function that estimates the cost from one node to the goal.
     *
     * @return The shortest path as a list of nodes to the goal, or null if there is no path.
     */
    public static <N extends Comparable<N>> List<N> findShortestPath(final ValueGraph<N, Double> graph,
                                                                     final N start, final N goal, final Function<N, Double> heuristic) {
        // Parameter validation
        if (graph == null || start == null || goal == null || heuristic == null) {
            // A null argument gives the same null as an unreachable goal, so callers cannot tell
            // the two apart.
            return null;
        }

        // Data structures initalized
        final Map<N, AStarNodeWrapper<N>> allNodes = new HashMap<>();
        // A TreeSet finds entries by comparison and keeps only one of any wrappers that compare as
        // equal, so a wrapper's sort keys must not change while it is inside.
        final TreeSet<AStarNodeWrapper<N>> openSet = new TreeSet<>();
        final Set<N> closedSet = new HashSet<>();

        // Initialize start node
        final AStarNodeWrapper<N> startWrapper = new AStarNodeWrapper<>(start, null, 0.0,
                heuristic.apply(start).doubleValue());
        allNodes.put(start, startWrapper);
        openSet.add(startWrapper);

        // As long a there are candidates to be searched
        while (!openSet.isEmpty()) {
            // Get cheapest node, verify if the goal is reached
            final AStarNodeWrapper<N> current = openSet.pollFirst();
            final N currentNode = current.getNode();
            // A node is closed when it is polled, not when it is first reached, and later edges
            // into it are ignored.
            closedSet.add(currentNode);

            if (currentNode.equals(goal)) {
                return buildPath(current);
            }

            // Process neighbors
            for (final N neighbor : graph.successors(currentNode)) {
                if (closedSet.contains(neighbor)) {
                    continue;
                }

                // Throws IllegalStateException if the graph holds no value for the edge from
                // currentNode to neighbor.
                final double edgeWeight = graph.edgeValue(currentNode, neighbor)
                        .orElseThrow(IllegalStateException::new);
                final double newStartCost = current.getTotalCostFromStart() + edgeWeight;
                final AStarNodeWrapper<N> neighborWrapper = allNodes.get(neighbor);
                // The heuristic is computed once, on first sight, and stored; later updates change
                // only the cost from start.
                if (neighborWrapper == null) {
                    final AStarNodeWrapper<N> newNeighbor = new AStarNodeWrapper<>(neighbor, current, newStartCost,
                            heuristic.apply(neighbor));
                    allNodes.put(neighbor, newNeighbor);
                    openSet.add(newNeighbor);
                } else if (newStartCost < neighborWrapper.getTotalCostFromStart()) {
                    // The wrapper is removed before its cost changes, because a mutated element
                    // left in the TreeSet would sit at a stale position where remove could not
                    // find it.
                    openSet.remove(neighborWrapper);
                    neighborWrapper.setTotalCostFromStart(newStartCost);
                    neighborWrapper.setPredecessor(current);
                    openSet.add(neighborWrapper);
                }
            }
        }
        return null;
    }

    /**
     * Walks predecessor links from the goal up to the start, whose predecessor is null, and then
     * reverses the list. Example: goal C reached from B, reached from A, gives [C, B, A], returned
     * as [A, B, C].
     */
    private static <N extends Comparable<N>> List<N> buildPath(AStarNodeWrapper<N> goalWrapper) {
        final List<N> path = new ArrayList<>();

        while (goalWrapper != null) {
            path.add(goalWrapper.getNode());
            goalWrapper = goalWrapper.getPredecessor();
        }

        Collections.reverse(path);
        return path;
    }
}
