/*
 * Shows progress while a request is sent: a bold translated title, a text line and a progress bar,
 * updated from the property-change events this panel receives as a listener.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createcsr;

import be.elririx.ehealth.etee.ra.requestor.core.factories.ProgressBarFactory;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class SendingOfEHealthCsrProgressPanel extends JPanel implements PropertyChangeListener {

    private static final long serialVersionUID = 3668032298054833870L;
    private JLabel progressionLabel = new JLabel();
    private JProgressBar progressBar = ProgressBarFactory.createDefaultProgressBar();

    public SendingOfEHealthCsrProgressPanel(String panelKey) {
        // Row 4 grows to take any spare height, which pushes the progress bar in row 5 to the
        // bottom of the panel.
        super(new FormLayout("f:pref:grow", "pref, 2dlu, pref, p:grow, pref"));
        CellConstraints cc = new CellConstraints();

        JLabel titleLabel = new JLabel(LanguageManager.translate(panelKey + ".sendCsr.inProgress"));
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        add(titleLabel, cc.xy(1, 1));

        add(progressionLabel, cc.xy(1, 3));
        add(progressBar, cc.xy(1, 5));
    }

    /**
     * Clears the text and sets the bar back to 0, so the panel can be reused for another send.
     */
    public void resetSequence() {
        progressionLabel.setText("");
        progressBar.setValue(0);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if ("progress".equals(event.getPropertyName())) {
            // The new value must be an Integer, or the cast throws a ClassCastException.
            progressBar.setValue((Integer) event.getNewValue());
        } else if ("process".equals(event.getPropertyName())) {
            // The event value is used as a translation key, not as display text.
            progressionLabel.setText(LanguageManager.translate((String) event.getNewValue()));
        }
    }

}
