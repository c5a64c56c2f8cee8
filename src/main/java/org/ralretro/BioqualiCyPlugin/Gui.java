package org.ralretro.BioqualiCyPlugin;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;
import cytoscape.view.CyNetworkView;
import cytoscape.view.CytoscapeDesktop;
import cytoscape.view.cytopanels.CytoPanel;
import cytoscape.view.cytopanels.CytoPanelState;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The Gui class that describes the graphical user interface
 *
 */
public class Gui extends JFrame implements WindowListener {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Shared between the event thread and the two wait threads started by launchTreatment; true
	 * while their animation loops should keep going.
	 */
	private volatile boolean _guiThreadRunning = false;
	
	/* Result and graph operation panels */
	private JPanel jpResult;
	private JPanel jpInterventionOnGraph;
	private JTextArea jtResult;
	
	/* Different buttons */
	private JButton addSignAttribute;

	private JButton runBtn1;
	private JButton runBtn2;
	private JButton runBtn3;
	private JButton testGraph_btn;
	private JButton testGraphAndData;
	private JButton coreGraphBtn;
	private JButton VStyleGraphBtn;
	private JButton cancelBtn;
	private JRadioButton literature;
	private JRadioButton mArray;
	private JButton automaticCorrection, multipleInc;
	private JButton AccessRegulonDB;

	private CytoPanel cytoPanel; // Cytoscape panel
	
	/* Window class to add the signs editing */
	private EdgeSignDialog addSignEdgeWin;
	
	/* Window class to choose the column that contains the precision for the selected marray dataset */
	private MarrayPrecisionFrame mArrayPrecisionWind;
	/* Window class to choose the column that contains the precision for all the marray dataset */
	private ExpressionAttPrecisionFrame expAttPrecisionWind;
	
	/* Global BioqualiPlugin class */
	private BioqualiPlugin bioqualiPlugin;
	
	/* List of selected node ids */
	private Vector<String> selectedIds;
	
