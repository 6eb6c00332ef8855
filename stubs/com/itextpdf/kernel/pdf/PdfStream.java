// Stand-in for iText 7's PdfStream: a stream object of the PDF, known by its indirect reference.
package com.itextpdf.kernel.pdf;

public class PdfStream {
    private final PdfIndirectReference reference;

    public PdfStream(PdfIndirectReference reference) {
        this.reference = reference;
    }

    public PdfIndirectReference getIndirectReference() {
        return reference;
    }
}
