package be.elririx.ehealth.etee.ra.requestor.core.factories;

import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.MainMenuPanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds buttons with translated text. The name is set as the component id.
 */
public final class ButtonFactory {

   private ButtonFactory() {
      // nop
   }

   private static final Logger LOG = LoggerFactory
         .getLogger(ButtonFactory.class);

   /**
    * Creates default "Ok" Button
    * 
    * @param name
    *           Button panel id
    * @param mainDialog
    *           Application main dialog
    * @return Default button
    */
   public static JButton createOk(final String name,
         final MainDialog mainDialog) {
      final JButton okButton = create(name, "app.button.ok");
      okButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(final ActionEvent e) {
            mainDialog.flipToPage(MainMenuPanel.class);
         }
      });
      return okButton;
   }

   /**
    * Creates default "Close" Button
    * 
    * @param name
    *           Button panel id
    * @return Default button
    */
   public static JButton createClose(final String name) {
      final JButton closeButton = create(name, "app.close");
      closeButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(final ActionEvent e) {
            LOG.debug("Application exiting");
            System.exit(0);
         }
      });
      return closeButton;
   }

   /**
    * Creates default "Next" Button
    * 
    * @param name
    *           Button panel id
    * @param actionListener
    *           Button action listener
    * @return Default button
    */
   public static JButton createNext(final String name,
         final ActionListener actionListener) {
      final JButton nextButton = create(
            name,
            "app.button.next"
      );
      nextButton.addActionListener(actionListener);
      // The mnemonic is the first letter of the translated text. An empty translation makes charAt
      // throw StringIndexOutOfBoundsException.
      nextButton.setMnemonic(nextButton.getText().charAt(0));
      return nextButton;
   }
   
   /**
    * Creates default "Next" Button
    * 
    * @param name
    *           Button panel id
    * @param mainDialog
    *           Application main dialog 
    * @param panelType
    *           Class of the panel      
    * @return Default button
    */
   public static JButton createNext(final String name,
		   final MainDialog mainDialog,
		   final Class<? extends BasePanel> panelType) {
      return createNext(name,
    		  new ActionListener() {
    			  @Override
    			  public void actionPerformed(ActionEvent e) {
    				  mainDialog.flipToPage(panelType);
    			  }
    		  }
      );
   }

   /**
    * Creates default "Previous" Button
    * 
    * @param name
    *           Button panel id
    * @param actionListener
    *           Button action listener
    * @return Default button
    */
   public static JButton createPrevious(final String name,
         final ActionListener actionListener) {
      final JButton previousButton = create(name, "app.button.previous");
      previousButton.addActionListener(actionListener);
      return previousButton;
   }

   /**
    * Creates default "Previous" Button
    * 
    * @param name
    *           Button panel id
    * @param mainDialog
    *           Application main dialog
    * @return Default button
    */
   public static JButton createPrevious(final String name,
         final MainDialog mainDialog) {
      // Goes back to the page before the current one, as kept by the main dialog.
      return createPrevious(name, new ActionListener() {
         @Override
         public void actionPerformed(final ActionEvent e) {
            mainDialog.previousPage();
         }
      });
   }

   /**
    * Creates default "Cancel" Button. If hit by user, this button will log
    * "Cancelled by user." and flip the main dialog back to the main menu.
    * 
    * @param name
    *           Button panel id
    * @param mainDialog
    *           Application main dialog
    * @return Default button
    */
   public static JButton createCancel(final String name,
         final MainDialog mainDialog) {
      final JButton cancelButton = create(name, "app.button.cancel");
      cancelButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(final ActionEvent e) {
            LOG.info("Cancelled by user.");
            mainDialog.flipToPage(MainMenuPanel.class);
         }
      });
      cancelButton.setEnabled(true);
      // As with Next, the translated text must not be empty.
      cancelButton.setMnemonic(cancelButton.getText().charAt(0));
      return cancelButton;
   }

   /**
    * Creates a button with the specified id and text from bundle.
    * 
    * @param name
    *           Button panel id
    * @param resourceBundleKey
    *           the i18n key that contains the button text
    * @return Created button
    */
   public static JButton create(final String name,
         final String resourceBundleKey) {
      final JButton button = new JButton(
            LanguageManager.translate(resourceBundleKey)
      );
      button.setName(name);
      return button;
   }

   /**
    * Creates a button with the specified id, text from bundle and linked action
    * listener.
    * 
    * @param name
    *           the button component id
    * @param resourceBundleKey
    *           the i18n key that contains the button text
    * @param listener
    *           the button action listener
    * @return Created button
    */
   public static JButton create(final String name,
         final String resourceBundleKey, final ActionListener listener) {
      final JButton button = create(name, resourceBundleKey);
      button.addActionListener(listener);
      return button;
   }

   /**
    * The translated text is shown only as a tooltip. The button displays just the icon.
    */
   public static JButton createIconOnly(final String name, final Icon icon,
         final String resourceBundleKey, final ActionListener listener) {
      final JButton button = new JButton(icon);
      button.setName(name);
      button.setToolTipText(LanguageManager.translate(resourceBundleKey));
      button.addActionListener(listener);
      return button;
   }
}
