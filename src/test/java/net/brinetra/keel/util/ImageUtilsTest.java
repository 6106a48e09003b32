/*
 * Writes blank PNG files of chosen sizes into a temporary folder, hands them to ImageUtils, and
 * reads the outputs back with ImageIO to check size, format and color. It also checks the naming
 * helper for small images.
 */
package net.brinetra.keel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ImageUtils resizes image files into JPEG files.
 */
public class ImageUtilsTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String png(int w, int h) throws Exception
    {
        File file = folder.newFile();
        // A new TYPE_INT_ARGB image has all pixels zero, so it is fully transparent, and the
        // output's color shows what became of the transparency.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), "png", file);
        return file.getPath();
    }

    private String opposite(int w, int h, int mw, int mh) throws Exception
    {
        String dest = folder.getRoot() + "/small.jpg";
        ImageUtils.changeOppositeSize(png(w, h), dest, mw, mh);
        BufferedImage image = ImageIO.read(new File(dest));
        return image.getWidth() + "x" + image.getHeight();
    }

    @Test
    public void changeSizeStretchesToJpegOnWhite() throws Exception
    {
        File dest = new File(folder.getRoot(), "out.png");
        ImageUtils.changeSize(png(400, 200), dest.getPath(), 50, 70);
        byte[] bytes = Files.readAllBytes(dest.toPath());
        // A JPEG file starts with the bytes FF D8, so JPEG is written even though the name ends in
        // .png.
        assertTrue((bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
        BufferedImage image = ImageIO.read(dest);
        assertEquals("50x70", image.getWidth() + "x" + image.getHeight());
        // The low byte is blue, so a value above 250 at the center means the transparent source
        // ended up white, not black.
        assertTrue(Integer.toHexString(image.getRGB(25, 35)), (image.getRGB(25, 35) & 0xff) > 250);
    }

    @Test
    public void changeOppositeSizeFitsKeepingRatioAndNeverEnlarges() throws Exception
    {
        // Fits inside the box and keeps the ratio. 400x200 into 100x80 scales by min(100/400,
        // 80/200) = 0.25, giving 100x50. 1000x1 scales by 0.1 and still keeps a height of 1.
        // 400x200 into 500x500 would grow, so the size stays as it is.
        assertEquals("100x50", opposite(400, 200, 100, 80));
        assertEquals("50x100", opposite(200, 400, 100, 100));
        assertEquals("100x1", opposite(1000, 1, 100, 100));
        assertEquals("400x200", opposite(400, 200, 500, 500));
    }

    @Test
    public void getSmallImageNameAddsSuffixBeforeExtension()
    {
        assertEquals("my.photo_s.jpg", ImageUtils.getSmallImageName("my.photo.jpg", "_s"));
        // The suffix goes before the last dot, but a name whose only dot comes first gets the
        // suffix at the very end.
        assertEquals(".jpg_s", ImageUtils.getSmallImageName(".jpg", "_s"));
    }
}