	/* Constructor */
	public Gui(String title, BioqualiPlugin plugin) {
		
		// Builds the whole frame: a 700 by 560 window split by GridLayout(1,2) into two 350-pixel
		// halves, actions on the left and results on the right. The three helper dialogs are
		// created once here and reused for every click.
		super(title);
		
		this.bioqualiPlugin = plugin;
		
		/* Look for cytopanel EAST */
        CytoscapeDesktop desktop = Cytoscape.getDesktop();
        cytoPanel = desktop.getCytoPanel ( SwingConstants.EAST );
        
        /* Windows to open */
		addSignEdgeWin = new EdgeSignDialog(this,"Add sign",true, this.bioqualiPlugin);
		mArrayPrecisionWind = new MarrayPrecisionFrame(this,"DNA Microarray precision",true, this.bioqualiPlugin);
		expAttPrecisionWind = new ExpressionAttPrecisionFrame(this,"Expression attribute precision",true, this.bioqualiPlugin);
		
		addWindowListener(this);
		
		setSize(700,560);
		setLayout(new GridLayout(1,2));
        setResizable(false);
        
        /* J Panel that represents the window */
        JPanel jpWin = new JPanel();
        // With a null layout every child needs explicit bounds; a component added without
        // setBounds stays at zero size and does not show.
        jpWin.setLayout(null);
        add(jpWin);
        
        /* ---------------------------------------------------------------------------------------- */
        /* LEFT PANEL */
        
        /* Panel with the command buttons */
		JPanel jpActions = new JPanel();
		// Three equal rows of about 166 pixels each from the 500-pixel height: tests, the visual
		// panel, and the intervention panel added last.
		jpActions.setLayout(new GridLayout(3,1));
		jpActions.setBackground(Color.lightGray);
		jpActions.setBounds(0,0,350,500);
        jpWin.add(jpActions);
        
		// Panel stop
		JPanel jpCancel = new JPanel();
		jpCancel.setLayout(null);
		jpCancel.setBackground(Color.lightGray);
		jpCancel.setBounds(0,500,350,30);
		
		// Stop button
		cancelBtn = new JButton("STOP");
        // On Mac the buttons get a 9-point font and a larger box; other platforms keep the default
        // font in a 55 by 30 box.
        if (BioqualiConstants.MAC) cancelBtn.setFont(new Font("sansserif", Font.PLAIN, 9));
        cancelBtn.setBounds(120,5,70,20);
        jpCancel.add(cancelBtn);
        
        cancelBtn.addActionListener
        ( 
        	new ActionListener()
        	{
        		public void actionPerformed (ActionEvent event)
        		{
        			bioqualiPlugin.getAction().stopAction();
        			displayText("");
        			jpInterventionOnGraph.setVisible(false);
        		}
			}
        );
        jpWin.add(jpCancel);
		
		// Panel with the graph tests
		JPanel jpTests = new JPanel();
		jpTests.setName("Tests");
		jpTests.setLocation(1,1);
		jpTests.setLayout(null);
		jpTests.setBackground(Color.lightGray);
		jpTests.setBorder(BorderFactory.createTitledBorder("Tests"));
		
			JLabel testG_lbl = new JLabel("Test graph consistency :");
			testG_lbl.setBounds(10,10,200,40);
			
			testGraph_btn = new JButton("Run");
			if (BioqualiConstants.MAC)
			{
				testGraph_btn.setFont(new Font("sansserif", Font.PLAIN, 9));
				testGraph_btn.setBounds(270,20,65,35);
			}
			else
			{
				testGraph_btn.setBounds(270,20,55,30);
			}
			testGraph_btn.addActionListener(
					new ActionListener()
		        	{
		        		public void actionPerformed (ActionEvent event)
		        		{
		        			try
		        			{
			    				bioqualiPlugin.initNetwork();
			    				
			    				// Rule shared by the graph-based run buttons: without a loaded
			    				// network, only a warning is shown and no treatment starts.
			    				if (!bioqualiPlugin.hasNetwork())
			    				{
			    					System.out.println("no graph");
			    					JOptionPane.showMessageDialog(null, "You have to charge a network before to use Bioquali", "Alert !", JOptionPane.WARNING_MESSAGE);
			    				}
			    				else
			    				{
			    					System.out.println("graph loaded");
			    					launchTreatment(BioqualiPluginAction.Actions.GRAPH);
			    				}
		        			}
		        			catch(Exception ex)
		        			{
		        				ex.printStackTrace();
		        			}
		        		}
					}
		        );
			jpTests.add(testG_lbl);
			jpTests.add(testGraph_btn);
			
			JLabel testGraphAndData_lbl = new JLabel("Test graph consistency with :");
			testGraphAndData_lbl.setBounds(10,60,200,20);
			
			ButtonGroup groupeRadio = new ButtonGroup();
			
			literature = new JRadioButton("Literature data", true);
			literature.setBackground(Color.LIGHT_GRAY);
			
			testGraphAndData = new JButton("Run");
			
			if (BioqualiConstants.MAC)
			{
				mArray = new JRadioButton("Gene Expression", false);
				mArray.setBackground(Color.LIGHT_GRAY);
				groupeRadio.add(literature);
				groupeRadio.add(mArray);
				literature.setBounds(20,80,150,20);
				mArray.setBounds(20,100,150,20);
				jpTests.add(literature);
				jpTests.add(mArray);
				testGraphAndData.setFont(new Font("sansserif", Font.PLAIN, 9));
				testGraphAndData.setBounds(270,80,65,35);
			}
			else
			{
				mArray = new JRadioButton("Gene Expression Ratios", false);
				mArray.setBackground(Color.LIGHT_GRAY);
				groupeRadio.add(literature);
				groupeRadio.add(mArray);
				literature.setBounds(20,80,150,20);
				mArray.setBounds(20,100,175,20);
				jpTests.add(literature);
				jpTests.add(mArray);
				testGraphAndData.setBounds(270,80,55,30);
			}
			testGraphAndData.addActionListener(
					new ActionListener()
		        	{
		        		public void actionPerformed (ActionEvent event)
		        		{
		        			try
		        			{
		        				bioqualiPlugin.initNetwork();
			    				
			    				if (!bioqualiPlugin.hasNetwork())
			    				{
			    					System.out.println("no graph");
			    					JOptionPane.showMessageDialog(null, "You have to charge a network before to use Bioquali", "Alert !", JOptionPane.WARNING_MESSAGE);
			    				}
			    				else
			    				{
			    					System.out.println("graph loaded");
			    					
			    					// every edge has a sign attribute
			    					if (bioqualiPlugin.getAction().hasNoEmptyEdgeAttribute(bioqualiPlugin.getCurrentSignAtt()))
			    					{
			    						// No treatment is started here; the precision window is
			    						// opened with a key naming the dataset kind.
			    						if (literature.isSelected())
			    						{
			    							expAttPrecisionWind.showWind("literature");
			    						}
			    						else if (mArray.isSelected())
			    						{
			    							mArrayPrecisionWind.showWind("marray");
			    						}
			    						else
			    						{
			    							System.out.println("pblm radio button not selected");
			    						}
			    					}
			    				}
		        			}
		        			catch(Exception ex)
		        			{
		        				ex.printStackTrace();
		        			}
		        		}
					}
		        );
			jpTests.add(testGraphAndData_lbl);
			jpTests.add(testGraphAndData);
			
		jpActions.add(jpTests);
		
		// Panel with the windows to create, modify, break or vizualise the graph
		JPanel jpVisual = new JPanel();
		jpVisual.setLayout(new GridLayout(3,1));
		
			// Core graph panel and button
			JPanel jpCore = new JPanel();
			jpCore.setName("Core graph");
			jpCore.setLayout(null);
			jpCore.setBackground(Color.lightGray);
			jpCore.setBorder(BorderFactory.createTitledBorder("Core graph"));
			
				JLabel coreGraphLbl = new JLabel("Vizualise core graph :");
				coreGraphLbl.setBounds(10,10,200,50);
				
				coreGraphBtn = new JButton("Run");
		        if (BioqualiConstants.MAC)
		        {
		        	coreGraphBtn.setFont(new Font("sansserif", Font.PLAIN, 9));
		        	coreGraphBtn.setBounds(270,15,65,35);
		        }
		        else
		        {
		        	coreGraphBtn.setBounds(270,20,55,30);
		        }
		        coreGraphBtn.addActionListener
				(
						new ActionListener()
		        		{
							public void actionPerformed(ActionEvent event)
							{
								bioqualiPlugin.initNetwork();
			    				
			    				if (!bioqualiPlugin.hasNetwork())
			    				{
			    					System.out.println("no graph");
			    					JOptionPane.showMessageDialog(null, "You have to charge a network before to use Bioquali", "Alert !", JOptionPane.WARNING_MESSAGE);
			    				}
			    				else
			    				{
			    					// every edge has a sign attribute
			    					if (bioqualiPlugin.getAction().hasNoEmptyEdgeAttribute(bioqualiPlugin.getCurrentSignAtt()))
			    					{
				    					// expression att
						    			if (bioqualiPlugin.getAction().hasExpressionAttribute())
						    			{
						    				// show the expression precision info window
						    				expAttPrecisionWind.showWind("CoreG");
						    			}
						    			// no expression attribute, show the core graph directly
						    			else
						    			{
						    				launchTreatment(BioqualiPluginAction.Actions.CORE_GRAPH);
						    			}
			    					}
			    				}
							}
		        		}
				);
		    jpCore.add(coreGraphLbl);
				jpCore.add(coreGraphBtn);
				
			jpVisual.add(jpCore);
			
			// Graph vizualisation Panel and button
			JPanel jpVStyle = new JPanel();
			jpVStyle.setName("Graph vizualisation");
			jpVStyle.setLayout(null);
			jpVStyle.setBackground(Color.lightGray);
			jpVStyle.setBorder(BorderFactory.createTitledBorder("Graph vizualisation"));
			
				JLabel VStyleGraphLbl = new JLabel("Apply bioquali visual style :");
				VStyleGraphLbl.setBounds(10,10,200,50);
				
				VStyleGraphBtn = new JButton("Run");
		        if (BioqualiConstants.MAC)
		        {
		        	VStyleGraphBtn.setFont(new Font("sansserif", Font.PLAIN, 9));
		        	VStyleGraphBtn.setBounds(270,15,65,35);
		        }
		        else
		        {
		        	VStyleGraphBtn.setBounds(270,20,55,30);
		        }
		        VStyleGraphBtn.addActionListener
				(
						new ActionListener()
		        		{
							public void actionPerformed(ActionEvent event)
							{
								bioqualiPlugin.initNetwork();
			    				
			    				if (!bioqualiPlugin.hasNetwork())
			    				{
			    					System.out.println("no graph");
			    					JOptionPane.showMessageDialog(null, "You have to charge a network before to use Bioquali", "Alert !", JOptionPane.WARNING_MESSAGE);
			    				}
			    				else
			    				{
			    					// every edge has a sign attribute
			    					if (bioqualiPlugin.getAction().hasNoEmptyEdgeAttribute(bioqualiPlugin.getCurrentSignAtt()))
			    					{
				    					// Expression attribute
						    			if (bioqualiPlugin.getAction().hasExpressionAttribute())
						    			{
						    				// show the expression precision info window
						    				expAttPrecisionWind.showWind("VStyle");
						    			}
						    			// no expression attribute, show the visual graph directly
						    			else
						    			{
							    			launchTreatment(BioqualiPluginAction.Actions.VSTYLE);
						    			}
			    					}
			    				}
							}
		        		}
				);
		        jpVStyle.add(VStyleGraphLbl);
				jpVStyle.add(VStyleGraphBtn);
				
			jpVisual.add(jpVStyle);
			
			// Get data form database Panel and button
			JPanel jpDB = new JPanel();
			jpDB.setName("Get data");
			jpDB.setLayout(null);
			jpDB.setBackground(Color.lightGray);
			jpDB.setBorder(BorderFactory.createTitledBorder("Get data"));
			
				JLabel AccessRegulonDBLbl = new JLabel("Get RegulonDB data :");
				AccessRegulonDBLbl.setBounds(10,10,200,50);
				
				AccessRegulonDB = new JButton("Run");
		        if (BioqualiConstants.MAC)
		        {
		        	AccessRegulonDB.setFont(new Font("sansserif", Font.PLAIN, 9));
		        	AccessRegulonDB.setBounds(270,15,65,35);
		        }
		        else
		        {
		        	AccessRegulonDB.setBounds(270,20,55,30);
		        }
		        AccessRegulonDB.addActionListener(
						new ActionListener()
		        		{
							public void actionPerformed(ActionEvent event)
							{
				    			// Unlike the other run buttons, this one neither initialises nor
				    			// checks the current network before launching.
				    			launchTreatment(BioqualiPluginAction.Actions.REGULONDB);
							}
		        		}
				);
		        jpDB.add(AccessRegulonDBLbl);
				jpDB.add(AccessRegulonDB);
				
			jpVisual.add(jpDB);
			
		jpActions.add(jpVisual);
		
		
		/* ---------------------------------------------------------------------------------------- */
		/* RIGHT PANEL : Protocol results */
		
		/* Panel with the protocol results (on the right side of the window) */
		JPanel jpRight = new JPanel();
		jpRight.setLayout(null);
		jpRight.setName("Bioquali results");
		jpRight.setBackground(Color.lightGray);
		jpRight.setBorder(BorderFactory.createTitledBorder("Bioquali results"));
		add(jpRight);
		
		// 3 small buttons to view good progression of the action
		runBtn1 = new JButton();
	    runBtn2 = new JButton();
	    runBtn3 = new JButton();
	    runBtn1.setBounds(310,10,8,8);
	    runBtn2.setBounds(320,10,8,8);
	    runBtn3.setBounds(330,10,8,8);
	    Color initColor = new Color(220,220,220);
	    runBtn1.setBackground(initColor);
	    runBtn2.setBackground(initColor);
	    runBtn3.setBackground(initColor);
	    jpRight.add(runBtn1);
	    jpRight.add(runBtn2);
	    jpRight.add(runBtn3);

	    // Result panel and textArea
		jpResult = new JPanel();
		jpResult.setLayout(new GridLayout(1,1));
		jpResult.setBounds(10,20,330,500);
		jtResult = new JTextArea();
		jtResult.setLineWrap(true);
		jtResult.setEnabled(false);
		jpResult.add(new JScrollPane(jtResult));
		jpRight.add(jpResult);
		
		// Panel to add the possibility to modify the graph
		jpInterventionOnGraph = new JPanel();
		jpInterventionOnGraph.setName("Intervention on the graph");
		jpInterventionOnGraph.setLayout(null);
		jpInterventionOnGraph.setBackground(Color.lightGray);
		jpInterventionOnGraph.setBorder(BorderFactory.createTitledBorder("Data Panel operation"));
		
			// Add sign attribute button
		    addSignAttribute = new JButton("Add signs to the graph");
			addSignAttribute.setBounds(50,30,250,25);
			addSignAttribute.addActionListener(
					new ActionListener()
		        	{
		        		public void actionPerformed (ActionEvent event)
		        		{
		        			addSignEdgeWin.init();
		        			addSignEdgeWin.showWind();
		        		}
					}
		        );
			addSignAttribute.setVisible(false); // won't be visible until a graph exist
			jpInterventionOnGraph.add(addSignAttribute);
			
			// Automatic correction button
			automaticCorrection = new JButton("neutralize inconsistent edges");
			// Shares its bounds with addSignAttribute. displayResult shows this one and
			// displayTextSignButton shows the other.
			automaticCorrection.setBounds(50,30,250,25);
			automaticCorrection.addActionListener(
					new ActionListener()
		        	{
		        		public void actionPerformed (ActionEvent event)
		        		{
							launchTreatment(BioqualiPluginAction.Actions.AUTOMATIC_CORRECTION);
		        		}
					}
		        );
			automaticCorrection.setVisible(false);
			jpInterventionOnGraph.add(automaticCorrection);
			
			// Detect multiple inconsistency button
			multipleInc = new JButton("Show all inconsistent subgraphs");
			multipleInc.setBounds(50,80,250,25);
			multipleInc.addActionListener(
					new ActionListener()
		        	{
		        		public void actionPerformed (ActionEvent event)
		        		{
							launchTreatment(BioqualiPluginAction.Actions.MULTIPLE_INCONSISTENCE);
		        		}
					}
		        );
			multipleInc.setVisible(false);
			jpInterventionOnGraph.add(multipleInc);
			
		jpInterventionOnGraph.setVisible(false);
		jpActions.add(jpInterventionOnGraph);
		
	}
	
