/*
 * Listens to content-parser events and writes each image drawn on a page to its own file. The file
 * name comes from filling the path format string with the image's object number and its detected
 * extension. Only RENDER_IMAGE events are acted on, and getSupportedEvents returns null so every
 * event type is delivered.
 */
package iText;

import com.itextpdf.io.IOException;
import com.itextpdf.kernel.pdf.canvas.parser.EventType;
import com.itextpdf.kernel.pdf.canvas.parser.data.IEventData;
import com.itextpdf.kernel.pdf.canvas.parser.data.ImageRenderInfo;
import com.itextpdf.kernel.pdf.canvas.parser.listener.IEventListener;
import com.itextpdf.kernel.pdf.xobject.PdfImageXObject;

import java.io.FileOutputStream;
import java.util.Set;

public class Listing_15_31_MyImageRenderListener implements IEventListener {
    /**
     * Format string filled with the object number and then the extension, e.g. "out/img%s.%s"
     * gives "out/img12.png".
     */
    protected String path;
    /**
     * Overwritten for each image written.
     */
    protected String extension;

    public Listing_15_31_MyImageRenderListener(String path) {
        this.path = path;
    }

    public void eventOccurred(IEventData data, EventType type) {
        switch (type) {
            case RENDER_IMAGE:
                try {

                    ImageRenderInfo renderInfo = (ImageRenderInfo) data;
                    PdfImageXObject image = renderInfo.getImage();
                    if (image == null) {
                        return;
                    }
                    if (image.getPdfObject().getIndirectReference() == null) {
                        return; // an inline image has no object number to name its file by
                    }
                    // The true flag asks for the decoded image bytes.
                    byte[] imageByte = image.getImageBytes(true);
                    extension = image.identifyImageFileExtension();
                    // An image drawn more than once has the same object number, so each drawing
                    // writes the same file again.
                    String filename = String.format(path,
                            image.getPdfObject().getIndirectReference().getObjNumber(), extension);
                    FileOutputStream os = new FileOutputStream(filename);
                    os.write(imageByte);
                    os.flush();
                    os.close();
                } catch (IOException | java.io.IOException e) {
                    // An I/O failure is only printed, and the parser goes on with later events.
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
