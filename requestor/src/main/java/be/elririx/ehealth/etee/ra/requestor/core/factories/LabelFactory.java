package be.elririx.ehealth.etee.ra.requestor.core.factories;

import be.elririx.ehealth.etee.ra.requestor.core.components.HtmlLabel;
import be.elririx.ehealth.etee.ra.requestor.core.components.MultiLineLabel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Builds labels from translated or literal text.
 */
public final class LabelFactory {

   private LabelFactory() {
      // nop
   }

   /**
    * Creates a default label with text from translation.
    * 
    * @param resourceBundlePrefix
    *           the i18n key prefix to create a unique key bound to this label
    * @param resourceBundleKey
    *           the i18n key that contains the label text
    * @return Translated label
    */
   public static JLabel createWithTranslation(
         final String resourceBundlePrefix, final String resourceBundleKey) {
      // The key is prefix, a dot, then key. For example, "login" and "title" look up
      // "login.title".
      return new JLabel(LanguageManager.translate(resourceBundlePrefix + "."
            + resourceBundleKey));
   }

   /**
    * Creates a default label with text from translation.
    * 
    * @param resourceBundleKey
    *           the i18n key that contains the label text
    * @return Translated label
    */
   public static JLabel createWithTranslation(final String resourceBundleKey) {
      return new JLabel(LanguageManager.translate(resourceBundleKey));
   }
   
   /**
    * Creates a label with HTML content.
    * 
    * @param resourceBundlePrefix
    *           the i18n key prefix to create a unique key bound to this label
    * @param resourceBundleKey
    *           the i18n key that contains the label text
    * @return Translated label
    */
   public static HtmlLabel createHtmlLabel(
		   final String resourceBundlePrefix, final String resourceBundleKey) {
      // The translation is passed to HtmlLabel as markup, so it may contain HTML.
      return HtmlLabel.create(LanguageManager.translate(resourceBundlePrefix + "."
              + resourceBundleKey));
   }

   public static MultiLineLabel createMultiLineLabel(final String s){
      return MultiLineLabel.create(s);
   }

   public static MultiLineLabel createMultiLineWithTranslation(final String resourceBundleKey) {
      // Gives a wrapping label for long translated texts that JLabel would show on one line.
      return MultiLineLabel.create(LanguageManager.translate(resourceBundleKey));
   }

   /**
    * Creates a default label with text from translation, with following style
    * {@code <B>} in HTML.
    * 
    * @param resourceBundlePrefix
    *           the i18n key prefix to create a unique key bound to this label
    * @param resourceBundleKey
    *           the i18n key that contains the label text
    * @return Translated label with HTML formatting
    */
   public static JLabel createInBoldWithTranslation(
         final String resourceBundlePrefix, final String resourceBundleKey) {
      // The "<html>" prefix makes JLabel render HTML. The translation goes in as is, so markup
      // characters in it are interpreted.
      return LabelFactory.create("<html><b>"
            + LanguageManager.translate(resourceBundlePrefix + "."
                  + resourceBundleKey) + "</b></html>");
   }

   /**
    * Creates a default label with following style {@code <B>} in HTML.
    * 
    * @param text
    *           the label text
    * @return Label with HTML formatting
    */
   public static JLabel createInBold(final String text) {
      return create("<html><b>" + text + "</b></html>");
   }

   /**
    * Creates a default label with the given text.
    * 
    * @param text
    *           the label default text
    * 
    * @return label with text
    */
   public static JLabel create(final String text) {
      return new JLabel(text);
   }

   /**
    * Creates a default label, without text.
    * 
    * @return empty label
    */
   public static JLabel create() {
      return new JLabel();
   }

   /**
    * Creates a default label, without text, with specified icon and name.
    * 
    * @param name
    *           id of the label
    * @param icon
    *           the icon attached to this label
    * 
    * @return empty label
    */
   public static JLabel create(final String name, final Icon icon) {
      final JLabel label = new JLabel(icon);
      label.setName(name);
      return label;
   }

}
