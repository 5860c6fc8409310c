package be.elririx.ehealth.etee.ra.requestor.gui.panel;

import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.model.MainDialogModel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mother object of all the <code>Panel</code>s displayed in the
 * {@link MainDialog}. Each content panel must extend this {@link BasePanel}
 * 
 * 
 */
public abstract class BasePanel extends JPanel {
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LoggerFactory.getLogger(BasePanel.class);
    protected final MainDialog mainDialog;
    protected final String panelKey;
    /**
     * This holds only the components this panel itself disabled, so enableAll never enables one
     * that was already disabled before.
     */
    private List<Component> disabledComponents;

    /**
     * Constructor initializing mainDialog.
     * 
     * @param mainDialog
     * @param panelKey
     */
    public BasePanel(final MainDialog mainDialog, final String panelKey) {
        this.mainDialog = mainDialog;
        this.panelKey = panelKey;
    }

    /**
     * Disable all components within this ContentPanel
     */
    public void disableAll() {
        if (this.disabledComponents == null) {
            this.disabledComponents = new ArrayList<Component>();
        }
        // The panel itself is included, as well as every nested child.
        this.disableRecursively(this);
    }

    /**
     * Re-enable all components within this ContentPanel that were disabled when
     * calling"disableAll()"
     */
    public void enableAll() {
        if (this.disabledComponents != null) {
            for (final Component component : this.disabledComponents) {
                component.setEnabled(true);
            }
            // The list is emptied so a second enableAll does nothing. A second disableAll records
            // nothing new, since everything is already disabled.
            this.disabledComponents.clear();
        }
    }

    private void disableRecursively(final Component currentComponent) {
        // An already disabled component is not recorded, but its children are still visited.
        if (currentComponent.isEnabled()) {
            this.disabledComponents.add(currentComponent);
            currentComponent.setEnabled(false);
        }

        if (currentComponent instanceof Container) {
            final Container currentContainer = (Container) currentComponent;

            for (final Component childComponent : currentContainer.getComponents()) {
                this.disableRecursively(childComponent);
            }
        }
    }

    /**
     * This always returns the simple class name, so any setName call has no effect on what callers
     * read back here.
     */
    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Method called before this panel is becoming visible. i.e. before it gets
     * 'entered'. The default implementation of this method just logs some
     * information. Subclasses should call <code>super.onEntering()</code> in
     * addition to their own code.
     */
    public void onEntering() {
        LOG.debug(String.format("Entering: %s", getName()));
    }

    /**
     * Method called when this panel is not visible anymore and is going to be
     * replaced by another panel. This method might check if all information on
     * this panel is correct and store this information where appropriate. The
     * default implementation of this method just logs some information.
     * Subclasses override this method to provide their own code. They should
     * call <code>super.onExiting()</code> in addition to their own code.
     */
    public void onExiting() {
        LOG.debug(String.format("Exiting: %s", getName()));
    }

    public String getTitle() {
        // When translate returns null, the fully qualified class name is shown instead.
        final String title = LanguageManager.translate(this.panelKey + ".title");
        if (title != null) {
            return title;
        } else {
            return this.getClass().getName();
        }
    }

    public String getDescription() {
        final String description = LanguageManager.translate(this.panelKey + ".description");
        if (description != null) {
            return description;
        } else {
            return this.getClass().getName();
        }
    }

    /**
     * Used to retrieve the mainDialog panel that holds all process data.
     * 
     * @return Main dialog holding this panel.
     */
    public MainDialog getMainDialog() {
        return this.mainDialog;
    }

    /**
     * Returns the model on which this ContentPanel works. The model is an
     * attribute of the MainDialog object.
     * 
     * @return MainDialogModel model on which this ContentPanel works.
     */
    public MainDialogModel getModel() {
        return this.mainDialog.getModel();
    }

    public String getPanelKey() {
        return panelKey;
    }
}
