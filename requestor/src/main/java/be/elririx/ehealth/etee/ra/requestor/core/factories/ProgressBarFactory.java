/*
 * Creates three kinds of progress bar: a default bar fixed at 18 pixels tall, a string-painted bar
 * sized for a given number of characters, and an indeterminate bar showing a translated message.
 */
package be.elririx.ehealth.etee.ra.requestor.core.factories;

import be.elririx.ehealth.etee.ra.requestor.i18n.LanguageManager;

import java.awt.Dimension;

import javax.swing.JProgressBar;

public class ProgressBarFactory {
	public static JProgressBar createDefaultProgressBar(){
		JProgressBar progressBar = new JProgressBar();
		// constrain its size
		Dimension dim = progressBar.getPreferredSize();
		// Only the height is fixed; the width stays the look-and-feel preferred width.
		dim.height = 18;
		progressBar.setPreferredSize(dim);
		
		return progressBar;
	}
	
	/**
	 * A run of textColumns "M" characters is the width template. With zero or negative columns the
	 * placeholder is empty.
	 */
	public static JProgressBar createLabelledProgressBar(final int textColumns){
		final StringBuilder builder = new StringBuilder();
		for(int i=0; i < textColumns; i++){
			builder.append("M");
		}
		final String placeholder = builder.toString();
		
		// progress bar sized to fit the placeholder text
		final JProgressBar progressBarForSizeEval = new JProgressBar() {
			private static final long serialVersionUID = 4176560720202522435L;

			// Making the maximum size equal to the preferred size stops layouts from stretching
			// the bar past its measured size.
			@Override
			public Dimension getMaximumSize() {
			    return getPreferredSize();
			}
			
			// Measures the size with the current string and again with the placeholder, restoring
			// the string afterwards. It keeps the larger value of each dimension and adds 10
			// pixels of width. For example, 80x18 and 120x16 give 130x18.
			@Override
			public Dimension getPreferredSize() {
				Dimension dim1 = super.getPreferredSize();
				String realString = progressString;
			    progressString = placeholder;
			    Dimension dim2 = super.getPreferredSize();
			    progressString = realString;
			    
			    if(dim1.getWidth() > dim2.getWidth()){
			    	dim2.width = dim1.width;
				 }
			    if(dim1.getHeight() > dim2.getHeight()){
			    	dim2.height = dim1.height;
				 }
			    
			    // add padding
			    dim2.width += 10;
			    return dim2;
			}
		};
		
		// String painting is turned on so the bar shows its text, which the placeholder width
		// leaves room for.
		progressBarForSizeEval.setStringPainted(true);
		
		return progressBarForSizeEval;
	}
	
	public static JProgressBar createIndeterminateProgressBar(final String messageKey){
		// indeterminate progress bar
		final JProgressBar  progressBar = new JProgressBar();
		progressBar.setStringPainted(true);
		progressBar.setString(LanguageManager.translate(messageKey));
		progressBar.setIndeterminate(true);
		
		return progressBar;
	}
}
