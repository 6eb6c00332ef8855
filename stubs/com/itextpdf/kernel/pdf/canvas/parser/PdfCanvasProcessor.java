// Stand-in for iText 7's content parser: PDFBox runs over a page's content, forms drawn on it
// included, and each image drawn, inline or XObject, reaches the listener as RENDER_IMAGE.
package com.itextpdf.kernel.pdf.canvas.parser;

import com.itextpdf.io.IOException;
import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.kernel.pdf.canvas.parser.data.ImageRenderInfo;
import com.itextpdf.kernel.pdf.canvas.parser.listener.IEventListener;
import com.itextpdf.kernel.pdf.xobject.PdfImageXObject;
import org.apache.pdfbox.contentstream.PDFStreamEngine;
import org.apache.pdfbox.contentstream.operator.DrawObject;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDInlineImage;

import java.util.List;
import java.util.Set;

public class PdfCanvasProcessor extends PDFStreamEngine {
    private final IEventListener listener;

    public PdfCanvasProcessor(IEventListener listener) {
        this.listener = listener;
        addOperator(new DrawObject(this));
    }

    public void processPageContent(PdfPage page) {
        try {
            processPage(page.getPage());
        } catch (java.io.IOException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    protected void processOperator(Operator operator, List<COSBase> operands) throws java.io.IOException {
        PDImage image = null;
        if ("BI".equals(operator.getName())) {
            image = new PDInlineImage(operator.getImageParameters(), operator.getImageData(), getResources());
        } else if ("Do".equals(operator.getName()) && !operands.isEmpty() && operands.get(0) instanceof COSName) {
            PDXObject xObject = getResources().getXObject((COSName) operands.get(0));
            image = xObject instanceof PDImageXObject ? (PDImage) xObject : null;
        }
        if (image == null) {
            super.processOperator(operator, operands);
            return;
        }
        // Only image draws reach the listener here, whereas iText's processor also sends text,
        // path and clip events, and its image events carry the drawing matrix, which this
        // ImageRenderInfo lacks.
        Set<EventType> supported = listener.getSupportedEvents();
        if (supported == null || supported.contains(EventType.RENDER_IMAGE)) {
            listener.eventOccurred(new ImageRenderInfo(new PdfImageXObject(image)), EventType.RENDER_IMAGE);
        }
    }
}
