/*
 * One node as AStarWithTreeSet sees it: the graph node, the wrapper it was reached from, its cost
 * from the start and its heuristic estimate to the goal. Wrappers order by cost from start plus
 * heuristic, then by the node itself, so two different nodes never compare as equal in the open
 * TreeSet.
 */
package com.veldabex.algorithms.astart;

public class AStarNodeWrapper<N extends Comparable<N>> implements Comparable<AStarNodeWrapper<N>> {

    private final N node;
    private AStarNodeWrapper<N> predecessor;
    private double totalCostFromStart;
    private final double heuristic;

    public AStarNodeWrapper(final N node, final AStarNodeWrapper<N> predecessor, final double totalCostFromStart,
                            final double heuristic) {
        this.node = node;
        this.predecessor = predecessor;
        this.totalCostFromStart = totalCostFromStart;
        this.heuristic = heuristic;
    }

    public N getNode() {
        return node;
    }

    public AStarNodeWrapper<N> getPredecessor() {
        return predecessor;
    }

    public void setPredecessor(final AStarNodeWrapper<N> predecessor) {
        this.predecessor = predecessor;
    }

    public double getTotalCostFromStart() {
        return totalCostFromStart;
    }

    public void setTotalCostFromStart(final double totalCostFromStart) {
        this.totalCostFromStart = totalCostFromStart;
    }

    @Override
    public int compareTo(final AStarNodeWrapper<N> other) {
        final int byCost = Double.compare(totalCostFromStart + heuristic, other.totalCostFromStart + other.heuristic);
        return byCost != 0 ? byCost : node.compareTo(other.node);
    }
}
