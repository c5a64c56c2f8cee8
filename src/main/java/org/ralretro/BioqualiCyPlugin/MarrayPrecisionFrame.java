package org.ralretro.BioqualiCyPlugin;

import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Window to choose the microarray dataset (a Double node attribute) and the threshold from which
 * its ratios give a sign, before the treatment named by the key is launched
 */
public class MarrayPrecisionFrame extends JDialog
{
	private static final long serialVersionUID = 1L;
	private BioqualiPlugin _bp;
	private Gui _hmi;
	/* "marray", "CoreG" or "VStyle" : the treatment to launch */
	private String _key;
	private JComboBox jcbDataset;
	private JTextField jtfThreshold;
	
	/**
	 * constructor
	 * @param parent bioquali window
	 * @param title title
	 * @param modal modal
	 * @param bp bioquali plugin
	 */
	public MarrayPrecisionFrame(Gui parent, String title, boolean modal, BioqualiPlugin bp)
	{
		super(parent, title, modal);
		_bp = bp;
		_hmi = parent;
		setSize(320, 200);
		setBackground(Color.lightGray);
		setLayout(null);
		setResizable(false);
		
		JLabel datasetLbl = new JLabel("Microarray dataset :");
		datasetLbl.setBounds(10, 10, 150, 25);
		add(datasetLbl);
		jcbDataset = new JComboBox();
		jcbDataset.setBounds(160, 10, 140, 25);
		add(jcbDataset);
		
		JLabel thresholdLbl = new JLabel("Threshold :");
		thresholdLbl.setBounds(10, 50, 150, 25);
		add(thresholdLbl);
		jtfThreshold = new JTextField();
		jtfThreshold.setBounds(160, 50, 140, 25);
		add(jtfThreshold);
		
		JButton okButton = new JButton("OK");
		okButton.setBounds(60, 110, 80, 25);
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				double threshold;
				try
				{
					threshold = Double.parseDouble(jtfThreshold.getText().trim());
				}
				catch (NumberFormatException ex)
				{
					JOptionPane.showMessageDialog(null, "The threshold must be a number !", "Alert !", JOptionPane.WARNING_MESSAGE);
					return;
				}
				_bp.getmArrayPrecisionMgr().setMarrayPrecision(_bp.getNetwork().getTitle(), new MarrayPrecision((String) jcbDataset.getSelectedItem(), threshold));
				_bp.getAction().setPredAction("marrayFrame");
				setVisible(false);
				_hmi.launchTreatment(actionOf(_key, BioqualiPluginAction.Actions.GRAPH_MICROARRAY_DATA));
			}
		});
		add(okButton);
		
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setBounds(170, 110, 80, 25);
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		});
		add(cancelButton);
	}
	
	/**
	 * show the window with the network's Double node attributes
	 * @param key treatment to launch on OK
	 */
	public void showWind(String key)
	{
		_key = key;
		CyAttributes nAttr = Cytoscape.getNodeAttributes();
		jcbDataset.removeAllItems();
		for (String att : nAttr.getAttributeNames())
		{
			if (nAttr.getType(att) == CyAttributes.TYPE_FLOATING)
			{
				jcbDataset.addItem(att);
			}
		}
		setVisible(true);
	}
	
	/**
	 * @param key "CoreG", "VStyle" or the key of a test
	 * @param test the treatment of a test
	 * @return the treatment named by the key
	 */
	static BioqualiPluginAction.Actions actionOf(String key, BioqualiPluginAction.Actions test)
	{
		if (key.equals("CoreG"))
		{
			return BioqualiPluginAction.Actions.CORE_GRAPH;
		}
		else if (key.equals("VStyle"))
		{
			return BioqualiPluginAction.Actions.VSTYLE;
		}
		return test;
	}
}
