/*
 * A* path over a graph: AStarWithTreeSet finds the cheapest path on a small Guava
 * ValueGraph, also when two open nodes have the same cost, and follows only outgoing edges of a
 * directed graph.
 */
package com.veldabex.algorithms.astart;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.common.graph.ElementOrder;
import com.google.common.graph.MutableValueGraph;
import com.google.common.graph.ValueGraphBuilder;

class AStarJobTest {

	@Test
	void findsCheapestPathNotFewestHops() {
		MutableValueGraph<String, Double> graph = ValueGraphBuilder.undirected().incidentEdgeOrder(ElementOrder.stable()).build();
		// B and C both cost 1 from A, so their open wrappers tie; C, reached second, leads to the
		// cheap path.
		graph.putEdgeValue("A", "B", 1.0);
		graph.putEdgeValue("A", "C", 1.0);
		graph.putEdgeValue("B", "D", 5.0);
		graph.putEdgeValue("C", "E", 1.0);
		graph.putEdgeValue("E", "D", 1.0);

		List<String> path = AStarWithTreeSet.findShortestPath(graph, "A", "D", n -> 0.0);

		assertEquals(List.of("A", "C", "E", "D"), path);
	}

	@Test
	void followsOnlyOutgoingEdgesOfDirectedGraph() {
		MutableValueGraph<String, Double> graph = ValueGraphBuilder.directed().build();
		graph.putEdgeValue("A", "B", 1.0);
		graph.putEdgeValue("B", "D", 1.0);
		graph.putEdgeValue("C", "B", 1.0);

		assertEquals(List.of("A", "B", "D"), AStarWithTreeSet.findShortestPath(graph, "A", "D", n -> 0.0));
	}
}