	/**
	 * Hides the add-sign button and the whole intervention panel, so the correction buttons inside
	 * it disappear too.
	 */
	public void setInvisibleAddAttBtn()
    {
		addSignAttribute.setVisible(false); // won't be visible until a graph exist
		jpInterventionOnGraph.setVisible(false);
    }
	
	/**
	 * launch the selected treatment in a thread and deactivate the buttons to avoid concurrent access
	 */
	public void launchTreatment(BioqualiPluginAction.Actions action)
	{
		System.out.println("launchtreatment ok");
		
		//close result panel
		cytoPanel.setState ( CytoPanelState.HIDE );
		
		// hide panel and buttons which can change the graph
		jpInterventionOnGraph.setVisible(false);
		addSignAttribute.setVisible(false); // won't be visible until a graph exist
		automaticCorrection.setVisible(false);
		multipleInc.setVisible(false);
		
		testGraph_btn.setEnabled(false);
		testGraphAndData.setEnabled(false);
		coreGraphBtn.setEnabled(false);
		VStyleGraphBtn.setEnabled(false);
		AccessRegulonDB.setEnabled(false);
		
		//disable buttons focus
		literature.setFocusable(false);		
		mArray.setFocusable(false);		
    	testGraph_btn.setFocusable(false);
    	testGraphAndData.setFocusable(false);
   		coreGraphBtn.setFocusable(false);
   		VStyleGraphBtn.setFocusable(false);
   		AccessRegulonDB.setFocusable(false);
   		cancelBtn.setFocusable(true);
				
		// Both wait loops run only while this flag and the action's running state are true.
		// displayText, or either loop on exit, sets it back to false, which stops the other loop
		// too.
		_guiThreadRunning = true;
		
		// The action and its running state are set before any thread starts. Both wait loops test
		// isRunning on entry, so starting them first could let them exit at once and re-enable the
		// buttons while the treatment is still starting.
		bioqualiPlugin.getAction().setAction(action);
		bioqualiPlugin.getAction().setRunning(true);
		
		// Display of "BioqualiIsRunning..." on the JTextArea
		Thread threadGUI = new Thread(new WaitTextThread());
    	threadGUI.start();
    	
    	// Display of moving button
    	Thread threadBtn = new Thread(new WaitThread());
    	threadBtn.start();
    	
    	// Run the treatment on a new thread
    	Thread thread = new Thread(bioqualiPlugin.getAction());
		// The treatment runs off the event thread. The same action object is also polled by both
		// wait threads for its running state.
		thread.start();
	}
	

