/*
 * Loads the application's images from the class path once, when the class initializes, and keeps
 * them in static ImageIcon constants. Each image goes through getImageIcon, which resolves the
 * file name under ICON_LOCATION. Many constants are then scaled by ImageUtils.resizeIcon, either
 * to a Dimension or to a width and height. Static fields initialize in the order they appear, so
 * any constant built from another constant must stay below it.
 */
package be.elririx.ehealth.etee.ra.requestor.gui.dialog;

import be.elririx.ehealth.etee.ra.requestor.core.ImageUtils;

import java.awt.Dimension;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * 
 * Refers to icons.
 * 
 */
public final class Icons {

    private Icons() {
    }

    /**
     * The leading slash makes getResource resolve from the class-path root rather than from this
     * class's package.
     */
    public static final String ICON_LOCATION = "/be/elririx/ehealth/etee/ra/requestor/graphics/";

    private static ImageIcon getImageIcon(String iconName) {
        return new ImageIcon(getIconUrl(iconName));
    }

    /**
     * Class.getResource returns null when the file is missing, and the ImageIcon constructor then
     * fails during class initialization. After that, no icon in this class can be used.
     */
    private static URL getIconUrl(String iconName) {
        return Icons.class.getResource(ICON_LOCATION + iconName);
    }

    public static final ImageIcon ALERT_ICON = getImageIcon("alert-icon.png");
    public static final ImageIcon FOUND_ICON = getImageIcon("check.png");
    public static final ImageIcon SEARCH_ICON = getImageIcon("search.png");

    public static final ImageIcon LOGIN_ICON = getImageIcon("login.png");
    /**
     * The workflow icons are all scaled to 32 by 32 pixels so that they line up at the same size.
     */
    public static final ImageIcon START_REGISTRATION_ICON =
            ImageUtils.resizeIcon(getImageIcon("certificate_start.png"), new Dimension(32, 32));
    public static final ImageIcon COMPLETE_EHEALTH_REGISTRATION_ICON =
            ImageUtils.resizeIcon(getImageIcon("certificate_complete.png"), new Dimension(32, 32));

    public static final ImageIcon CHANGE_PASSWORD_ICON =
            ImageUtils.resizeIcon(getImageIcon("change_password.png"), new Dimension(32, 32));
    public static final ImageIcon START_RENEW_ICON =
            ImageUtils.resizeIcon(getImageIcon("certificate_startRenew.png"), new Dimension(32, 32));

    public static final ImageIcon COMPLETE_RENEWAL_EHEALTH_REGISTRATION_ICON =
            ImageUtils.resizeIcon(getImageIcon("certificate_completeRenew.png"), new Dimension(32, 32));

    public static final ImageIcon ACTIVATION_RENEWAL_EHEALTH_REGISTRATION_ICON =
            ImageUtils.resizeIcon(getImageIcon("certificate_new.png"), new Dimension(32, 32));

    public static final ImageIcon REVOKE_ICON =
            ImageUtils.resizeIcon(getImageIcon("revokeetk.png"), new Dimension(32, 32));

    public static final ImageIcon BEID_ICON = getImageIcon("logo_beid.gif");
    public static final ImageIcon CSAM_ICON = getImageIcon("logo_csam.png");
    /**
     * The logo is scaled to 232 by 55 pixels instead of a square.
     */
    public static final ImageIcon EHEALTH_LOGO_ICON =
            ImageUtils.resizeIcon(getImageIcon("eHealth.gif"), new Dimension(232, 55));

    public static final ImageIcon EHEALTH_ICON = getImageIcon("icon_ehealth.png");

    /**
     * OK and NOK icons are scaled to 20 by 20 pixels.
     */
    public static final ImageIcon OK_ICON = ImageUtils.resizeIcon(getImageIcon("ok_icon.png"), new Dimension(20, 20));
    public static final ImageIcon NOK_ICON = ImageUtils
            .resizeIcon(getImageIcon("nok_icon.png"), new Dimension(20, 20));

    /**
     * The same image is loaded a second time and scaled to 15 pixels, so NOK_ICON keeps its 20
     * pixel size.
     */
    public static final ImageIcon NOK_ICON_SMALL = ImageUtils.resizeIcon(getImageIcon("nok_icon.png"),
            new Dimension(15, 15));


    public static final ImageIcon ASCII_TABLE = getImageIcon("password_chars.png");
    public static final ImageIcon HELP_ICON = getImageIcon("help.png");
    /**
     * Scales the already loaded HELP_ICON instead of reading the file again, so HELP_ICON must
     * stay declared above this line.
     */
    public static final ImageIcon HELP_ICON_SMALL = ImageUtils.resizeIcon(HELP_ICON, 16, 16);

    /**
     * The clipboard and export icons use the width and height overload and are scaled to 16 by 16
     * pixels.
     */
    public static final ImageIcon CLIPBOARD_ICON = ImageUtils.resizeIcon(getImageIcon("clipboard.png"), 16, 16);

    public static final ImageIcon EXPORT_ICON = ImageUtils.resizeIcon(getImageIcon("export.png"), 16, 16);
}
