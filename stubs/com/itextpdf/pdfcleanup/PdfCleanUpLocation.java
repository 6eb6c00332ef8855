// Stand-in for pdfSweep's PdfCleanUpLocation: one match of a cleanup strategy on a page; the
// caller only counts them.
package com.itextpdf.pdfcleanup;

public class PdfCleanUpLocation {
}
