// Stand-in for iText 7's content parser: PDFBox runs over a page's content, forms drawn on it
// included, and each image XObject drawn is handed to the listener as a RENDER_IMAGE event.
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
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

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
        if ("Do".equals(operator.getName()) && !operands.isEmpty() && operands.get(0) instanceof COSName) {
            PDXObject xObject = getResources().getXObject((COSName) operands.get(0));
            if (xObject instanceof PDImageXObject) {
                Set<EventType> supported = listener.getSupportedEvents();
                if (supported == null || supported.contains(EventType.RENDER_IMAGE)) {
                    int objNumber = (int) xObject.getCOSObject().getKey().getNumber();
                    PdfImageXObject image = new PdfImageXObject((PDImageXObject) xObject, objNumber);
                    listener.eventOccurred(new ImageRenderInfo(image), EventType.RENDER_IMAGE);
                }
                return;
            }
        }
        super.processOperator(operator, operands);
    }
}
