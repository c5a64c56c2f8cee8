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

/**
 * Window to choose the expression attribute : a String one ("...var") is used as is, a Double
 * one ("...exp") goes through the microarray window. Without any, it offers to add the
 * "expressionvar" attribute.
 */
public class ExpressionAttPrecisionFrame extends JDialog
{
	private static final long serialVersionUID = 1L;
	private BioqualiPlugin _bp;
	private Gui _hmi;
	/* "literature", "CoreG" or "VStyle" : the treatment to launch */
	private String _key;
	private JLabel jlExpressionAtt;
	private JComboBox jcbExpressionAtt;
	private JButton okButton;
	private JButton addAttributeButton;
	
	/**
	 * constructor
	 * @param parent bioquali window
	 * @param title title
	 * @param modal modal
	 * @param bp bioquali plugin
	 */
	public ExpressionAttPrecisionFrame(Gui parent, String title, boolean modal, BioqualiPlugin bp)
	{
		super(parent, title, modal);
		_bp = bp;
		_hmi = parent;
		setSize(320, 200);
		setBackground(Color.lightGray);
		setLayout(null);
		setResizable(false);
		
		jlExpressionAtt = new JLabel();
		jlExpressionAtt.setBounds(10, 10, 300, 25);
		add(jlExpressionAtt);
		jcbExpressionAtt = new JComboBox();
		jcbExpressionAtt.setBounds(10, 50, 290, 25);
		add(jcbExpressionAtt);
		
		okButton = new JButton("OK");
		okButton.setBounds(60, 110, 80, 25);
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String att = (String) jcbExpressionAtt.getSelectedItem();
				setVisible(false);
				if (Cytoscape.getNodeAttributes().getType(att) == CyAttributes.TYPE_FLOATING)
				{
					_hmi.getMArrayPrecisionWind().showWind(_key);
				}
				else
				{
					_bp.setCurrentExpressionAtt(att);
					_bp.getAction().setPredAction("expAttFrame");
					_hmi.launchTreatment(MarrayPrecisionFrame.actionOf(_key, BioqualiPluginAction.Actions.GRAPH_DATA));
				}
			}
		});
		add(okButton);
		
		addAttributeButton = new JButton("Add the expression attribute");
		addAttributeButton.setBounds(10, 50, 290, 25);
		addAttributeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
				_hmi.launchTreatment(BioqualiPluginAction.Actions.ADD_NODES_ATTRIBUTE);
			}
		});
		add(addAttributeButton);
		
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
	 * show the window with the expression attributes, or the button adding one when there is none
	 * @param key treatment to launch on OK
	 */
	public void showWind(String key)
	{
		_key = key;
		CyAttributes nAttr = Cytoscape.getNodeAttributes();
		jcbExpressionAtt.removeAllItems();
		for (String att : nAttr.getAttributeNames())
		{
			if ((nAttr.getType(att) == CyAttributes.TYPE_STRING && att.endsWith("var")) || (nAttr.getType(att) == CyAttributes.TYPE_FLOATING && att.endsWith("exp")))
			{
				jcbExpressionAtt.addItem(att);
			}
		}
		boolean hasExpressionAtt = jcbExpressionAtt.getItemCount() > 0;
		jlExpressionAtt.setText(hasExpressionAtt ? "Choose the expression attribute :" : "Your graph has no expression attribute");
		jcbExpressionAtt.setVisible(hasExpressionAtt);
		okButton.setVisible(hasExpressionAtt);
		addAttributeButton.setVisible(!hasExpressionAtt);
		setVisible(true);
	}
}
