// Stand-in for iText 7's parser event types; PdfCanvasProcessor sends image events only.
package com.itextpdf.kernel.pdf.canvas.parser;

public enum EventType {
    RENDER_IMAGE
}
