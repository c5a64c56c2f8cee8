/*
 * Cytoscape menu action that also runs as a Runnable: `actionPerformed` only opens the plugin
 * window, while `run` carries out whichever operation `setAction` (and, for some operations,
 * `setPredAction`) chose beforehand. The coherence and core operations write the current network,
 * and its node observations when needed, to temporary text files. They send these through
 * `HttpAccessor`, then colour the network through "Bioquali_color" attributes and open new
 * networks for the subgraphs the server returns. Other operations add sign or expression
 * attributes, neutralize inconsistent edges to "?" or build a network from RegulonDB data.
 * `_running` is true while `run` works and is cleared by `stopAction`. The plugin object holds the
 * shared state: sign attribute name, expression attribute name and the multiple-inconsistence
 * flag.
 */
package org.ralretro.BioqualiCyPlugin;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;
import cytoscape.layout.CyLayouts;
import cytoscape.util.CytoscapeAction;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.ralretro.BioqualiCyPlugin.bioqualiAccess.HttpAccessor;
import org.ralretro.BioqualiCyPlugin.visualStyle.BioqualiVisualStyleFactory;

/**
 * Actions for Bioquali Plugin
 */
public class BioqualiPluginAction extends CytoscapeAction implements Runnable
{
	private static final long serialVersionUID = 2648844233130196949L;
	/**
	 * Plugin that supplies the working network, the window (HMI) and the names of the current sign
	 * and expression attributes.
	 */
	private BioqualiPlugin _bp = null;
	/**
	 * Set true when `run` starts and false by `stopAction`; volatile so a value written on the
	 * worker thread is seen by threads calling `isRunning`.
	 */
	private volatile boolean _running = false;
	/**
	 * One accessor per action; `stopAction` calls its `stop`, so every server call in this class
	 * goes through this instance.
	 */
	private final HttpAccessor _accessor;
	/**
	 * Operation `run` dispatches on; must be set before `run` starts, since it is read once at the
	 * switch.
	 */
	private Actions _action;
	/**
	 * When it equals "marrayFrame", `coreGraph` and `applyVStyle` first derive "+"/"-" signs from
	 * microarray values.
	 */
	private String _predAction;
	
	/**
	 * Actions for Bioquali plugin
	 */
	public enum Actions
	{
		/**
		 * test graph coherence
		 */
		GRAPH,
		/**
		 * test graph and data coherence
		 */
		GRAPH_DATA,
		/**
		 * test graph and microarray data coherence
		 */
		GRAPH_MICROARRAY_DATA,
		/**
		 * show core graph
		 */
		CORE_GRAPH,
		/**
		 * apply bioquali visual style
		 */
		VSTYLE, 
		/**
		 * add attribute to edges
		 */
		ADD_EDGES_ATTRIBUTE,
		/**
		 * add attribute to nodes
		 */
		ADD_NODES_ATTRIBUTE,
		/**
		 * automatic correction
		 */
		AUTOMATIC_CORRECTION,
		/**
		 * "difficile LC" correction
		 */
		LC_CORRECTION,
		/**
		 * multiple inconsistence correction
		 */
		MULTIPLE_INCONSISTENCE,
		/**
		 * multiple selected inconsistence correction
		 */
		MULTIPLE_CORRECTION,
		/**
		 * retrieve regulonDB network
		 */
		REGULONDB
	}
	
	/**
	 * constructor 
	 * @param bp bioquali plugin
	 */
	public BioqualiPluginAction(BioqualiPlugin bp)
	{
		super("Bioquali");
		_bp = bp;
		System.out.println("const bioqPlugAction");
		// Default operation, so a `run` without a prior `setAction` performs the plain graph
		// coherence test.
		_action = Actions.GRAPH; 
		_accessor = new HttpAccessor();
		_predAction = "";
	}
	/**
	 * set the action 
	 * @param action action
	 */
	public void setAction(Actions action)
	{
		_action = action;
	}
	/**
	 * set the predecessor of the action
	 * @param predecessor predecessor
	 */
	public void setPredAction(String predecessor)
	{
		_predAction = predecessor;
	}
	
