package be.elririx.ehealth.etee.ra.requestor.gui.dialog;

import be.elririx.ehealth.etee.ra.requestor.core.components.SimpleFileFilter;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;
import be.elririx.ehealth.etee.ra.requestor.util.Utils;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * 
 * Offering a dialog allowing for file search.
 *
 */
public final class FileChooser {

    public static final String FILE_TYPE_KEY = "file.type";

    private FileChooser() {
        super();
    }

    /**
     * Offering a dialog allowing file search according to the aid of a certain extensionFilter.
     * 
     * @param parent
     * @param extensionFilter
     * @return the <code>File</code> chosen by the user.
     */
    public static File chooseFile(Component parent, String extensionFilter, String description, String name) {

        // Returns null when the user cancels or closes the dialog.
        final JFileChooser fileChooser = new JFileChooser(Utils.getEhealthHomeDir());
        fileChooser.setName(name);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        final SimpleFileFilter fileFilter = new SimpleFileFilter(extensionFilter, description);
        // Adding the filter only lists it, so it is also made the selected one.
        fileChooser.addChoosableFileFilter(fileFilter);
        fileChooser.setFileFilter(fileFilter);

        if (fileChooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            return fileChooser.getSelectedFile();
        }
        return null;
    }

    /**
     * @param extensionFilter
     * @return the new <code>File</code>
     */
    public static File chooseSaveFile(Component parent, String extensionFilter) {

        return chooseSaveFile(parent, null, extensionFilter);
    }

    public static File chooseSaveFile(Component parent, String preferredFileName, String extensionFilter) {


        final JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        // The key is the prefix joined directly to the extension, so ".csv" looks up
        // "file.type.csv".
        final String extensionDescription = LanguageManager.translate(FILE_TYPE_KEY + extensionFilter);
        chooser.setFileFilter(new SimpleFileFilter(extensionFilter, extensionDescription));

        if (preferredFileName != null) {
            // The extension is appended to the preferred name, so "report" becomes "report.csv".
            chooser.setSelectedFile(new File(preferredFileName + extensionFilter));
        }


        final int result = chooser.showSaveDialog(parent);
        if (result == JFileChooser.APPROVE_OPTION) {
            // The check is case sensitive: "data.txt" becomes "data.txt.csv", and "DATA.CSV"
            // becomes "DATA.CSV.csv".
            File selectedFile = chooser.getSelectedFile();

            // If the selected file name does not end specified filter extension, we add it ourselves.
            if (!selectedFile.getName().endsWith(extensionFilter)) {
                // there are no validations in the FileFilter. The end-user may change the extension manually.
                // We prevent this from happening
                selectedFile = new File(selectedFile.getParent(), selectedFile.getName() + extensionFilter);
            }

            return selectedFile;
        } else {
            // A cancelled or closed dialog returns null.
            return null;
        }

    }
}
