package be.elririx.ehealth.etee.ra.requestor.core;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Scaled copies of icons; the icon passed in is left as it is.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static ImageIcon resizeIcon(ImageIcon icon, Dimension size) {
        return resizeIcon(icon, size.width, size.height);
    }

    public static ImageIcon resizeIcon(ImageIcon icon, int width, int height) {
        return new ImageIcon(icon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
    }
}
