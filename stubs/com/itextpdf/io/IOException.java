// Stand-in for iText 7's unchecked I/O exception; the stubs throw it where PDFBox fails.
package com.itextpdf.io;

public class IOException extends RuntimeException {

    public IOException(String message, Throwable cause) {
        super(message, cause);
    }
}
