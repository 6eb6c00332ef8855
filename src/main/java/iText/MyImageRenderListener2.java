package iText;

import com.itextpdf.io.IOException;
import com.itextpdf.kernel.pdf.canvas.parser.EventType;
import com.itextpdf.kernel.pdf.canvas.parser.data.IEventData;
import com.itextpdf.kernel.pdf.canvas.parser.data.ImageRenderInfo;
import com.itextpdf.kernel.pdf.canvas.parser.listener.IEventListener;
import com.itextpdf.kernel.pdf.xobject.PdfImageXObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Set;

/**
 * Decodes each rendered image into a BufferedImage and copies it.
 */
public class MyImageRenderListener2 implements IEventListener {
    protected String path;
    protected String extension;


    /**
     * Copies the given image: same colour model and size, with its own copy of the pixels
     */
    static BufferedImage deepCopy(BufferedImage bi) {
        return new BufferedImage(bi.getColorModel(),
                bi.copyData(bi.getRaster().createCompatibleWritableRaster()), bi.isAlphaPremultiplied(), null);
    }

    public static BufferedImage copyImage(BufferedImage source){
        // The copy has the same width, height and type as the source (ARGB for a custom type).
        // dispose releases the graphics context after drawing.
        BufferedImage b = new BufferedImage(source.getWidth(), source.getHeight(),
                source.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : source.getType());
        Graphics2D g = b.createGraphics();
        g.drawImage(source, 0, 0, null);
        g.dispose();
        return b;
    }

    public void eventOccurred(IEventData data, EventType type) {
        switch (type) {
            // Only image events are handled. Since getSupportedEvents returns null, all other
            // event types arrive and are ignored.
            case RENDER_IMAGE:
                try {
                    ImageRenderInfo renderInfo = (ImageRenderInfo) data;
                    PdfImageXObject image = renderInfo.getImage();
                    if (image == null) {
                        return;
                    }
                    BufferedImage bi = image.getBufferedImage();
                    if (bi == null) {
                        // A missing decoded image is reported and the event is skipped.
                        System.out.println("BI je null");
                        return;
                    }
                    copyImage(bi);
                } catch (IOException | java.io.IOException e) {
                    System.out.println(e.getMessage());
                }
                break;
        }
    }

    /**
     * Returns null, so every event type is delivered
     */
    public Set<EventType> getSupportedEvents() {
        return null;
    }
}
