// Stand-in for pdfSweep's PdfAutoSweep: finds the strategy's pattern in a page's text, as PDFBox
// extracts it.
package com.itextpdf.pdfcleanup.autosweep;

import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.pdfcleanup.PdfCleanUpLocation;
import org.apache.pdfbox.text.PDFTextStripper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class PdfAutoSweep {
    private final RegexBasedCleanupStrategy strategy;

    public PdfAutoSweep(RegexBasedCleanupStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * @return one location for each match of the strategy's pattern in the page's text
     */
    public List<PdfCleanUpLocation> getPdfCleanUpLocations(PdfPage page) throws IOException {
        PDFTextStripper stripper = new PDFTextStripper();
        stripper.setStartPage(page.getPageNumber());
        stripper.setEndPage(page.getPageNumber());
        Matcher matcher = strategy.pattern.matcher(stripper.getText(page.getDocument()));
        List<PdfCleanUpLocation> locations = new ArrayList<>();
        while (matcher.find()) {
            locations.add(new PdfCleanUpLocation());
        }
        return locations;
    }
}
