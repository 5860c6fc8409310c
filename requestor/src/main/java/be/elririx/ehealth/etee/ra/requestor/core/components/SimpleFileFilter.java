/*
 * File chooser filter that always shows directories, so the user can navigate, plus files whose
 * names end with the extension. The description adds the pattern: ".xml" and "Documents" give
 * "Documents (*.xml)".
 */
package be.elririx.ehealth.etee.ra.requestor.core.components;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class SimpleFileFilter extends FileFilter {

   private final String description;
   private final String extensionFilter;

   public SimpleFileFilter(final String extensionFilter, final String description) {
      this.description = description;
      this.extensionFilter = extensionFilter;
   }

   @Override
   public boolean accept(final File f) {
      return f.isDirectory() || f.getName().endsWith(extensionFilter);
   }

   @Override
   public String getDescription() {
      return description + " (*" + extensionFilter + ")";
   }
}
