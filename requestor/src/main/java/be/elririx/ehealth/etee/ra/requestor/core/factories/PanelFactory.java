package be.elririx.ehealth.etee.ra.requestor.core.factories;

import be.elririx.ehealth.etee.ra.requestor.core.components.PanelWithTopLine;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.ScrollableJPanel;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.OverlayLayout;

/**
 * Builds the panels and scroll panes used across the dialogs.
 */
public final class PanelFactory {

   private PanelFactory() {
      // nop
   }

   /**
    * Wraps the given panel in a panel with a separator line on top.
    * 
    * @param component
    *           the panel content
    * @return Panel applied with default parameters
    */
   public static JPanel createWithTopLine(final JPanel component) {
      return new PanelWithTopLine(component);
   }

   /**
    * Creates a panel with a separator line on top, with some components
    * aligned to the right.
    * 
    * @param components
    *           the panel content
    * @return Panel applied with default parameters
    */
   public static JPanel createWithTopLineAndRightFlowLayout(
         final JComponent... components) {
      // The components are aligned right inside the line-topped wrapper.
      final JPanel panel = createWithRightFlowLayout(components);
      return new PanelWithTopLine(panel);
   }

   /**
    * Creates a panel and adds components aligned to the right.
    * 
    * @param components
    *           the panel content
    * @return Panel applied with default parameters
    */
   public static JPanel createWithRightFlowLayout(
         final JComponent... components) {
      final JPanel panel = createWithLayout(new FlowLayout(FlowLayout.RIGHT));
      for (final Component component : components) {
         panel.add(component);
      }
      return panel;
   }

   /**
    * Creates a panel and adds components aligned to the left.
    * 
    * @param components
    *           the panel content
    * @return Panel applied with default parameters
    */
   public static JPanel createWithLeftFlowLayout(
         final JComponent... components) {
      final JPanel panel = createWithLayout(new FlowLayout(FlowLayout.LEFT));
      for (final JComponent component : components) {
         panel.add(component);
      }
      return panel;
   }

   /**
    * Creates a panel with layout manager {@code new BorderLayout()}.
    * 
    * @return Panel applied with default parameters
    */
   public static JPanel createWithBorderLayout() {
      return new JPanel(new BorderLayout());
   }

   /**
    * Encapsulates a row panel in a transparent scroll pane.
    * 
    * @param component
    *           the panel to encapsulate
    * 
    * @return scroll pane with default options
    */
   public static JScrollPane createWithScrollbars(final JComponent component) {
      final JScrollPane scrollPane = new JScrollPane(component);
      scrollPane.setOpaque(false);
      // The viewport paints its own background, so it must also be made transparent for the
      // content behind to show.
      scrollPane.getViewport().setOpaque(false);
      // Scrolls 16 pixels per wheel or arrow step, so long pages don't move too slowly.
      scrollPane.getVerticalScrollBar().setUnitIncrement(16);
      return scrollPane;
   }

   /**
    * Encapsulates a row panel in a transparent scroll pane with no border.
    * 
    * @param component
    *           the panel to encapsulate
    * @return scroll pane with default options
    */
   public static JScrollPane createWithBorderlessScrollbars(
         final JComponent component) {
      final JScrollPane scrollPane = createWithScrollbars(component);
      scrollPane.setBorder(BorderFactory.createEmptyBorder());
      return scrollPane;
   }
   
   /**
    * Allows to display a panel with multiple components in a grid in order to
    * have an aligned style display
    * 
    * @param components
    *           the panel components
    * 
    * @return A JPanel with the specified components displayed in a grid way
    */
   public static JPanel createWithGridBagLayout(
		   final Collection<Component> components) {
      // Stacks the components in one column, in the collection's iteration order.
      final JPanel gridPanel = new ScrollableJPanel();
      gridPanel.setLayout(new GridBagLayout());

      // GridBagLayout copies the constraints on each add, so one object can be changed and reused
      // for every row.
      final GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.FIRST_LINE_START;
      c.gridx = 0;
      c.gridy = 0;
      c.weightx = 0.5;
      c.weighty = 0;
      
      // Row index of the last component. For 3 components it is 2. An empty collection gives -1,
      // which no row matches, so an empty panel is returned.
      final int componentsCount = components.size() -1;

      for(final Component component : components){
    	  // Only the last row takes extra vertical space, so the rows above stay packed at the
    	  // top.
    	  if (componentsCount == c.gridy){
    		  c.weighty = 0.5;
    	  }
         gridPanel.add(
        		 component,
        		 c);
         c.gridy++;
      }
      return gridPanel;
   }

   public static JPanel createWithLayout(final LayoutManager layoutManager) {
      return new JPanel(layoutManager);
   }

   public static JPanel createEmptySpace() {
      // Spacer with a fixed height of 25 pixels and a preferred-size width.
      return new PanelBuilder(new FormLayout("p", "25px")).getPanel();
   }
   
   /**
    * Creates a transparent panel holding a centered indeterminate progress bar.
    * 
    * @param progressMessageKey i18n key of the progress message
    * 
    * @return overlay panel
    */
   public static JPanel createProgressBarOverlayPanel(final String progressMessageKey){
	   // prepare background
	   final JPanel loadingPanel = new JPanel(new GridBagLayout());
	   loadingPanel.setOpaque(false);

	   // indeterminate progress bar
	   final JProgressBar progressBar = ProgressBarFactory.createIndeterminateProgressBar(progressMessageKey);

	   // layout constraints
	   final GridBagConstraints c = new GridBagConstraints();
	   c.anchor = GridBagConstraints.CENTER;
	   c.gridx = 0;
	   c.gridy = 0;
	   // Weights of 1 let the single cell take all the space, so the bar stays centered
	   // vertically.
	   c.weightx = 1;
	   c.weighty = 1;
	   c.fill = GridBagConstraints.HORIZONTAL;
	   // The bar stretches across the width, less 25 pixels on each side.
	   c.insets = new Insets(0, 25, 0, 25);

	   // assemble loader pane
	   loadingPanel.add(progressBar, c);
	   return loadingPanel;
   }
   
   /**
    * Creates a panel that stacks the two components on top of each other.
    * 
    * @param component1 first component to add in the panel
    * @param component2 second component to add in the panel
    * 
    * @return created panel
    */
   public static JPanel createOverlayPanel(final JComponent component1, final JComponent component2){
	   // create pane
	   final JPanel wrapper =
			   
         // override optimisation
         new JPanel() {
			   // The children overlap. With optimized drawing enabled, Swing assumes they don't
			   // and can paint one over the other wrongly.
			   private static final long serialVersionUID = 2431440688381250051L;

			@Override
               public boolean isOptimizedDrawingEnabled() {
                  return false;
               }
         };

         // set layout manager
         wrapper.setLayout(new OverlayLayout(wrapper));

         // add all panes
         wrapper.add(component1);
         // Swing paints later-added children first, so component1 appears on top of component2.
         wrapper.add(component2);

         // return pane
         return wrapper;
   }
}
