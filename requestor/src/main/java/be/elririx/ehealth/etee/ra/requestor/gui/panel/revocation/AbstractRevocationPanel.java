/*
 * Base class for revocation wizard panels that share one RevocationModel taken from the main
 * dialog's model. Each constructed panel registers itself as an observer of that model. Its cancel
 * button clears the model. Observer notifications are passed to the abstract typed update only
 * when they come from a RevocationModel with a RevocationUpdateType argument.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.panel.revocation;

import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.RevocationModel;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.WizardPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

/**
 * Abstract class for all panels of the revocation wizard
 */
public abstract class AbstractRevocationPanel extends WizardPanel implements Observer{

	private static final long serialVersionUID = -1406835807989072318L;

	private RevocationModel revocationModel;

	public AbstractRevocationPanel(MainDialog mainDialog, String panelKey) {
		super(mainDialog, panelKey);
		revocationModel = mainDialog.getModel().getRevocationModel();
		// Registration happens once per construction, so every panel instance keeps receiving
		// notifications from this model.
		revocationModel.addObserver(this);

		getCancelButton().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Reads the field when fired, so it clears whichever model is set at that moment.
				revocationModel.clear();
			}
		});
	}

	@Override
	public void update(Observable o, Object arg) {
		// Notifications from other observables, or with a null or non-RevocationUpdateType
		// argument, are ignored.
		if(o instanceof RevocationModel && arg instanceof RevocationUpdateType){
			update((RevocationModel) o, (RevocationUpdateType)arg);
		}
	}

	protected abstract void update(RevocationModel model, RevocationUpdateType updatedType);

	public RevocationModel getRevocationModel() {
		return revocationModel;
	}

	public void setRevocationModel(RevocationModel revocationModel) {
		// Replaces only the reference; the observer registration made in the constructor stays on
		// the original model.
		this.revocationModel = revocationModel;
	}
}