	public void actionPerformed(final ActionEvent event)
	{
		// Only shows the plugin window; the network lookup below is just logged, and the analysis
		// itself happens in `run`.
		System.out.println("Action Performed");
		//1 Charger le graphe selectionné
		final CyNetwork network = _bp.getNetwork();
		System.out.println("network: " + network);
		_bp.getHMI().setVisible(true);	
	}
	/**
	 * run the thread
	 */
	public void run()
	{
		System.out.println("Run");
		// Cleared again by the `finally` block, so `_running` is false after every `run`, even
		// when an exception escapes an operation.
		_running = true;
		try
		{
			switch (_action)
			{
				case GRAPH :
					testGraphCoherence();
					break;
				case GRAPH_DATA :
					testGraphAndDataCoherence();
					break;
				case GRAPH_MICROARRAY_DATA :
					testGraphAndMarrayDataCoherence();
					break;
				case CORE_GRAPH :
					coreGraph();
					break;
				case VSTYLE :
					applyVStyle();
					break;
				case ADD_EDGES_ATTRIBUTE :
					// Edges get a sign attribute named by the plugin's current sign attribute
					// name.
					addAttributeToEdges(_bp.getCurrentSignAtt());
					break;
				case ADD_NODES_ATTRIBUTE :
					// Node attribute name is fixed here; `addAttributeToNodes` adds it only when
					// absent.
					addAttributeToNodes("expressionvar");
					break;
				case AUTOMATIC_CORRECTION :
					// Uses Cytoscape's current network, which need not be the plugin's working
					// network returned by `_bp.getNetwork()`.
					automaticCorrection(Cytoscape.getCurrentNetwork());
					break;
				case LC_CORRECTION :
					// Ids are node identifiers chosen in the window; only nodes of the current
					// network with these ids are corrected.
					correctionLC(_bp.getHMI().getSelectedIds());
					break;
				case MULTIPLE_INCONSISTENCE :
					testMultipleInconsistence();
					break;
				case MULTIPLE_CORRECTION :
					// Here the selected ids are network identifiers, each looked up with
					// `Cytoscape.getNetwork`.
					multipleCorrection(_bp.getHMI().getSelectedIds());
					break;
				case REGULONDB :
					getRegulonDB();
					break;
				default :
					break;
			}
		}
		catch (Exception e) 
        {
            // Catches anything an operation does not handle itself, for example a runtime
            // exception while reading attributes, and reports it generically.
            _bp.getHMI().displayText("Unknown error occured. Bioquali action stopped");
    		System.out.println("Exception : " + e.getMessage());
        }
        finally 
        {
            stopAction();
        }
	}
	/**
	 * test graph coherence 
	 */
	private void testGraphCoherence()
	{   
		// Previous colours, coherence, prediction and core marks are removed first, so results
		// from an earlier run never mix with this one.
		resetGraphAttributes(_bp.getNetwork());
		// Clearing the expression attribute makes `testMultipleInconsistence` choose this
		// graph-only test on its next run.
		_bp.setCurrentExpressionAtt(null);
		// Every edge must carry a non-empty sign; otherwise the helper has already shown a message
		// and this method only stops.
		if(hasNoEmptyEdgeAttribute(_bp.getCurrentSignAtt()))
		{
			// An empty string is the converter's failure signal, handled in the final else branch.
			String data = Converter.networkToNet(_bp.getNetwork(), this);
			if (!data.equals(""))
			{
				File temp = createTmpFile("bioquali_", ".txt", data); 
				// The plugin flag, set by `testMultipleInconsistence`, selects between one
				// inconsistent subgraph and a list of them.
				if(!_bp.isMultipleInconsistenceCalcul()){
					HashMap<EdgeNode, String> incoherentSubgraph= new HashMap<EdgeNode, String>();
					HashMap<String, String> result = new HashMap<String, String>();
					boolean isCoherent = true;
					try 
					{
						// Server call fills `incoherentSubgraph` (edge to sign) and `result`
						// (messages) and returns whether the graph is coherent.
						isCoherent = _accessor.treatGraph(temp, incoherentSubgraph, result);
						// Stopped as soon as the server answers, before the slower drawing work,
						// so `isRunning` already reports false while results are shown.
						stopAction();
						// An empty result map means nothing usable came back, and nothing is
						// displayed.
						if(!result.isEmpty())
						{
							//affichage message et des incoherentSubgraph ds l'onglet
							_bp.getHMI().displayResult(isCoherent,result,incoherentSubgraph);
							// A non-empty subgraph is marked orange in the original network and
							// opened as its own network; otherwise the whole graph is just
							// recoloured by sign.
							if(!incoherentSubgraph.isEmpty())
							{
								String graphName = _bp.getNetwork().getTitle() + "(InconsistentSubgraph)";
								showSubGraph(incoherentSubgraph, graphName);
								_bp.getHMI().showResultIncPanel(incoherentSubgraph,null);
							}
							else
							{
								showGraph();
								applyBioqualiVisualStyle(_bp.getNetwork());
							}
						}
					}
					catch (IOException e)
					{
						stopAction();
						_bp.getHMI().displayText("An error occured : server not responding \nBioquali action stopped");
						System.out.println("Exception : "+e.getMessage());
					}
				}
				else
				{
					HashMap<String, String> result = new HashMap<String, String>();
					List<HashMap<EdgeNode, String>> IncSubgraphList= new ArrayList<HashMap<EdgeNode, String>>();
					List<String> graphIdlist = new ArrayList<String>();
					try 
					{
						// Fills `IncSubgraphList` with one edge-to-sign map per inconsistent
						// subgraph.
						_accessor.treatGraphWithMultiInc(temp, IncSubgraphList,result);
						stopAction();
							int i =1;
							if(!IncSubgraphList.isEmpty())
							{
								Iterator<HashMap<EdgeNode, String>> it = IncSubgraphList.iterator();
								while(it.hasNext())
								{
									HashMap<EdgeNode, String> incoherentSubgraph = it.next(); 
									// Subgraphs are numbered from 1, so the second one of a
									// network titled "net" becomes "net(InconsistentSubgraph)2".
									String graphName = _bp.getNetwork().getTitle() + "(InconsistentSubgraph)"+Integer.toString(i);
									CyNetwork net= showSubGraph(incoherentSubgraph, graphName);
									// Identifiers of the new networks are passed to the window,
									// which later returns them as selections for
									// `multipleCorrection`.
									graphIdlist.add(net.getIdentifier());
									i ++;
								}
								_bp.getHMI().showResultMultipleIncPanel(graphIdlist,null);
							}
							else{System.out.println("pblm IncSubgraphList is empty");}
							_bp.getHMI().displayText("All the inconsistent subgraphs are calculated");
					}
					catch (IOException e)
					{
						stopAction();
						_bp.getHMI().displayText("An error occured : server not responding \nBioquali action stopped");
						System.out.println("Exception : "+e.getMessage());
					}
				}
			}
			else
			{
				stopAction();
				_bp.getHMI().displayText("An error occured during conversion \nBioquali action stopped");
				System.out.println("conversion graph-> txt : return empty string");	
			}
		}
		else
		{
			stopAction();
		}
		// Flag is cleared on every path, so each multiple-inconsistence request covers only one
		// test.
		_bp.setIsMultipleInconsistenceCalcul(false);
	}
	/**
	 * test graph and data coherence
	 */
	private void testGraphAndDataCoherence()
	{
		System.out.println("network = "+_bp.getNetwork().getTitle());
		// In multiple mode the reset is skipped, keeping the marks of the run that preceded the
		// correction.
		if(!_bp.isMultipleInconsistenceCalcul()){
			resetGraphAttributes(_bp.getNetwork());
		}
		// Needs signs on all edges and at least one non-empty value of the current expression
		// attribute; when this fails no `stopAction` happens here, and `run`'s `finally` covers
		// it.
		if(hasNoEmptyEdgeAttribute(_bp.getCurrentSignAtt()) && hasNotAllNodeAttributesEmpty(_bp.getCurrentExpressionAtt()))
		{
			String data_network = Converter.networkToNet(_bp.getNetwork(), this);
			if(!data_network.equals(""))
			{
				File temp = createTmpFile("bioquali_", ".txt", data_network);
				// Node observations form the second file; an empty string again signals a
				// conversion failure.
				String data_obs = Converter.obsToTxt(_bp.getNetwork(), this);
				if(!data_obs.equals(""))
				{
					File tempObs = createTmpFile("bioquali_obs_", ".txt", data_obs);
					if(!_bp.isMultipleInconsistenceCalcul()){
						HashMap<EdgeNode, String> incoherentSubgraph = new HashMap<EdgeNode, String>();
						HashMap<String, String> result = new HashMap<String, String>();
						HashMap<CyNode, String> predictions = new HashMap<CyNode, String>();
						List<CyNode> lc = new ArrayList<CyNode>();
						boolean isCoherent = true;
						try 
						{
							// Besides the subgraph, the server fills `predictions` (node to
							// predicted value) and `lc`, a list of nodes.
							isCoherent = _accessor.treatGraphData(temp, tempObs, incoherentSubgraph, result, predictions, lc);
							stopAction();
							if(!result.isEmpty())
							{
								// Only the first non-empty case is drawn: inconsistent subgraph,
								// then predictions, then `lc`. `displayResult` still receives all
								// of them.
								if(!incoherentSubgraph.isEmpty())
								{
									_bp.getHMI().showResultIncPanel(incoherentSubgraph, _bp.getNetwork());
									String graphName = _bp.getNetwork().getTitle() + "(InconsistentSubgraph)";
									showSubGraph(incoherentSubgraph, graphName);
								}
								else if(!predictions.isEmpty())
								{
									showPrediction(predictions);
									_bp.getHMI().showResultPredPanel(predictions);
								}
								else if(!lc.isEmpty())
								{
									_bp.getHMI().showResultLCPanel(lc, _bp.getNetwork());
									showLC(lc);
								}
								else
								{
									applyBioqualiVisualStyle(_bp.getNetwork());
								}
								//affichage message et des resultats dans le panel
								_bp.getHMI().displayResult(isCoherent, result, incoherentSubgraph, predictions, lc);
							}
						}
						catch (IOException e)
						{
							stopAction();
							_bp.getHMI().displayText("An error occured : server not responding \nBioquali action stopped");
							System.out.println("Exception : "+e.getMessage());
						}
						catch (Exception e)
						{
							stopAction();
							_bp.getHMI().displayText("Bioquali server response is empty.\nUnable to process results\nBioquali action stopped");
							System.out.println("Exception : "+e.getMessage());
						}
					}
					else
					{
						HashMap<String, String> result = new HashMap<String, String>();
						List<HashMap<EdgeNode, String>> IncSubgraphList= new ArrayList<HashMap<EdgeNode, String>>();
						List<String> graphIdlist = new ArrayList<String>();
						try 
						{
							// Same multi-subgraph handling as in `testGraphCoherence`, with
							// observations sent as well.
							_accessor.treatGraphDataWithMultiInc(temp, tempObs, IncSubgraphList,result);
							stopAction();
							int i =1;
								if(!IncSubgraphList.isEmpty())
								{
									Iterator<HashMap<EdgeNode, String>> it = IncSubgraphList.iterator();
									while(it.hasNext())
									{
										HashMap<EdgeNode, String> incoherentSubgraph = it.next(); 
										String graphName = _bp.getNetwork().getTitle() + "(InconsistentSubgraph)"+Integer.toString(i);
										CyNetwork net= showSubGraph(incoherentSubgraph, graphName);
										graphIdlist.add(net.getIdentifier());
										i ++;
									}
									_bp.getHMI().showResultMultipleIncPanel(graphIdlist,null);
								}
								else{System.out.println("pblm IncSubgraphList is empty");}
								_bp.getHMI().displayText("All the inconsistent subgraphs are calculated");
						}
						catch (IOException e)
						{
							stopAction();
							_bp.getHMI().displayText("An error occured : server not responding \nBioquali action stopped");
							System.out.println("Exception : "+e.getMessage());
						}
						 catch (Exception e) 
						 {
							e.printStackTrace();
							stopAction();
							_bp.getHMI().displayText("Bioquali server response is empty.\nUnable to process results\nBioquali action stopped");
						}
					}
				}
				else
				{
					stopAction();
					_bp.getHMI().displayText("An error occured during conversion \nBioquali action stopped");
					System.out.println("conversion obs-> txt : return empty string");	
				}
			}
			else
			{
				stopAction();
				_bp.getHMI().displayText("An error occured during conversion \nBioquali action stopped");
				System.out.println("conversion graph-> txt : return empty string");	
			}
		}
		_bp.setIsMultipleInconsistenceCalcul(false);
	}
	/**
	 * test graph and microarray data coherence
	 */
	private void testGraphAndMarrayDataCoherence()
	{
		System.out.println("begin testGraphAndMarrayDataCoherence");
		// Conversion returns true only if at least one node reached the threshold; it also makes
		// its "var" attribute the current expression attribute, which the data test then checks.
		if(convertMArrayData())
		{
			testGraphAndDataCoherence();
		}
		else
		{
			stopAction();
			_bp.getHMI().displayText("Your threshold must be too high or your graph has no expression attribute");
		}
	}
	/**
	 * apply bioquali visual style
	 * @param network network
	 */
	private void applyBioqualiVisualStyle(CyNetwork network) 
	{
		BioqualiVisualStyleFactory.setBioqualiVisualStyle(network, this);
	}
	/**
	 * show core graph
	 */
	private void coreGraph()
	{
		// After the microarray window, signs are derived from the raw values before the core is
		// computed; otherwise the existing expression attribute is used.
		if(_predAction!=null && _predAction.equals("marrayFrame"))
		{
			if(convertMArrayData())
			{
				showCoreGraph();
			}
			else
			{
				_bp.getHMI().displayText("Your threshold must be too high or your graph has no expression attribute");
			}
		}
		else
		{
			showCoreGraph();
		}
	}
	/**
	 * show core graph (without "start mArray data coherence analyse")
	 */
	private void showCoreGraph()
	{
		resetGraphAttributes(_bp.getNetwork());
		if(hasNoEmptyEdgeAttribute(_bp.getCurrentSignAtt()))
		{
			String data = Converter.networkToNet(_bp.getNetwork(), this);
			if (!data.equals(""))
			{
				// The observation file is optional: with no observations `tempObs` stays null and
				// is passed to the server as null.
				File temp = createTmpFile("bioquali_", ".txt", data);
				String data_obs = Converter.obsToTxt(_bp.getNetwork(), this);
				File tempObs = null;
				if (!data_obs.equals(""))
				{
					tempObs = createTmpFile("bioquali_obs_", ".txt", data_obs);
				}
				HashMap<EdgeNode, String> coregraph= new HashMap<EdgeNode, String>();
				HashMap<String, String> result = new HashMap<String, String>();
				try 
				{
					// Fills `coregraph` (edge to sign) and `result`; an empty result map again
					// means nothing is displayed.
					_accessor.getCoreGraph(temp,tempObs,coregraph,result);
					stopAction();
					if(!result.isEmpty())
					{
						_bp.getHMI().displayCoreResult(result,coregraph);
						// An empty core leaves the network recoloured only by sign.
						if(!coregraph.isEmpty())
						{
							showCore(coregraph);
						}
						else 
						{
							showGraph();
							applyBioqualiVisualStyle(_bp.getNetwork());
						}
					}
				}
				catch (IOException e)
				{
					stopAction();
					_bp.getHMI().displayText("An error occured : server not responding \nBioquali action stopped");
					System.out.println("Exception : "+e.getMessage());
				}
			}
			else
			{
				stopAction();
				_bp.getHMI().displayText("An error occured during conversion \nBioquali action stopped");
				System.out.println("conversion graph-> txt : return empty string");	
			}
		}
	}
	
