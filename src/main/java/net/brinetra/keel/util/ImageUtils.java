/*
 * Rescales image files through ImageIO and saves them as JPEG. changeSize stretches to exact
 * dimensions, while changeOppositeSize fits the image within a bounding box, keeps its aspect
 * ratio and never enlarges it. Both paint onto an RGB canvas with white behind transparent pixels.
 * getSmallImageName derives a filename by inserting a suffix before the extension.
 */
package net.brinetra.keel.util;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageUtils {

	private ImageUtils() {}

	public static void changeSize(String src, String dest, int iw, int ih) throws IOException {
		Image img = ImageIO.read(new File(src));
		if (img == null) {
			throw new IOException("Could not read image[" + src + "]");
		}
		BufferedImage image = new BufferedImage(iw, ih, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().drawImage(img, 0, 0, iw, ih, Color.WHITE, null);		
		FileOutputStream out = new FileOutputStream(dest);
		try {
			ImageIO.write(image, "jpeg", out);
		} finally {
			out.close();
		}
	}
	
	public static void changeOppositeSize(String src, String dest, int mw, int mh) throws IOException {
		Image img = ImageIO.read(new File(src));
		if (img == null) {
			throw new IOException("Could not read image[" + src + "]");
		}
		int w = img.getWidth(null);
		int h = img.getHeight(null);
		int iw;
		int ih;
		
		// Images already inside the box keep their size; otherwise the smaller of the two ratios
		// is used so both sides fit, e.g. 600x300 into 300x300 gives ratios 0.5 and 1.0, rate 0.5,
		// result 300x150.
		if (w <= mw && h <= mh) {
			iw=w;
			ih=h;
		} else {
			double ratew = mw/(double)w;
			double rateh = mh/(double)h;			
			double rate;			
			if (ratew > rateh) {
				rate = rateh;
			} else {
				rate = ratew;
			}			
			iw = (int)(rate*w);
			ih = (int)(rate*h);			
			// Truncation can reach zero for very thin images, and BufferedImage needs positive
			// sizes.
			if (iw <= 0) {
				iw = 1;
			}			
			if (ih <= 0) {
				ih = 1;
			}			
		}
		
		BufferedImage image = new BufferedImage(iw, ih, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().drawImage(img, 0, 0, iw, ih, Color.WHITE, null);		
		FileOutputStream out = new FileOutputStream(dest);
		try {
			ImageIO.write(image, "jpeg", out);
		} finally {
			out.close();
		}
	}

	public static String getSmallImageName(String filename, String suffix)
	{
	    int p = filename.lastIndexOf(".");
	    
	    String other;
	    
	    // Requiring p > 0 keeps a leading-dot name like ".jpg" whole; "a.jpg" with "_s" gives
	    // "a_s.jpg".
	    if (p > 0) {
	        other = filename.substring(p);
	        
	        filename = filename.substring(0, p);
	    }
	    else {
	        other = "";
	    }
	
	    return filename + suffix + other;
	}
	
	public static void main(String[] args) throws Exception {	
		changeOppositeSize("d:\\2.jpg", "d:\\3.jpg", 300, 300);
	}
	
}
