// Stand-in for iText 7's PdfReader: names the file that PdfDocument opens with PDFBox.
package com.itextpdf.kernel.pdf;

import java.io.File;

public class PdfReader {
    final File file;

    public PdfReader(String path) {
        this.file = new File(path);
    }
}