    /**
     * Animates the result area until the action stops or the flag is cleared. Then it blanks the
     * area if it has shown a message, clears the flag and re-enables the run buttons.
     */
    public class WaitTextThread implements Runnable {
    	public void run()
    	{
    		int i = 0;
    		// The lock is held across every sleep, not just each setText. So displayText cannot
    		// slip in between the alternating messages; it waits until this loop has ended and the
    		// area has been blanked. A displayText that took the lock first has cleared the flag,
    		// so the loop shows nothing and its text is left as it is.
    		synchronized(jtResult)
    		{
    			// Messages alternate every two seconds, starting with the running one. At 0 s (i =
    			// 0) it shows "Bioquali is running...", at 2 s (i = 1) "Please wait a moment...",
    			// and at 4 s (i = 2) the running message again.
    			while (bioqualiPlugin.getAction().isRunning() && _guiThreadRunning)
	    		{
    				if (i%2 == 1)
    				{
    					jtResult.setText("Please wait a moment...");
    				}
    				else
    				{
    					jtResult.setText("Bioquali is running...");
    				}
    				i++;
    				try
        			{
						Thread.sleep(2000);
					}
    				catch (InterruptedException e)
    				{
						e.printStackTrace();
					}
	    		}
	    		if (i > 0) jtResult.setText("");
    		}
    		_guiThreadRunning = false;
    		// This is the only place that enables the five run buttons again after launchTreatment
    		// disabled them. They come back only once this loop has ended, up to two seconds after
    		// the action stops or displayText is called.
    		testGraph_btn.setEnabled(true);
    		testGraphAndData.setEnabled(true);
    		coreGraphBtn.setEnabled(true);
    		VStyleGraphBtn.setEnabled(true);
    		AccessRegulonDB.setEnabled(true);
    	}
    }
    
    /**
     * Cycles the three small indicator buttons under the same stop condition; it never touches the
     * run buttons.
     */
    public class WaitThread implements Runnable
    {
    	public void run()
    	{
    		Color initColor = new Color(220,220,220);
    		
    		runBtn1.setBackground(initColor);
    	    runBtn2.setBackground(initColor);
    	    runBtn3.setBackground(initColor);
    		// One pass lights the three dots in turn for 500 ms each. The condition is therefore
    		// tested only every 1.5 s, and the lights may keep moving up to that long after the
    		// action stops.
    		while (bioqualiPlugin.getAction().isRunning() && _guiThreadRunning)
    		{
    			try
    			{
	    			runBtn1.setBackground(Color.GREEN);
	    			Thread.sleep(500);
	    			runBtn1.setBackground(initColor);
	    			runBtn2.setBackground(Color.GREEN);
	    			Thread.sleep(500);
	    			runBtn2.setBackground(initColor);
	    			runBtn3.setBackground(Color.GREEN);
	    			Thread.sleep(500);
	    			runBtn3.setBackground(initColor);
    			}
    			catch (InterruptedException e)
				{
					e.printStackTrace();
				}
    		}
    		_guiThreadRunning = false;
    	}
    }
    
    /**
     * Shows the inconsistent subgraph on a jtable.
     * 
     * @param incoherentSubgraph HashMap which contains inconsistent subgraph information
     * @param network current network
     */
    public void showResultIncPanel(HashMap<EdgeNode, String> incoherentSubgraph, CyNetwork network)
    {
    	// Fills the east Cytoscape panel with one row per edge of the inconsistent subgraph, in
    	// HashMap order. Selecting rows selects those edges and their end nodes in the current
    	// network.
    	JPanel resultPanel = new JPanel();
    	resultPanel.setLayout(new BoxLayout(resultPanel, BoxLayout.Y_AXIS));

    	JLabel titleJlb = new JLabel("Inconsistent subgraph regulations");
    	resultPanel.add(titleJlb);
    	
			final Vector<Vector<String>> data = new Vector<Vector<String>>();
			CyAttributes nAttr = Cytoscape.getNodeAttributes();
			
			Set<EdgeNode> cles = incoherentSubgraph.keySet();
	    	Iterator<EdgeNode> it = cles.iterator();
	    	while (it.hasNext())
	    	{
	    		Vector<String> row = new Vector<String>();
	    		EdgeNode cle = it.next();
	    		String sign = incoherentSubgraph.get(cle);
	    		row.add(sign);
	    		String source = cle.getNode1();
	    		String target = cle.getNode2();
	    		row.add(source);
	    		StringBuilder exp = new StringBuilder("");
	    		StringBuilder val = new StringBuilder("");
	    		String attName = bioqualiPlugin.getCurrentExpressionAtt();
				if (attName != null)
				{
		    		// Source exp with total precision
		    		if (nAttr.getStringAttribute(source, attName) != null && !nAttr.getStringAttribute(source, attName).equals(""))
			    	{
			    		exp.append(nAttr.getStringAttribute(source, bioqualiPlugin.getCurrentExpressionAtt()));
			    		// mArray dataset for the precision value
			    		MarrayPrecision p = bioqualiPlugin.getmArrayPrecisionMgr().getMarrayPrecision(network.getTitle());
		        		// Precision is appended only when the network title has a microarray
		        		// precision entry naming a non-empty dataset, and the node has a double
		        		// value there. Example: an expression value v with precision 0.8 gives "v
		        		// (0.8)".
		        		if (p != null && p.getDataset() != null && !p.getDataset().equals("") && (nAttr.getDoubleAttribute(source,p.getDataset()) != null))
		        		{
		        			exp.append(" ("+ nAttr.getDoubleAttribute(source,p.getDataset()).toString() + ")");
		        		}
			    	}
		    		row.add(exp.toString());
		    		row.add(target);
		    		// Target exp
		    		if (nAttr.getStringAttribute(target, attName) != null && !nAttr.getStringAttribute(target, attName).equals(""))
			    	{
			    		val.append(nAttr.getStringAttribute(target, bioqualiPlugin.getCurrentExpressionAtt()));
			    		MarrayPrecision p = bioqualiPlugin.getmArrayPrecisionMgr().getMarrayPrecision(network.getTitle());
		        		if (p != null && p.getDataset() != null && !p.getDataset().equals("") && (nAttr.getDoubleAttribute(target,p.getDataset()) != null))
		        		{
		        			val.append(" ("+ nAttr.getDoubleAttribute(target,p.getDataset()).toString() + ")");
		        		}
			    	}
		    		row.add(val.toString());
				}
				else
				{
					// Without an expression attribute both expression cells stay empty, but the
					// row still gets all five cells.
					row.add(exp.toString());
					row.add(target);
					row.add(val.toString());
				}
		    	data.add(row);
	    	}
	    	final Vector<String> columnNames = new Vector<String>();
	    	columnNames.add("Reg");
	    	columnNames.add("Source");
	    	columnNames.add("Expression");
	    	columnNames.add("Target");
	    	columnNames.add("Expression");
		
    		final JTable jtRes = new JTable(data, columnNames);
    		JScrollPane scrollPane = new JScrollPane(jtRes);
    		resultPanel.add(scrollPane);
    	JButton jbClose = new JButton("Close");

    	jbClose.addActionListener (
    			new ActionListener()
    				{
    					public void actionPerformed (ActionEvent event)
    					{
    						cytoPanel.removeAll ();
    						cytoPanel.setState ( CytoPanelState.HIDE );
    					}
    				}
    			);
    	
			resultPanel.add(jbClose);
			// Removing everything first keeps a single "Bioquali results" tab; Close empties and
			// hides the panel again.
			cytoPanel.removeAll();
			cytoPanel.add("Bioquali results", resultPanel);
			cytoPanel.setState(CytoPanelState.DOCK);
			
	    	// Selection row listener
	        ListSelectionModel m = jtRes.getSelectionModel();
	        m.addListSelectionListener(
	        		new ListSelectionListener(){
	        			public void valueChanged (ListSelectionEvent e)
	        			{
		     				ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		        			if (!lsm.isSelectionEmpty())
		        			{
		        				// Find out which indexes are selected.
		        				int rowIndexStart = jtRes.getSelectedRow();
		        				int rowIndexEnd = jtRes.getSelectionModel().getMaxSelectionIndex();
		        				
		        				Vector<EdgeNode> selectedEdges = new Vector<EdgeNode>();
		           			 	// getSelectedRow gives the lowest selected index. With several
		           			 	// intervals, rows between the min and max may be unselected, hence
		           			 	// the isRowSelected test. Example: rows 1 and 3 selected gives r =
		           			 	// 1..3, with row 2 skipped.
		           			 	for (int r=rowIndexStart; r<=rowIndexEnd; r++)
		           			 	{
		           			 		if (jtRes.isRowSelected(r))
		           			 		{
		           			 			// Columns 1 and 3 hold source and target, so every row
		           			 			// built above must keep its five cells in the order of
		           			 			// columnNames.
		           			 			selectedEdges.add(new EdgeNode(data.get(r).get(1),data.get(r).get(3)));
		           			 		}
		           			 	}
		           			 	selectEdgesWithNode(selectedEdges);
		             		}
	        			}
	        		}
	        );
    }
    
