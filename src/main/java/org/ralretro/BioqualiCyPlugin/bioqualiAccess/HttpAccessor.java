package org.ralretro.BioqualiCyPlugin.bioqualiAccess;

import com.meterware.httpunit.GetMethodWebRequest;
import com.meterware.httpunit.UploadFileSpec;
import com.meterware.httpunit.WebConversation;
import com.meterware.httpunit.WebForm;
import com.meterware.httpunit.WebRequest;
import com.meterware.httpunit.WebResponse;

import cytoscape.CyNode;
import cytoscape.Cytoscape;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ralretro.BioqualiCyPlugin.EdgeNode;
import org.xml.sax.SAXException;

/** 
 * Connect to BioQuali's web interface to send the network
 * and treat the results
 * This is probably a bit fragile, 
 * according to formatting of the results
 */
public class HttpAccessor implements BioqualiAccessor {

	
	private enum HttpResult {
		OK,
		NOK,
		STOPPED
	};
	
	/**
	 * This flag is set to true at the start of every request and cleared only by stop(). A stop()
	 * issued before the next treat* call is therefore overwritten. It is read inside the polling
	 * loop.
	 */
	private volatile boolean _running = false;

	
	public boolean treatGraph(File file, HashMap<EdgeNode, String> incoherentSubgraph, HashMap<String, String> result)
																						throws IOException {
		try {
			System.out.println("Begin treatGraph");
			
			_running = true;
			WebConversation wconv = sendRequest(file);
			
			HttpResult httpResult = waitForResult(wconv, "is coherent");
			WebResponse resHtml = wconv.getCurrentPage();

			if (httpResult == HttpResult.OK) {//le network est coherent
				String nodesNumber ="";
				String patternStr = "<li>Graph nodes number :(.*)</li>";
				Pattern pat = Pattern.compile(patternStr);
				Matcher mtc = pat.matcher(resHtml.getText());
				if(mtc.find()){
					nodesNumber = mtc.group(1);			
					result.put("nodesNb", nodesNumber);   // add in the HashMap : key = "nodesNb" value = number of nodes 				
				}

				String edgesNumber ="";
				String patternStr2 = "<li>Graph edges number :(.*)</li>";
				Pattern pat2 = Pattern.compile(patternStr2);
				Matcher mtc2 = pat2.matcher(resHtml.getText());			
				if(mtc2.find()){
					edgesNumber = mtc2.group(1);	
					result.put("edgesNb", edgesNumber);     // add in the HashMap : key = "edgesNb" value = number of edges
				}
				System.out.println("End treatGraph");
				return true;
			}
			else if (httpResult == HttpResult.NOK) {//le network n'est pas coherent
				String nodesNumber ="";
				String patternStr = "<li>Graph nodes number :(.*)</li>";
				Pattern pat = Pattern.compile(patternStr);
				Matcher mtc = pat.matcher(resHtml.getText());
				if(mtc.find()){
					nodesNumber = mtc.group(1);			
					result.put("nodesNb", nodesNumber);   // add in the HashMap : key = "nodesNb" value = number of nodes 				
				}

				String edgesNumber ="";
				String patternStr2 = "<li>Graph edges number :(.*)</li>";
				Pattern pat2 = Pattern.compile(patternStr2);
				Matcher mtc2 = pat2.matcher(resHtml.getText());			
				if(mtc2.find()){
					edgesNumber = mtc2.group(1);	
					result.put("edgesNb", edgesNumber);     // add in the HashMap : key = "edgesNb" value = number of edges
				}
				if(resHtml.getText().contains("<tr><th>LC</th></tr>")){
					/*********************************************************************************/
					/* LC = list of nodes that are labels constant so inconsistent in the network    */
					/*********************************************************************************/
					String tabInconsNodes = "";
					// Newlines are removed first because "." does not match line terminators.
					// Without that, the table body could not span several source lines. The greedy
					// (.*) runs to the last "</table>" on the page.
					String patternStr3 = "LC</th></tr>(.*)</table>";
					Pattern pat3 = Pattern.compile(patternStr3);
					String strHtml = resHtml.getText().replaceAll("\n", "");

					Matcher mtc3 = pat3.matcher(strHtml);	
					if(mtc3.find()){		
						tabInconsNodes = mtc3.group(1);    // tabInconsNodes =  <tr><td>nodename</td></tr> ... <tr><td>nodename</td></tr>
						// Each row is expected to be "<tr><td>" followed by cells. substring(8)
						// drops exactly the 8 characters of "<tr><td>". Trailing empty strings are
						// discarded by split with limit 0. Any other leftover piece shorter than 8
						// characters throws StringIndexOutOfBoundsException.
						String[] res = tabInconsNodes.split("</td></tr>", 0);
						for(int i=0; i<res.length; i++){
							String[] inconsistentNodes = res[i].substring(8).split("</td><td>");    // [i][0] means the source and [i][1] means the target
							// Only a row with source, target and sign cells gives an edge. A row
							// holding a single node cell names no edge and adds nothing.
							if(inconsistentNodes.length < 3) continue;
							EdgeNode edgenode = new EdgeNode(inconsistentNodes[0], inconsistentNodes[1]);
							if(incoherentSubgraph != null){
								incoherentSubgraph.put(edgenode, inconsistentNodes[2].replace("</td>", "")); 
							}
							else{
								System.out.println("error : incoherentSubgraph is null");
							}
						}
					}
					
				}
				
				else{
					/*********************************************************************************/
					/* Influence = list of inconsistent edges in the network                         */
					/*********************************************************************************/
					String tabIncons = "";
					String patternStr3 = "Influence</th></tr>(.*)</table>";
					Pattern pat3 = Pattern.compile(patternStr3);
					String strHtml = resHtml.getText().replaceAll("\n", "");

					Matcher mtc3 = pat3.matcher(strHtml);	
					if(mtc3.find()){		
						tabIncons = mtc3.group(1);    // tabIncons =  <tr><td>source</td><td>target</td><td>+</td></tr> ... <tr><td>source</td><td>target</td><td>-</td></tr>
						// Splitting on "</tr>" leaves the last cell of each row ending in "</td>".
						// That is why the sign cell is stripped with replace below. For example,
						// "<tr><td>a</td><td>b</td><td>+</td>" gives ["a","b","+</td>"].
						String[] res = tabIncons.split("</tr>", 0);
						for(int i=0; i<res.length; i++){
							String[] inconsistences = res[i].substring(8).split("</td><td>");    // [i][0] means the source and [i][1] means the target
							// Rows whose target contains "&" are skipped entirely and add nothing
							// to the map.
							if(inconsistences[1].contains("&")){ //cas particulier on target sur plusieurs
							}
							else{ // on splitte les sources
								if(inconsistences[0].contains("&")){ //cas particulier on source sur plusieurs								
									// A source "x&y" becomes two edges x->target and y->target,
									// each valued "&" instead of a sign. Only complex[0] and
									// complex[1] are used, so a third member such as "x&y&z" loses
									// z.
									String[] complex = inconsistences[0].split("&");
									EdgeNode edgenode1 = new EdgeNode(complex[0], inconsistences[1]);
									EdgeNode edgenode2 = new EdgeNode(complex[1], inconsistences[1]);
									if(incoherentSubgraph != null){
										// EdgeNode is the map key, so a repeated source/target
										// pair keeps only the last value written.
										incoherentSubgraph.put(edgenode1, "&"); // link is a complex
										incoherentSubgraph.put(edgenode2, "&");
									}
									else{
										System.out.println("error : incoherentSubgraph is null");
									}
								}
								else{ // arc simple donc, on ne decoupe pas la source									
									EdgeNode edgenode = new EdgeNode(inconsistences[0], inconsistences[1]);
									if(incoherentSubgraph != null){
										incoherentSubgraph.put(edgenode, inconsistences[2].replace("</td>", ""));
									}
									else{
										System.out.println("error : incoherentSubgraph is null");
									}	
								}
							}
						}
					}
				}
				System.out.println("End treatGraph");
				return false;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// The polling timeout and an unreachable server are rethrown, so that the caller
			// reports the server as not responding.
			throw e;
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Also reached for STOPPED and for every caught exception. A false result does not by
		// itself mean the network is incoherent.
		return false;
	}
	
	public boolean treatGraphData(File fileGraph, File fileObs, HashMap<EdgeNode, String> incoherentSubgraph, HashMap<String, String> result,
			HashMap<CyNode, String> predictions, List<CyNode> lc) throws Exception {
		try {
			System.out.println("Begin treatGraphData");
			
			_running = true;
			WebConversation wconv = sendRequest(fileGraph, fileObs);
			
			HttpResult httpResult = waitForResult(wconv, "is coherent");
			WebResponse resHtml = wconv.getCurrentPage();
			
			if (httpResult == HttpResult.OK) {//le network est coherent
				String nodesNumber ="";
				String patternStr = "<li>Graph nodes number :(.*)</li>";
				Pattern pat = Pattern.compile(patternStr);
				Matcher mtc = pat.matcher(resHtml.getText());
				if(mtc.find()){
					nodesNumber = mtc.group(1);			
					result.put("nodesNb", nodesNumber);   // add in the HashMap : key = "nodesNb" value = number of nodes 				
				}

				String edgesNumber ="";
				String patternStr2 = "<li>Graph edges number :(.*)</li>";
				Pattern pat2 = Pattern.compile(patternStr2);
				Matcher mtc2 = pat2.matcher(resHtml.getText());			
				if(mtc2.find()){
					edgesNumber = mtc2.group(1);	
					result.put("edgesNb", edgesNumber);     // add in the HashMap : key = "edgesNb" value = number of edges
										
				}
				String predictionNumber ="";
				String patternStr3 = "<li>Prediction number :(.*)</li>";
				Pattern pat3 = Pattern.compile(patternStr3);
				Matcher mtc3 = pat3.matcher(resHtml.getText());			
				if(mtc3.find()){
					predictionNumber = mtc3.group(1);	
					result.put("predictionNb", predictionNumber);     // add in the HashMap : key = "predictionNb" value = number of predictions
										
				}
				
				// predictionNumber stays "" when the line is absent, and "" is not "0". The
				// prediction table is therefore still parsed in that case. The captured text is
				// not trimmed, so " 0" would also be parsed.
				if(!predictionNumber.equals("0")){// s'il ya des predictions
					/*********************************************************************************/
					/* Prediction                 */
					/*********************************************************************************/
					String tabPrediction = "";
					// The predictions table is located by its last header cell "Variation". Rows
					// are expected as node then value cells.
					String patternStr4 = "Variation</th></tr>(.*)</table>";
					Pattern pat4 = Pattern.compile(patternStr4);
					String strHtml = resHtml.getText().replaceAll("\n", "");
					
					Matcher mtc4 = pat4.matcher(strHtml);	
					if(mtc4.find()){		
						tabPrediction = mtc4.group(1);    // tabPrediction =  <tr><td>nodesource</td><td>prediction</td></tr> ...
						String[] res = tabPrediction.split("</tr>", 0);
						for(int i=0; i<res.length; i++){
							String[] predictionsTmp = res[i].substring(8).split("</td><td>");    // [i][0] means the source and [i][1] means prediction value
							// Node names from the page are looked up in the current Cytoscape
							// session. The result is stored as the key even if no such node
							// exists.
							CyNode node = Cytoscape.getCyNode(predictionsTmp[0]);
							if(predictions != null){
								predictions.put(node, predictionsTmp[1].replace("</td>","")); 
							}
							else{
								System.out.println("error : predictions is null");
							}
						}
					}
				}
				System.out.println("End treatGraphData");
				return true;
			}
			else if (httpResult == HttpResult.NOK) {//le network n'est pas coherent
				String nodesNumber ="";
				String patternStr = "<li>Graph nodes number :(.*)</li>";
				Pattern pat = Pattern.compile(patternStr);
				Matcher mtc = pat.matcher(resHtml.getText());
				if(mtc.find()){
					nodesNumber = mtc.group(1);			
					result.put("nodesNb", nodesNumber);   // add in the HashMap : key = "nodesNb" value = number of nodes 				
				}

				String edgesNumber ="";
				String patternStr2 = "<li>Graph edges number :(.*)</li>";
				Pattern pat2 = Pattern.compile(patternStr2);
				Matcher mtc2 = pat2.matcher(resHtml.getText());			
				if(mtc2.find()){
					edgesNumber = mtc2.group(1);	
					result.put("edgesNb", edgesNumber);     // add in the HashMap : key = "edgesNb" value = number of edges
					
				}
				
				if(resHtml.getText().contains("<tr><th>LC</th></tr>")){
					/*********************************************************************************/
					/* LC = list of nodes that are labels constant so inconsistent in the network    */
					/*********************************************************************************/
					String tabInconsNodes = "";
					String patternStr3 = "LC</th></tr>(.*)</table>";
					Pattern pat3 = Pattern.compile(patternStr3);
					String strHtml = resHtml.getText().replaceAll("\n", "");

					Matcher mtc3 = pat3.matcher(strHtml);	
					if(mtc3.find()){		
						tabInconsNodes = mtc3.group(1);    // tabInconsNodes =  <tr><td>nodename</td></tr> ... <tr><td>nodename</td></tr>
						String[] res = tabInconsNodes.split("</td></tr>", 0);
						for(int i=0; i<res.length; i++){
							// Each LC row becomes a bare node id once "<tr><td>" is removed and
							// the text is trimmed. Each node is appended to lc, so lc must be
							// non-null here even though the other maps are null-checked.
							String id = res[i].replace("<tr><td>", "");
							id = id.trim();
							CyNode node = Cytoscape.getCyNode(id);
							lc.add(node);
						}
					}
				
				}
				else{
					/*********************************************************************************/
					/* Influence = list of inconsistent edges in the subgraph                           */
					/*********************************************************************************/
					String tabIncons = "";
					String patternStr3 = "Influence</th></tr>(.*)</table>";
					Pattern pat3 = Pattern.compile(patternStr3);
					String strHtml = resHtml.getText().replaceAll("\n", "");

					Matcher mtc3 = pat3.matcher(strHtml);	
					if(mtc3.find()){		
						tabIncons = mtc3.group(1);    // tabIncons =  <tr><td>source</td><td>target</td><td>+</td></tr> ... <tr><td>source</td><td>target</td><td>-</td></tr>
						
						// A table with no cell separator is treated as an empty result. That
						// raises a generic Exception to the caller instead of returning false.
						if(!tabIncons.contains("</td><td>")){//s'il n'y a pas de separateurs de cellules dans le tableau resultat, le tableau est vide 
							System.out.println("Error : subgraph result on web site is empty");
							throw new Exception("Error : subgraph result on web site is empty");
						}
						String[] res = tabIncons.split("</tr>", 0);
						for(int i=0; i<res.length; i++){
							String[] inconsistences = res[i].substring(8).split("</td><td>");    // [i][0] means the source and [i][1] means the target
							if(inconsistences[1].contains("&")){ //cas particulier ou complexe sur target
							}
							else{ // on splitte les sources
								if(inconsistences[0].contains("&")){ //cas particulier ou complexe sur source								
									String[] complex = inconsistences[0].split("&");
									EdgeNode edgenode1 = new EdgeNode(complex[0], inconsistences[1]);
									EdgeNode edgenode2 = new EdgeNode(complex[1], inconsistences[1]);
									if(incoherentSubgraph != null){
										incoherentSubgraph.put(edgenode1, "&"); 
										incoherentSubgraph.put(edgenode2, "&");
									}
									else{
										System.out.println("error : incoherentSubgraph is null");
									}
								}
								else{ // arc 									
									EdgeNode edgenode = new EdgeNode(inconsistences[0], inconsistences[1]);
									if(incoherentSubgraph != null){
										incoherentSubgraph.put(edgenode, inconsistences[2].replace("</td>", ""));
									}
									else{
										System.out.println("error : incoherentSubgraph is null");
									}	
								}
							}
						}
					}
				}
				
				System.out.println("End treatGraphData");
				return false;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// IOException, including the polling timeout, is not caught in this method and propagates
		// through the Exception clause.
		return false;
	}
	
	public void getCoreGraph(File file, File fileObs, HashMap<EdgeNode, String> coreGraph, HashMap<String, String> result) throws IOException {
		try {
			System.out.println("Begin getCoreGraph");
			
			_running = true;
			WebConversation wconv = sendRequest(file, fileObs, true);
						
			HttpResult httpResult = waitForResult(wconv, "core");
			
			if (httpResult == HttpResult.OK) {
				WebResponse resHtml = wconv.getCurrentPage();
				String nodesNumber ="";
				String patternStr = "<li>core nodes number :(.*)</li>";
				Pattern pat = Pattern.compile(patternStr);
				Matcher mtc = pat.matcher(resHtml.getText());
				if(mtc.find()){
					nodesNumber = mtc.group(1);			
					result.put("nodesNb", nodesNumber);  	
				}
				
				String edgesNumber ="";
				String patternStr2 = "<li>core edges number :(.*)</li>";
				Pattern pat2 = Pattern.compile(patternStr2);
				Matcher mtc2 = pat2.matcher(resHtml.getText());			
				if(mtc2.find()){
					edgesNumber = mtc2.group(1);	
					result.put("edgesNb", edgesNumber);     // add in the HashMap : key = "edgesNb" value = number of edges
				}
				/*********************************************************************************/
				/* Influence = list of edges of the core graph                                   */
				/*********************************************************************************/
				String tabCore = "";
				// The core table is closed by two consecutive "</table>", which bounds the greedy
				// match differently from the other tables.
				String patternStr3 = "Influence</th></tr>(.*)</table></table>";
				Pattern pat3 = Pattern.compile(patternStr3);
				String strHtml = resHtml.getText().replaceAll("\n", "");

				Matcher mtc3 = pat3.matcher(strHtml);	
				if(mtc3.find()){		
					tabCore = mtc3.group(1);    
					String[] res = tabCore.split("</tr>", 0);
					for(int i=0; i<res.length; i++){
						String[] core = res[i].substring(8).split("</td><td>");    // [i][0] means the source and [i][1] means the target
						if(core[1].contains("&")){ //cas particulier
						}
						else{ // on splitte les sources
							if(core[0].contains("&")){ //cas particulier				
								String[] complex = core[0].split("&");
								EdgeNode edgenode1 = new EdgeNode(complex[0], core[1]);
								EdgeNode edgenode2 = new EdgeNode(complex[1], core[1]);
								if(coreGraph != null){
									coreGraph.put(edgenode1, "&"); 
									coreGraph.put(edgenode2, "&");
								}
								else{
									System.out.println("error : coreGraph is null");
								}
							}
							else{ // arc simple donc, on ne decoupe pas la source									
								EdgeNode edgenode = new EdgeNode(core[0], core[1]);
								if(coreGraph != null){
									coreGraph.put(edgenode, core[2].replace("</td>", ""));
								}
								else{
									System.out.println("error : coreGraph is null");
								}	
							}
						}
					}
				}
				System.out.println("End getCoreGraph");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public void treatGraphWithMultiInc(File file, List<HashMap<EdgeNode, String>> incoherentSubgraphList, HashMap<String, String> result) throws IOException {
		try {
			System.out.println("Begin treatGraphWithMultiInc");
			
			System.out.println("Begin treatGraphWithMultiInc");
			
			_running = true;
			WebConversation wconv = sendRequest(file, null, false, true);
						
			// Pass null for observations, without core, with incoherent subgraphs requested.
			HttpResult httpResult = waitForResult(wconv, "Inconsistent subgraphs");
			
			if (httpResult == HttpResult.OK) {
				WebResponse resHtml = wconv.getCurrentPage();
				String nodesNumber ="";
				String patternStr = "<li>Graph nodes number :(.*)</li>";
				Pattern pat = Pattern.compile(patternStr);
				Matcher mtc = pat.matcher(resHtml.getText());
				if(mtc.find()){
					nodesNumber = mtc.group(1);			
					result.put("nodesNb", nodesNumber);  	
				}
				
				String edgesNumber ="";
				String patternStr2 = "<li>Graph edges number :(.*)</li>";
				Pattern pat2 = Pattern.compile(patternStr2);
				Matcher mtc2 = pat2.matcher(resHtml.getText());			
				if(mtc2.find()){
					edgesNumber = mtc2.group(1);	
					result.put("edgesNb", edgesNumber);     // add in the HashMap : key = "edgesNb" value = number of edges
				}
				/*********************************************************************************/
				/* Influence = list of inconsistent edges in the network                         */
				/*********************************************************************************/
				String tabIncons = "";
				String patternStr3 = "Influence</th></tr>(.*)</table>";
				Pattern pat3 = Pattern.compile(patternStr3);
				String strHtml = resHtml.getText().replaceAll("\n", "");

				Matcher mtc3 = pat3.matcher(strHtml);	
				if(mtc3.find()){		
					tabIncons = mtc3.group(1);    
					// The Influence body is cut at each "subgraph" separator row. Text before the
					// first separator is dropped because the loop starts at 1. Each later piece
					// produces one map, appended to the list in page order.
					String[] listSubgraph = tabIncons.split("<tr><td>subgraph</td></tr>", 0);
					for(int i=1; i<listSubgraph.length; i++){//i=1 : the 1st item is empty
						String[] res = listSubgraph[i].split("</tr>");
						
						// Created fresh for each subgraph, so it is never null. The null branches
						// below cannot run.
						HashMap<EdgeNode, String> incoherentSubgraph = new HashMap<EdgeNode, String>();
						for(int j=0; j<res.length; j++){
							
							String[] inconsistences = res[j].substring(8).split("</td><td>");    // [j][0] means the source and [j][1] means the target
							if(inconsistences[1].contains("&")){ //cas particulier
							}
							else{ // on splitte les sources
								if(inconsistences[0].contains("&")){ //cas particulier				
									String[] complex = inconsistences[0].split("&");
									EdgeNode edgenode1 = new EdgeNode(complex[0], inconsistences[1]);
									EdgeNode edgenode2 = new EdgeNode(complex[1], inconsistences[1]);
									if(incoherentSubgraph != null){
										incoherentSubgraph.put(edgenode1, "&"); 
										incoherentSubgraph.put(edgenode2, "&");
									}
									else{
										System.out.println("error : incoherentSubgraph is null");
									}
								}
								else{ // arc simple donc, on ne decoupe pas la source									
									EdgeNode edgenode = new EdgeNode(inconsistences[0], inconsistences[1]);
									if(incoherentSubgraph != null){
										incoherentSubgraph.put(edgenode, inconsistences[2].replace("</td>", ""));
									}
									else{
										System.out.println("error : incoherentSubgraph is null");
									}	
								}
							}
						}
						
						incoherentSubgraphList.add(incoherentSubgraph);
					}					
				}
				System.out.println("End treatGraphWithMultiInc");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public void treatGraphDataWithMultiInc(File fileGraph, File fileObs, List<HashMap<EdgeNode, String>> incoherentSubgraphList,
			HashMap<String, String> result) throws Exception {
		try {
			System.out.println("Begin treatGraphDataWithMultiInc");
			
			System.out.println("Begin treatGraphDataWithMultiInc");
			
			_running = true;
			WebConversation wconv = sendRequest(fileGraph, fileObs, false, true);
						
			HttpResult httpResult = waitForResult(wconv, "Inconsistent subgraphs");
			// Unlike the sibling methods, the NOK and STOPPED outcomes add nothing to the list or
			// to result.
			WebResponse resHtml = wconv.getCurrentPage();
			if (httpResult == HttpResult.OK) {
				String nodesNumber ="";
				String patternStr = "<li>Graph nodes number :(.*)</li>";
				Pattern pat = Pattern.compile(patternStr);
				Matcher mtc = pat.matcher(resHtml.getText());
				if(mtc.find()){
					nodesNumber = mtc.group(1);			
					result.put("nodesNb", nodesNumber);
				}
				
				String edgesNumber ="";
				String patternStr2 = "<li>Graph edges number :(.*)</li>";
				Pattern pat2 = Pattern.compile(patternStr2);
				Matcher mtc2 = pat2.matcher(resHtml.getText());			
				if(mtc2.find()){
					edgesNumber = mtc2.group(1);	
					result.put("edgesNb", edgesNumber);     // add in the HashMap : key = "edgesNb" value = number of edges
				}
				/*********************************************************************************/
				/* Influence = list of inconsistent edges in the network                         */
				/*********************************************************************************/
				String tabIncons = "";
				String patternStr3 = "Influence</th></tr>(.*)</table>";
				Pattern pat3 = Pattern.compile(patternStr3);
				String strHtml = resHtml.getText().replaceAll("\n", "");

				Matcher mtc3 = pat3.matcher(strHtml);	
				if(mtc3.find()){		
					tabIncons = mtc3.group(1);    
					String[] listSubgraph = tabIncons.split("<tr><td>subgraph</td></tr>", 0);
					for(int i=1; i<listSubgraph.length; i++){//i=1 : the 1st item is empty
						String[] res = listSubgraph[i].split("</tr>");
						
						HashMap<EdgeNode, String> incoherentSubgraph = new HashMap<EdgeNode, String>();
						for(int j=0; j<res.length; j++){
							String[] inconsistences = res[j].substring(8).split("</td><td>");    // [j][0] means the source and [j][1] means the target
							if(inconsistences[1].contains("&")){ //cas particulier
							}
							else{ // on splitte les sources
								if(inconsistences[0].contains("&")){ //cas particulier				
									String[] complex = inconsistences[0].split("&");
									EdgeNode edgenode1 = new EdgeNode(complex[0], inconsistences[1]);
									EdgeNode edgenode2 = new EdgeNode(complex[1], inconsistences[1]);
									if(incoherentSubgraph != null){
										incoherentSubgraph.put(edgenode1, "&"); 
										incoherentSubgraph.put(edgenode2, "&");
									}
									else{
										System.out.println("error : incoherentSubgraph is null");
									}
								}
								else{ // arc simple donc, on ne decoupe pas la source									
									EdgeNode edgenode = new EdgeNode(inconsistences[0], inconsistences[1]);
									if(incoherentSubgraph != null){
										incoherentSubgraph.put(edgenode, inconsistences[2].replace("</td>", ""));
									}
									else{
										System.out.println("error : incoherentSubgraph is null");
									}	
								}
							}
						}
						
						incoherentSubgraphList.add(incoherentSubgraph);
					}					
				}
				System.out.println("End treatGraphDataWithMultiInc");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Convenience overloads that fill the unused options with null or false before delegating to
	 * the four-argument form.
	 */
	private WebConversation sendRequest(File fileGraph)
			throws MalformedURLException, IOException, SAXException {
		return sendRequest(fileGraph, null, false, false);	
	}
	
	private WebConversation sendRequest(File fileGraph, File fileObs)
	throws MalformedURLException, IOException, SAXException {
		return sendRequest(fileGraph, fileObs, false, false);	
	}
	
	private WebConversation sendRequest(File fileGraph, File fileObs, boolean core)
			throws MalformedURLException, IOException, SAXException {
		return sendRequest(fileGraph, fileObs, core, false);		
	}
		
		
	private WebConversation sendRequest(File fileGraph, File fileObs, boolean core, boolean multipleInc)
		throws MalformedURLException, IOException, SAXException {
		// The upload form is fetched fresh for each request, and forms[0] is assumed to be the one
		// taking the files. A page with no forms makes forms[0] throw
		// ArrayIndexOutOfBoundsException, which none of the callers catch.
		WebRequest req = new GetMethodWebRequest("http://bioquali-server.example/Serveur-GPO/outils/interactionNetwork/BIOQUALI/BioqCyPlugin/index.php");
		
		WebConversation wconv = new WebConversation();
		WebResponse res = wconv.getResponse(req);  
		
		WebForm[] forms = res.getForms();
		
		/**Add network to be tested**/
		UploadFileSpec[] uploadFile = new UploadFileSpec[1];
		uploadFile[0] = new UploadFileSpec(fileGraph);
		forms[0].setParameter("dataFileStep1", uploadFile);	

		
		/**Add observations if defined**/
		if (fileObs != null) {
			UploadFileSpec[] uploadFile2 = new UploadFileSpec[1];
			uploadFile2[0] = new UploadFileSpec(fileObs);
			forms[0].setParameter("dataFileStep2", uploadFile2);
		}
		/**Compute core graph if necessary**/
		if (core) {
			forms[0].setParameter("coreGraph", "on");
		}	
		//Compute incoherent subgraphs if necessary
		if (multipleInc)
			forms[0].setParameter("incSubgraph", "on");
		// Submitting makes the server's reply the conversation's current page. waitForResult reads
		// that page's URL to know what to poll.
		forms[0].submit();
		return wconv;
	}
	
	/**
	 * Returns STOPPED if stop() was called, OK if the results page contains marker, and NOK
	 * otherwise. Throws IOException after about 2000 polls without a results page.
	 */
	private HttpResult waitForResult(WebConversation wconv, String marker) 
	throws MalformedURLException, IOException, InterruptedException, SAXException {			
		System.out.println("begin waitForResult");
		int maxWaititer = 1;
		
		WebResponse res = wconv.getCurrentPage();
		String url = res.getURL().toString();
		
		// Poll every second, re-fetching the URL of the page that was current right after the form
		// was submitted, until the page text contains "Bioquali results" or stop() clears
		// _running. Each pass costs one request plus one second of sleep.
		while (!res.getText().contains("Bioquali results") && _running) {// tant qu'on a pas la page contenant les resultats et tant que _running est a true
			// maxWaititer starts at 1 and is post-incremented, so the 2000th check throws. That
			// caps the wait at about 2000 polls, roughly 2000 seconds plus request time.
			if (maxWaititer++ >= 2000) {
				// Pas plus de 2000 sec, sinon probleme
				throw new IOException("Unable to retrieve bioquali results");
			}
			System.out.println(maxWaititer);
			WebRequest req = new GetMethodWebRequest(url);
			res = wconv.getResponse(req);
			Thread.sleep(1000);
		}
		HttpResult result;
		// The stop check comes first, so a stopped run reports STOPPED even if the results page
		// had already arrived. Every treat* method then falls through with no output for STOPPED.
		if (!_running) 
			result = HttpResult.STOPPED;
		else if (res.getText().contains(marker)){
			result = HttpResult.OK;
		}
		else {
			result = HttpResult.NOK;
		}

		System.out.println("Fin waitForResult");
		return result;
	}
	
	/**
	 * Only clears the flag. A running waitForResult notices it on its next loop check, after the
	 * current request and one-second sleep finish.
	 */
	public void stop() {
		_running = false;
	}		
}
