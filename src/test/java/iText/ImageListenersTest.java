/*
 * Runs two image listeners through the parser over one page that PDFBox writes with a JPEG image,
 * a lossless image with alpha and an inline 8x1 image mask. The first listener is expected to save
 * only the two XObject images, naming each file from its PDF object number and extension, and the
 * sizes of the saved files are checked. The second listener is expected to handle all three images
 * without printing anything. A second test checks the static copyImage and deepCopy helpers of
 * MyImageRenderListener2 on a standard and a custom pixel layout.
 */
package iText;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.kernel.pdf.canvas.parser.PdfCanvasProcessor;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDInlineImage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.awt.image.DirectColorModel;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ImageListenersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fills the image with a gradient: red is the low eight bits of x*8, green of y*8, blue is
     * 0x40 and alpha is opaque. For x = 39, 312 = 0x138 leaves 0x38 as red, and its ninth bit
     * lands in the alpha byte, which is already 0xff.
     */
    private static BufferedImage image(int width, int height, int type) {
        BufferedImage image = new BufferedImage(width, height, type);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, 0xff000040 | x * 8 << 16 | y * 8 << 8);
            }
        }
        return image;
    }

    /** Over a page that draws a 40x30 JPEG image (Im1), a 20x10 PNG image (Im2) and an inline one */
    @Test
    public void listenersHandleEveryImageOnThePage() throws Exception {
        File file = folder.newFile("images.pdf");
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.drawImage(JPEGFactory.createFromImage(document, image(40, 30, BufferedImage.TYPE_INT_RGB)), 10, 10);
                content.drawImage(LosslessFactory.createFromImage(document, image(20, 10, BufferedImage.TYPE_INT_ARGB)), 100, 100);
                COSDictionary mask = new COSDictionary();
                mask.setInt(COSName.W, 8);
                mask.setInt(COSName.H, 1);
                mask.setBoolean(COSName.IM, true);
                content.drawImage(new PDInlineImage(mask, new byte[1], null), 200, 200);
            }
            document.save(file);
        }
        PdfDocument pdf = new PdfDocument(new PdfReader(file.getPath()));
        // Object numbers are only known once the file is saved, so they are read back from the
        // page's XObject dictionary; getItem returns the unresolved COSObject, which carries the
        // number, and Im1 and Im2 are the names PDFBox gave the two images in drawing order.
        COSDictionary xObjects = pdf.getPage(1).getPage().getResources().getCOSObject().getCOSDictionary(COSName.XOBJECT);
        String jpg = "img" + ((COSObject) xObjects.getItem("Im1")).getObjectNumber() + ".jpg";
        String png = "img" + ((COSObject) xObjects.getItem("Im2")).getObjectNumber() + ".png";
        File out = folder.newFolder("out");
        // The assertion below expects %d to be filled with the image's object number and %s with
        // its file extension.
        new PdfCanvasProcessor(new Listing_15_31_MyImageRenderListener(out + "/img%d.%s")).processPageContent(pdf.getPage(1));

        // Exactly two files: the inline mask, which has no object number, is expected to produce
        // none.
        assertEquals(Set.of(jpg, png), Set.of(out.list()));
        BufferedImage jpgImage = ImageIO.read(new File(out, jpg));
        BufferedImage pngImage = ImageIO.read(new File(out, png));
        // JPEG compression is lossy, so only the sizes are compared, not the pixels.
        assertEquals(List.of(40, 30, 20, 10),
                List.of(jpgImage.getWidth(), jpgImage.getHeight(), pngImage.getWidth(), pngImage.getHeight()));

        // the second listener reports a failure to decode an image on the console
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is replaced by a buffer so that anything the listener prints can be checked.
        // The finally block restores it even if processing throws, and closes the document only
        // after both listeners have used it.
        System.setOut(new PrintStream(printed));
        try {
            new PdfCanvasProcessor(new MyImageRenderListener2()).processPageContent(pdf.getPage(1));
        } finally {
            System.setOut(stdout);
            pdf.close();
        }
        // An empty buffer means no image on the page, the inline mask included, led to a printed
        // message.
        assertEquals("", printed.toString());
    }

    @Test
    public void copiesKeepSizeTypeAndPixelsAndTheDeepCopyItsOwnPixels() {
        BufferedImage source = image(20, 10, BufferedImage.TYPE_INT_ARGB);
        // getRGB returns default ARGB ints, 20 per row, as the reference for the copies.
        int[] pixels = source.getRGB(0, 0, 20, 10, null, 0, 20);
        BufferedImage deepCopy = MyImageRenderListener2.deepCopy(source);
        for (BufferedImage copy : List.of(MyImageRenderListener2.copyImage(source), deepCopy)) {
            assertEquals(List.of(20, 10, source.getType()), List.of(copy.getWidth(), copy.getHeight(), copy.getType()));
            assertArrayEquals(pixels, copy.getRGB(0, 0, 20, 10, null, 0, 20));
        }
        // Changing the source after copying shows that the deep copy holds its own pixels;
        // copyImage is not checked for this.
        source.setRGB(0, 0, 0);
        assertEquals(pixels[0], deepCopy.getRGB(0, 0));

        // A 16-bit colour model with four bits per channel gives a TYPE_CUSTOM image, which the
        // copy must still reproduce.
        DirectColorModel rgb444 = new DirectColorModel(16, 0xf00, 0xf0, 0xf);
        BufferedImage custom = new BufferedImage(rgb444, rgb444.createCompatibleWritableRaster(2, 1), false, null);
        custom.setRGB(1, 0, pixels[0]);
        // The custom image stores only four bits per channel, so the expected value is read back
        // from custom rather than taken from pixels[0].
        assertEquals(custom.getRGB(1, 0), MyImageRenderListener2.copyImage(custom).getRGB(1, 0));
    }
}