    /**
     * Select the edges with their nodes in the list
     * @param selectedEdges list of edge nodes to select
     */
    private void selectEdgesWithNode(Vector<EdgeNode> selectedEdges)
    {
    	// Works on Cytoscape's current network, which may not be the one the table was built from.
    	// A pair not found there selects nothing.
    	CyNetwork network = Cytoscape.getCurrentNetwork();
    	
        List<CyEdge> edges = network.edgesList();
        
        // clean the selection of the graph
        network.unselectAllEdges();
        network.unselectAllNodes();
        
        for (CyEdge edge : edges)
        {
        	String source = edge.getSource().getIdentifier();
        	String target = edge.getTarget().getIdentifier();
        	
        	for (EdgeNode edgeNode : selectedEdges)
        	{
        		// The match is directed and by identifier: an edge is taken only when its source
        		// equals node1 and its target equals node2. Every parallel edge between that pair
        		// is selected.
        		if (source != null && target != null && edgeNode.getNode1().equals(source) && edgeNode.getNode2().equals(target))
        		{
	        		network.setSelectedEdgeState(edge,true);
	        		
	        		// set selected nodes
	        		network.setSelectedNodeState(edge.getSource(), true);
	        		network.setSelectedNodeState(edge.getTarget(), true);
        		}
        	}
        }
        CyNetworkView networkView = Cytoscape.getCurrentNetworkView();
       	networkView.redrawGraph(true, true);
    }
    
    /**
     * Shows the predictions on a jtable
     * @param predictions hashmap that contains predictions
     */
    public void showResultPredPanel(HashMap<CyNode, String> predictions)
    {
    	// One row per predicted node, identifier then prediction; selecting rows selects those
    	// nodes in the current network.
    	JPanel resultPanel = new JPanel();
    	resultPanel.setLayout(new BoxLayout(resultPanel, BoxLayout.Y_AXIS));

    	JLabel titleJlb = new JLabel("Predictions");
    	resultPanel.add(titleJlb);
    	
    	final Vector<Vector<String>> data = new Vector<Vector<String>>();

    	Set<Map.Entry<CyNode, String>> entrySet = predictions.entrySet();
    	Iterator<Map.Entry<CyNode, String>> it = entrySet.iterator();
    	while (it.hasNext())
    	{
    		Map.Entry<CyNode, String> entry = it.next();
    		
    		Vector<String> row = new Vector<String>();
    		row.add(entry.getKey().getIdentifier());
    		row.add(entry.getValue());
    		data.add(row);
    	}
    	
    	Vector<String> columnNames = new Vector<String>();
    	columnNames.add("Node ID");
    	columnNames.add("Prediction");
		
    	final JTable jtRes = new JTable(data,columnNames);
		JScrollPane scrollPane = new JScrollPane(jtRes);
		resultPanel.add(scrollPane);
		
		jtRes.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
    	JButton jbClose = new JButton("Close");

    	jbClose.addActionListener (
    			new ActionListener()
    				{
    					public void actionPerformed (ActionEvent event)
    					{
    						cytoPanel.removeAll ();
    						cytoPanel.setState ( CytoPanelState.HIDE );
    					}
    				}
    			);
    	resultPanel.add(jbClose);
    	cytoPanel.removeAll();
		cytoPanel.add("Bioquali results", resultPanel);
		cytoPanel.setState(CytoPanelState.DOCK);
		
    	// Selection row listener
        ListSelectionModel m = jtRes.getSelectionModel();
        m.addListSelectionListener(
        		new ListSelectionListener(){
        			public void valueChanged (ListSelectionEvent e)
        			{
	     				ListSelectionModel lsm = (ListSelectionModel)e.getSource();
	        			if (!lsm.isSelectionEmpty())
	        			{
	        				// Find out which indexes are selected.
	        				int rowIndexStart = jtRes.getSelectedRow();
	        				int rowIndexEnd = jtRes.getSelectionModel().getMaxSelectionIndex();
	        				
	        				List selectedIds = new ArrayList();
	           			 	for (int r=rowIndexStart; r<=rowIndexEnd; r++)
	           			 	{
	           			 		if (jtRes.isRowSelected(r))
	           			 		{
	           			 			selectedIds.add(data.get(r).get(0));
	           			 		}
	           			 	}
	           			 	selectNodes(selectedIds);
	             		}
        			}
        		}
        );
    }
    
