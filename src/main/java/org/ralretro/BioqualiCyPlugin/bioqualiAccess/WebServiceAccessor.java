/*
 * Implements the accessor contract by running jobs through the SOAP port. Every public operation
 * starts one job through a bioqualiLaunch overload and then passes the returned job id to
 * getResult, so the launch always comes before the result call. The short overloads only fill in
 * defaults for the four-argument form. The static service field is shared by all instances and
 * must be set before any call, because both helpers dereference it.
 */
package org.ralretro.BioqualiCyPlugin.bioqualiAccess;

import cytoscape.CyNode;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.xml.ws.WebServiceRef;

import org.ralretro.BioqualiCyPlugin.EdgeNode;
import org.ralretro.BioqualiCyPlugin.bioqualiAccess.webservice.BioqualiService;
import org.ralretro.BioqualiCyPlugin.bioqualiAccess.webservice.BioqualiServicePortType;

public class WebServiceAccessor implements BioqualiAccessor {

	/**
	 * The annotation names a relative WSDL path, which differs from the one built into
	 * BioqualiService.
	 */
	@WebServiceRef(wsdlLocation = "./webservice/BioqualiService.wsdl")
	static BioqualiService service;

	@Override
	public boolean treatGraph(File file,
			HashMap<EdgeNode, String> incoherentSubgraph,
			HashMap<String, String> result) throws IOException {
		//TODO
		String path = file.getPath();
		String jobId = bioqualiLaunch(path);
		getResult(jobId);

		return false;
	}

	@Override
	public boolean treatGraphData(File fileGraph, File fileObs,
			HashMap<EdgeNode, String> incoherentSubgraph,
			HashMap<String, String> result,
			HashMap<CyNode, String> predictions, List<CyNode> lc)
					throws IOException, Exception {

		String pathGraph = fileGraph.getPath();
		String pathObs = fileObs.getPath();
		String jobId = bioqualiLaunch(pathGraph, pathObs);
		getResult(jobId);

		return false;
	}

	@Override
	public void getCoreGraph(File file, File fileObs,
			HashMap<EdgeNode, String> coreGraph, HashMap<String, String> result)
					throws IOException {
		String pathGraph = file.getPath();
		// fileObs is null when the network has no observations
		String pathObs = fileObs == null ? "" : fileObs.getPath();
		// Turns the core-graph flag on and leaves the incoherent-subgraph flag off.
		String jobId = bioqualiLaunch(pathGraph, pathObs, true);
		getResult(jobId);
	}

	@Override
	public void treatGraphWithMultiInc(File file,
			List<HashMap<EdgeNode, String>> incoherentSubgraphList,
			HashMap<String, String> result) throws IOException {
		String pathGraph = file.getPath();
		// Sends the graph only, with the incoherent-subgraph flag on and no observation file.
		String jobId = bioqualiLaunch(pathGraph, true);
		getResult(jobId);

	}

	@Override
	public void treatGraphDataWithMultiInc(File fileGraph, File fileObs,
			List<HashMap<EdgeNode, String>> incoherentSubgraphList,
			HashMap<String, String> result) throws Exception {
		String pathGraph = fileGraph.getPath();
		String pathObs = fileObs.getPath();
		// Sends both files, with the core-graph flag off and the incoherent-subgraph flag on.
		String jobId = bioqualiLaunch(pathGraph, pathObs, false, true);
		getResult(jobId);
	}

	private String bioqualiLaunch(String graphFile) {
		// A graph-only run passes an empty observation file name and turns both flags off.
		return bioqualiLaunch(graphFile, "", false, false);
	}

	private String bioqualiLaunch(String graphFile, String obsFile) {
		return bioqualiLaunch(graphFile, obsFile, false, false);
	}

	private String bioqualiLaunch(String graphFile, boolean incSubgraphs) {
		return bioqualiLaunch(graphFile, "", false, incSubgraphs);
	}

	private String bioqualiLaunch(String graphFile, String obsFile, boolean coreGraph) {
		return bioqualiLaunch(graphFile, obsFile, coreGraph, false);
	}

	// Perform a single launch
	private String bioqualiLaunch(String graphFile, String obsFile, boolean coreGraph, boolean incSubgraphs) {
		// Asks the shared service for its port on each call.
		BioqualiServicePortType port = service.getBioqualiServicePort();
		return port.launch(graphFile, obsFile, coreGraph, incSubgraphs);
	}

	private String getResult(String uid) {

		BioqualiServicePortType port = service.getBioqualiServicePort();
		// The port returns the job's output as one string for the given id.
		return port.getResult(uid);

	}
}
