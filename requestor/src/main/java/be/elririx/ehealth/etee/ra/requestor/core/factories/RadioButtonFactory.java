/*
 * Creates radio buttons with translated labels or empty text, optionally preselected. It groups
 * any number of them so that selecting one deselects the others.
 */
package be.elririx.ehealth.etee.ra.requestor.core.factories;

import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public final class RadioButtonFactory {

   private RadioButtonFactory() {
      // nop
   }

   public static JRadioButton create(final boolean selected) {
      return new JRadioButton("", selected);
   }

   public static JRadioButton create(final String resourceBundleKey) {
      return create(resourceBundleKey, false);
   }

   public static JRadioButton create(final String resourceBundleKey,
         final boolean selected) {
      return new JRadioButton(LanguageManager.translate(resourceBundleKey),
            selected);
   }

   /**
    * If several passed buttons are already selected, ButtonGroup keeps the first and deselects
    * each later one as it is added. An empty argument gives an empty group.
    */
   public static ButtonGroup group(final JRadioButton... radioButtons) {
      final ButtonGroup buttonGroup = new ButtonGroup();
      for (final JRadioButton radioButton : radioButtons) {
         buttonGroup.add(radioButton);
      }
      return buttonGroup;
   }
}