    /**
     * select the nodes which ids are in the list of selected node ids
     * @param selectedIds list of node ids to select
     */
    private void selectNodes(List<String> selectedIds)
    {
    	// Only node selection is cleared here; edges selected earlier stay selected.
    	CyNetwork network = Cytoscape.getCurrentNetwork();
    	
        List<CyNode> nodes = network.nodesList();
        
        // clean the selection of the graph
        network.unselectAllNodes();
        
        for (CyNode node : nodes)
        {
        	String id = node.getIdentifier();
        	if (id != null && selectedIds.contains(id))
        	{
        		network.setSelectedNodeState(node, true);
        	}
        }
        CyNetworkView networkView = Cytoscape.getCurrentNetworkView();
    	networkView.redrawGraph(true, true);
    }
    
    /**
     * Show the local inconsistencies on a jtable
     * @param lc list of local inconsistencies
     * @param network current network
     */
    public void showResultLCPanel(List<CyNode> lc, CyNetwork network)
    {
    	// Lists the locally inconsistent nodes with a Neutralize checkbox. Apply launches
    	// LC_CORRECTION on the ticked ids, and row selection highlights each node with its
    	// incoming edges.
    	final JPanel resultPanel = new JPanel();
    	resultPanel.setLayout(new BoxLayout(resultPanel, BoxLayout.Y_AXIS));

    	JLabel titleJlb = new JLabel("Local inconsistencies");
    	resultPanel.add(titleJlb);
    	
    	final Vector<Vector<Object>> data = new Vector<Vector<Object>>();
    	
    	Vector<String> columnNames = new Vector<String>();
    	columnNames.add("Gene");
    	columnNames.add("Expression");
    	columnNames.add("Neutralize");
    	
    	// DefaultTableModel keeps the given vector as its row storage, so each dtm.addRow below
    	// also lands in data. The selection listener relies on this when it reads data.get(r).
    	final DefaultTableModel dtm = new DefaultTableModel(data,columnNames);
		final JTable jtRes = new JTable(dtm);
		
		CyAttributes nAttr = Cytoscape.getNodeAttributes();
    	
    	for (CyNode node : lc)
    	{
    		Vector<Object> row = new Vector<Object>();
    		String nodeId = node.getIdentifier();
    		row.add(nodeId);
    		StringBuilder exp = new StringBuilder("");
    		String attName = bioqualiPlugin.getCurrentExpressionAtt();
    		if (attName != null)
    		{
        		if (nAttr.getStringAttribute(nodeId, attName) != null && !nAttr.getStringAttribute(nodeId, attName).equals(""))
        		{
    				exp.append(nAttr.getStringAttribute(nodeId, attName));
    				MarrayPrecision p = bioqualiPlugin.getmArrayPrecisionMgr().getMarrayPrecision(network.getTitle());
	        		if (p != null && p.getDataset() != null && !p.getDataset().equals("") && (nAttr.getDoubleAttribute(nodeId,p.getDataset()) != null))
	        		{
	        			exp.append(" ("+ nAttr.getDoubleAttribute(nodeId,p.getDataset()).toString() + ")");
	        		}
        		}
    		}
    		row.add(exp.toString());
    		row.add(false);
    		dtm.addRow(row);
    	}
		final JScrollPane scrollPane = new JScrollPane(jtRes);
		
		// DefaultTableModel reports Object for every column. Without the Boolean editor and
		// renderer this column would show the text "false" instead of a checkbox.
		TableColumn tc = jtRes.getColumnModel().getColumn(2);
		tc.setCellEditor(jtRes.getDefaultEditor(Boolean.class));
		tc.setCellRenderer(jtRes.getDefaultRenderer(Boolean.class));
		
		resultPanel.add(scrollPane);
		
		jtRes.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
    	JButton jbClose = new JButton("Close");

    	jbClose.addActionListener (
    			new ActionListener()
    				{
    					public void actionPerformed (ActionEvent event)
    					{
    						cytoPanel.removeAll ();
    						cytoPanel.setState ( CytoPanelState.HIDE );
    					}
    				}
    			);
    	
    	resultPanel.add(jbClose);
    	
    	// Apply button
    	final Vector<String> selectedIdsLC = new Vector<String>();
    	JButton jbApply = new JButton("Apply");
    	jbApply.addActionListener(new ActionListener()
    	{
    		public void actionPerformed (ActionEvent event)
    		{
    			// Search selected nodes ids, those of an earlier Apply are dropped
    			selectedIdsLC.clear();
    			for(int i = 0; i<jtRes.getRowCount(); i++)
    			{
    				// Every cell in this column starts as a Boolean and is changed only through
    				// the checkbox editor or the SelectAll and Clear buttons, which store Boolean
    				// values, so the cast holds.
    				if ((Boolean) jtRes.getValueAt(i,2))
    				{
    					selectedIdsLC.add((String)jtRes.getValueAt(i,0));
    				}
    			}
    			// selectedIds is assigned before launchTreatment, so it already holds the ticked
    			// gene ids when the treatment thread starts.
    			selectedIds = selectedIdsLC;
    			launchTreatment(BioqualiPluginAction.Actions.LC_CORRECTION);
    		}
    	});
    	resultPanel.add(jbApply);
    	
    	// Select all button (set all checkboxes at true)
    	JButton jbSelectAllLC = new JButton("SelectAll");
    	jbSelectAllLC.addActionListener(new ActionListener()
    	{
    		public void actionPerformed (ActionEvent event)
    		{
    			for(int i = 0; i<jtRes.getRowCount(); i++)
    			{
    				dtm.setValueAt(true,i,2);
    			}
    			// update table
    			dtm.fireTableDataChanged();
                scrollPane.validate();
                resultPanel.updateUI();
    		}
    	});
    	resultPanel.add(jbSelectAllLC);
    	
    	// Unselect all button (set all checkboxes at false)
    	JButton jbClearSelectLC = new JButton("Clear");
    	jbClearSelectLC.addActionListener(new ActionListener()
    	{
    		public void actionPerformed (ActionEvent event)
    		{
    			for(int i = 0; i<jtRes.getRowCount(); i++)
    			{
    				jtRes.setValueAt(false,i,2);
    			}
    			// update table
    			dtm.fireTableDataChanged();
    		}
    	});
    	resultPanel.add(jbClearSelectLC);
    	
		cytoPanel.removeAll();
			cytoPanel.add("Bioquali results", resultPanel);
		cytoPanel.setState(CytoPanelState.DOCK);
		
	    	// Selection row listener
	        ListSelectionModel m = jtRes.getSelectionModel();
	        m.addListSelectionListener(
	        		new ListSelectionListener(){
	        			public void valueChanged (ListSelectionEvent e)
	        			{
		     				ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		        			if (!lsm.isSelectionEmpty())
		        			{
		        				// Find out which indexes are selected.
		        				int rowIndexStart = jtRes.getSelectedRow();
		        				int rowIndexEnd = jtRes.getSelectionModel().getMaxSelectionIndex();
		        				
		        				List selectedIds = new ArrayList();
		           			 	for (int r=rowIndexStart; r<=rowIndexEnd; r++)
		           			 	{
		           			 		if (jtRes.isRowSelected(r))
		           			 		{
		           			 			// Row indexes are used directly as indexes into data. This
		           			 			// holds only while the table has no sorter or filter, so
		           			 			// that view order and model order match.
		           			 			selectedIds.add(data.get(r).get(0));
		           			 		}
		           			 	}
		           			 	selectNodesWithPred(selectedIds);
		             		}
	        			}
	        		}
	        );
    }
    
