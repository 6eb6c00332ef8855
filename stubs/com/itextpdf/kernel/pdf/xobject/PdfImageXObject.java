// Stand-in for iText 7's PdfImageXObject over a PDFBox image, inline or XObject.
package com.itextpdf.kernel.pdf.xobject;

import com.itextpdf.io.IOException;
import com.itextpdf.kernel.pdf.PdfIndirectReference;
import com.itextpdf.kernel.pdf.PdfStream;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSObjectKey;
import org.apache.pdfbox.pdmodel.graphics.image.PDImage;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

public class PdfImageXObject {
    private final PDImage image;

    public PdfImageXObject(PDImage image) {
        this.image = image;
    }

    public BufferedImage getBufferedImage() throws java.io.IOException {
        return image.getImage();
    }

    /**
     * @return "jpg" for a JPEG (DCTDecode) image, "png" for any other
     */
    public String identifyImageFileExtension() {
        return "jpg".equals(image.getSuffix()) ? "jpg" : "png";
    }

    /**
     * Returns the image as a file in the format that identifyImageFileExtension names: a JPEG's
     * own data, any other image decoded and written as PNG.
     */
    public byte[] getImageBytes(boolean decoded) {
        try {
            if ("jpg".equals(identifyImageFileExtension())) {
                try (InputStream in = image.createInputStream(List.of(COSName.DCT_DECODE.getName()))) {
                    return in.readAllBytes();
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image.getImage(), "png", png);
            return png.toByteArray();
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * @return the image's stream, with no indirect reference for an inline image
     */
    public PdfStream getPdfObject() {
        COSObjectKey key = image.getCOSObject().getKey();
        return new PdfStream(key == null ? null : new PdfIndirectReference((int) key.getNumber()));
    }
}
