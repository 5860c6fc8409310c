/*
 * Accepts file names ending with the configured key store extension, which is read again on every
 * call. The match is case-sensitive and the directory argument is ignored.
 */
package be.elririx.ehealth.etee.ra.requestor.core.components;

import be.elririx.ehealth.etee.ra.requestor.environment.PropertyName;

import java.io.File;
import java.io.FilenameFilter;

public final class KeyStoreFileFilter implements FilenameFilter {

   private KeyStoreFileFilter() {
      // nop
   }

   public static KeyStoreFileFilter create() {
      return new KeyStoreFileFilter();
   }

   @Override
   public boolean accept(final File dir, final String name) {
      return name.endsWith(PropertyName.keyStoreFileExtension.getPropertyValue());
   }
}
