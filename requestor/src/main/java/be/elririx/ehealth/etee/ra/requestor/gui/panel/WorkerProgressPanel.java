package be.elririx.ehealth.etee.ra.requestor.gui.panel;

import be.elririx.ehealth.etee.ra.requestor.core.factories.ButtonFactory;
import be.elririx.ehealth.etee.ra.requestor.core.factories.ProgressBarFactory;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.Icons;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;
import javax.swing.SwingWorker;

/**
 * This specialized {@link JPanel} is meant to display the status of a {@link SwingWorker}. It implements the
 * {@link PropertyChangeListener} interface to receive details about the progress of the worker task. The
 * {@link SwingWorker} must be fed with a {@link WorkerProgressPanel} by providing it to the
 * {@link SwingWorker#addPropertyChangeListener(PropertyChangeListener)} method.
 *
 */
@SuppressWarnings("serial")
public class WorkerProgressPanel extends JPanel implements PropertyChangeListener {

	private static final long serialVersionUID = -1135732068064728942L;

	public static final String BASE_KEY = "WorkerProgressPanel";
	public static final String DEFAULT_PROGRESS_LABEL_KEY = BASE_KEY + ".working";
	private String defaultProgressMessageKey;

	private JProgressBar progressBar;
	private JToolBar toolBar;
	private JButton cancelButton;

	/**
	 * Constructor that takes the {@link ActionListener} for the cancel button.
	 * 
	 * @param cancelListener
	 *            the {@link ActionListener} for the cancel button
	 */
	public WorkerProgressPanel(final ActionListener cancelListener) {
		this(DEFAULT_PROGRESS_LABEL_KEY, cancelListener);
	}

	/**
	 * Constructor that takes a defaultProgressMessageKey and the {@link ActionListener} for the cancel button.
	 * 
	 * @param defaultProgressMessageKey
	 *            the key of the message to display when status information is not available
	 * @param cancelListener
	 *            the {@link ActionListener} for the cancel button
	 */
	public WorkerProgressPanel(final String defaultProgressMessageKey, final ActionListener cancelListener) {
		// The panel stays hidden until the worker reports STARTED.
		this.defaultProgressMessageKey = defaultProgressMessageKey;
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		setVisible(false);
		progressBar = ProgressBarFactory.createLabelledProgressBar(35);
		cancelButton = ButtonFactory.createIconOnly("cancelWorkButton", Icons.NOK_ICON_SMALL, BASE_KEY + ".cancel", cancelListener);
		toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(cancelButton);
		add(progressBar);
		add(toolBar);
	}

	@Override
	public void propertyChange(final PropertyChangeEvent evt) {

		// SwingWorker fires "state" and "progress" itself. "process" arrives only if the worker
		// fires it by name.
		if (evt.getPropertyName().equals("state")) {
			if (evt.getNewValue().equals(SwingWorker.StateValue.STARTED)) {
				// Each start resets the bar to indeterminate with the default message and enables
				// cancel again. This way a panel reused for a later worker does not show the
				// previous run's state.
				progressBar.setIndeterminate(true);
				progressBar.setString(LanguageManager.translate(defaultProgressMessageKey));
				progressBar.setEnabled(true);
				toolBar.setEnabled(true);
				cancelButton.setEnabled(true);
				setVisible(true);
			}
			else if (evt.getNewValue().equals(SwingWorker.StateValue.DONE)) {
				// DONE is reported whether the task finished, failed or was cancelled, so the
				// panel hides in all three cases.
				setVisible(false);
			}
		}
		else if (evt.getPropertyName().equals("process")) {
			Object processValue = evt.getNewValue();
			// A String value is treated as a translation key. Values of any other type are
			// ignored.
			if (processValue instanceof String) {
				progressBar.setString(LanguageManager.translate((String) processValue));
			}
		}
		else if (evt.getPropertyName().equals("progress")) {
			// The value comes from setProgress, in the range 0 to 100. The first progress event
			// turns the bar from indeterminate to determinate.
			Integer progress = (Integer) evt.getNewValue();
			progressBar.setIndeterminate(false);
			progressBar.setValue(progress);
		}
	}
}
