/*
 * Shows a modal-capable dialog for sorting the interaction values of the current network's edges
 * into four sign groups: plus, minus, unknown and complex. The combo box picks an interaction
 * type, whose InteractionInfos becomes the shared state that every button reads and edits. Each
 * ">>" button moves the values selected in the left list into one group, each "<<" moves values
 * selected in that group back, and update() then redraws all five lists from fresh clones. init()
 * must run before showWind() so the combo and lists match the current network. OK hands the
 * working vectors to the InteractionInfos and starts the ADD_EDGES_ATTRIBUTE treatment.
 */
package org.ralretro.BioqualiCyPlugin;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public class EdgeSignDialog extends JDialog {
  
    private static final long serialVersionUID = 1L;

    /**
     * Source of the current network, its per-network interaction type map and the edge interaction
     * manager; every lookup here is keyed by the network title.
     */
    private BioqualiPlugin _bp;
    
    /**
     * Parent window, kept so the OK button can launch the edge attribute treatment on it.
     */
    private Gui _hmi;
  
    /**
     * Data of the interaction type chosen in the combo; it stays null until a type is chosen, and
     * while it is null every transfer button only prints a message.
     */
    private InteractionInfos interactionInfos = null; 
    
    /**
     * Left list of values not yet put in any group; its selection is what the four ">>" buttons
     * move.
     */
    private JList listInteraction;
    private JList listPlus;
    private JList listMinus;
    private JList listUnknown;
    private JList listComplex;
    
    /**
     * Its items are the interaction types known for the current network, rebuilt on each init().
     */
    private JComboBox jcbInteractionList;
    
    // Variables de travail
    private Vector<String> interactions, plus, minus, unknown, complex;

    /**
     * Builds the whole layout at once; the lists stay empty until init() or a combo choice calls
     * update().
     */
    public EdgeSignDialog(Gui parent, String titre, boolean modal, BioqualiPlugin bp) {
        super(parent, titre, modal);
        _bp = bp;
        _hmi = parent;
        setSize(420, 500);
        setBackground(Color.lightGray);
        // With a null layout every component is placed by the pixel bounds given below, so moving
        // one widget means editing its numbers by hand.
        setLayout(null);
        setResizable(false);
        setVisible(false);

        JPanel left = new JPanel();
        left.setLayout(null);
        left.setBounds(0, 0, 150, 400);
        left.setBackground(Color.lightGray);
        this.add(left);   
        
        JLabel label_1 = new JLabel("Choose graph interaction :");
        label_1.setBounds(5, 70, 160, 30);
        
        jcbInteractionList = new JComboBox();
        jcbInteractionList.setBounds(5, 120, 140, 25);
        // Runs whenever the combo selection changes, including when init() refills or selects an
        // item.
        jcbInteractionList.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox)e.getSource();
				String typeInt = (String)cb.getSelectedItem();
				// The selection is null while the combo is being emptied, and such events are
				// skipped here.
				if(typeInt != null){
					interactionInfos = _bp.getEdgeInteractionMgr().getInteractionInfos(_bp.getNetwork().getTitle(), typeInt);
					if(interactionInfos == null){
						// When no data exists yet for this network and type, the manager builds it
						// for the whole network and the lookup is retried once.
						_bp.getEdgeInteractionMgr().createInteractionInfos(_bp.getNetwork());
						interactionInfos = _bp.getEdgeInteractionMgr().getInteractionInfos(_bp.getNetwork().getTitle(), typeInt);
					}
					update();
				}
			}
        });
        
        listInteraction = new JList();
        listInteraction.setVisibleRowCount(5); 
        listInteraction.setFixedCellHeight(15);
        listInteraction.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        listInteraction.setBounds(5, 165, 120, 80);
        listInteraction.setBackground(Color.WHITE);
        left.add(label_1);
        left.add(jcbInteractionList);
        left.add(listInteraction);

        // COLONNE DROITE
        JPanel right = new JPanel();
        right.setLayout(null);
        right.setBounds(150, 0, 270, 385);
        right.setBackground(Color.lightGray);
        this.add(right);

        // PLUS
        JLabel labelPlus = new JLabel("+");
        labelPlus.setFont(new Font("Helvetica", Font.BOLD, 16));
        labelPlus.setBounds(80, 10, 50, 20);
        right.add(labelPlus);
        
        listPlus = new JList();
        listPlus.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        listPlus.setBounds(100, 25, 140, 60);
        listPlus.setBackground(Color.WHITE);
        right.add(listPlus);

        JButton copierPlus = new JButton(">>");
        // On macOS the buttons get a smaller font and a larger box, 60 by 25 instead of 50 by 20;
        // each "<<" sits 25 pixels below its ">>", level with its group list.
        if (BioqualiConstants.MAC) {
            copierPlus.setFont(new Font("sansserif", Font.PLAIN, 9));
            copierPlus.setBounds(35, 35, 60, 25);
        } else
            copierPlus.setBounds(35, 35, 50, 20);
        
        // Moves the values selected on the left into the plus group, then re-clones every vector
        // so all lists show the new split.
        copierPlus.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
        	if(interactionInfos != null){
        		transfer(interactionInfos.getInteractions(), interactionInfos.getPlus(), listInteraction.getSelectedValues());
        		update();
        	}
        	else
        		 System.out.println("objet info is null (bouton copierPlus actionListener)");
        }});
       
        right.add(copierPlus);
        JButton recopierPlus = new JButton("<<");
        
        if (BioqualiConstants.MAC) {
            recopierPlus.setFont(new Font("sansserif", Font.PLAIN, 9));
            recopierPlus.setBounds(35, 60, 60, 25);
        } else
            recopierPlus.setBounds(35, 60, 50, 20);
        
        // Sends the values selected in the plus list back to the unassigned list.
        recopierPlus.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
            	if(interactionInfos != null){
                   	transfer(interactionInfos.getPlus(), interactionInfos.getInteractions(), listPlus.getSelectedValues());
                   	update();
            	}
                else
           		 System.out.println("objet info is null (bouton recopierPlus actionListener)");
            }});
        right.add(recopierPlus);

        // MOINS
        JLabel labelMoins = new JLabel("-");
        labelMoins.setFont(new Font("Helvetica", Font.BOLD, 16));
        labelMoins.setBounds(80, 110, 50, 20);
        right.add(labelMoins);
        
        listMinus = new JList();
        listMinus.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        listMinus.setBounds(100, 125, 140, 60);
        listMinus.setBackground(Color.WHITE);
        right.add(listMinus);
        
        JButton copierMoins = new JButton(">>");
        if (BioqualiConstants.MAC) {
            copierMoins.setFont(new Font("sansserif", Font.PLAIN, 9));
            copierMoins.setBounds(35, 135, 60, 25);
        } else
            copierMoins.setBounds(35, 135, 50, 20);
        // Moves the values selected on the left into the minus group.
        copierMoins.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
            	if(interactionInfos != null){
            		transfer(interactionInfos.getInteractions(), interactionInfos.getMinus(), listInteraction.getSelectedValues());
                    update();
            	}
            	else
            		 System.out.println("objet info is null (bouton copierMinus actionListener)");
            }});
        
        right.add(copierMoins);
        JButton recopierMoins = new JButton("<<");

        if (BioqualiConstants.MAC) {
            recopierMoins.setFont(new Font("sansserif", Font.PLAIN, 9));
            recopierMoins.setBounds(35, 160, 60, 25);
        } else
            recopierMoins.setBounds(35, 160, 50, 20);
        // Sends the values selected in the minus list back to the unassigned list.
        recopierMoins.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
            	if(interactionInfos != null){
                	transfer(interactionInfos.getMinus(), interactionInfos.getInteractions(), listMinus.getSelectedValues());
                	update();
            	}
            	else
            		 System.out.println("objet info is null (bouton recopierMinus actionListener)");
            }});
        right.add(recopierMoins);

        // INCONNU
        JLabel labelInconnu = new JLabel("?");
        labelInconnu.setFont(new Font("Helvetica", Font.BOLD, 16));
        labelInconnu.setBounds(80, 210, 50, 20);
        right.add(labelInconnu);
        
        listUnknown = new JList();
        listUnknown.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        listUnknown.setBounds(100, 225, 140, 60);
        listUnknown.setBackground(Color.WHITE);
        right.add(listUnknown);
        
        JButton copierInconnu = new JButton(">>");
        if (BioqualiConstants.MAC) {
            copierInconnu.setFont(new Font("sansserif", Font.PLAIN, 9));
            copierInconnu.setBounds(35, 235, 60, 25);
        } else
            copierInconnu.setBounds(35, 235, 50, 20);
        
        // Moves the values selected on the left into the unknown group.
        copierInconnu.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
            	if(interactionInfos != null){
            		transfer(interactionInfos.getInteractions(), interactionInfos.getUnknown(), listInteraction.getSelectedValues());
                    update();
            	}
            	else
            		 System.out.println("objet info is null (bouton copierUnknown actionListener)");
            }});
        
        right.add(copierInconnu);
        JButton recopierInconnu = new JButton("<<");
        
        if (BioqualiConstants.MAC) {
            recopierInconnu.setFont(new Font("sansserif", Font.PLAIN, 9));
            recopierInconnu.setBounds(35, 260, 60, 25);
        } else
            recopierInconnu.setBounds(35, 260, 50, 20);
        // Sends the values selected in the unknown list back to the unassigned list.
        recopierInconnu.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
            	if(interactionInfos != null){
                	transfer(interactionInfos.getUnknown(), interactionInfos.getInteractions(), listUnknown.getSelectedValues());
                	update();
            	}
            	else
            		 System.out.println("objet info is null (bouton recopierUnknown actionListener)");
            }});
        right.add(recopierInconnu);
        
        // COMPLEX
        JLabel labelComplex = new JLabel("&");
        labelComplex.setFont(new Font("Helvetica", Font.BOLD, 16));
        labelComplex.setBounds(80, 310, 50, 20);
        right.add(labelComplex);
        
        listComplex = new JList();
        listComplex.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        listComplex.setBounds(100, 325, 140, 60);
        listComplex.setBackground(Color.WHITE);
        right.add(listComplex);
        
        JButton copierComplex = new JButton(">>");
        if (BioqualiConstants.MAC) {
        	copierComplex.setFont(new Font("sansserif", Font.PLAIN, 9));
        	copierComplex.setBounds(35, 335, 60, 25);
        } else
        	copierComplex.setBounds(35, 335, 50, 20);
        
        // Moves the values selected on the left into the complex group.
        copierComplex.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
            	if(interactionInfos != null){
            		transfer(interactionInfos.getInteractions(), interactionInfos.getComplex(), listInteraction.getSelectedValues());
                    update();
            	}
            	else
            		 System.out.println("objet info is null (bouton copierComplex actionListener)");
            }});
        
        right.add(copierComplex);
        JButton recopierComplex = new JButton("<<");
        
        if (BioqualiConstants.MAC) {
        	recopierComplex.setFont(new Font("sansserif", Font.PLAIN, 9));
        	recopierComplex.setBounds(35, 360, 60, 25);
        } else
        	recopierComplex.setBounds(35, 360, 50, 20);
        // Sends the values selected in the complex list back to the unassigned list.
        recopierComplex.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
            	if(interactionInfos != null){
                	transfer(interactionInfos.getComplex(), interactionInfos.getInteractions(), listComplex.getSelectedValues());
                	update();
            	}
            	else
            		 System.out.println("objet info is null (bouton recopierPlus actionListener)");
            }});
        right.add(recopierComplex);

        // PANEL BAS
        JPanel bottom = new JPanel();
        bottom.setLayout(null);
        // Bottom strip starting at y 385, just under the last group list, which ends at 325 + 60.
        bottom.setBounds(0, 385, 420, 100);
        bottom.setBackground(Color.lightGray);
        this.add(bottom);

        // BOUTONS
        JButton cancelButton = new JButton("Cancel");

        if (BioqualiConstants.MAC) {
            cancelButton.setFont(new Font("sansserif", Font.PLAIN, 9));
            cancelButton.setBounds(230, 50, 80, 25);
        } else
            cancelButton.setBounds(230, 50, 70, 20);
        
        bottom.add(cancelButton);
        
        // Only hides the dialog; the vectors already changed by the transfer buttons are left as
        // they are.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        
        JButton setButton = new JButton("OK");

        if (BioqualiConstants.MAC) {
            setButton.setFont(new Font("sansserif", Font.PLAIN, 9));
            setButton.setBounds(120, 50, 80, 25);
        } else
            setButton.setBounds(120, 50, 70, 20);
        bottom.add(setButton);
        
        // Records the chosen type for the network, then reads it back through the map to find the
        // InteractionInfos to fill.
        setButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		// Met à jours l'interaction selectionnée dans la hashmap des interactions du réseau
        		HashMap<String, String> networkInteractionMap = bp.getCurrentNetworkInteractionTypeMap();
        		if(networkInteractionMap != null){
               		networkInteractionMap.put(_bp.getNetwork().getTitle(), (String)jcbInteractionList.getSelectedItem());
        		}
        		String intType = bp.getCurrentNetworkInteractionTypeMap().get(_bp.getNetwork().getTitle());
        		// Uses the type just stored in the map, so it matches the combo selection whenever
        		// the map was not null.
        		InteractionInfos infos = bp.getEdgeInteractionMgr().getInteractionInfos(_bp.getNetwork().getTitle(), intType);
        		// Control to avoid set several times the validation
        		if(infos != null && infos.getInteractions().isEmpty()){
	        		// The working vectors are the clones filled by update(), so the
	        		// InteractionInfos receives the lists exactly as displayed.
	        		infos.setInteractions(interactions);
	        		infos.setPlus(plus);
	        		infos.setMinus(minus);
	        		infos.setUnknown(unknown);
	        		infos.setComplex(complex);
	        		// Runs after the vectors are set, so the treatment sees the final plus, minus,
	        		// unknown and complex groups.
	        		_hmi.launchTreatment(BioqualiPluginAction.Actions.ADD_EDGES_ATTRIBUTE);
	                setVisible(false);
        		}
        		else
        			JOptionPane.showMessageDialog(null, "Your interactions list must be empty !", "Alert !", JOptionPane.WARNING_MESSAGE);
        	}
        });
    }

    /**
     * Refreshes the dialog for the current network: rebuilds the stored type's value list, refills
     * the combo, clears the displayed lists and reselects the stored type.
     */
    public void init() {
    	// Mets à jour l'interaction info correspondant à l'interaction sélectionnée dans le menu déroulant de l'EdgeSignDialog
    	String typeName = _bp.getCurrentNetworkInteractionTypeMap().get(_bp.getNetwork().getTitle());
    	// A missing or empty type, or one of the names Bioquali_color, Bioquali_coherence, Core
    	// and Prediction, skips the rebuild of the value list.
    	if(!((typeName == null) || (typeName.equals("")) ||
    		(typeName.equals("Bioquali_color")) || (typeName.equals("Bioquali_coherence")) ||
    		(typeName.equals("Core")) || typeName.equals("Prediction")))
    	{
    		InteractionInfos infos = _bp.getEdgeInteractionMgr().getInteractionInfos(_bp.getNetwork().getTitle(), typeName);
    		// With no data built yet for this network, it is built below from the network itself.
    		if(infos != null)
    			infos.initInteractionList(_bp.getNetwork(), typeName);
    	}
    	
    	// Création du menu déroulant
        List<InteractionInfos> infoList = _bp.getEdgeInteractionMgr().getInfosList(_bp.getNetwork().getTitle());
        // The combo is emptied before refilling so types from a previously shown network do not
        // remain.
        jcbInteractionList.removeAllItems();
       
        // A network with no data yet gets it built once here, and the list is read again.
        if(infoList == null) {
            _bp.getEdgeInteractionMgr().createInteractionInfos(_bp.getNetwork());
            infoList = _bp.getEdgeInteractionMgr().getInfosList(_bp.getNetwork().getTitle()); 
        }
        
        if(infoList != null)
        {
	        // Combo items follow the order of the manager's list for this network.
	        for(InteractionInfos info : infoList){
	        	jcbInteractionList.addItem(info.getInteractionType());
	        }
        }
        
        // Nettoie les listes
        if (interactions != null) { interactions.clear(); listInteraction.updateUI();}
        if (plus != null) { plus.clear(); listPlus.updateUI();}
        if (minus != null) { minus.clear(); listMinus.updateUI();}
        if (unknown != null) { unknown.clear(); listUnknown.updateUI();}
    	if (complex != null) { complex.clear(); listComplex.updateUI();}
    	
    	// Sélectionne l'interaction du réseau
    	String intType = _bp.getCurrentNetworkInteractionTypeMap().get(_bp.getNetwork().getTitle());
		// With no stored type the lists stay empty and interactionInfos keeps its last value.
		if(intType != null){
			jcbInteractionList.setSelectedItem(intType);
			// Setting the item already fires the combo listener; this lookup and update() also
			// cover a type the combo does not hold, where setSelectedItem changes nothing.
			interactionInfos = _bp.getEdgeInteractionMgr().getInteractionInfos(_bp.getNetwork().getTitle(), intType);
			update();
        }
    }
    
    /**
     * Copies the five vectors of interactionInfos into the working fields and shows them, so the
     * lists never display the InteractionInfos vectors themselves.
     */
    public void update() {
    	if(interactionInfos != null){
	    	// Each clone is a new Vector sharing the same String elements; clearing or editing it
	    	// does not touch interactionInfos.
	    	interactions = (Vector<String>)interactionInfos.getInteractions().clone();
	    	plus = (Vector<String>)interactionInfos.getPlus().clone();
	    	minus = (Vector<String>)interactionInfos.getMinus().clone();
	    	unknown = (Vector<String>)interactionInfos.getUnknown().clone();
	    	complex = (Vector<String>)interactionInfos.getComplex().clone();
	   
	    	
	    	// setListData with a Vector gives the list a model over that vector; updateUI then
	    	// repaints the list.
	    	listInteraction.setListData(interactions);	
	    	listInteraction.updateUI();
	    	
	    	listPlus.setListData(plus);
	    	listPlus.updateUI(); 
	    	
	    	listMinus.setListData(minus);
	    	listMinus.updateUI(); 

            listUnknown.setListData(unknown);
	    	listUnknown.updateUI();  
	    	
	    	listComplex.setListData(complex);
	    	listComplex.updateUI();
    	}
    }
    
    /**
     * Shows the dialog; init() must be called first for the lists to reflect the current network.
     */
    public void showWind() {
        this.setVisible(true);
    }

    /**
     * Moves each selected item from list1 to list2; with no selection nothing changes.
     */
    private void transfer(Vector<String> list1, Vector<String> list2, Object[] items) {
  		
        for (int i = 0; i < items.length; i++) {
        	// Items are appended at the end of list2 in selection order, and an item already in
        	// list2 is added again.
        	list2.add((String) items[i]);
        	// Vector.remove(Object) drops only the first equal element; for example list1 [a, b,
        	// c] with items [a, c] leaves [b] and appends a then c to list2.
        	list1.remove(items[i]);
        }
	}  
    
}
