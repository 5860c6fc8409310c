/*
 * Progress view for eTK creation that listens to property change events. A progress event sets the
 * bar's value, and a process event shows the translated step message. Everything else is ignored.
 * The layout is one column: bold title, step label and, at the bottom, the bar.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.createetk;

import be.elririx.ehealth.etee.ra.requestor.core.factories.ProgressBarFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class EtkCreationProgressPanel extends JPanel implements PropertyChangeListener {

	private static final long serialVersionUID = 4443730185752967957L;

	private JLabel progressionLabel = new JLabel();

	private JProgressBar progressBar = ProgressBarFactory.createDefaultProgressBar();

	public EtkCreationProgressPanel(MainDialog dialog, String titleKey) {
		// Rows are title, a 2dlu gap, step label, a growing filler that pushes the bar to the
		// bottom, then the bar.
		super(new FormLayout("f:pref:grow", "pref, 2dlu, pref, p:grow, pref"));
		final CellConstraints cc = new CellConstraints();
		final JLabel titleLabel = new JLabel(LanguageManager.translate(titleKey));
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		add(titleLabel, cc.xy(1, 1));

		add(progressionLabel, cc.xy(1, 3));

		add(progressBar, cc.xy(1, 5));
	}

	/**
	 * Clears the step text and sets the bar back to 0, so no earlier message or value stays on
	 * screen.
	 */
	public void resetSequence() {
		progressionLabel.setText("");
		progressBar.setValue(0);
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if ("progress".equals(event.getPropertyName())) {
			// The new value must be an Integer, or the cast throws ClassCastException.
			progressBar.setValue((Integer)event.getNewValue());
		} else if ("process".equals(event.getPropertyName())) {
			// For process events the new value must be a message key string, which is translated
			// before it is shown.
			progressionLabel.setText(LanguageManager.translate((String)event.getNewValue()));
		}
	}
}
