// Stand-in for iText 7's PdfIndirectReference: the object number of an object in the PDF.
package com.itextpdf.kernel.pdf;

public class PdfIndirectReference {
    private final int objNumber;

    public PdfIndirectReference(int objNumber) {
        this.objNumber = objNumber;
    }

    public int getObjNumber() {
        return objNumber;
    }
}
