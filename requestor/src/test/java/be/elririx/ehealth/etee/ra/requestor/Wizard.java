/*
 * Runs the requestor's MainDialog from tests through Swing: components are found by name or button
 * text in the showing component tree and acted on through invokeAndWait on the event thread, while
 * the test thread polls with short sleeps. A static block runs once per JVM. It makes a temporary
 * home that becomes user.home, writes two software eID key stores and selects one, picks a free
 * port for the RA server and its service URLs, starts the server and sets French as the language.
 * Each instance opens a dialog whose handleError also records errors, so waitFor can fail at once
 * and waitForError can return the first error to the test.
 */
package be.elririx.ehealth.etee.ra.requestor;

import static org.junit.jupiter.api.Assertions.fail;

import be.elririx.ehealth.etee.ra.common.CertificateGenerator;
import be.elririx.ehealth.etee.ra.common.PublicKeyHasher;
import be.elririx.ehealth.etee.ra.requestor.core.EteeClientManager;
import be.elririx.ehealth.etee.ra.requestor.gui.dialog.MainDialog;
import be.elririx.ehealth.etee.ra.requestor.gui.panel.BasePanel;
import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;
import be.elririx.ehealth.etee.ra.stub.RaServer;
import be.belrarex.ehealth.etee.commons.PublicKeyIdentifier;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.security.auth.x500.X500Principal;
import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the program's window as a user would, against the stand-in RA server, which is started
 * once for all tests with a virtual eID card (the card-library stand-in).
 */
class Wizard {

    static final String SSIN = "85073003328";
    static final String SSIN_WITHOUT_QUALITIES = "00010112377";
    /**
     * The password the tests give every key store the wizard writes, and the one issuedFor uses to
     * read them back.
     */
    static final String PASSWORD = "Secret-123";
    static final File HOME;
    static final File EID;
    static final File EID_WITHOUT_QUALITIES;

    static {
        try {
            HOME = Files.createTempDirectory("requestor-home").toFile();
            // Set before anything else runs, so the files the program writes under user.home land
            // in the temporary HOME.
            System.setProperty("user.home", HOME.getAbsolutePath());
            EID = eid(SSIN, "Jan Piet", "Peeters");
            EID_WITHOUT_QUALITIES = eid(SSIN_WITHOUT_QUALITIES, "Els", "Janssens");
            // The card with qualities is active by default; tests switch with useEid.
            useEid(EID);
            int port;
            // Port 0 makes the system choose a free port; the socket is closed right away so the
            // server can bind that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // Both service URLs point to the same local port, under /certra and /etkra.
            System.setProperty("ra.port", String.valueOf(port));
            System.setProperty("jnlp.cert_ra_service.url", "http://localhost:" + port + "/certra");
            System.setProperty("jnlp.service.url", "http://localhost:" + port + "/etkra");
            new RaServer().start();
            LanguageManager.initialize(Locale.FRENCH);
        } catch (Exception ex) {
            // A failure makes the class unusable, so each later use in the JVM fails with
            // NoClassDefFoundError.
            throw new ExceptionInInitializerError(ex);
        }
    }

    /**
     * Copy-on-write because handleError adds on the event thread while the test thread reads and
     * removes.
     */
    final List<Throwable> errors = new CopyOnWriteArrayList<>();
    final MainDialog dialog;

