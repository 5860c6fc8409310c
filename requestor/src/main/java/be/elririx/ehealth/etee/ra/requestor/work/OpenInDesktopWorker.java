/*
 * The three hooks share the URL, name and extension held in the fields: doInBackground produces
 * the temporary file and success opens it. Both error and a failed open call
 * proposeFileSaveDialog. That fallback reads the original URL again rather than the temporary
 * file, so the resource must still be readable at that point.
 */
package be.elririx.ehealth.etee.ra.requestor.work;

import be.elririx.ehealth.etee.ra.requestor.business.BusinessException;
import be.elririx.ehealth.etee.ra.requestor.business.RaRequestorErrorCodes;
import be.elririx.ehealth.etee.ra.requestor.core.EteeWorker;
import be.elririx.ehealth.etee.ra.requestor.dialog.SimpleGuiError;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.FileChooser;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;

import org.apache.commons.io.IOUtils;

/**
 * Tries to open a file in the default desktop program for its file type.
 * 
 * The input URL is first copied to a temporary file. If that fails, or the
 * desktop cannot open it, the user is asked where to save the file on disk.
 *
 */
public class OpenInDesktopWorker extends EteeWorker<File, Void> {
    /**
     * Prefix for the translated title and text of the overwrite confirmation.
     */
    private static final String LABEL_KEY = "work.desktop";

    private MainDialog parentDialog;
    private URL fileToOpen;
    private String preferredFileName;
    private String fileExtension;

    public OpenInDesktopWorker(MainDialog parentDialog, URL fileToOpen, String preferredFileName, String fileExtension) {
        super(parentDialog);
        this.parentDialog = parentDialog;
        this.fileToOpen = fileToOpen;
        this.preferredFileName = preferredFileName;
        this.fileExtension = fileExtension;
    }

    @Override
    protected File doInBackground() throws Exception {
        InputStream in = null;
        OutputStream out = null;
        try {
            // The preferred name becomes the temp file's prefix and the extension its suffix, so
            // the file keeps the type the desktop uses to pick a program. File.createTempFile
            // rejects a prefix shorter than three characters and uses ".tmp" for a null suffix.
            File pdfFile = File.createTempFile(preferredFileName, fileExtension);
            // The copy is removed only when the JVM exits normally, so it stays readable while the
            // external program has it open.
            pdfFile.deleteOnExit();
            in = fileToOpen.openStream();
            out = new FileOutputStream(pdfFile);
            IOUtils.copy(in, out);
            return pdfFile;
        } finally {
            // closeQuietly ignores null, which covers a failure before either stream was opened.
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    @Override
    protected void success(File temporaryFile) {
        try {
            Desktop.getDesktop().open(temporaryFile);
        } catch (IOException ex) {
            LOG.warn("Got exception when trying to open file (" + temporaryFile.getAbsolutePath() + ") with desktop!", ex);
            LOG.warn("Falling back to saving the file instead of displaying it...");
            // A failed open is logged rather than reported as an error, and the user is offered
            // the save dialog instead.
            proposeFileSaveDialog(fileToOpen);
        }
    }

    @Override
    protected void error(ExecutionException exception) {
        proposeFileSaveDialog(fileToOpen);
    }
    
    /**
     * Does nothing when the chooser returns null. Any IOException while opening the URL or writing
     * the chosen file is reported through parentDialog.handleError with FAILED_TO_SAVE_FILE.
     */
    private void proposeFileSaveDialog(URL fileToSave) {
        File chosenFile = FileChooser.chooseSaveFile(parentDialog, preferredFileName, fileExtension);
        if (chosenFile != null) {
            InputStream input = null;
            OutputStream output = null;
            try {
                if (chosenFile.exists()) {
                    int overwriteChoice = JOptionPane.showConfirmDialog(parentDialog, LanguageManager.translate(LABEL_KEY + ".file.override.desc"),
                            LanguageManager.translate(LABEL_KEY + ".file.override.title"), JOptionPane.YES_NO_OPTION);
                    // Only an explicit Yes overwrites. No, or closing the confirmation box, keeps
                    // the file.
                    if (overwriteChoice != JOptionPane.YES_OPTION) {
                        // Returning here still runs the finally block, which has nothing to close
                        // because neither stream is open yet.
                        return;
                    }
                }
                LOG.info("Saving " + chosenFile.getAbsolutePath());
                input = fileToSave.openStream();
                output = new FileOutputStream(chosenFile);
                IOUtils.copy(input, output);
            } catch (IOException e) {
                parentDialog.handleError(new SimpleGuiError(new BusinessException(e.getMessage(), RaRequestorErrorCodes.FAILED_TO_SAVE_FILE)));
            } finally {
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(output);
            }
        }
    }
}