    /**
     * select the nodes which ids are in the list, with their target edges
     * @param selectedIds list of node ids to select with their target edges
     */
    private void selectNodesWithPred(List<String> selectedIds)
    {
    	// Clears node and edge selection, then selects each listed node, every edge pointing into
    	// it, and the sources of those edges.
    	CyNetwork network = Cytoscape.getCurrentNetwork();
    	
        List<CyNode> nodes = network.nodesList();
        
        // clean the selection of the graph
        network.unselectAllNodes();
        network.unselectAllEdges();        
        
        for (CyNode node : nodes)
        {
        	String id = node.getIdentifier();
        	if (id != null && selectedIds.contains(id))
        	{
        		// get target edges of the node
        		int[] edgesList = network.getAdjacentEdgeIndicesArray(node.getRootGraphIndex(), false, true, false);
        		// select the node
    			network.setSelectedNodeState(node, true);
    			// select each target edge and its source node
        		for (int index : edgesList)
    			{
    				CyEdge edge = (CyEdge) network.getEdge(index);
    				network.setSelectedEdgeState(edge,true);
    				network.setSelectedNodeState(edge.getSource(), true);
    			}
        	}
        }
        CyNetworkView networkView = Cytoscape.getCurrentNetworkView();
    	networkView.redrawGraph(true, true);
    }
    
    /**
     * Show multiple inconsistencies
     * 
     * @param graphIdlist list of graphs to shows as inconsistent
     * @param network current network
     */
    public void showResultMultipleIncPanel(List<String> graphIdlist, CyNetwork network)
    {
    	// Lists each inconsistent subgraph network by title with a Neutralize checkbox; Apply
    	// passes the ticked network ids to MULTIPLE_CORRECTION. No row-selection listener is
    	// attached here.
    	final JPanel resultPanel = new JPanel();
    	resultPanel.setLayout(new BoxLayout(resultPanel, BoxLayout.Y_AXIS));

    	JLabel titleJlb = new JLabel("All inconsistent subgraph regulations");
    	resultPanel.add(titleJlb);
    	
    	Vector<String> columnNames = new Vector<String>();
    	columnNames.add("Inconsistent graph");
    	columnNames.add("Neutralize");
    	
    	Vector<Vector<Object>> data = new Vector<Vector<Object>>();
    	final DefaultTableModel dtm = new DefaultTableModel(data,columnNames);
		final JTable jtRes = new JTable(dtm);
		
		// table that will contain the network identifier and name (we show the name to the user)
		final HashMap<String,String> NameIdGraph = new HashMap<String,String>();
		
    	// Ids with no matching network are skipped, so the table can have fewer rows than
    	// graphIdlist.
    	for (String graphID : graphIdlist)
    	{
    		CyNetwork net = Cytoscape.getNetwork(graphID);
    		if (net != null)
    		{
    			String graphName = net.getTitle();
    			// Rows show titles, and Apply maps them back to ids through this map. When two
    			// networks share a title, the later id replaces the earlier one, so both rows
    			// resolve to the same network.
    			NameIdGraph.put(graphName, graphID);
    			Vector<Object> row = new Vector<Object>();
    			row.add(graphName);
    			row.add(false);
    			dtm.addRow(row);
    		}
    	}
    	
		final JScrollPane scrollPane = new JScrollPane(jtRes);
		
		TableColumn tc = jtRes.getColumnModel().getColumn(1);
		tc.setCellEditor(jtRes.getDefaultEditor(Boolean.class));
		tc.setCellRenderer(jtRes.getDefaultRenderer(Boolean.class));
		
		resultPanel.add(scrollPane);
		
    	JButton jbClose = new JButton("Close");

    	jbClose.addActionListener (
    			new ActionListener()
    				{
    					public void actionPerformed (ActionEvent event)
    					{
    						cytoPanel.removeAll ();
    						cytoPanel.setState ( CytoPanelState.HIDE );
    					}
    				}
    			);
    	
    	resultPanel.add(jbClose);
    	
    	// Apply button
    	final Vector<String> selectedIdsGraph = new Vector<String>();
    	JButton jbApply = new JButton("Apply");
    	jbApply.addActionListener(new ActionListener()
    	{
    		public void actionPerformed (ActionEvent event)
    		{
    			// Search selected graphs ids, those of an earlier Apply are dropped
    			selectedIdsGraph.clear();
    			for(int i = 0; i<jtRes.getRowCount(); i++)
    			{
    				// Same rule as the local-inconsistency panel: this column only ever holds
    				// Boolean values, so the cast holds.
    				if ((Boolean) jtRes.getValueAt(i,1))
    				{
    					String selectedName = (String)jtRes.getValueAt(i,0);
    					selectedIdsGraph.add(NameIdGraph.get(selectedName));
    				}
    			}
    			selectedIds = selectedIdsGraph;
    			// Correction runs only when at least one graph is ticked. With none ticked, the
    			// empty vector is still stored in selectedIds.
    			if (selectedIds.size() > 0)
    			{
    				launchTreatment(BioqualiPluginAction.Actions.MULTIPLE_CORRECTION);
    			}
    		}
    	});
    	resultPanel.add(jbApply);
    	
    	// Select all button (set all checkboxes at true)
    	JButton jbSelectAll = new JButton("SelectAll");
    	jbSelectAll.addActionListener(new ActionListener()
    	{
    		public void actionPerformed (ActionEvent event)
    		{
    			for(int i = 0; i<jtRes.getRowCount(); i++)
    			{
    				dtm.setValueAt(true,i,1);
    			}
    			// update table
    			dtm.fireTableDataChanged();
                scrollPane.validate();
                resultPanel.updateUI();
    		}
    	});
    	resultPanel.add(jbSelectAll);
    	
    	// Unselect all button (set all checkboxes at false)
    	JButton jbClearSelect = new JButton("Clear");
    	jbClearSelect.addActionListener(new ActionListener()
    	{
    		public void actionPerformed (ActionEvent event)
    		{
    			for(int i = 0; i<jtRes.getRowCount(); i++)
    			{
    				jtRes.setValueAt(false,i,1);
    			}
    			// update table
    			dtm.fireTableDataChanged();
    		}
    	});
    	resultPanel.add(jbClearSelect);
    	
		cytoPanel.removeAll();
			cytoPanel.add("Bioquali results", resultPanel);
		cytoPanel.setState(CytoPanelState.DOCK);
    }

