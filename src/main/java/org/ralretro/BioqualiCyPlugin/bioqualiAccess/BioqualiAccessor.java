/*
 * Declares the analysis operations a caller can run on a study file, some of them also taking an
 * observation file. Graphs travel as maps from EdgeNode to a string value, and other results as
 * string-to-string maps.
 */
package org.ralretro.BioqualiCyPlugin.bioqualiAccess;

import cytoscape.CyNode;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.ralretro.BioqualiCyPlugin.EdgeNode;

/**
 * WebServiceAccessor implements this by forwarding each operation to a remote job.
 */
public interface BioqualiAccessor {

	
	//extract network from study
    boolean treatGraph(File file, HashMap<EdgeNode, String> graph, HashMap<String, String> results) throws IOException;
    
    //extract network from study and observations
	boolean treatGraphData(File selectedFile, File dataFile,
			HashMap<EdgeNode, String> incoherentSubgraph,
			HashMap<String, String> result,
			HashMap<CyNode, String> predictions, List<CyNode> lc)
	throws IOException, Exception;

	//extract core network from study
	void getCoreGraph(File selectedFile, File dataFile,
			HashMap<EdgeNode, String> coreGraph,
			HashMap<String, String> result) throws IOException;
	
	
	//extract all network with multiple incoherance
	// with incoherentSubgraphList a vector containing alternative incoherences
	void treatGraphWithMultiInc(
            File selectedFile,
            List<HashMap<EdgeNode, String>> incoherentSubgraphList,
            HashMap<String, String> graph) throws IOException;
	
	/**
	 * Like treatGraphWithMultiInc, but also given an observation file, and each list entry holds
	 * one alternative incoherent subgraph.
	 */
	void treatGraphDataWithMultiInc(
			File selectedFile,
			File dataFile,
			List<HashMap<EdgeNode, String>> incoherentSubgraphList, HashMap<String, String> graph)
			throws Exception;

}