	/**
	 * convert mArray Data (set + or - to genes, following the threshold, in an attribute which is the name of the mArray data + var)
	 * @return true if some nodes have an attribute superior to the threshold, else false  
	 */
	private boolean convertMArrayData()
	{
		System.out.println("debut convertMArrayData");
		// si un attribut expression existe, effacer ses valeurs
		if(_bp.getCurrentExpressionAtt()!= null && !_bp.getCurrentExpressionAtt().equals(""))
		{
			resetExpressionAttributes();
		}
		CyAttributes nAttr= Cytoscape.getNodeAttributes();
		List<CyNode> nodes = _bp.getNetwork().nodesList();
		boolean thresholdSmallerValue = false;
		// Threshold and dataset are looked up by network title; without an entry nothing is
		// converted and the method returns false.
		if(_bp.getmArrayPrecisionMgr()!=null && _bp.getNetwork().getTitle()!=null && _bp.getmArrayPrecisionMgr().getMarrayPrecision(_bp.getNetwork().getTitle())!=null)
		{
			double threshold = _bp.getmArrayPrecisionMgr().getMarrayPrecision(_bp.getNetwork().getTitle()).getThreshold();
			String dataset= _bp.getmArrayPrecisionMgr().getMarrayPrecision(_bp.getNetwork().getTitle()).getDataset();
			// `hasNodeAttribute` shows its help message when the dataset attribute is missing.
			if(dataset!=null && !dataset.equals("") && hasNodeAttribute(dataset))
			{
				// The sign attribute is the dataset name plus "var", e.g. dataset "tabEp1" gives
				// "tabEp1var", a string attribute that `hasExpressionAttribute` recognises.
				String expAtt = dataset + "var";
				for(CyNode node : nodes)
				{
					Double value = nAttr.getDoubleAttribute(node.getIdentifier(),dataset);
					// With threshold 1.5: -2.0 gives "-", 1.5 gives "+", 0.8 is skipped. A value
					// of 0 with threshold 0 passes the test and sets the flag but gets no sign.
					if(value!= null && Math.abs(value)>=threshold)
					{
						if(value<0)
						{
							nAttr.setAttribute(node.getIdentifier(),expAtt, "-");
						}
						else if(value>0)
						{
							nAttr.setAttribute(node.getIdentifier(),expAtt,"+");			
						}
						thresholdSmallerValue = true;
					}
				}
				// Set even if no node passed, so the data test then finds all values empty.
				_bp.setCurrentExpressionAtt(expAtt);
			}
			else
			{
				// The operation is marked stopped here, but the method still returns normally to
				// its caller.
				_running = false;
				System.out.println("Pblm attribut mArray doesn't exist !");
			}
		}
		System.out.println("fin convertMArrayData");
		return thresholdSmallerValue;
	}
	/**
	 * create a temporaty file
	 * @param beginName begin of file name
	 * @param ext extension to apply to the file
	 * @param data data in file
	 * @return file created
	 */
	private File createTmpFile(String beginName, String ext, String data) 
	{
		StringBuffer fileName = new StringBuffer();
		fileName.append(beginName);
		// A random number is added to the prefix; `createTempFile` adds its own unique part as
		// well.
		fileName.append(Math.random() * Integer.MAX_VALUE);
		String strFileName = fileName.toString();
		File tempFile = null;
		try 
		{
			tempFile = File.createTempFile(strFileName, ext);
			// Files are only removed when the JVM exits, so each analysis leaves its files until
			// then.
			tempFile.deleteOnExit();
			BufferedWriter out = new BufferedWriter(new FileWriter(tempFile));
			out.write(data);
			out.close();
		
		} catch (IOException e) 
		{
			// On an I/O failure the trace is printed and the method still returns, with null if
			// the file could not be created.
			e.printStackTrace();
		}
		return tempFile;
	}
	/**
	 * stop the current action
	 */
	public void stopAction()
	{
		// Called on most paths and again in `run`'s `finally`, so it may run several times per
		// action.
		_running = false;
		_accessor.stop();
	}
	/**
	 * apply bioquali visual style
	 */
	private void applyVStyle()
	{
		if(_predAction!=null && _predAction.equals("marrayFrame"))
		{
			if(convertMArrayData())
			{
				setVS();
			}
			else
			{
				_bp.getHMI().displayText("Your threshold must be too high or your graph has no expression attribute");
			}
		}
		else
		{
			setVS();
		}
	}
	/**
	 * reset graph attributes and apply bioquali visual style (without "start mArray data coherence analyse")
	 */
	private void setVS()
	{
		// Clears earlier result marks, then recolours every signed edge, so only the sign
		// colouring remains.
		resetGraphAttributes(_bp.getNetwork());
		showGraph();
		applyBioqualiVisualStyle(_bp.getNetwork());
		stopAction();
		_bp.getHMI().displayText("Bioquali visual style applied");
	}
	/**
	 * show the current bioquali network (if an edge attribute already contains a gi+/- attribute, the edges take the corresponding color otherwise black)
	 */
	private void showGraph()
	{
		CyAttributes eAttr= Cytoscape.getEdgeAttributes();
		List<CyEdge> edges = _bp.getNetwork().edgesList();
		for(CyEdge edge : edges)
		{ 
			// Edges without the sign attribute get no colour, because `resetGraphAttributes` has
			// already deleted theirs.
			if( eAttr.hasAttribute(edge.getIdentifier(),_bp.getCurrentSignAtt()))
			{
				// Mapping: "+" green, "-" red, "&" blue, any other value such as "?" black.
				if(eAttr.getStringAttribute(edge.getIdentifier(),_bp.getCurrentSignAtt()).equals("+"))
				{
					eAttr.setAttribute(edge.getIdentifier(),"Bioquali_color", "green");
				}
				else if(eAttr.getStringAttribute(edge.getIdentifier(),_bp.getCurrentSignAtt()).equals("-"))
				{
					eAttr.setAttribute(edge.getIdentifier(),"Bioquali_color", "red");
				}
				else if(eAttr.getStringAttribute(edge.getIdentifier(),_bp.getCurrentSignAtt()).equals("&"))
				{
					eAttr.setAttribute(edge.getIdentifier(),"Bioquali_color", "blue");
				}
				else
				{
					eAttr.setAttribute(edge.getIdentifier(),"Bioquali_color", "black");
				}
			}
		}
	}
	/**
	 * show inconsistent subgraph
	 * @param incoherentSubgraph incoherent subgraph to show
	 * @param graphName name for the new graph
	 * @return subgraph
	 */
	private CyNetwork showSubGraph(HashMap<EdgeNode,String> incoherentSubgraph, String graphName)
	{
		CyAttributes nAttr= Cytoscape.getNodeAttributes();
		CyAttributes eAttr= Cytoscape.getEdgeAttributes();
		// The whole graph is recoloured first, so edges outside the subgraph keep their sign
		// colours while matches are overwritten in orange.
		showGraph();
		List<CyEdge> edges = _bp.getNetwork().edgesList();
		Set<Map.Entry<EdgeNode,String>> entrySet = incoherentSubgraph.entrySet();
		for(CyEdge edge : edges)
		{ 
			String source = edge.getSource().getIdentifier();
			String target = edge.getTarget().getIdentifier();
			Iterator<Map.Entry<EdgeNode,String>> setIt = entrySet.iterator();
			while(setIt.hasNext())
			{
				Map.Entry<EdgeNode,String> entry = setIt.next();
				String nodeSourceId = entry.getKey().getNode1();
				String nodeTargetId = entry.getKey().getNode2();
				// Matching ignores direction: a key (A,B) marks both an edge A→B and an edge B→A.
				// Every edge is compared with every entry.
				if((source.equals(nodeSourceId) && target.equals(nodeTargetId)) || (source.equals(nodeTargetId) && target.equals(nodeSourceId)))
				{
					// "Bioquali_coherence" = "false" is the mark `automaticCorrection` later
					// neutralizes and `resetGraphAttributes` removes.
					eAttr.setAttribute(edge.getIdentifier(),"Bioquali_coherence", "false");
					eAttr.setAttribute(edge.getIdentifier(),"Bioquali_color", "orange");
					nAttr.setAttribute(source,"Bioquali_color", "orange");
					nAttr.setAttribute(target,"Bioquali_color", "orange");
				}
			}
		}
		BioqualiVisualStyleFactory.setBioqualiVisualStyle(_bp.getNetwork(), this);
		// Built with `regulonDb` false, so the new edges take the current sign attribute name as
		// interaction attribute and the sign as type.
		CyNetwork incNetwork= createNewGraph(incoherentSubgraph, graphName, false);
		BioqualiVisualStyleFactory.setBioqualiVisualStyle(incNetwork, this);
		return incNetwork;
	}
	/**
	 * show core subgraph
	 * @param coreGraph core subgraph to show
	 */
	private void showCore(HashMap<EdgeNode, String> coreGraph) 
	{
		CyAttributes nAttr= Cytoscape.getNodeAttributes();
		CyAttributes eAttr= Cytoscape.getEdgeAttributes();
		// Same matching as `showSubGraph`, but marks use "Core" = "true" and pink, and the new
		// network is titled with "(core)".
		showGraph();
		List<CyEdge> edges = _bp.getNetwork().edgesList();
		Set<Map.Entry<EdgeNode,String>> entrySet = coreGraph.entrySet();
		for(CyEdge edge : edges)
		{ 
			String source = edge.getSource().getIdentifier();
			String target = edge.getTarget().getIdentifier();
			Iterator<Map.Entry<EdgeNode,String>> setIt = entrySet.iterator();
			while(setIt.hasNext())
			{
				Map.Entry<EdgeNode,String> entry = setIt.next();
				String nodeSourceId = entry.getKey().getNode1();
				String nodeTargetId = entry.getKey().getNode2();
				if((source.equals(nodeSourceId) && target.equals(nodeTargetId)) || (source.equals(nodeTargetId) && target.equals(nodeSourceId)))
				{
					eAttr.setAttribute(edge.getIdentifier(),"Core", "true");
					eAttr.setAttribute(edge.getIdentifier(), "Bioquali_color", "pink");
					nAttr.setAttribute(source,"Core", "true");
					nAttr.setAttribute(target,"Core", "true");
					nAttr.setAttribute(source, "Bioquali_color", "pink");
					nAttr.setAttribute(target, "Bioquali_color", "pink");
				}
			}
		}
		BioqualiVisualStyleFactory.setBioqualiVisualStyle(_bp.getNetwork(), this);
		String graphName = _bp.getNetwork().getTitle() + "(core)";
		CyNetwork coreNetwork = createNewGraph(coreGraph, graphName, false);
		BioqualiVisualStyleFactory.setBioqualiVisualStyle(coreNetwork, this);
	}
	/**
	 * create a new network from a graph
	 * @param newGraph graph
	 * @param graphName name for the new network
	 * @param regulonDb regulonDB network
	 * @return newGraph as a CyNetwork
	 */
	private CyNetwork createNewGraph(HashMap<EdgeNode, String> newGraph, String graphName, boolean regulonDb)
	{
		Set<Map.Entry<EdgeNode, String>> entrySet = newGraph.entrySet();
		CyNetwork newNetwork = Cytoscape.createNetwork(graphName);
		Iterator<Map.Entry<EdgeNode, String>> setIt = entrySet.iterator();
		while(setIt.hasNext())
		{
			Map.Entry<EdgeNode, String> entry = setIt.next();
			// With create set to true, nodes are created if absent; nodes with the same identifier
			// already in other networks are reused, not copied.
			CyNode n1 = Cytoscape.getCyNode(entry.getKey().getNode1(), true);
			CyNode n2 = Cytoscape.getCyNode(entry.getKey().getNode2(), true);
			newNetwork.addNode(n1);
			newNetwork.addNode(n2);
			if(n1 != null && n2 != null){
				// An entry whose value is null adds its two nodes but no edge.
				if(entry.getValue()!=null){
					CyEdge edge;
					if(regulonDb)
					{
						// RegulonDB values map to interaction types: "+" inducer, "-" repressor,
						// any other than "&" unknown.
						if(entry.getValue().equals("+"))
						{
							edge = Cytoscape.getCyEdge(n1, n2, "interaction", "<inducer>",true);
						}
						else if(entry.getValue().equals("-"))
						{
							edge = Cytoscape.getCyEdge(n1, n2, "interaction", "<repressor>",true);
						}
						else if(entry.getValue().equals("&"))
						{
							// A complex is drawn as an extra node named from both ids, e.g. "a|b",
							// with one "<form_complex>" edge from each partner.
							String complexName = n1.getIdentifier()+ "|"+n2.getIdentifier();
							CyNode complex = Cytoscape.getCyNode(complexName, true);
							newNetwork.addNode(complex);
							edge = Cytoscape.getCyEdge(n1, complex, "interaction", "<form_complex>",true);
							CyEdge edge2 = Cytoscape.getCyEdge(n2, complex, "interaction", "<form_complex>",true);
							if (edge2 != null) 
							{
								newNetwork.addEdge(edge2);
							}
						}
						else
						{
							edge = Cytoscape.getCyEdge(n1, n2, "interaction", "<unknown>",true);
						}
					}
					else
					{
						// Outside RegulonDB the edge's interaction attribute is named by the
						// current sign attribute and its type is the sign itself.
						edge = Cytoscape.getCyEdge(n1, n2, _bp.getCurrentSignAtt(), entry.getValue(),true);
					}
					if(edge != null)
					{
						newNetwork.addEdge(edge);
					}
				}
			}
		}
		// Redraw and force-directed layout act on whatever view Cytoscape reports as current.
		Cytoscape.getCurrentNetworkView().redrawGraph(false, true);
		CyLayouts.getLayout("force-directed").doLayout();
		return newNetwork;
	}
	/**
	 * apply prediction
	 * @param predictions predictions to apply
	 */
	private void showPrediction(HashMap<CyNode, String> predictions)
	{
		CyAttributes nAttr= Cytoscape.getNodeAttributes();
		showGraph();
		Set<Map.Entry<CyNode,String>> entrySet = predictions.entrySet();
		Iterator<Map.Entry<CyNode,String>> setIt = entrySet.iterator();
		while(setIt.hasNext())
		{
			Map.Entry<CyNode,String> entry = setIt.next();
			// Each predicted node gets its value in "Prediction" and is coloured cyan on top of
			// the sign colouring.
			nAttr.setAttribute(entry.getKey().getIdentifier(),"Prediction", entry.getValue());
			nAttr.setAttribute(entry.getKey().getIdentifier(),"Bioquali_color", "cyan");
		}
		BioqualiVisualStyleFactory.setBioqualiVisualStyle(_bp.getNetwork(), this);
	}
	/**
	 * apply "difficile LC" correction
	 * @param lc list of "difficile LC" nodes
	 */
	private void showLC(List<CyNode> lc)
	{
		CyAttributes nAttr= Cytoscape.getNodeAttributes();
		showGraph();
        for( CyNode node:lc){
				String nodeId = node.getIdentifier();
                // Nodes of `lc` are marked like inconsistent edges: coherence "false" and orange.
                nAttr.setAttribute(nodeId,"Bioquali_coherence", "false");
    		    nAttr.setAttribute(nodeId,"Bioquali_color", "orange");
		}
		BioqualiVisualStyleFactory.setBioqualiVisualStyle(_bp.getNetwork(), this);
	}
	/**
	 * reset the network graph
	 * @param network network destroy 
	 */
	private void resetGraphAttributes(CyNetwork network)
	{ 
		// Attributes live in Cytoscape's shared tables keyed by identifier, so deleting them also
		// clears nodes or edges with the same id in other networks.
		CyAttributes nAttr= Cytoscape.getNodeAttributes();
		CyAttributes eAttr= Cytoscape.getEdgeAttributes();
		
		List<CyNode> nodes = network.nodesList();
		List<CyEdge> edges = network.edgesList();
		for(CyNode node : nodes)
		{
			if( nAttr.hasAttribute(node.getIdentifier(),"Bioquali_color") && !nAttr.getStringAttribute(node.getIdentifier(),"Bioquali_color").equals(""))
			{
				// effacer
				nAttr.deleteAttribute(node.getIdentifier(),"Bioquali_color");
			}
			 // The coherence mark is removed only when it is "false", the only value this class
			 // writes; the other marks go whenever they are non-empty.
			 if( nAttr.hasAttribute(node.getIdentifier(),"Bioquali_coherence") &&  nAttr.getStringAttribute(node.getIdentifier(),"Bioquali_coherence").equals("false"))
			{
				 // effacer
				 nAttr.deleteAttribute(node.getIdentifier(),"Bioquali_coherence");
			}
			if( nAttr.hasAttribute(node.getIdentifier(),"Prediction") && !nAttr.getStringAttribute(node.getIdentifier(),"Prediction").equals(""))
			{
				// effacer
				nAttr.deleteAttribute(node.getIdentifier(),"Prediction");
			}
			if( nAttr.hasAttribute(node.getIdentifier(),"Core") && !nAttr.getStringAttribute(node.getIdentifier(),"Core").equals(""))
			{
				// effacer
				nAttr.deleteAttribute(node.getIdentifier(),"Core");
			}
		}
		for(CyEdge edge : edges)
		{
			if( eAttr.hasAttribute(edge.getIdentifier(),"Bioquali_color") && !eAttr.getStringAttribute(edge.getIdentifier(),"Bioquali_color").equals(""))
			{
				// effacer
				eAttr.deleteAttribute(edge.getIdentifier(), "Bioquali_color");
			}
			if( eAttr.hasAttribute(edge.getIdentifier(),"Bioquali_coherence") && eAttr.getStringAttribute(edge.getIdentifier(),"Bioquali_coherence").equals("false"))
			{
				// effacer
				eAttr.deleteAttribute(edge.getIdentifier(),"Bioquali_coherence");
			}
			if( eAttr.hasAttribute(edge.getIdentifier(),"Core") && !eAttr.getStringAttribute(edge.getIdentifier(),"Core").equals(""))
			{
				// effacer
			 	eAttr.deleteAttribute(edge.getIdentifier(),"Core");
			}
		}
	}
	/**
	 * reset expression attributes
	 */
	private void resetExpressionAttributes()
	{
		CyNetwork network = _bp.getNetwork();
		// The expression attribute is blanked to "" rather than deleted, so its name still exists
		// for `hasNodeAttribute`.
		String expAtt = _bp.getCurrentExpressionAtt();
		CyAttributes nAttr= Cytoscape.getNodeAttributes();
		List<CyNode> nodes = network.nodesList();
		for(CyNode node : nodes)
		{
			if(nAttr.getStringAttribute(node.getIdentifier(),expAtt)!=null && !nAttr.getStringAttribute(node.getIdentifier(),expAtt).equals("") )
			{
				nAttr.setAttribute(node.getIdentifier(),expAtt, "");
			}
		}
	}
	/**
	 * check if current network has an edge attribute set to "att" value
	 * @param att edge attribute name
	 * @return true if current network has an edge attribute set to "att" value, else false
	 */
	private boolean hasEdgeAttribute(String att)
	{
		CyAttributes eAttr = Cytoscape.getEdgeAttributes();
		// Only checks that the name exists in the shared edge table, not that this network's edges
		// have values.
		String[] attributes = eAttr.getAttributeNames();
		boolean hasEdgeAttribute = false;
		for(int i =0; i < attributes.length && !hasEdgeAttribute; i++)
		{
			if(attributes[i].equals(att))
				hasEdgeAttribute = true;
		}
		return hasEdgeAttribute;
	}
	/**
	 * check if current network has not empty edge attribute 
	 * @param att edge attribute name
	 * @return true if current network has not empty edge attribute, else false
	 */
	public boolean hasNoEmptyEdgeAttribute(String att)
	{
		// Two failure messages: one when the attribute name is missing, another when any edge
		// value is null or empty. An empty network passes.
		if(!hasEdgeAttribute(att))
		{
			_bp.getHMI().displayTextSignButton("Your graph doesn't have any signs assigned.  Click on the 'Add signs to the graph' button.\r\n \r\n");
			return false;
		}
		CyAttributes eAttr = Cytoscape.getEdgeAttributes();
		List<CyEdge> edges = _bp.getNetwork().edgesList();
		for(CyEdge edge : edges)
		{
			// A "?" value counts as assigned; the "" written by `addAttributeToEdges` for
			// unmatched interactions does not.
			if(eAttr.getStringAttribute(edge.getIdentifier(), att)==null || eAttr.getStringAttribute(edge.getIdentifier(), att).equals(""))
			{
				_bp.getHMI().displayTextSignButton("Your graph must have ALL \""+_bp.getCurrentSignAtt()+"\" edge attributes.\r\n\""+_bp.getCurrentSignAtt()+"\"edge attribute must be : +,- or ?");
				return false;
			}
		}
		return true;
	}
	/**
	 * check if current network has a nodde attribute set to "att" value
	 * @param att node attribute name
	 * @return true if current network has a node attribute set to "att" value, else false
	 */
	private boolean hasNodeAttribute(String att)
	{
		CyAttributes nAttr = Cytoscape.getNodeAttributes();
		String[] attributes = nAttr.getAttributeNames();
		boolean hasNodeAttribute = false;
		for(int i =0; i < attributes.length && !hasNodeAttribute; i++)
		{
			if(attributes[i].equals(att))
				hasNodeAttribute = true;
		}
		// Besides testing, shows the user an example file when the attribute is missing, so every
		// failed call has a visible side effect.
		if(!hasNodeAttribute)
		{
			_bp.getHMI().displayText("Import or create a Node Attribute file named 'your_experiment'+'var'. In it, assign +,- values to certain nodes in the graph.\r\n \r\n*****************\r\nExample file\r\n*****************\r\nexpressionvar\r\nacnA = +\r\nacrA = +\r\nacrR = +\r\nadhE = +\r\ngor = +\r\nhmp = +\r\nhns = +\r\n*******************");
		}
		return hasNodeAttribute;
	}
	/**
	 * check if current network has an expression attribute 
	 * @return true if current network has an expression attribute, else false
	 */
	public boolean hasExpressionAttribute()
	{
		CyAttributes nAttr = Cytoscape.getNodeAttributes();
		String[] attributes = nAttr.getAttributeNames();
		boolean hasExpAttribute = false;
		for(int i =0; i < attributes.length && !hasExpAttribute; i++)
		{
			// A string attribute ending in "var" or a float attribute ending in "exp" counts.
			if(nAttr.getType(attributes[i])==CyAttributes.TYPE_STRING && attributes[i].endsWith("var"))//ex:"tabEp1var"
			{
				hasExpAttribute = true;
				break;
			}
			else if(nAttr.getType(attributes[i])==CyAttributes.TYPE_FLOATING && attributes[i].endsWith("exp"))//MarrayData
			{
				hasExpAttribute = true;
				break;
			}
		}
		return hasExpAttribute;
	}
	/**
	 * check if current network has no empty node attribute 
	 * @param att name of node attribute to test
	 * @return true if current network has no empty node attribute, else false
	 */
	public boolean hasNotAllNodeAttributesEmpty(String att){
		// Returns true at the first node with a non-empty value. The message names the plugin's
		// current expression attribute, not `att`.
		if(!hasNodeAttribute(att))
		{
			return false;
		}
		
		CyAttributes nodeAttributes = Cytoscape.getNodeAttributes();
		List<CyNode> nodes = _bp.getNetwork().nodesList();
		for(CyNode node : nodes)
		{
			if(nodeAttributes.getStringAttribute(node.getIdentifier(), att)!=null && !nodeAttributes.getStringAttribute(node.getIdentifier(), att).equals(""))
			{
				return true;
			}
		}
		_bp.getHMI().displayText("Your graph has all \""+_bp.getCurrentExpressionAtt()+"\" node attribute empty.\r\nYou must have at least one of this attribute + or - ");
		return false;
	}
	/**
	 * add Edge attribute
	 * @param att  attribute
	 */
	private void addAttributeToEdges(String att) 
	{
		CyNetwork network = Cytoscape.getCurrentNetwork();
		CyAttributes eAttr= Cytoscape.getEdgeAttributes();
		List edges = network.edgesList();
		Iterator i = edges.iterator();
		while (i.hasNext()) 
		{
			CyEdge edge = (CyEdge) i.next();
			// Interaction type and its value lists are looked up by network title for each edge;
			// the results are the same for every edge of the network.
			String intType = _bp.getCurrentNetworkInteractionTypeMap().get(network.getTitle());
			InteractionInfos info = _bp.getEdgeInteractionMgr().getInteractionInfos(network.getTitle(), intType);
			String interaction = info.getInteractionType();
			// An edge missing the interaction attribute makes `toString` throw, which `run`
			// reports as an unknown error.
			if (info.getPlus().contains(eAttr.getAttribute(edge.getIdentifier(), interaction).toString()))
			{
				eAttr.setAttribute(edge.getIdentifier(), att,"+");
			}
			else if (info.getMinus().contains(eAttr.getAttribute(edge.getIdentifier(), interaction).toString()))
			{
				eAttr.setAttribute(edge.getIdentifier(), att, "-");
			}
			else if (info.getUnknown().contains(eAttr.getAttribute(edge.getIdentifier(), interaction).toString()))
			{
				eAttr.setAttribute(edge.getIdentifier(), att, "?");
			}
			else if (info.getComplex().contains(eAttr.getAttribute(edge.getIdentifier(), interaction).toString()))
			{
				eAttr.setAttribute(edge.getIdentifier(), att, "&");
			}
			else
			{
				// Unmatched values get "", which `hasNoEmptyEdgeAttribute` later rejects until the
				// user assigns a sign.
				eAttr.setAttribute(edge.getIdentifier(), att, "");
			}
			// Shown inside the loop, so the same message is set once per edge.
			_bp.getHMI().displayText("The edge attribute named '"+_bp.getCurrentSignAtt()+"' has been added");
		}
		_bp.getHMI().setInvisibleAddAttBtn();
	}
	/**
	 * add Node attribute
	 * @param att  attribute
	 */
	private void addAttributeToNodes(String att) {
		
		// Values are created only when the name is absent; every node gets "", to be filled with
		// "+" or "-" before a data test passes.
		if(!hasNodeAttribute(att))
		{
			CyNetwork network = Cytoscape.getCurrentNetwork();
			CyAttributes nAttr = Cytoscape.getNodeAttributes();
			List nodes = network.nodesList();
			Iterator i = nodes.iterator();
			while (i.hasNext()) 
			{
				CyNode node = (CyNode) i.next();
				nAttr.setAttribute(node.getIdentifier(), att, "");
			}
			_bp.getHMI().displayText("The node attribute named 'expressionvar' has been added");
		}
		else
		{
			System.out.println(att+" nodes attribut already exist !");
		}
		_bp.getHMI().setInvisibleAddAttBtn();
	}
	/**
	 * apply automatic correction
	 * @param network network to correct
	 */
	private void automaticCorrection(CyNetwork network) 
	{
		CyAttributes eAttr= Cytoscape.getEdgeAttributes();
		List edges = network.edgesList();
		Iterator i = edges.iterator();
		while (i.hasNext()) 
		{
			CyEdge edge = (CyEdge) i.next();
			// Neutralizing: each edge marked incoherent by `showSubGraph` gets sign "?".
			if(eAttr.getStringAttribute(edge.getIdentifier(), "Bioquali_coherence")!= null && eAttr.getStringAttribute(edge.getIdentifier(), "Bioquali_coherence").equals("false"))
			{
				eAttr.setAttribute(edge.getIdentifier(), _bp.getCurrentSignAtt(), "?");
			}
		}
		// In multiple mode the caller continues with a new test, so neither stopping nor the
		// message happens here.
		if(!_bp.isMultipleInconsistenceCalcul())
		{
			stopAction();
			_bp.getHMI().displayText("The subgraph has been neutralized");
		}
	}
	/**
	 * apply "difficile LC" correction (neutralize edges)
	 * @param selectedIds list of selected nodes
	 */
	private void correctionLC(Vector<String> selectedIds)
	{	
		CyNetwork network = Cytoscape.getCurrentNetwork();
		List<CyNode> nodes = network.nodesList();
		CyAttributes eAttr= Cytoscape.getEdgeAttributes();
		for(CyNode node : nodes)
		{
			String id= node.getIdentifier();
			if(id != null && selectedIds.contains(id))
	 		{
				// With these flags only the node's incoming directed edges are returned, and those
				// are set to "?".
				int[] edgesList = network.getAdjacentEdgeIndicesArray(node.getRootGraphIndex(),false,true,false);
				for(int index : edgesList)
				{
					CyEdge edge = (CyEdge)network.getEdge(index);
					if(edge != null)
					{
						eAttr.setAttribute(edge.getIdentifier(), _bp.getCurrentSignAtt(), "?");
					}
				}
			}
		}
		Cytoscape.getCurrentNetworkView().redrawGraph(false, true);
	}
	/**
	 * apply multiple correction
	 * @param selectedIds list of selected nodes in respect to two different subgraph (one node by subgraph) 
	 */
	private void multipleCorrection(Vector<String> selectedIds)
	{
		// Each selected id names a network; `automaticCorrection` may stop and report for each
		// one, then a final message replaces those.
		for(int i=0;i<selectedIds.size();i++)
		{
			CyNetwork network = Cytoscape.getNetwork(selectedIds.elementAt(i));
			automaticCorrection(network);
			Cytoscape.getNetworkView(network.getIdentifier()).redrawGraph(false, true);
		}
		stopAction();
		_bp.getHMI().displayText("Subgraphs have been neutralized");
	}
	/**
	 * test mutiple inconsistence and correct  inconsistence
	 */
	private void testMultipleInconsistence()
	{
		// Flag must be set before the test so it returns all inconsistent subgraphs; the test
		// clears it afterwards.
		_bp.setIsMultipleInconsistenceCalcul(true);
		// Edges flagged by the previous run are neutralized first, and the test then searches the
		// corrected graph.
		automaticCorrection(_bp.getNetwork());
		// Without a current expression attribute the graph-only test is run; otherwise the graph
		// and data test.
		if(_bp.getCurrentExpressionAtt()==null)
		{
			testGraphCoherence();
		}
		else
		{
			testGraphAndDataCoherence();
		}
		stopAction();
	}
	/**
	 * get RegulonDb network
	 */
	private void getRegulonDB()
	{
		RegulonDbAccessor accessor = new RegulonDbAccessor();
		try
		{
			// Download must succeed before the interaction maps are read; on failure the method
			// stops without building a network.
			accessor.getDataEdge();
		}
		catch (IOException e)
		{
			stopAction();
			_bp.getHMI().displayText("Unable to retrieve RegulonDb Data");
			e.printStackTrace();
			return;
		}
		HashMap<EdgeNode, String> interactionTF = accessor.getTFInteractions();
		HashMap<EdgeNode, String> interactionSigma = accessor.getSigmaInteractions();
		// Sigma interactions are merged into the TF map, so a sigma entry replaces a TF entry with
		// an equal key.
		interactionTF.putAll(interactionSigma);
		// Built with `regulonDb` true, so signs become inducer, repressor, complex or unknown
		// interactions.
		createNewGraph(interactionTF,"regulonDbNetwork", true);
		stopAction();
		_bp.getHMI().displayText("RegulonDB is charged");
	}
	/**
	 * get running
	 * @return true if plugin is running, else false
	 */
	public boolean isRunning()
	{
		// Read by other threads; see `_running`.
		return _running;
	}
	
	public void setRunning(boolean b) {
		_running = b;
		
	}
	
	public BioqualiPlugin getBP() {
		return _bp;
	}
}