    /**
     * print a text in the Cytoscape result window
     * @param text the text to display
     */
	public void displayText(String text)
	{
		// The flag is cleared before taking the lock on purpose. A WaitTextThread holds the
		// jtResult lock for its whole loop, and only a false flag or a stopped action ends that
		// loop. Clearing the flag first lets the loop finish its current two-second sleep, blank
		// the area and release the lock. Only then is this text written, so the blank or waiting
		// message never replaces it. Written before the thread takes the lock, the cleared flag
		// keeps its loop from showing a message, and so from blanking the area.
		_guiThreadRunning = false;
		synchronized(jtResult)
			{jtResult.setText(text);}
	}
	
	/**
	 * display the result in the Cytoscape GUI
	 * @param isCoherent true if the graph is coherent
	 * @param res hashmap with all the return information
	 * @param incoherentSubgraph list of edges used to make the graph consistent
	 */
	public void displayResult(boolean isCoherent, HashMap<String, String> res, HashMap<EdgeNode, String> incoherentSubgraph)
	{
		displayResult(isCoherent, res, incoherentSubgraph, null, null);
	}
	
	/**
	 * display local inconsistencies result in the Cytoscape GUI
	 * @param isCoherent true if the graph is coherent
	 * @param res hashmap with all the return information
	 * @param lc list of local inconsistencies
	 */
	public void displayResult(boolean isCoherent, HashMap<String, String> res, List<CyNode> lc)
	{
		displayResult(isCoherent, res, null, null, lc);
	}
	
	/**
	 * display the result in the Cytoscape GUI
	 * @param isCoherent true if the graph is coherent
	 * @param res hashmap with all the return information
	 * @param incoherentSubgraph list of edges used to make the graph consistent
	 * @param predictions list of predictions
	 * @param lc list of local inconsistencies
	 */
	public void displayResult(boolean isCoherent, HashMap<String, String> res, HashMap<EdgeNode, String> incoherentSubgraph, HashMap<CyNode, String> predictions, List<CyNode> lc)
	{
		// res must not be null. Each of incoherentSubgraph, predictions and lc may be null or
		// empty, and its section is then left out of the text.
		StringBuffer text = new StringBuffer();
		
		// Consistent or not
		if (isCoherent)
		{
			text.append("Your graph is consistent"+ "\r\n\r\n");
		}
		else
		{
			text.append("Your graph is inconsistent" + "\r\n\r\n");
		}
		
		// Number of predictions
		if (res.containsKey("predictionNb"))
		{
			text.append("Prediction number = " + res.get("predictionNb") +"\r\n");
		}

		// Inconsistent subgraph
		if (incoherentSubgraph != null && !incoherentSubgraph.isEmpty())
		{
			text.append("\r\nInconsistent subgraph : \r\n" +
					"Source\tTarget\tInfluence \r\n");
		
		Set<EdgeNode> cles = incoherentSubgraph.keySet();
    	Iterator<EdgeNode> it = cles.iterator();
    	while (it.hasNext())
    	{
    		EdgeNode cle = it.next();
    		String sign = incoherentSubgraph.get(cle);
    		text.append(cle.getNode1() + "\t" + cle.getNode2() + "\t" + sign + "\r\n");
    	}
    	text.append("\r\nSee inconsistent subgraph in orange on the graph \r\n");
		
		// display the window with the result
    	jpInterventionOnGraph.setVisible(true);
    	automaticCorrection.setVisible(true);
    	multipleInc.setVisible(true);
		}
		
		// Predictions
		if (predictions != null && !predictions.isEmpty())
		{
			text.append("\r\nPredictions : \r\n" +
					"Gene Name\tVariation \r\n");
		
			Set<CyNode> cles = predictions.keySet();
	    	Iterator<CyNode> it = cles.iterator();
	    	while (it.hasNext())
	    	{
	    		CyNode cle = it.next();
	    		String sign = predictions.get(cle);
	    		// The node itself is concatenated, so this column shows its string form rather
	    		// than getIdentifier as the other lists do.
	    		text.append(cle+ "\t" + sign + "\r\n");
	    	}
	    	text.append("\r\nSee the predictions cyan-coloured in the graph \r\n");
		}
		
		// Local inconsistencies
		if (lc != null && !lc.isEmpty())
		{
			text.append("\r\nInconsistent nodes :" + "\r\n");
			
			for (CyNode node : lc)
			{
				String nodeId = node.getIdentifier();
				text.append(nodeId + "\r\n");
			}
			text.append("\r\nSee inconsistent nodes in orange on the graph" + "\r\n");
		}
		
		// print the result to the user
		displayText(text.toString());
	}
	
	/**
	 * Display the core of the graph
	 * @param res map containing the size (node and edge number) of the core
	 * @param coreGraph map containing the different core vertices
	 */
	public void displayCoreResult(HashMap<String, String> res, HashMap<EdgeNode, String> coreGraph)
	{
		StringBuffer text = new StringBuffer();
		
		text.append("Core of the graph :" + "\r\n");
		text.append("\r\n");
		
		// Both maps must be non-null. A missing key makes HashMap.get return null, and the line
		// then reads "= null".
		text.append("Core nodes number = " + res.get("nodesNb") + "\r\n");
		text.append("Core edges number = " + res.get("edgesNb") + "\r\n");
		
		if (!coreGraph.isEmpty())
		{
			text.append("\r\n");
			
			text.append("Core graph : " + "\r\n" +
					"Source\tTarget\tInfluence \r\n");
		
		Set<EdgeNode> cles = coreGraph.keySet();
    	Iterator<EdgeNode> it = cles.iterator();
    	while (it.hasNext())
    	{
    		EdgeNode cle = it.next();
    		String sign = coreGraph.get(cle);
    		text.append(cle.getNode1() + "\t" + cle.getNode2() + "\t" + sign + "\r\n");
    	}
    	text.append("\r\n");
    	text.append("See core graph green-coloured in the graph " + "\r\n");
		}
		
		// print the result to the user
		displayText(text.toString());
	}

	/**
	 * Display a text and display the addSignAttribute button
	 * @param text the text to display
	 */
	public void displayTextSignButton(String text)
	{
		// The text is written first, then the intervention panel is shown with only the add-sign
		// button made visible.
		displayText(text);
		jpInterventionOnGraph.setVisible(true);
		addSignAttribute.setVisible(true);
	}
	
	/**
	 * Get the list of ids of selected nodes/graphs
	 * @return the list of selected ids
	 */
	public Vector<String> getSelectedIds()
	{
		// Null until an Apply button has been pressed. Afterwards it holds node ids from the
		// local-inconsistency panel or network ids from the multiple-inconsistency panel,
		// whichever was applied last.
		return this.selectedIds;
	}
	
	public MarrayPrecisionFrame getMArrayPrecisionWind()
	{
		return this.mArrayPrecisionWind;
	}

	/**
	 * The frame registers itself as its own window listener, but every callback is empty, so
	 * closing follows the JFrame default close operation.
	 */
	public void windowOpened(WindowEvent e)
	{
	}
	
	public void windowClosing(WindowEvent e)
	{
	}
	
	public void windowClosed(WindowEvent e)
	{
	}

	public void windowIconified(WindowEvent e) {
	}
		
	public void windowDeiconified(WindowEvent e) {
	}
	
	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

}
