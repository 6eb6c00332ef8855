// Stand-in for iText 7's PdfDocument over an Apache PDFBox document.
package com.itextpdf.kernel.pdf;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.IOException;

public class PdfDocument {
    private final PDDocument document;

    /**
     * Opens the reader's file; throws when it is not a readable PDF
     */
    public PdfDocument(PdfReader reader) throws IOException {
        this.document = Loader.loadPDF(reader.file);
    }

    public int getNumberOfPages() {
        return document.getNumberOfPages();
    }

    /**
     * @param pageNumber the page, numbered from 1
     */
    public PdfPage getPage(int pageNumber) {
        return new PdfPage(document, pageNumber);
    }

    public void close() throws IOException {
        document.close();
    }
}