    Wizard() throws Exception {
        AtomicReference<MainDialog> created = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            MainDialog mainDialog = new MainDialog("test") {
                @Override
                public void handleError(Throwable throwable) {
                    // Recorded before the normal handling runs, so a polling test sees it as soon
                    // as possible.
                    errors.add(throwable);
                    super.handleError(throwable);
                }
            };
            // Built and opened on the event thread; the AtomicReference carries the dialog out,
            // because a lambda cannot assign the final field.
            mainDialog.open();
            created.set(mainDialog);
        });
        dialog = created.get();
        // Passes the first information page, so tests start on the page that follows it.
        click("InformationPanel.nextButton");
    }

    void close() throws Exception {
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    static File eid(String ssin, String givenName, String surname) throws Exception {
        KeyStore store = KeyStore.getInstance("JKS");
        // Loading with null input creates an empty key store.
        store.load(null, null);
        // One RSA 2048 key pair and one self-signed certificate for each of the two aliases.
        for (String alias : new String[] {"Authentication", "Signature"}) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair keys = generator.generateKeyPair();
            // The subject carries the SSIN as serial number plus the given name and surname, and
            // it is also used as the issuer.
            X500Principal subject = new X500Principal("SERIALNUMBER=" + ssin + ", GIVENNAME=" + givenName + ", SURNAME=" + surname
                    + ", CN=" + givenName + " " + surname + " (" + alias + "), C=BE");
            Certificate certificate = CertificateGenerator.createCert(new byte[] {1}, keys.getPublic(), keys.getPrivate(), "SHA256withRSA",
                    subject, subject, new Date(), new Date(System.currentTimeMillis() + 86400000L), null, 128);
            // The entries and the store use the same password that useEid sets for the program.
            store.setKeyEntry(alias, keys.getPrivate(), "secret".toCharArray(), new Certificate[] {certificate});
        }
        // Named after the SSIN, so the two cards get separate files in HOME.
        File file = new File(HOME, ssin + ".jks");
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, "secret".toCharArray());
        }
        return file;
    }

    static void useEid(File eid) {
        // Only system properties change, so a switch affects the next eID read and not anything
        // read earlier.
        System.setProperty("commons.eid.keystore", eid.getAbsolutePath());
        System.setProperty("commons.eid.keystore.password", "secret");
    }

    /** The server's answer to getCertificate for the key in the given key store. */
    static List<byte[]> issuedFor(File keyStoreFile, String password) throws Exception {
        // The key stores the wizard writes are PKCS12, unlike the JKS card files.
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            store.load(in, password.toCharArray());
        }
        // The server looks certificates up by the key identifier hash of the Authentication public
        // key; the tests expect EteeStatusException when it has none to return.
        String pkid = PublicKeyHasher.getKeyIdentifierHash(store.getCertificate("Authentication").getPublicKey());
        return EteeClientManager.getCertRaClientInstance().getCertificate(new PublicKeyIdentifier(pkid)).getX509Certificates();
    }

    Class<?> page() throws Exception {
        AtomicReference<Class<?>> page = new AtomicReference<>();
        // The current page is the first showing BasePanel found depth-first in the content pane.
        SwingUtilities.invokeAndWait(() -> page.set(find(dialog.getContentPane(), c -> c instanceof BasePanel).getClass()));
        return page.get();
    }

    /** Waits until the page is shown; fails at once when the program reports an error. */
    void waitFor(Class<?> pageClass) throws Exception {
        // 600 tries 100 ms apart give about 60 seconds.
        for (int i = 0; i < 600; i++) {
            // An error reported by the dialog ends the wait at once instead of letting it run out
            // the minute.
            if (!errors.isEmpty()) {
                throw new AssertionError("Error shown while waiting for " + pageClass.getSimpleName(), errors.get(0));
            }
            if (page() == pageClass) {
                // An empty task flushes the events already queued, so the page's setup finishes
                // before the caller acts on it.
                SwingUtilities.invokeAndWait(() -> { });
                return;
            }
            Thread.sleep(100);
        }
        fail("Still on " + page().getSimpleName() + " instead of " + pageClass.getSimpleName());
    }

    /** Waits until the program reports an error, and returns it. */
    Throwable waitForError() throws Exception {
        // Uses the same 60-second bound; if no error has arrived by then, remove(0) on the empty
        // list throws IndexOutOfBoundsException.
        for (int i = 0; i < 600 && errors.isEmpty(); i++) {
            Thread.sleep(100);
        }
        return errors.remove(0);
    }

    /** Clicks the shown button or check box with this component name or this text. */
    void click(String nameOrText) throws Exception {
        // waitEnabled gives up silently after about 30 seconds, and the click then fails in
        // component if nothing matches.
        waitEnabled(nameOrText);
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) component(nameOrText)).doClick());
    }

    /** Moves the mouse over the named button and away again, without clicking. */
    void hover(String name) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ButtonModel model = ((AbstractButton) component(name)).getModel();
            // Setting and then clearing rollover fires the model's change events the way a passing
            // mouse would.
            model.setRollover(true);
            model.setRollover(false);
        });
    }

    /** Waits for a window that shows a component of this type, such as a file chooser; returns it. */
    static Component shown(Class<?> type) throws Exception {
        // 300 tries 100 ms apart: about 30 seconds.
        for (int i = 0; i < 300; i++) {
            AtomicReference<Component> found = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows()) {
                    // Once a window yields a match, the remaining windows are skipped.
                    if (found.get() == null && window.isShowing()) {
                        found.set(find(window, type::isInstance));
                    }
                }
            });
            if (found.get() != null) {
                return found.get();
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No " + type.getSimpleName() + " shown");
    }

    void type(String nameOrText, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTextComponent field = (JTextComponent) component(nameOrText);
            field.setText(text);
            // A KEY_RELEASED event for VK_END after setText reaches the field's key listeners,
            // which setText alone does not trigger.
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
        });
    }

    /** The action commands of the radio buttons of the page. */
    List<String> radioCommands() throws Exception {
        // Filled on the event thread and read afterwards on the test thread.
        List<String> commands = new CopyOnWriteArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            List<Component> radios = new java.util.ArrayList<>();
            collect(dialog.getContentPane(), c -> c instanceof JRadioButton, radios);
            radios.forEach(r -> commands.add(((JRadioButton) r).getActionCommand()));
        });
        return commands;
    }

    void clickRadio(String actionCommand) throws Exception {
        // Matches a showing radio button by its action command, so an identifier can be clicked
        // without knowing the label.
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(dialog.getContentPane(),
                c -> c instanceof JRadioButton && actionCommand.equals(((JRadioButton) c).getActionCommand()))).doClick());
    }

    /** Types into the index-th text field of the page, as typing and leaving the field would. */
    void typeField(int index, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            List<Component> fields = new java.util.ArrayList<>();
            // The index counts showing text fields in depth-first order; fields nested inside a
            // matched text field are not counted.
            collect(dialog.getContentPane(), c -> c instanceof JTextField, fields);
            JTextField field = (JTextField) fields.get(index);
            field.setText(text);
            // A formatted field keeps its old value until committed; commitEdit applies the typed
            // text as leaving the field would.
            if (field instanceof JFormattedTextField) {
                try {
                    ((JFormattedTextField) field).commitEdit();
                } catch (java.text.ParseException ex) {
                    throw new AssertionError(ex);
                }
            }
        });
    }

    /** Selects an entry of the named combo box, or of the first one shown when name is null. */
    void select(String name, int index) throws Exception {
        // With a null name only unnamed combo boxes count, so named ones on the page are skipped.
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) (name == null ? find(dialog.getContentPane(), c -> c instanceof JComboBox
                && c.getName() == null) : component(name))).setSelectedIndex(index));
    }

    /** The error or warning text shown in the header. */
    String feedback() throws Exception {
        // Flushes pending events so the header label shows the latest message.
        SwingUtilities.invokeAndWait(() -> { });
        return text("ErrorFeedBack.errorLabel");
    }

    String text(String name) throws Exception {
        AtomicReference<String> text = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> text.set(((JTextComponent) component(name)).getText()));
        return text.get();
    }

    boolean enabled(String nameOrText) throws Exception {
        AtomicReference<Boolean> enabled = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> enabled.set(component(nameOrText).isEnabled()));
        return enabled.get();
    }

    private void waitEnabled(String nameOrText) throws Exception {
        for (int i = 0; i < 300; i++) {
            // Starts as false, so a component that is missing counts as not ready.
            AtomicReference<Boolean> ready = new AtomicReference<>(false);
            SwingUtilities.invokeAndWait(() -> {
                Component c = find(dialog.getContentPane(), x -> matches(x, nameOrText));
                ready.set(c != null && c.isEnabled());
            });
            // Also returns once an error is recorded, leaving it for waitFor or waitForError to
            // report.
            if (ready.get() || !errors.isEmpty()) {
                return;
            }
            Thread.sleep(100);
        }
    }

    private Component component(String nameOrText) {
        Component c = find(dialog.getContentPane(), x -> matches(x, nameOrText));
        if (c == null) {
            // The message names the current page's class to show where the lookup failed.
            throw new AssertionError("No " + nameOrText + " on " + find(dialog.getContentPane(), x -> x instanceof BasePanel).getClass().getSimpleName());
        }
        return c;
    }

    private static boolean matches(Component c, String nameOrText) {
        // A component matches by its name, or, for buttons, by their visible text.
        return nameOrText.equals(c.getName()) || (c instanceof AbstractButton && nameOrText.equals(((AbstractButton) c).getText()));
    }

    private static void collect(Container parent, java.util.function.Predicate<Component> test, List<Component> found) {
        for (Component c : parent.getComponents()) {
            // A matching component is collected without searching inside it, and components that
            // are not showing are skipped together with their children.
            if (c.isShowing() && test.test(c)) {
                found.add(c);
            } else if (c.isShowing() && c instanceof Container) {
                collect((Container) c, test, found);
            }
        }
    }

    /**
     * Depth-first search over showing components that returns the first match, or null when there
     * is none.
     */
    private static Component find(Container parent, java.util.function.Predicate<Component> test) {
        for (Component c : parent.getComponents()) {
            if (!c.isShowing()) {
                continue;
            }
            if (test.test(c)) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
