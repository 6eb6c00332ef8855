// Stand-in for iText 7's IEventData: what PdfCanvasProcessor hands to a listener with an event.
package com.itextpdf.kernel.pdf.canvas.parser.data;

public interface IEventData {
}
