/*
 * Part of the local stand-in of the Bioquali analysis server: the consistency analysis of a
 * signed network and its observations. Each node takes a variation, +1 or -1, an observed node
 * its own; a node with incoming edges must be explained by one of them: an edge u -> v signed s
 * explains v when s is ? or the variation of v is s times that of u (& counts as +). A plain
 * search with propagation checks whether some choice of variations explains every node.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Analysis
{
	final List<String> nodes = new ArrayList<String>();
	final List<String[]> edges = new ArrayList<String[]>();
	private final Map<String, Integer> _index = new LinkedHashMap<String, Integer>();
	/* observed variation of each node, 0 when not observed */
	final int[] observed;
	/* incoming edges of each node */
	private final List<List<Integer>> _incoming = new ArrayList<List<Integer>>();

	/**
	 * @param network lines "source -> target sign"
	 * @param observations lines "node = +" or "node = -", or null
	 */
	public Analysis(String network, String observations)
	{
		for (String line : network.split("\n"))
		{
			int arrow = line.indexOf(" -> ");
			int space = line.lastIndexOf(' ');
			if (arrow > 0 && space > arrow + 3)
			{
				String[] edge = { line.substring(0, arrow).trim(), line.substring(arrow + 4, space).trim(), line.substring(space + 1).trim() };
				node(edge[0]);
				_incoming.get(node(edge[1])).add(edges.size());
				edges.add(edge);
			}
		}
		observed = new int[nodes.size()];
		for (String line : observations == null ? new String[0] : observations.split("\n"))
		{
			int equal = line.lastIndexOf('=');
			if (equal > 0 && _index.containsKey(line.substring(0, equal).trim()))
			{
				String value = line.substring(equal + 1).trim();
				observed[_index.get(line.substring(0, equal).trim())] = value.equals("+") ? 1 : value.equals("-") ? -1 : 0;
			}
		}
	}

	private int node(String name)
	{
		if (!_index.containsKey(name))
		{
			_index.put(name, nodes.size());
			nodes.add(name);
			_incoming.add(new ArrayList<Integer>());
		}
		return _index.get(name);
	}

	/**
	 * @return the sign of an edge as +1 or -1, 0 for ? (or any other value)
	 */
	int sign(int edge)
	{
		String sign = edges.get(edge)[2];
		return sign.equals("+") || sign.equals("&") ? 1 : sign.equals("-") ? -1 : 0;
	}

	/**
	 * @return the nodes that have incoming edges
	 */
	public Set<Integer> constrained()
	{
		Set<Integer> constrained = new HashSet<Integer>();
		for (int v = 0; v < nodes.size(); v++)
		{
			if (!_incoming.get(v).isEmpty()) constrained.add(v);
		}
		return constrained;
	}

	/**
	 * @param constrained the nodes that must be explained
	 * @param neutral edges counted as ?
	 * @param fixed variations fixed beside the observations (0 for none)
	 * @return a choice of variations explaining every constrained node, or null
	 */
	public int[] solve(Set<Integer> constrained, Set<Integer> neutral, int[] fixed)
	{
		int[] variation = new int[nodes.size()];
		for (int v = 0; v < variation.length; v++)
		{
			variation[v] = observed[v] != 0 ? observed[v] : fixed[v];
			if (observed[v] != 0 && fixed[v] != 0 && fixed[v] != observed[v]) return null;
		}
		for (int v = 0; v < variation.length; v++)
		{
			if (variation[v] != 0 && violated(v, variation, constrained, neutral)) return null;
		}
		return search(0, variation, constrained, neutral) ? variation : null;
	}

	private boolean search(int from, int[] variation, Set<Integer> constrained, Set<Integer> neutral)
	{
		int v = from;
		while (v < variation.length && variation[v] != 0) v++;
		if (v == variation.length) return true;
		for (int value = 1; value >= -1; value -= 2)
		{
			variation[v] = value;
			if (!violated(v, variation, constrained, neutral) && search(v + 1, variation, constrained, neutral)) return true;
		}
		variation[v] = 0;
		return false;
	}

	/**
	 * @return true when the change of v leaves v or one of its successors unexplained whatever the
	 *         variations not chosen yet
	 */
	private boolean violated(int v, int[] variation, Set<Integer> constrained, Set<Integer> neutral)
	{
		if (unexplained(v, variation, constrained, neutral)) return true;
		for (int e = 0; e < edges.size(); e++)
		{
			if (edges.get(e)[0].equals(nodes.get(v)) && unexplained(_index.get(edges.get(e)[1]), variation, constrained, neutral)) return true;
		}
		return false;
	}

	private boolean unexplained(int v, int[] variation, Set<Integer> constrained, Set<Integer> neutral)
	{
		if (!constrained.contains(v) || variation[v] == 0) return false;
		for (int e : _incoming.get(v))
		{
			int u = _index.get(edges.get(e)[0]);
			if (sign(e) == 0 || neutral.contains(e) || variation[u] == 0 || variation[v] == sign(e) * variation[u]) return false;
		}
		return true;
	}

	/**
	 * @return the unobserved nodes whose variation is the same in every consistent choice, with
	 *         that variation; null when the network is not consistent
	 */
	public Map<String, Integer> predictions()
	{
		int[] free = new int[nodes.size()];
		int[] solution = solve(constrained(), new HashSet<Integer>(), free);
		if (solution == null) return null;
		Map<String, Integer> predictions = new LinkedHashMap<String, Integer>();
		for (int v = 0; v < nodes.size(); v++)
		{
			int[] opposite = new int[nodes.size()];
			opposite[v] = -solution[v];
			if (observed[v] == 0 && solve(constrained(), new HashSet<Integer>(), opposite) == null)
			{
				predictions.put(nodes.get(v), solution[v]);
			}
		}
		return predictions;
	}

	/**
	 * @return the observed nodes that no variations of their direct predecessors explain
	 */
	public List<String> localInconsistencies()
	{
		List<String> lc = new ArrayList<String>();
		for (int v : constrained())
		{
			boolean explained = observed[v] == 0;
			for (int e : _incoming.get(v))
			{
				int u = _index.get(edges.get(e)[0]);
				explained |= sign(e) == 0 || observed[u] == 0 || observed[v] == sign(e) * observed[u];
			}
			if (!explained) lc.add(nodes.get(v));
		}
		return lc;
	}

	/**
	 * @param neutral edges counted as ?
	 * @return the incoming edges of a set of nodes whose constraints can't hold together and
	 *         from which no node can be taken out, or null when the network is consistent
	 */
	public List<Integer> minimalInconsistentSubgraph(Set<Integer> neutral)
	{
		int[] free = new int[nodes.size()];
		Set<Integer> set = constrained();
		if (solve(set, neutral, free) != null) return null;
		for (int v : new ArrayList<Integer>(set))
		{
			set.remove(v);
			if (solve(set, neutral, free) != null) set.add(v);
		}
		List<Integer> subgraph = new ArrayList<Integer>();
		for (int v = 0; v < nodes.size(); v++)
		{
			if (set.contains(v)) subgraph.addAll(_incoming.get(v));
		}
		return subgraph;
	}

	/**
	 * @return one minimal inconsistent subgraph after another, each one's edges counted as ? in the
	 *         following searches, until the rest is consistent
	 */
	public List<List<Integer>> inconsistentSubgraphs()
	{
		List<List<Integer>> subgraphs = new ArrayList<List<Integer>>();
		Set<Integer> neutral = new HashSet<Integer>();
		for (List<Integer> subgraph = minimalInconsistentSubgraph(neutral); subgraph != null; subgraph = minimalInconsistentSubgraph(neutral))
		{
			subgraphs.add(subgraph);
			neutral.addAll(subgraph);
		}
		return subgraphs;
	}

	/**
	 * @return the nodes out of the core : taken out one after another when unobserved and with no
	 *         outgoing edge to another node left
	 */
	private boolean[] outOfCore()
	{
		boolean[] out = new boolean[nodes.size()];
		boolean changed = true;
		while (changed)
		{
			changed = false;
			for (int v = 0; v < nodes.size(); v++)
			{
				boolean hasSuccessor = false;
				for (String[] edge : edges)
				{
					int w = _index.get(edge[1]);
					hasSuccessor |= edge[0].equals(nodes.get(v)) && w != v && !out[w];
				}
				if (!out[v] && observed[v] == 0 && !hasSuccessor)
				{
					out[v] = changed = true;
				}
			}
		}
		return out;
	}

	/**
	 * @return the edges between two nodes of the core
	 */
	public List<Integer> core()
	{
		boolean[] out = outOfCore();
		List<Integer> core = new ArrayList<Integer>();
		for (int e = 0; e < edges.size(); e++)
		{
			if (!out[_index.get(edges.get(e)[0])] && !out[_index.get(edges.get(e)[1])]) core.add(e);
		}
		return core;
	}

	/**
	 * @return the number of nodes of the core
	 */
	public int coreNodes()
	{
		int count = 0;
		for (boolean out : outOfCore())
		{
			if (!out) count++;
		}
		return count;
	}
}
