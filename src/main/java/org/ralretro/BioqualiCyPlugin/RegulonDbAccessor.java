/*
 * Downloads two tab-separated regulatory data sets over HTTP and turns their data lines into maps
 * from EdgeNode pairs to a sign string. getDataEdge stores the transcription-factor text in
 * edgeData, which getTFInteractions then parses, so getDataEdge must succeed first.
 * getSigmaInteractions instead fetches its own text through getDataNode on every call. Header
 * lines are skipped by fixed line counts, and a later line with the same key overwrites an earlier
 * one in the map.
 */
package org.ralretro.BioqualiCyPlugin;

import com.meterware.httpunit.GetMethodWebRequest;
import com.meterware.httpunit.WebConversation;
import com.meterware.httpunit.WebRequest;
import com.meterware.httpunit.WebResponse;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RegulonDbAccessor {

	
	//permet de récuperer les donnees disponibles sur le site de RegulonDb 
	//concernant les transcription factors
	private String edgeData;
	
	/**
	 * Fetches the transcription-factor network text into edgeData. An IOException or a SAX error is
	 * rethrown as an IOException with a fixed message, while URL errors are only printed and leave
	 * edgeData as it was.
	 */
	public void getDataEdge() throws IOException {
		WebRequest req_edge = null;
		WebConversation wconv_edge = null;
		WebResponse res_edge = null;
		
		try{
			req_edge = new GetMethodWebRequest("http://regulondb.ccg.unam.mx/data/NetWorkSet.txt");
			wconv_edge = new WebConversation();
			res_edge = wconv_edge.getResponse(req_edge);
			edgeData = res_edge.getText();
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch (IOException e){
			throw new IOException("Unable to retrieve RegulonDb Data");
		}catch (SAXException e){
			e.printStackTrace();
			throw new IOException("Unable to retrieve RegulonDb Data");
		}
	}
	
	//permet de récuperer les donnees disponibles sur le site de RegulonDb 
	//concernant les sigma facteurs
	public String getDataNode(){
		// Starts empty so that a failed fetch returns "". getSigmaInteractions splits that into
		// one blank line below its header cut-off, which gives an empty map.
		String nodeData="";
		WebRequest req_node = null;
		WebConversation wconv_node = null;
		WebResponse res_node = null;

		try{
			req_node = new GetMethodWebRequest("http://regulondb.ccg.unam.mx/data/SigmaNetWorkSet.txt");
			wconv_node = new WebConversation();
			res_node = wconv_node.getResponse(req_node);
			nodeData = res_node.getText();
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		}catch (SAXException e){
			e.printStackTrace();
		}
		return nodeData;
	}
	
	//construit les interactions entre transcription factors et genes cibles
	//a partir des lignes tabulees (a partir de la ligne 34)
	public HashMap<EdgeNode, String> getTFInteractions() {
		HashMap<EdgeNode, String> newGraph = new HashMap<EdgeNode, String>();
		String[] infos = edgeData.split("\n");
		
		for(int i=0;i<infos.length;i++){
			// Indexes 0 to 33 are header text, and every later line must carry at least six
			// tab-separated fields.
			if(i>=34){
				String[] edges = infos[i].split("\t");
				int lg = edges[2].length();
				// Drops the final character of column 2, so "abcX" gives the source "abc".
				String node1 = edges[2].substring(0, lg-1);
				if(node1.contains("|")){
					// A pipe-joined pair is split at the separator: "abcde|fghij" yields "abcde"
					// and "fghij". That pair is stored with "&", in addition to the normal edge
					// added below.
					String complex1 = node1.substring(0, node1.indexOf("|"));
					String complex2 = node1.substring(node1.indexOf("|") + 1);
					EdgeNode edgeNode = new EdgeNode(complex1, complex2);
					newGraph.put(edgeNode, "&");
				}
				// Uses find, not matches, so "b" plus four digits anywhere in column 4, as in
				// "b0023", selects column 4 as the target.
				String pattern = "b[0-9]{4}" ;
				Pattern pat = Pattern.compile(pattern);
				Matcher mtc =  pat.matcher(edges[4]);
				if (mtc.find()==true) //contient des genes b0023 et non pas des phantom genes
				{
					EdgeNode edgeNode = new EdgeNode(node1, edges[4]);
					newGraph.put(edgeNode, edges[5]);		
				}
				else{
					// Otherwise column 3 is the target, unless it names a phantom gene, in which
					// case the line adds no edge.
					if (!edges[3].contains("Phantom Gene")){
						EdgeNode edgeNode = new EdgeNode(node1, edges[3]);
						newGraph.put(edgeNode, edges[5]);
					}
				}
			}
		}
		return newGraph;
	}
	
	//construit les interactions entre les genes codant les facteurs sigma et leurs cibles
	public HashMap<EdgeNode, String> getSigmaInteractions() {
		HashMap<EdgeNode, String> newGraph = new HashMap<EdgeNode, String>();
		String dataNode = getDataNode();
		String[] infos = dataNode.split("\n");
		
		for(int i=0;i<infos.length;i++){
			// Lines before index 30 are header text, and each data line needs at least two tab
			// fields because column 1 is read.
			if(i>=30){ //les infos commencent à la ligne 30
				String[] nodeInfos = infos[i].split("\t");
				if(nodeInfos[0] != null && nodeInfos[1] != null){ 
					Vector<String> nodesSource = new Vector<String>();
					// Every comma-separated name is kept, so "Sigma70,Sigma38" adds both sources.
					if (nodeInfos[0].contains(",")){
						String[] tmp = nodeInfos[0].split(",");
						for (int k=0; k<tmp.length; k++) nodesSource.add(tmp[k]);
					}
					else{
						if (nodeInfos[0] != null)  nodesSource.add(nodeInfos[0]);
					}

					int lg = nodeInfos.length;
					// The target is always the last field, whatever the line's field count.
					String target = nodeInfos[lg-1];
					
					if (!target.contains("Phantom Gene")){
						for (int j=0; j<nodesSource.size(); j++){
							// Each known sigma name is replaced by a fixed source identifier in
							// the same "b" plus four digits form that getTFInteractions matches.
							// Every such edge gets "+".
							if (nodesSource.elementAt(j).equals("Sigma19") == true){
								EdgeNode edgeNode = new EdgeNode("b4293", target);
								newGraph.put(edgeNode, "+");
							}
							
							else if (nodesSource.elementAt(j).equals("Sigma24") == true){
								EdgeNode edgeNode = new EdgeNode("b2573", target);
								newGraph.put(edgeNode, "+");
							}
							
							else if (nodesSource.elementAt(j).equals("Sigma28") == true){
								EdgeNode edgeNode = new EdgeNode("b1922", target);
								newGraph.put(edgeNode, "+");
							}

							else if (nodesSource.elementAt(j).equals("Sigma32") == true){
								EdgeNode edgeNode = new EdgeNode("b3461", target);
								newGraph.put(edgeNode, "+");
							}
								
							else if (nodesSource.elementAt(j).equals("Sigma38") == true){
								EdgeNode edgeNode = new EdgeNode("b2741", target);
								newGraph.put(edgeNode, "+");
							}
							
							else if (nodesSource.elementAt(j).equals("Sigma54") == true){
								EdgeNode edgeNode = new EdgeNode("b3202", target);
								newGraph.put(edgeNode, "+");
							}
							
							else if (nodesSource.elementAt(j).equals("Sigma70") == true){
								EdgeNode edgeNode = new EdgeNode("b3067", target);
								newGraph.put(edgeNode, "+");
							}
							else System.out.println("pblm récuperation data de regulonDB");
						}
					}
				}
				else System.out.println("pblm récuperation data de regulonDB");
			}
		}
		return  newGraph;
	}
	
}
