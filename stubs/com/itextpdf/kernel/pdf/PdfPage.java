// Stand-in for iText 7's PdfPage: one page, numbered from 1, of a PDFBox document.
package com.itextpdf.kernel.pdf;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

public class PdfPage {
    private final PDDocument document;
    private final int pageNumber;

    PdfPage(PDDocument document, int pageNumber) {
        this.document = document;
        this.pageNumber = pageNumber;
    }

    public PDDocument getDocument() {
        return document;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public PDPage getPage() {
        return document.getPage(pageNumber - 1);
    }
}
